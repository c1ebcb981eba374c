/*
 * A PreferenceActivity that lays out the given screen, uses its toolbar as the action bar with an
 * up arrow, and loads preferences from the given XML; pressing up closes it.
 */
package com.valvaria.oink.preference;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;
import android.widget.Toolbar;

/**
 * A preference screen in a layout whose toolbar is the action bar; up returns.
 */
public class SettingsActivity extends PreferenceActivity {
  private final int preferencesXml;
  private final int layout;
  private final int toolbarId;

  public SettingsActivity(int preferencesXml, int layout, int toolbarId) {
    this.preferencesXml = preferencesXml;
    this.layout = layout;
    this.toolbarId = toolbarId;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(layout);
    // setActionBar comes first so that getActionBar returns this toolbar's bar.
    setActionBar((Toolbar) findViewById(toolbarId));
    getActionBar().setDisplayHomeAsUpEnabled(true);
    addPreferencesFromResource(preferencesXml);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Up finishes rather than navigating, returning to whichever screen started this one.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
