/*
 * Settings screen that passes the preferences XML, layout and toolbar id to the shared settings
 * base activity.
 */
package com.valvaria.notifyme;

import android.os.Bundle;

import com.valvaria.oink.preference.SettingsActivity;

public class PreferencesActivity extends SettingsActivity {
  public PreferencesActivity() {
    super(R.xml.preferences, R.layout.activity_preferences, R.id.toolbar);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
