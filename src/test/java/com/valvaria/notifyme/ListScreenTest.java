/*
 * Drives the app's message list screen: rows inserted through the message provider, the list's
 * order and filtering, the test-message menu, clearing a notification on resume, the provider's
 * change notices, expanding a row's metadata, and selecting several rows to copy or delete. Each
 * test sets a registered user first, so launch opens the list.
 */
package com.valvaria.notifyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {
  public static final Uri MESSAGES = Uri.parse("content://com.valvaria.notifyme.MessageProvider/msg");
  private NotifyMeApp app;

  @Before
  public void setUp() {
    app = (NotifyMeApp) RuntimeEnvironment.getApplication();
    app.setRegisteredUser("me@mail.example");
  }

  /**
   * One provider row with a fixed sender and address, an empty recipient and the received time
   * equal to the message time; a null expts means no expiry.
   */
  static ContentValues message(String data, long msgts, Long expts) {
    ContentValues values = new ContentValues();
    values.put("sid", "sender@mail.example/1");
    values.put("msgts", msgts);
    values.put("recvts", msgts);
    values.put("rcpt", "");
    values.put("data", data);
    values.put("expts", expts);
    values.put("ip", "203.0.113.4");
    return values;
  }

  /**
   * Returns the new row's Uri, whose last segment is its _id.
   */
  public static Uri insert(String data, long msgts, Long expts) {
    return RuntimeEnvironment.getApplication().getContentResolver().insert(MESSAGES, message(data, msgts, expts));
  }

  static List<String> rows(Activity activity) {
    // Idles first so pending binds and layout finish; only the children laid out are read.
    Host.idle();
    List<String> texts = new ArrayList<>();
    ViewGroup list = activity.findViewById(R.id.recycler_messages);
    for (int i = 0; i < list.getChildCount(); i++)
      texts.add(((TextView) list.getChildAt(i).findViewById(R.id.message_text)).getText().toString());
    return texts;
  }

  @Test
  public void listShowsNewestFirstWithoutExpired() {
    long now = System.currentTimeMillis();
    insert("older", now - 60000, null);
    // Expired half a second before now, so the list must leave it out.
    insert("expired", now - 1000, now - 500);
    insert("newest", now, now + 60000);
    Activity activity = Host.launch();
    assertEquals("NotifyMe", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    // Newest first by message time, without the expired row.
    assertEquals(List.of("newest", "older"), rows(activity));
    // The test item stays hidden with the package's default versionName.
    assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_test).isVisible());
  }

  @Test
  public void alphaBuildStoresTestMessages() {
    // An "-alpha" versionName, set before launch, makes the test item visible.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0-alpha";
    Activity activity = Host.launch();
    Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    assertTrue(menu.findItem(R.id.menu_test).isVisible());
    menu.performIdentifierAction(R.id.menu_test, 0);
    // With nothing inserted beforehand, the test action stores three rows.
    assertEquals(3, rows(activity).size());
  }

  @Test
  public void resumeClearsNotification() {
    // A push stamped with the current time in seconds leaves one notification before launch.
    Host.deliverPush("{sid:'s/1',ts:" + System.currentTimeMillis() / 1000 + ",to:'me',msg:'hi',ip:'203.0.113.9',flags:1}");
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    assertEquals(1, shadowOf(notifications).size());
    Host.launch();
    // Services started by the resumed screen run before the checks.
    Host.runServices();
    assertEquals(0, shadowOf(notifications).size());
    try (Cursor cursor = app.getContentResolver().query(MESSAGES, new String[]{"notify"}, null, null, null)) {
      assertTrue(cursor.moveToFirst());
      assertEquals(0, cursor.getInt(0));
    }
  }

  @Test
  public void providerInsertsQueriesUpdatesAndDeletesWithNotice() {
    final int[] changes = {0};
    // Counts every change notice for the message Uri and its descendants.
    app.getContentResolver().registerContentObserver(MESSAGES, true, new ContentObserver(new Handler()) {
      @Override
      public void onChange(boolean selfChange) {
        changes[0]++;
      }
    });
    String id = insert("hello", 1000L, null).getLastPathSegment();
    ContentValues values = new ContentValues();
    values.put("data", "changed");
    assertEquals(1, app.getContentResolver().update(MESSAGES, values, "_id = ?", new String[]{id}));
    // An update that matches no row returns 0 and, by the final count, sends no notice.
    assertEquals(0, app.getContentResolver().update(MESSAGES, values, "_id = ?", new String[]{"999"}));
    try (Cursor cursor = app.getContentResolver().query(MESSAGES, new String[]{"_id", "data", "notify"}, null, null, null)) {
      assertTrue(cursor.moveToFirst());
      assertEquals(id, cursor.getString(0));
      assertEquals("changed", cursor.getString(1));
      // New rows start with notify set to 1.
      assertEquals(1, cursor.getInt(2));
    }
    assertEquals(1, app.getContentResolver().delete(MESSAGES, "_id = ?", new String[]{id}));
    // The observer's Handler runs on the main looper, so notices arrive only after idle; the three
    // come from the insert, the matching update and the delete.
    Host.idle();
    assertEquals(3, changes[0]);
  }

  private static void touch(View row, int action) {
    // Sent to the parent list at x 10, five pixels below the row's top, so the list routes the
    // event to that row.
    long time = SystemClock.uptimeMillis();
    ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10, row.getTop() + 5, 0));
  }

  private static void longPress(View row) {
    touch(row, MotionEvent.ACTION_DOWN);
    // Advancing the main looper by one second passes the long-press timeout while the finger is
    // down.
    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    touch(row, MotionEvent.ACTION_UP);
  }

  @Test
  public void toggleShowsMetadata() {
    insert("hello", System.currentTimeMillis(), null);
    Activity activity = Host.launch();
    // Lays out the list before looking for the row's views.
    rows(activity);
    View metadata = activity.findViewById(R.id.metadata);
    assertEquals(View.GONE, metadata.getVisibility());
    activity.findViewById(R.id.message_toggle).performClick();
    rows(activity);
    // Looked up again after the relayout, in case the row was rebound.
    metadata = activity.findViewById(R.id.metadata);
    assertEquals(View.VISIBLE, metadata.getVisibility());
    // The metadata shows the sender address stored by message().
    assertTrue(((TextView) metadata).getText().toString().contains("From : 203.0.113.4"));
    // Clicking the timestamp hides the metadata again.
    activity.findViewById(R.id.message_ts).performClick();
    rows(activity);
    assertEquals(View.GONE, activity.findViewById(R.id.metadata).getVisibility());
  }

  @Test
  public void selectedRowsAreCopiedAndDeleted() {
    long now = System.currentTimeMillis();
    insert("one", now, null);
    // One second apart, so the list reads one, two, three.
    insert("two", now - 1000, null);
    insert("three", now - 2000, null);
    Activity activity = Host.launch();
    rows(activity);
    MessageFragment fragment = (MessageFragment) ((NotifyMe) activity).getSupportFragmentManager().findFragmentByTag("list");
    ViewGroup list = activity.findViewById(R.id.recycler_messages);

    // A long press on "one" starts the action mode; the later tap on "three" adds to it.
    longPress(list.getChildAt(0));
    touch(list.getChildAt(2), MotionEvent.ACTION_DOWN);
    touch(list.getChildAt(2), MotionEvent.ACTION_UP);
    assertEquals("2 selected", fragment.actionMode.getTitle());
    rows(activity);
    // Activated marks the selected rows: "three" is, "two" isn't.
    assertTrue(list.getChildAt(2).isActivated() && !list.getChildAt(1).isActivated());
    fragment.actionMode.getMenu().performIdentifierAction(R.id.menu_copy, 0);
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    // The copy starts with "one", holds each selected text followed by a newline and leaves "two"
    // out; copying also ends the action mode.
    assertTrue(copied.startsWith("one\n") && copied.contains("three\n") && !copied.contains("two"));
    assertNull(fragment.actionMode);

    // A new selection of "two" alone; deleting it leaves the other two rows.
    longPress(list.getChildAt(1));
    fragment.actionMode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
    assertEquals(List.of("one", "three"), rows(activity));
  }
}
