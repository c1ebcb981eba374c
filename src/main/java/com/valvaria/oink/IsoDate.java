/*
 * Holds one day in its own Calendar, reads and writes it as yyyy-MM-dd, and compares days by that
 * text.
 */
package com.valvaria.oink;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A day, written as "2000-01-01".
 */
public class IsoDate {
  private final Calendar calendar;

  public IsoDate() {
    this(Calendar.getInstance());
  }

  public IsoDate(Calendar calendar) {
    // Cloned so later changes to the caller's calendar, or addDays here, don't reach the other.
    this.calendar = (Calendar) calendar.clone();
  }

  public IsoDate(String date) throws ParseException {
    ParsePosition position = new ParsePosition(0);
    Date parsed = getFormat().parse(date, position);
    // Strict parsing and the whole-string check reject "2000-02-30" and "2000-01-01x"; the second
    // parses, but stops at index 10 of 11.
    if (parsed == null || position.getIndex() != date.length())
      throw new ParseException("not a date: " + date, position.getErrorIndex());
    calendar = Calendar.getInstance();
    calendar.setTime(parsed);
  }

  private static SimpleDateFormat getFormat() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    format.setLenient(false);
    return format;
  }

  public boolean isAfter(IsoDate other) {
    // Fixed-width text sorts like the dates: "2000-01-02" is after "2000-01-01".
    return toString().compareTo(other.toString()) > 0;
  }

  public void addDays(int days) {
    calendar.add(Calendar.DAY_OF_MONTH, days);
  }

  @Override
  public String toString() {
    return getFormat().format(calendar.getTime());
  }
}
