/*
 * Background worker that handles everything the receivers and the activity send it. It stores
 * incoming push messages through MessageProvider and raises or updates one shared notification. It
 * clears that notification and resets the rows' notify flag, and it sends a test push. doWork
 * dispatches on the intent action. Receivers forward push and boot intents with a wake lock held.
 * Column names written here (msgts, expts, notify, flags) are the same ones DbScrubber and the
 * notification summary query read. Because of this, the notify column marks exactly the messages
 * that the current notification still shows.
 */
package com.valvaria.notifyme;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valvaria.oink.Logger;
import com.valvaria.oink.OinkApp;
import com.valvaria.oink.OinkInit;
import com.valvaria.oink.WakefulIntentService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MessageService extends WakefulIntentService {
  /**
   * This starts the service without wakeful work. The "OiNK" branch of doWork acquires a lock
   * itself through acquireWakeLock.
   */
  public static void startClearNotifications(final Context context) {
    Intent intent = new Intent(context, MessageService.class);
    intent.setAction("OiNK");
    context.startService(intent);
  }

  /**
   * Sent as wakeful work so the device stays awake while sendTestMessage makes its network call.
   */
  public static void startTestMessage(final Context context) {
    Intent intent = new Intent(context, MessageService.class);
    intent.setAction("TEST");
    WakefulIntentService.sendWakefulWork(context, intent);
  }

  public MessageService() {
    super("MessageService");
  }

  private Handler handler = new Handler();

  @Override
  protected void doWork(Intent intent) {
    OinkInit.init(this);
    Logger.verbose(intent.toString());

    String action = intent.getAction();
    // Push delivery intents carry the payload in their extras and go to handleMessage.
    if (action.equals("com.google.android.c2dm.intent.RECEIVE"))
      handleMessage(intent);
    else if (action.equals("OiNK")) {
      acquireWakeLock(getApplicationContext()).acquire();
      clearNotifications();
    }
    else if (action.equals("TEST"))
      sendTestMessage();
    else if (action.equals("android.intent.action.BOOT_COMPLETED"))
      ; // nothing to do on boot
    else if (action.equals("android.intent.action.MY_PACKAGE_REPLACED"))
      ValvariaService.startRegistration(this, true);
  }

  /**
   * The message is a JSON object in the "valvaria" extra. Its fields go into two places: a
   * ContentValues row for the provider, and a Bundle for the optional NEW_MESSAGE broadcast. The
   * low bits of flags decide whether a notification is shown. An empty extras bundle, or a message
   * type other than a normal message, only logs.
   */
  private void handleMessage(Intent intent) {
    Bundle extras = intent.getExtras();
    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
    String messageType = gcm.getMessageType(intent);
    if (!extras.isEmpty()) {
      if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType))
        Logger.debug("Send error: " + extras.toString());
      else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType))
        Logger.debug("Deleted messages on server: " + extras.toString());
      else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
        Logger.debug("Received: " + extras.toString());

        NotificationCompat.Builder notification =
            new NotificationCompat.Builder(this);
        ContentValues values = new ContentValues();
        Bundle message = new Bundle();
        int flags;
        try {
          JSONTokener json = new JSONTokener(extras.getString("valvaria"));
          JSONObject obj = (JSONObject) json.nextValue();
          // Objects that carry "meta" are dropped before anything is stored or shown.
          if (obj.has("meta"))
            return;

          values.put("sid", obj.getString("sid"));
          // ts is in seconds and is stored in milliseconds. For example, ts 1500 becomes 1500000.
          long msgts = obj.getLong("ts") * 1000;
          values.put("msgts", msgts);
          notification.setWhen(msgts).setShowWhen(true);
          message.putLong("timestamp", msgts);
          // recvts and received each read the clock on their own, so they can differ by a few
          // milliseconds.
          values.put("recvts", System.currentTimeMillis());
          message.putLong("received", System.currentTimeMillis());
          values.put("rcpt", obj.getString("to"));
          String data = obj.getString("msg");
          values.put("data", data);
          notification.setContentText(data);
          message.putString("message", data);
          if (obj.has("expiry")) {
            long expts = obj.getLong("expiry") * 1000;
            // expiry is also in seconds. A message whose expiry has already passed is never
            // stored. Otherwise expts is saved, so DbScrubber and the summary query can drop it
            // later.
            if (System.currentTimeMillis() > expts) {
              Logger.info("discarding expired message (%s %ds delay)", obj.getString("sid"),
                  System.currentTimeMillis() / 1000 - obj.getInt("ts"));
              return;
            }
            values.put("expts", expts);
          }
          if (obj.has("msgid")) {
            String cid = obj.getString("msgid");
            values.put("cid", cid);
            message.putString("id", cid);
          }
          // A missing flags value counts as 0, which stores the row with no notification and no
          // broadcast.
          flags =
              obj.has("flags") ? obj.getInt("flags") : 0;
          values.put("flags", flags);
          // Any of the three low bits sets notify. That puts the row into the summary query below
          // and into the set that clearNotifications resets.
          if ((flags & 7) != 0) {
            values.put("notify", true);
          }
          values.put("ip", obj.getString("ip"));
          Logger.info("Received: %s (%ds delay)", obj.getString("sid"),
              System.currentTimeMillis() / 1000 - obj.getInt("ts"));
        }
        catch (JSONException e) {
          Logger.logException(e, "failed to decode message!");
          return;
        }

        Uri.Builder builder =
            ((OinkApp) getApplicationContext()).buildContentUri("MessageProvider");
        builder.path("msg");
        // The row is inserted before the summary query, so the new message is counted among the
        // pending ones.
        getContentResolver().insert(builder.build(), values);

        if (flags != 0) {
          if ((flags & 7) != 0) {
            notification.setSmallIcon(R.drawable.ic_notify).setColor(getResources().getColor(R.color.primary));
            notification.setColor(getResources().getColor(R.color.primary));
            notification.setLights(getResources().getColor(R.color.primary), 1000, 4000);
            notification.setAutoCancel(true);

            // Dismissing the notification sends the "OiNK" action back to this service. That
            // cancels the notification and clears notify on the stored rows.
            PendingIntent onClear = PendingIntent.getService(
                this, 0, new Intent("OiNK", null, this, MessageService.class), 0);
            notification.setDeleteIntent(onClear);

            PendingIntent onClick = PendingIntent.getActivity(
                this, 0, new Intent(this, NotifyMe.class), 0);
            notification.setContentIntent(onClick);
            notification.setSubText(((NotifyMeApp) getApplication()).getRegistrationValue("regUser"));
            notification.setContentTitle(getString(R.string.notification_title));

            // The values match NotificationCompat defaults. Flag bit 1 maps to DEFAULT_VIBRATE (2)
            // and flag bit 2 maps to DEFAULT_SOUND (1). So flags 3 gives 3, and flags 4 alone
            // shows a notification with no sound or vibration.
            int priority = 0;
            if ((flags & 1) != 0)
              priority |= 2;
            if ((flags & 2) != 0)
              priority |= 1;

            // This selects every message still marked notify whose expiry has not passed, newest
            // first.
            Cursor cursor = getContentResolver().query(builder.build(),
                new String[]{"data", "flags"}, "notify AND (" +
                    "expts IS NULL OR " +
                    "expts > ?)",
                new String[]{String.valueOf(System.currentTimeMillis())},
                "msgts DESC");
            int count = 0;
            boolean repeat =
                PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notify_repeat", false);
            boolean onlyOnce = true;
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            // At most four lines are added. onlyOnce turns false if any row after the newest one
            // has sound or vibrate bits, which means an earlier message has already alerted.
            while (count < 4 && cursor.moveToNext()) {
              ++count;
              style.addLine(cursor.getString(cursor.getColumnIndex("data")));
              if (count != 1 && (cursor.getInt(cursor.getColumnIndex("flags")) &
                  3) != 0) {
                onlyOnce = false;
              }
            }
            // With more than one pending message, the notification becomes an inbox summary. If
            // rows remain after the four lines, a "..." line is added and the scan goes on until
            // an alerting row turns up. When notify_repeat is set, the scan stops after one row,
            // because onlyOnce no longer matters.
            if (count > 1) {
              if (cursor.moveToNext()) {
                style.addLine("...");
                do {
                  if ((cursor.getInt(cursor.getColumnIndex("flags")) &
                      3) != 0) {
                    onlyOnce = false;
                  }
                } while (!repeat && onlyOnce && cursor.moveToNext());
              }
              // The title uses the total row count, not the lines shown. With six pending messages
              // you get four lines, then "...", and a count of 6.
              count = cursor.getCount();

              String summary = String.format(getString(R.string.notifications_title), count);
              style.setSummaryText(summary);
              notification.setContentTitle(summary);

              // The single message text is cleared so the inbox lines show instead.
              notification.setContentText(null);
              notification.setNumber(count);
              notification.setStyle(style);
            }
            cursor.close();

            // Sound and vibration play only if no older pending message would already have
            // alerted, or if notify_repeat is on. For example, a pending message with flags 1
            // followed by a new one with flags 1 updates the notification silently.
            if (onlyOnce || repeat) {
              notification.setDefaults(priority);
            }

            NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
            // Every message uses the fixed id 42, so it replaces the single notification.
            // clearNotifications cancels that same id.
            notificationManager.notify(42, notification.build());
          }

          // Bit 0x100 broadcasts NEW_MESSAGE carrying the timestamp, received time, text and
          // optional id. This is independent of whether a notification was shown.
          if ((flags & 0x100) != 0) {
            Intent newMessage = new Intent("com.valvaria.notifyme.NEW_MESSAGE");
            newMessage.putExtras(message);
            sendBroadcast(newMessage);
          }
        }
      }
    }
  }

  /**
   * The notification is cancelled and notify is reset on every flagged row. After that, the next
   * summary counts only messages that arrive later.
   */
  private void clearNotifications() {
    final NotificationManager mgr =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    mgr.cancel(42);

    Uri.Builder builder =
        ((OinkApp) getApplicationContext()).buildContentUri("MessageProvider");
    builder.path("msg");
    ContentValues values = new ContentValues();
    values.put("notify", false);
    getContentResolver().update(builder.build(), values, "notify", null);
  }

  /**
   * Posts a JSON push request aimed at this device's stored regMID, with a ttl of 15 * 60 = 900
   * seconds. The request's success and response are logged. The resulting status is shown as a
   * toast posted through handler, which belongs to the thread that constructed the service.
   */
  private void sendTestMessage() {
    NotifyMeApp app = (NotifyMeApp) getApplication();

    String status;
    InputStream stream;
    HttpsURLConnection http = null;
    try {
      http = (HttpsURLConnection) new URL("https://push.example/send").openConnection();
      http.setDoOutput(true);
      http.setRequestProperty("Content-Type", "application/json");
      final JSONObject json = new JSONObject();
      json.put("to", app.getRegistrationValue("regMID"));
      json.put("message", getString(R.string.registration_testmsg));
      json.put("notification", true);
      json.put("ttl", 15 * 60);
      json.put("oink", true);
      http.getOutputStream().write(json.toString().getBytes());
      int response = http.getResponseCode();
      if (response == HttpURLConnection.HTTP_OK) {
        status = getString(R.string.registration_testok);
        stream = http.getInputStream();
      }
      else {
        status = String.format(getString(R.string.registration_testnok), http.getResponseMessage());
        stream = http.getErrorStream();
      }
      Logger.info("Test: [%d] %s", response, status);
      try {
        // A single read logs at most the first 8192 bytes of the body. If the read fails, the
        // inner catch logs it and the outer status is kept.
        byte[] data = new byte[8192];
        int size = stream.read(data);
        Logger.info("Test: %s", new String(data, "UTF-8").substring(0, size));
      }
      catch (Exception e) {
        Logger.error("Test: %s", e.getMessage());
      }
      http.disconnect();
    }
    catch (Exception e) {
      Logger.logException(e, "Failed to send test message: %s", e.getMessage());
      if (http != null)
        http.disconnect();
      // On any failure before the status is set, the exception message goes into the failure text.
      status = String.format(getString(R.string.registration_testnok), e.getMessage());
    }

    handler.post(new ToastRunnable(this, status));
  }
}
