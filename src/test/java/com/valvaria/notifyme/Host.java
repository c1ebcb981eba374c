/*
 * Plays the Android host in Robolectric tests so that whole flows run on the test thread:
 * activities launch from the manifest, results come back from the account picker, push broadcasts
 * arrive, and started services are taken from the shadow queue and run one by one. Each step ends
 * with idle, so work posted to the main looper finishes before the test looks.
 */
package com.valvaria.notifyme;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import pushservice.PushService;

/**
 * The host's part of a run, as Android would do it: the launcher activity from the manifest, the
 * account picker's answer, each started service run, the push service running.
 */
public class Host {
  public static void startPushService() throws Exception {
    PushService.start();
  }

  public static Activity launch() {
    // AsyncTasks then run at once on the calling thread instead of on a background executor.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    Context app = RuntimeEnvironment.getApplication();
    // The launcher activity declared in the manifest, so tests take the same entry as a user.
    Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    try {
      Class<? extends Activity> type = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
      // setup takes the activity through create, start, resume and visible.
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, main).setup();
      idle();
      return controller.get();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Answers the account picker with the account, or cancels it when null. */
  public static void pickAccount(Activity activity, String account) {
    Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
    // Null cancels with no data; a name returns RESULT_OK with the account name extra, as the
    // picker would.
    shadowOf(activity).receiveResult(request, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
        account == null ? null : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
    idle();
  }

  /** Delivers a push message, as the push service does. */
  public static void deliverPush(String json) {
    RuntimeEnvironment.getApplication().sendBroadcast(
        new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("valvaria", json));
    idle();
    // Services started by the push receiver run after the broadcast is delivered.
    runServices();
  }

  /** Runs each service that was started, until none is left. */
  public static void runServices() {
    Intent intent;
    // Repeats until the queue is empty, because a running service may start others.
    while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
      run(intent);
  }

  /** Runs a started service. */
  public static void run(Intent intent) {
    try {
      Class<? extends IntentService> type =
          Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class);
      // handleIntent runs onHandleIntent directly on this thread.
      Robolectric.buildIntentService(type, intent).create().handleIntent();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    idle();
  }

  /** Runs what waits on the main thread, and lays out the screen. */
  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
