/*
 * Keeps the CPU awake from the moment work is sent until the service finishes it. One partial wake
 * lock, created lazily and shared by all subclasses, is acquired before startService and released
 * after doWork in onHandleIntent, which runs on the IntentService worker thread.
 */
package com.valvaria.oink;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * An IntentService that holds a shared partial wake lock while doWork runs. Each start through
 * sendWakefulWork or startWakeful takes one count, released after its doWork.
 */
public abstract class WakefulIntentService extends IntentService {
  private static PowerManager.WakeLock wakeLock;

  public WakefulIntentService(String name) {
    super(name);
  }

  /**
   * synchronized so two first callers can't create two locks.
   */
  public static synchronized PowerManager.WakeLock acquireWakeLock(Context context) {
    if (wakeLock == null) {
      PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
      wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "oink:wakeful");
    }
    return wakeLock;
  }

  public static void sendWakefulWork(Context context, Intent intent) {
    acquireWakeLock(context).acquire();
    context.startService(intent);
  }

  public static void startWakeful(Context context, Intent intent) {
    sendWakefulWork(context, intent);
  }

  protected abstract void doWork(Intent intent);

  @Override
  protected final void onHandleIntent(Intent intent) {
    try {
      doWork(intent);
    } finally {
      PowerManager.WakeLock lock = acquireWakeLock(this);
      // The isHeld check avoids releasing a lock with no count left, which throws, for instance
      // after a start through plain startService.
      if (lock.isHeld())
        lock.release();
    }
  }
}
