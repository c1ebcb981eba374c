/*
 * Periodic cleanup job that deletes old and expired messages from the message store. The scrub
 * base class calls onScrubResult. It may restart registration, then removes every row older than
 * the retention setting or whose expiry has passed, and logs how many were removed.
 */
package com.valvaria.notifyme;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.valvaria.oink.Logger;
import com.valvaria.oink.OinkApp;
import com.valvaria.oink.ScrubService;

import java.util.Calendar;

public class DbScrubber extends ScrubService {
  public DbScrubber() {
    super("DbScrubber");
  }

  @Override
  protected void onScrubResult(boolean alarm, SharedPreferences prefs) {
    if (alarm) {
      ValvariaService.startRegistration(this, false);
    }

    // The cutoff is now minus days_to_save days. Math.abs makes "-7" act like "7", so the cutoff
    // is never in the future. With the default "7", rows received more than a week ago go.
    Calendar expiredBefore = Calendar.getInstance();
    expiredBefore.add(
        Calendar.DAY_OF_YEAR, -Math.abs(Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).
            getString("days_to_save", "7"))));

    Uri.Builder builder =
        ((OinkApp) getApplicationContext()).buildContentUri("MessageProvider");
    builder.path("msg");

    // A row is removed if either test matches: msgts older than the cutoff, or a stored expts
    // already in the past. Rows with a null expts are removed only by age.
    int cnt = getContentResolver().delete(builder.build(),
        "msgts < ? OR (expts IS NOT NULL AND expts < ?)",
        new String[] { String.valueOf(expiredBefore.getTimeInMillis()), String.valueOf(System.currentTimeMillis()) });
    if (cnt > 0)
      Logger.info("cleared %d old messages", cnt);
  }
}
