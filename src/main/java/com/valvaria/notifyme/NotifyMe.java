/*
 * Main activity. It hosts the message list fragment and the registration fragment, and guards
 * every use of the app behind a readiness check. isReadyToUse needs Play services and a chosen
 * account. If either is missing it shows a dialog, finishes, or launches an account picker. The
 * picker's result comes back in onActivityResult, which stores the user and starts registration.
 * onResume runs the check again, so the app becomes usable once that flow completes. The options
 * menu opens registration, settings and feedback. On alpha builds it also holds a test item that
 * inserts sample rows.
 */
package com.valvaria.notifyme;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.valvaria.oink.FeedbackHelper;
import com.valvaria.oink.Logger;
import com.valvaria.oink.OinkApp;
import com.valvaria.oink.OinkInit;

public class NotifyMe extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {
  /**
   * Kept so onBackStackChanged can show the registration item again. It is null until
   * onCreateOptionsMenu runs.
   */
  private Menu menu;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    OinkInit.init(this);
    super.onCreate(savedInstanceState);
    Logger.newLine();
    setContentView(R.layout.activity_notify_me);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportFragmentManager().addOnBackStackChangedListener(this);

    // The list fragment is added only on a fresh start. On recreation the fragment manager
    // restores it, and adding it again would stack a second copy.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().
          add(R.id.container, new MessageFragment(), "list").
          commit();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    Logger.newLine();

    // Once ready, opening the app records a run and clears the notification together with the
    // rows' notify flags.
    if (isReadyToUse()) {
      ((NotifyMeApp) getApplication()).recordRun();
      MessageService.startClearNotifications(this);
    }
  }

  @Override
  public void onBackPressed() {
    Logger.newLine();
    super.onBackPressed();
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    this.menu = menu;
    getMenuInflater().inflate(R.menu.menu_notify_me, menu);
    if (((OinkApp) getApplication()).isAlphaBuild())
      this.menu.findItem(R.id.menu_test).setVisible(true);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    // Every selection is consumed while the app is not ready. Calling isReadyToUse here can also
    // bring up the error dialog or account picker again.
    if (!isReadyToUse())
      return true;

    switch (item.getItemId()) {
      case R.id.menu_registration:
        // The registration fragment goes on the back stack, and its menu item is hidden so it
        // cannot be opened twice. onBackStackChanged shows the item again once the stack is empty.
        getSupportFragmentManager().beginTransaction().
            add(R.id.container, RegistrationFragment.newInstance()).
            addToBackStack(null).
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).
            commit();
        item.setVisible(false);
        return true;
      case R.id.menu_settings:
        startActivity(new Intent(this, PreferencesActivity.class));
        return true;
      case R.id.menu_feedback:
        FeedbackHelper.startFeedback(this, null);
        return true;
      case android.R.id.home:
        Logger.newLine();
        getSupportFragmentManager().popBackStack();
        return true;
      // Three rows are inserted straight through the provider. None of them has flags, so no
      // notification or broadcast follows. The second and third rows share a sid, and only the
      // third has a cid.
      case R.id.menu_test: {
        Uri.Builder builder =
            ((OinkApp) getApplicationContext()).buildContentUri("MessageProvider");
        builder.path("msg");
        ContentValues values = new ContentValues();
        values.put("sid", "sender@mail.example/1");
        values.put("msgts", System.currentTimeMillis() - 3000);
        values.put("recvts", System.currentTimeMillis());
        values.put("rcpt", "sender@mail.example");
        values.put("data", "Here is a short message.");
        values.put("ip", "203.0.113.4");
        getContentResolver().insert(builder.build(), values);

        values = new ContentValues();
        values.put("sid", "sender@mail.example/2");
        values.put("msgts", System.currentTimeMillis() - 3000);
        values.put("recvts", System.currentTimeMillis());
        values.put("rcpt", "");
        values.put("data", "Here is a multi-line message:\n2\n3\n4\n5\nand 6!");
        values.put("ip", "192.168.0.1");
        getContentResolver().insert(builder.build(), values);

        values = new ContentValues();
        values.put("sid", "sender@mail.example/2");
        values.put("msgts", System.currentTimeMillis() - 3000);
        values.put("recvts", System.currentTimeMillis());
        values.put("rcpt", "");
        values.put("cid", "something");
        values.put("data", "Here are some links push.example foo@mail.example 555-555-1234");
        values.put("ip", "192.168.0.1");
        getContentResolver().insert(builder.build(), values);

        return true;
      }
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onBackStackChanged() {
    Logger.newLine();
    // The toolbar shows a back arrow only while a fragment sits on the back stack.
    if (getSupportFragmentManager().getBackStackEntryCount() > 0)
      ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
    else
    {
      ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(null);
      menu.findItem(R.id.menu_registration).setVisible(true);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Logger.debug("requestCode=%d resultCode=%d data=%s", requestCode, resultCode, data);
    // Code 1 is the Play services error dialog, which needs no follow-up. Code 2 is the account
    // picker. A null result means no account was chosen, and the activity finishes because nothing
    // works without one.
    switch (requestCode) {
      case 1:
        break;
      case 2:
        if (data == null)
          finish();
        else {
          // account details have been received - go for registration immediately
          NotifyMeApp app = (NotifyMeApp) getApplicationContext();
          // Storing the account notifies registered listeners with true, and then registration
          // starts at once without waiting for onResume.
          app.setRegisteredUser(data.getStringExtra(android.accounts.AccountManager.KEY_ACCOUNT_NAME));
          ValvariaService.startRegistration(this, false);
        }
        break;
    }
  }

  /**
   * Returns true only when Play services are available (or this is an alpha build below SDK 19)
   * and a regUser is stored. Every other path returns false after a side effect. It either shows a
   * recoverable-error dialog (request 1), finishes the activity, or launches the account picker
   * (request 2).
   */
  private boolean isReadyToUse() {
    boolean ready = false;
    // alpha builds on pre-KitKat devices skip the Play services check
    if (((OinkApp) getApplication()).isAlphaBuild() && Build.VERSION.SDK_INT < 19) {
      ready = true;
    }
    else {
      int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
      if (result != ConnectionResult.SUCCESS) {
        Logger.error("No Google Play services: %s", GooglePlayServicesUtil.getErrorString(result));
        if (GooglePlayServicesUtil.isUserRecoverableError(result))
          GooglePlayServicesUtil.getErrorDialog(result, this, 1).show();
        else {
          Logger.error("This device is not supported.");
          finish();
        }
      } else {
        NotifyMeApp app = (NotifyMeApp) getApplication();
        if (app.getRegistrationValue("regUser") == null) {
          // collect account information for registration
          Intent intent = com.google.android.gms.common.AccountPicker.newChooseAccountIntent(
              null, null, new String[]{"com.google"}, false, null, null, null, null);
          startActivityForResult(intent, 2);
        } else
          ready = true;
      }
    }
    return ready;
  }
}
