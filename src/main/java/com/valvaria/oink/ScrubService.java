/*
 * Runs a background job, started by alarms it schedules itself, that tracks in shared preferences
 * when the next scrub is due. Each handled intent first initializes the app. It then either checks
 * whether a scrub is due or retries storing the next run date, and always ends by setting the next
 * daily alarm. Subclasses hook in through onScrubResult.
 */
package com.valvaria.oink;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Random;

public class ScrubService extends IntentService {

	/**
	 * At 0 the daily 03:00 schedule is used. A positive value fires every alarm that many minutes
	 * ahead and forces storeNextRun on each scrub.
	 */
	protected static int intervalMinutes = 0;
  
  public ScrubService() {
    this("Scrubber");
  }

  public ScrubService(String name) {
    super(name);
  }

	@Override
	final protected void onHandleIntent(Intent intent) {
    OinkInit.initialize(getApplicationContext());
    Logger.debug(intent.toString());
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    String action = intent.getAction();
    if (action != null) {
      // Uses startsWith because daily actions carry the target date after ACTION_SCRUB_N.
      if (action.startsWith("ACTION_SCRUB_N")) {
        performScrub(prefs);
      }
      if (action.equals("ACTION_SCRUB_R")) {
        storeNextRun(prefs, intent.getIntExtra("r", 0));
      }
      scheduleAlarm(prefs, 0);
    }
	}
	
	private void scheduleAlarm(SharedPreferences prefs, int retry) {
  	Calendar calendar = Calendar.getInstance();
  	if (intervalMinutes > 0) {
    	calendar.add(Calendar.MINUTE, intervalMinutes);
  	} else if (retry > 0) {
    	calendar.add(Calendar.MINUTE, 30);
  	} else {
    	// Next day at 03:00 plus up to 1799 random seconds, so somewhere between 03:00:00 and
    	// 03:29:59.
    	calendar.add(Calendar.DAY_OF_MONTH, 1);
    	calendar.set(Calendar.HOUR_OF_DAY, 3);
    	calendar.set(Calendar.MINUTE, 0);
    	calendar.set(Calendar.SECOND, 0);
    	calendar.set(Calendar.MILLISECOND, 0);
    	calendar.add(Calendar.SECOND, new Random().nextInt(1800));
  	}
  	Intent intent = new Intent(this, getClass());
  	if (retry == 0) {
  	  // The date in the action makes alarms for different days distinct PendingIntents; an equal
  	  // intent is reused with its extras updated through FLAG_UPDATE_CURRENT.
  	  intent.setAction("ACTION_SCRUB_N." + new IsoDate(calendar).toString());
  	} else {
  	  intent.setAction("ACTION_SCRUB_R");
    }
  	intent.putExtra("r", retry);
  	PendingIntent pi = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  	AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
  	am.set(AlarmManager.RTC, calendar.getTimeInMillis(), pi);
  	if (retry == 0) Logger.debug("should wake up at %s for scrub", DateFormat.format("yyyy-MM-dd kk:mm", calendar));
	}

  private void performScrub(SharedPreferences prefs) {
    boolean scrubbingTime = false;
    try {
      // A missing _nr defaults to a past date so the scrub counts as due; an unparseable value is
      // also treated as due.
      IsoDate nextRun = new IsoDate(prefs.getString("_nr", "2000-01-01"));
      scrubbingTime = !nextRun.isAfter(new IsoDate());
    } catch (ParseException e) {
      Logger.logException(e);
      scrubbingTime = true;
    }
    Logger.debug("scrub time: %s", scrubbingTime);
	  if (scrubbingTime || OinkInit.needsScrub(this) || intervalMinutes > 0) {
      storeNextRun(prefs, 0);
	  }
    onScrubResult(scrubbingTime, prefs);
  }

  protected void onScrubResult(boolean scrubbingTime, SharedPreferences prefs) {
    
  }

  private void storeNextRun(SharedPreferences prefs, int r) {
    if (((OinkApplication)getApplication()).sendReport()) {
  	  IsoDate nextRun = new IsoDate();
  	  nextRun.addDays(((OinkApplication)getApplicationContext()).isRelease() ? 10 : 4);
  	  SharedPreferences.Editor editor = prefs.edit();
  	  editor.putString("_nr", nextRun.toString());
  	  editor.commit();
    } else if (r < 40) {
      scheduleAlarm(prefs, r + 1);
    }
  }


}
