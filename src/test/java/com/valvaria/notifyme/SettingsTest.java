/*
 * Opens the settings activity the way the main screen does and checks two of its preferences. The
 * days-to-save value is the limit the scrub service applies to stored messages. The About entry
 * shows the package version and opens a dialog that its neutral button closes. The @Before step
 * fires the Settings menu item on a launched main activity and builds PreferencesActivity from the
 * intent that click started, so each test begins from that path.
 */
package com.valvaria.notifyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.valvaria.oink.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  private PreferencesActivity settings;

  @Before
  public void openSettings() {
    ((NotifyMeApp) RuntimeEnvironment.getApplication()).setRegisteredUser("me@mail.example");
    Activity main = Host.launch();
    ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_settings, 0);
    // Under Robolectric a started activity is only recorded, so building from the recorded intent
    // runs PreferencesActivity with exactly what the main screen sent.
    settings = Robolectric.buildActivity(PreferencesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
  }

  @Test
  public void daysToSaveIsWhatTheScrubReads() {
    assertEquals("Settings", settings.getTitle());
    assertNotNull(settings.findPreference("notify_repeat"));
    EditTextPreference days = (EditTextPreference) settings.findPreference("days_to_save");
    // Seven days is the value when nothing has been saved yet.
    assertEquals("7", days.getText());
    // With one day kept, the row two days old (now minus 2 × 86400000 ms) is past the limit, and
    // the row stamped now is not.
    days.setText("1");
    long now = System.currentTimeMillis();
    ListScreenTest.insert("two days", now - 2 * 86400000L, null);
    ListScreenTest.insert("today", now, null);
    // Starts the scrub directly with the ACTION_SCRUB_N action; Host.runServices then runs it.
    settings.startService(new Intent(settings, DbScrubber.class).setAction("ACTION_SCRUB_N"));
    Host.runServices();
    // A freshly launched main activity lists what the database still holds after the scrub.
    assertEquals(List.of("today"), ListScreenTest.rows(Host.launch()));
  }

  @Test
  public void aboutShowsThePackage() {
    Preference about = settings.findPreference("about");
    assertEquals("1.0 (v1)", about.getSummary());
    ListView list = settings.getListView();
    // Index 2 is the About row in the preference list. getView builds that row so that the click
    // has a view to pass.
    list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("NotifyMe", ((TextView) dialog.findViewById(ViewIds.AboutName)).getText().toString());
    assertEquals("Version: 1.0 (v1)", ((TextView) dialog.findViewById(ViewIds.AboutVersion)).getText().toString());
    // Only the start is checked, since what follows the build type is not fixed here.
    assertTrue(((TextView) dialog.findViewById(ViewIds.AboutBuild)).getText().toString().startsWith("Build: release, "));
    assertNotNull(((ImageView) dialog.findViewById(ViewIds.AboutIcon)).getDrawable());
    // The neutral button dismisses the dialog, which shows once the looper idles.
    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    Host.idle();
    assertFalse(dialog.isShowing());
  }
}
