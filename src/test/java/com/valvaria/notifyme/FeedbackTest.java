/*
 * Checks that the feedback menu item opens a mail chooser whose mail has the right subject and the
 * log file attached.
 */
package com.valvaria.notifyme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
  @Test
  public void feedbackMailsTheLogFiles() {
    NotifyMeApp app = (NotifyMeApp) RuntimeEnvironment.getApplication();
    // With a user set, launch opens the main screen; without one, it asks for an account first, as
    // PushTest shows.
    app.setRegisteredUser("me@mail.example");
    Activity activity = Host.launch();
    ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_feedback, 0);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("Send feedback by mail", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    // Label, versionName and versionCode of the test package.
    assertEquals("NotifyMe 1.0 (v1)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    // Exactly one attachment: the log file in the app's files directory.
    assertEquals(List.of(Uri.fromFile(new File(app.getFilesDir(), "notifyme.log"))),
        mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
  }
}
