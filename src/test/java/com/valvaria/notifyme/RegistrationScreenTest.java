/*
 * Walks the main activity's registration screen from open to close under Robolectric. It is opened
 * from the toolbar menu and shows the registered user. It then registers and shows the stored
 * address, reflects a status change from the app and sends a test message. It is left once by the
 * toolbar's up button and once by Back. After each exit the message list must be back with the
 * Registration item in the menu, and only a second Back finishes the activity.
 */
package com.valvaria.notifyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationScreenTest {
  @Test
  public void registrationScreenShowsAndReturns() throws Exception {
    Host.startPushService();
    NotifyMeApp app = (NotifyMeApp) RuntimeEnvironment.getApplication();
    // Set before launch, because the values text checked below must begin with this user on its
    // first line.
    app.setRegisteredUser("me@mail.example");
    Activity activity = Host.launch();
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    toolbar.getMenu().performIdentifierAction(R.id.menu_registration, 0);
    Host.idle();
    // The Registration item is hidden while its own screen is open; assertListShown checks that it
    // comes back.
    assertFalse(toolbar.getMenu().findItem(R.id.menu_registration).isVisible());
    TextView values = activity.findViewById(R.id.registration_values);
    assertTrue(values.getText().toString().startsWith("User: me@mail.example\n"));

    activity.findViewById(R.id.registration_register).performClick();
    Host.runServices();
    // After registering, the text ends with the fixed Info line and an Address equal to whatever
    // value the app stored under regMID.
    assertTrue(values.getText().toString().endsWith("Info: Early Adopter\nAddress: " + app.getRegistrationValue("regMID")));
    // A status string handed to the app is shown verbatim in registration_status once the main
    // looper idles.
    app.notifyUserChanged("Boom (500)");
    Host.idle();
    assertEquals("Boom (500)", ((TextView) activity.findViewById(R.id.registration_status)).getText().toString());
    activity.findViewById(R.id.registration_test).performClick();
    Host.runServices();
    // The test button reports its result by toast, which is read through ShadowToast.
    assertEquals("Test message sent", ShadowToast.getTextOfLatestToast());

    // The up arrow is the toolbar's navigation button, an ImageButton child that
    // android.widget.Toolbar gives no public getter for, so it is found by type and clicked.
    for (int i = 0; i < toolbar.getChildCount(); i++)
      if (toolbar.getChildAt(i) instanceof ImageButton)
        toolbar.getChildAt(i).performClick();
    Host.idle();
    assertListShown(activity, toolbar);

    // Reopened so that the second exit goes by Back. The first Back only leaves the screen and the
    // activity stays; a further Back finishes it.
    toolbar.getMenu().performIdentifierAction(R.id.menu_registration, 0);
    Host.idle();
    activity.onBackPressed();
    Host.idle();
    assertListShown(activity, toolbar);
    assertFalse(activity.isFinishing());
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  /** The list is back: no registration screen, the Registration item visible, no up arrow. */
  private static void assertListShown(Activity activity, Toolbar toolbar) {
    assertNull(activity.findViewById(R.id.registration_values));
    assertNotNull(activity.findViewById(R.id.recycler_messages));
    assertTrue(toolbar.getMenu().findItem(R.id.menu_registration).isVisible());
    assertNull(toolbar.getNavigationIcon());
  }
}
