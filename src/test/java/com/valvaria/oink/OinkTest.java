/*
 * Tests the DbScrubber service and two helpers. A scrub deletes messages that have expired or are
 * older than the days-to-keep setting, stores the next run date and schedules an alarm for it. A
 * failed report instead schedules a retry alarm whose count rises with each run. IsoDate parsing,
 * comparison and day arithmetic, and hex decoding, are checked on their own. Alarms are read from
 * Robolectric's ShadowAlarmManager by matching the action prefix of each saved PendingIntent.
 */
package com.valvaria.oink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.valvaria.notifyme.ListScreenTest.MESSAGES;
import static com.valvaria.notifyme.ListScreenTest.insert;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.valvaria.notifyme.DbScrubber;
import com.valvaria.notifyme.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OinkTest {
  /**
   * 24 × 60 × 60 × 1000 milliseconds.
   */
  private static final long DAY = 86400000L;
  private final Context app = RuntimeEnvironment.getApplication();

  private ShadowAlarmManager alarms() {
    return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
  }

  /**
   * Returns the first scheduled alarm whose PendingIntent action starts with the given prefix, or
   * null. A prefix is used because the ACTION_SCRUB_N action may carry a date after a dot, as the
   * retry test sends.
   */
  private ShadowAlarmManager.ScheduledAlarm alarm(String action) {
    for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms())
      if (shadowOf(alarm.operation).getSavedIntent().getAction().startsWith(action))
        return alarm;
    return null;
  }

  /**
   * The retry count kept in the intent's "r" extra, or 0 when the extra is absent.
   */
  private static int retries(ShadowAlarmManager.ScheduledAlarm alarm) {
    return shadowOf(alarm.operation).getSavedIntent().getIntExtra("r", 0);
  }

  @Test
  public void scrubDeletesOldAndExpiredAndStoresNextRun() throws Exception {
    // Gives the app a push id under regGID in the slink preferences before init runs.
    app.getSharedPreferences("slink", Context.MODE_PRIVATE).edit().putString("regGID", "push id").commit();
    long now = System.currentTimeMillis();
    // With the default of seven days kept, this row is deleted for its age. The next row is
    // deleted for an expiry one second past, although it is only one day old. The six-day row with
    // an expiry tomorrow is the only one left.
    insert("eight days", now - 8 * DAY, null);
    insert("expired", now - DAY, now - 1000);
    insert("six days", now - 6 * DAY, now + DAY);
    OinkInit.init(app);
    Host.runServices();
    List<String> left = new ArrayList<>();
    try (Cursor cursor = app.getContentResolver().query(MESSAGES, new String[]{"data"}, null, null, null)) {
      while (cursor.moveToNext())
        left.add(cursor.getString(0));
    }
    assertEquals(List.of("six days"), left);
    IsoDate next = new IsoDate();
    // The next run is expected ten days from today, stored as an ISO date string under "_nr".
    next.addDays(10);
    assertEquals(next.toString(), PreferenceManager.getDefaultSharedPreferences(app).getString("_nr", null));
    // The normal alarm's action has a dot and a suffix after ACTION_SCRUB_N, and no retry alarm
    // may be scheduled.
    assertTrue(alarm("ACTION_SCRUB_N.") != null && alarm("ACTION_SCRUB_R") == null);
  }

  @Test
  public void failedReportRetriesEvery30Minutes() {
    // A dated ACTION_SCRUB_N run whose report fails schedules a retry alarm with r = 1. It falls
    // due 30 minutes (1800000 ms) later, within a 5-second tolerance for the test's own run time.
    app.startService(new Intent(app, DbScrubber.class).setAction("ACTION_SCRUB_N.2000-01-01"));
    Host.runServices();
    ShadowAlarmManager.ScheduledAlarm retry = alarm("ACTION_SCRUB_R");
    assertEquals(1, retries(retry));
    assertEquals(30 * 60000L, retry.triggerAtTime - System.currentTimeMillis(), 5000);
    // Firing the retry runs the service again, which schedules the next retry with the count
    // raised to 2. No next-run date is stored while retrying.
    alarms().fireAlarm(retry);
    Host.runServices();
    assertEquals(2, retries(alarm("ACTION_SCRUB_R")));
    assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("_nr", null));
  }

  @Test
  public void isoDateParsesComparesAndAddsDays() throws Exception {
    IsoDate date = new IsoDate("2000-02-28");
    // 2000 is a leap year, so 28 February plus two days passes 29 February and lands on 1 March.
    date.addDays(2);
    assertEquals("2000-03-01", date.toString());
    assertTrue(date.isAfter(new IsoDate("2000-02-29")));
    // isAfter is strict, so the same date gives false.
    assertFalse(date.isAfter(new IsoDate("2000-03-01")));
    // A month out of range, trailing characters and another date layout each throw ParseException.
    for (String bad : new String[]{"2000-13-01", "2000-01-01x", "01/01/2000"}) {
      try {
        new IsoDate(bad);
        fail(bad);
      } catch (ParseException expected) {
      }
    }
  }

  @Test
  public void hexToBytes() {
    // "0a" gives 10 and "ff" gives 255, which a signed Java byte holds as -1.
    assertArrayEquals(new byte[]{10, -1}, HexUtils.hexToBytes("0aff"));
  }
}
