/*
 * Tests the push and registration flows end to end, with Host standing in for Android: picking an
 * account on first launch, registering and registering again, refusals reaching listeners,
 * registering after an update, storing and notifying push messages, dropping expired or meta
 * messages, the test-message toast, and the JSON form of two model classes. setUp starts the push
 * service before each test.
 */
package com.valvaria.notifyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Data;
import com.valvaria.notifyme.model.AppInfo;
import com.valvaria.notifyme.model.RegisterResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
  private NotifyMeApp app;

  @Before
  public void setUp() throws Exception {
    app = (NotifyMeApp) RuntimeEnvironment.getApplication();
    Host.startPushService();
  }

  /**
   * Number of stored messages that match the selection; a null selection counts all.
   */
  private int count(String selection, String... args) {
    try (Cursor cursor = app.getContentResolver().query(ListScreenTest.MESSAGES, null, selection, args, null)) {
      return cursor.getCount();
    }
  }

  @Test
  public void firstRunStoresPickedAccountAndRegisters() {
    Activity activity = Host.launch();
    // Without a registered user, launch asks for an account with request code 2.
    assertEquals(2, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
    Host.pickAccount(activity, "me@mail.example");
    assertEquals("me@mail.example", app.getRegistrationValue("regUser"));
    Intent registration = null;
    // Keeps the last started intent for ValvariaService and ignores other services.
    for (Intent intent : shadowOf(app).getAllStartedServices())
      if (intent.getComponent().getClassName().equals(ValvariaService.class.getName()))
        registration = intent;
    assertEquals("REGISTER", registration.getAction());
  }

  @Test
  public void noAccountPickedFinishes() {
    Activity activity = Host.launch();
    Host.pickAccount(activity, null);
    // Cancelling the picker closes the screen.
    assertTrue(activity.isFinishing());
  }

  @Test
  public void registrationIsSavedWithOneWelcome() {
    app.setRegisteredUser("me@mail.example");
    ValvariaService.startRegistration(app, false);
    Host.runServices();
    // The device id saved by the first registration.
    String did = app.getRegistrationValue("regDID");
    // The message address carries the push service's domain.
    assertTrue(app.getRegistrationValue("regMID").endsWith("@push.example"));
    ValvariaService.startRegistration(app, true);
    Host.runServices();
    // A refreshed registration keeps the same device id and doesn't store a second welcome
    // message.
    assertEquals(did, app.getRegistrationValue("regDID"));
    assertEquals(1, count("sid = ?", "welcome"));
  }

  @Test
  public void refusedRegistrationReachesListeners() {
    app.setRegisteredUser("me@mail.example");
    // A device id the server doesn't know, stored before registering.
    app.getSharedPreferences("slink", Context.MODE_PRIVATE).edit().putString("regDID", "gone").commit();
    final List<String> failures = new ArrayList<>();
    app.addListener(new ResultCallback() {
      @Override
      public void onResult(String text) {
        failures.add(text);
      }

      @Override
      public void onResult(Boolean success) {
      }
    });
    ValvariaService.startRegistration(app, false);
    Host.runServices();
    // The refusal reaches the listener as one failure text with its status, and no message address
    // is saved.
    assertEquals(List.of("Not Found (404)"), failures);
    assertNull(app.getRegistrationValue("regMID"));
  }

  @Test
  public void packageReplacedRegistersWithRefresh() {
    app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
    Host.idle();
    List<Boolean> refreshes = new ArrayList<>();
    // Registration intents are only recorded, not run; every other started service runs and may
    // start more.
    for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
      if (intent.getComponent().getClassName().equals(ValvariaService.class.getName()))
        refreshes.add(intent.getBooleanExtra("refresh", false));
      else
        Host.run(intent);
    }
    // At least one registration asked for a refresh.
    assertTrue(refreshes.contains(true));
  }

  @Test
  public void pushMessagesAreStoredAndNotified() {
    long ts = System.currentTimeMillis() / 1000;
    Host.deliverPush("{sid:'s/1',ts:" + ts + ",to:'me',msg:'first',ip:'203.0.113.9',flags:257}");
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The message notification uses id 42.
    Notification notification = shadowOf(notifications).getNotification(42);
    assertEquals("first", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // Dismissing the notification sends an intent with the action "OiNK".
    assertEquals("OiNK", shadowOf(notification.deleteIntent).getSavedIntent().getAction());
    // Index 0 is the push broadcast sent by Host.deliverPush; the app's new-message broadcast
    // follows it.
    assertEquals("com.valvaria.notifyme.NEW_MESSAGE", shadowOf(app).getBroadcastIntents().get(1).getAction());

    Host.deliverPush("{sid:'s/2',ts:" + ts + ",to:'me',msg:'second',ip:'203.0.113.9',flags:1}");
    notification = shadowOf(notifications).getNotification(42);
    // A second message turns the notification into a two-line summary, and both rows are stored.
    assertEquals("2 new messages", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals(2, notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
    assertEquals(2, count(null));
  }

  @Test
  public void expiredAndMetaMessagesAreDropped() {
    long ts = System.currentTimeMillis() / 1000;
    // The expiry lies ten seconds in the past, so the message is dropped.
    Host.deliverPush("{sid:'s/1',ts:" + (ts - 20) + ",expiry:" + (ts - 10) + ",to:'me',msg:'late',ip:'x',flags:1}");
    // A message with a meta object isn't stored either.
    Host.deliverPush("{meta:{},sid:'s/2',ts:" + ts + ",to:'me',msg:'meta',ip:'x',flags:1}");
    assertEquals(0, count(null));
    assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
  }

  @Test
  public void testMessageToastsTheAnswer() {
    app.setRegisteredUser("me@mail.example");
    ValvariaService.startRegistration(app, false);
    Host.runServices();
    MessageService.startTestMessage(app);
    Host.runServices();
    assertEquals("Test message sent", ShadowToast.getTextOfLatestToast());
    // An unknown message address makes the test message fail with the server's status.
    app.getSharedPreferences("slink", Context.MODE_PRIVATE).edit().putString("regMID", "nobody@push.example").commit();
    MessageService.startTestMessage(app);
    Host.runServices();
    assertEquals("Test message failed: Not Found", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void modelsTravelAsJson() throws Exception {
    JsonFactory json = new AndroidJsonFactory();
    JSONObject sent = new JSONObject(json.toString(new AppInfo().setRunCount(3L).setBrand("b")));
    // The long goes out as the JSON string "3", and only the two fields that were set appear.
    assertEquals("3", sent.get("RunCount"));
    assertEquals("b", sent.get("brand"));
    assertEquals(2, sent.length());
    // flags arrives as a string and reads back as a Long; a JSON null for did is kept as the
    // client library's null marker, checked with Data.isNull.
    RegisterResponse answer = json.fromString("{\"flags\":\"5\",\"uid\":\"u\",\"did\":null}", RegisterResponse.class);
    assertEquals(Long.valueOf(5), answer.getFlags());
    assertEquals("u", answer.getUid());
    assertTrue(Data.isNull(answer.getDid()));
  }
}
