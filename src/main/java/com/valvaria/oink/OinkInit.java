/*
 * Gives each process a one-time start: initialize sets up logging with the app's tag and applies
 * preference defaults, and init also starts the app's scrub service once. needsScrub lets the
 * scrub tell a new install or update apart by the versionCode stored in the default preferences.
 */
package com.valvaria.oink;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Called first by every entry point.
 */
public class OinkInit {
  private static boolean initialized = false;
  private static boolean scrubStarted = false;

  /**
   * Once per process: logging and the preference defaults.
   */
  public static synchronized void initialize(Context context) {
    // setDefaultValues with false fills only keys never read before, and this flag keeps it to one
    // call per process.
    if (initialized)
      return;
    initialized = true;
    OinkApplication app = (OinkApplication) context.getApplicationContext();
    Logger.init(app, app.tag);
    PreferenceManager.setDefaultValues(app, app.preferencesXml, false);
  }

  /**
   * initialize, then once per process a scrub, which also sets its next alarm.
   */
  public static void init(Context context) {
    initialize(context);
    // Claimed under the class lock, so concurrent callers start the service only once;
    // startService runs outside the lock.
    synchronized (OinkInit.class) {
      if (scrubStarted)
        return;
      scrubStarted = true;
    }
    OinkApplication app = (OinkApplication) context.getApplicationContext();
    context.startService(new Intent(app, app.scrubber).setAction("ACTION_SCRUB_N"));
  }

  /**
   * True once after the installed version differs from the one seen at the last scrub.
   */
  public static boolean needsScrub(Context context) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    int version = ((OinkApplication) context.getApplicationContext()).getPackageInfo().versionCode;
    // Before any scrub the key reads 0, so the first call returns true unless versionCode is 0.
    if (prefs.getInt("_sv", 0) == version)
      return false;
    prefs.edit().putInt("_sv", version).commit();
    return true;
  }
}
