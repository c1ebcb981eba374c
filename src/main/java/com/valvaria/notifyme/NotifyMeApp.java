/*
 * Application object that holds registration state in the private "slink" preferences and tells
 * registered callbacks about changes. The activity and services cast the application to this type
 * to read values such as regUser and regMID. The registration flow stores results through
 * setRegisteredUser and saveRegistration, and each write is committed before any listener is
 * called. prefs and listeners exist only after onCreate, so no method here may run before the
 * application is created.
 */
package com.valvaria.notifyme;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.valvaria.oink.OinkApp;

import java.util.ArrayList;

public class NotifyMeApp extends OinkApp {
  public NotifyMeApp() {
    super("__NM__", 7, R.xml.preferences, DbScrubber.class);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    prefs = getSharedPreferences("slink", Context.MODE_PRIVATE);
    listeners = new ArrayList<>();
  }

  private SharedPreferences prefs;
  private ArrayList<ResultCallback> listeners;

  /**
   * regDate is stored as epoch milliseconds and formatted for display. A missing value or 0 gives
   * null. regInfo always returns a fixed label, whatever long is stored. Any other key is read as
   * a string, or null when absent.
   */
  public String getRegistrationValue(String key) {
    String value = null;
    if (key.equals("regDate")) {
      long msec = prefs.getLong(key, 0);
      if (msec != 0) {
        value = DateFormat.format("yyyy-MM-dd kk:mm", msec).toString();
      }
    }
    else if (key.equals("regInfo"))
      value = "Early Adopter";
    else
      value = prefs.getString(key, null);
    return value;
  }

  /**
   * The commit finishes before listeners receive true, so a callback that reads regUser sees the
   * new value.
   */
  public void setRegisteredUser(String user) {
    prefs.edit().putString("regUser", user).commit();
    for (ResultCallback listener : listeners)
      listener.onResult(true);
  }

  /**
   * Stores the full result set plus the current time as regDate, then tells listeners false, which
   * tells this apart from the account change.
   */
  public void saveRegistration(String uid, String did, String mid, String gid, Long info) {
    prefs.edit().
      putString("regUID", uid).
      putString("regDID", did).
      putString("regMID", mid).
      putString("regGID", gid).
      putLong("regInfo", info).
      putLong("regDate", System.currentTimeMillis()).
      commit();
    for (ResultCallback listener : listeners)
      listener.onResult(false);
  }

  /**
   * True once a regGID has been saved.
   */
  public boolean buildReportJson() {
    return prefs.getString("regGID", null) != null;
  }

  public void notifyUserChanged(String data) {
    for (ResultCallback listener : listeners)
      listener.onResult(data);
  }

  /**
   * Listeners stay in the list until removeListener is called with the same object.
   */
  public void addListener(ResultCallback callback) {
    listeners.add(callback);
  }

  public void removeListener(ResultCallback callback) {
    listeners.remove(callback);
  }
}
