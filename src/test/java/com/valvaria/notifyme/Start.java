/*
 * Runs the app once and prints its main screen to standard output instead of asserting: the
 * toolbar title in brackets, then each list row's timestamp with its text indented under it.
 */
package com.valvaria.notifyme;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: NotifyMe launched from the manifest, the account picked (-Daccount=...), the
 * services run against the push-service stand-in, then the screen printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void run() throws Exception {
    Host.startPushService();
    Activity activity = Host.launch();
    Host.pickAccount(activity, System.getProperty("account", "me@mail.example"));
    Host.runServices();
    System.out.println("[" + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle() + "]");
    ViewGroup list = (ViewGroup) activity.findViewById(R.id.recycler_messages);
    // Walks the list's child views, so only the rows it has laid out are printed, not every stored
    // message.
    for (int i = 0; i < list.getChildCount(); i++) {
      System.out.println("- " + ((TextView) list.getChildAt(i).findViewById(R.id.message_ts)).getText());
      System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.message_text)).getText());
    }
  }
}
