/*
 * Registers this device with the notification backend on the background worker of a wakeful intent
 * service. startRegistration queues a REGISTER intent, and doWork hands it to register. register
 * needs a stored user, fetches a GCM id when none is stored or a refresh is asked, fills an
 * AppInfo with app and device details and sends it through the endpoint client. On success the
 * returned ids are saved, and a device with no stored did also gets a welcome message inserted
 * through the message provider. On failure a short reason goes to the application's
 * notifyUserChanged.
 */
package com.valvaria.notifyme;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.valvaria.notifyme2.NotifymeClient;
import com.valvaria.notifyme2.NotifymeClientBuilder;
import com.valvaria.notifyme2.RegisterRequest;
import com.valvaria.notifyme.model.AppInfo;
import com.valvaria.notifyme.model.RegisterResponse;
import com.valvaria.oink.Logger;
import com.valvaria.oink.OinkApplication;
import com.valvaria.oink.WakefulIntentService;

import java.io.IOException;
import java.util.Locale;

/**
 * Notify Me
 */
public class ValvariaService extends WakefulIntentService {
    /**
     * Built by initCredential and reused while the stored user stays the same; a different user
     * builds a new one.
     */
    private static NotifymeClient client = null;
    /**
     * The account name the cached client was built for; initCredential compares it with the stored
     * user.
     */
    private static String clientUser = null;

    public static void startRegistration(Context context, boolean refresh) {
        Intent intent = new Intent(context, ValvariaService.class);
        intent.setAction("REGISTER");
        intent.putExtra("refresh", refresh);
        WakefulIntentService.startWakeful(context, intent);
    }
    public ValvariaService() {
        super("ValvariaService");
    }

    @Override
    protected void doWork(Intent intent) {
        Logger.verbose(intent.toString());

        if ("REGISTER".equals(intent.getAction())) {
            // Any other action is ignored; a missing refresh extra reads as false.
            register(intent.getBooleanExtra("refresh", false));
        }
    }
    private void register(boolean refresh) {
        String user = ((NotifyMeApp)getApplication()).getRegistrationValue("regUser");
        // Without a stored user, nothing is sent and nothing is reported to the user.
        if (user == null) {
            Logger.debug("No user setup, ignoring registration request!");
            return;
        }

        initCredential(user);

        NotifyMeApp app = (NotifyMeApp) getApplicationContext();
        try {
            String gcmId = ((NotifyMeApp)getApplication()).getRegistrationValue("regGID");
            // A network request for a GCM id is made only when none is stored or refresh is true;
            // it blocks and may throw IOException, handled below.
            if (gcmId == null || refresh) {
                final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
                String newid = gcm.register("YOUR_GCM_SENDER_ID");
                // gcmId ends equal to newid either way; the test only limits logging to a new or
                // changed id.
                if (gcmId == null || !newid.equals(gcmId)) {
                    gcmId = newid;
                    Logger.info("gcmId = %s", gcmId);
                }
            }
            AppInfo ai = new AppInfo();
            ai.setVersion((long) app.getPackageInfo().versionCode);
            ai.setRev(app.rev);
            ai.setAppid(app.getUniqueId());
            ai.setBrand(Build.BRAND);
            ai.setFirstInstallTime(app.getPackageInfo().firstInstallTime);
            ai.setFirstRunTime(app.getFirstRunTime());
            ai.setLastUpdateTime(app.getPackageInfo().lastUpdateTime);
            ai.setLastRunDate(app.getRunDate().toString());
            ai.setRunCount(app.getRunCount());
            ai.setFlags(0L);
            ai.setSdk((long)Build.VERSION.SDK_INT);
            ai.setModel(Build.MODEL);
            ai.setLocale(Locale.getDefault().toString());
            ai.setGcmid(gcmId);

            // client was set for this user by initCredential above.
            RegisterRequest rr = client.register(ai);

            // A stored did marks a re-registration of this device; without one the server assigns
            // a new did and the welcome message is added.
            String did = ((NotifyMeApp)getApplication()).getRegistrationValue("regDID");
            if (did != null)
                rr.setDid(did);

            // execute makes the network call; an error response from the server arrives as
            // GoogleJsonResponseException.
            RegisterResponse result = rr.execute();

            Logger.info("registered: %s %s %s 0x%x %s %s",
                        result.getUid(), result.getDid(), result.getMid(),
                        result.getFlags(), gcmId, did == null ? "(new device)" : "");

            app.saveRegistration(result.getUid(), result.getDid(), result.getMid(),
                                 gcmId, result.getFlags());

            // Add welcome message to local store
            if (did == null) {
                // Every column declared NOT NULL without a default is filled, while expts and cid
                // stay null, so the fragment's filter never hides this message as expired.
                ContentValues values = new ContentValues();
                values.put("sid", getString(R.string.welcome_sid));
                values.put("msgts", System.currentTimeMillis());
                values.put("recvts", System.currentTimeMillis());
                // An empty rcpt means the row shows no recipient line under its timestamp.
                values.put("rcpt", "");
                values.put("data", getString(R.string.welcome_msg));
                values.put("ip", getString(R.string.app_name));

                Uri.Builder builder = ((OinkApplication)getApplicationContext()).buildContentUri("MessageProvider");
                builder.path("msg");

                getContentResolver().insert(builder.build(), values);
            }
        } catch (Exception e) {
            // The text passed to notifyUserChanged depends on the exception kind: the status message
            // and code of a server error, the simple class name of an IOException, or a generic string.
            if (e instanceof GoogleJsonResponseException) {
                GoogleJsonResponseException te = (GoogleJsonResponseException) e;
                Logger.warn("Registration failed: %s (%s)", te.getStatusMessage(), te.getStatusCode());
                app.notifyUserChanged(String.format("%s (%s)", te.getStatusMessage(), te.getStatusCode()));
            } else if (e instanceof IOException) {
                // For a java.net.SocketTimeoutException this string is "class
                // java.net.SocketTimeoutException", and the text after the last dot gives
                // "SocketTimeoutException".
                String type = e.getClass().toString();
                Logger.warn("Registration failed, %s: %s", type, e.getMessage());
                app.notifyUserChanged(type.substring(type.lastIndexOf('.')+1));
            } else {
                Logger.logException(e, "Registration failed");
                app.notifyUserChanged(getString(R.string.unknown));
            }
        }
    }

    private void initCredential(String user) {
        // A client is built only when none exists or the stored user differs from clientUser, with
        // an audience-based account credential for that user.
        if (client == null || !user.equals(clientUser)) {
            GoogleAccountCredential credential = GoogleAccountCredential.usingAudience(this,
                    "server:client_id:YOUR_CLIENT_ID.apps.googleusercontent.com");
            credential.setSelectedAccountName(user);

            NotifymeClientBuilder builder = new NotifymeClientBuilder(AndroidHttp.newCompatibleTransport(),
                    new AndroidJsonFactory(), credential);
            client = builder.build();
            clientUser = user;
        }
    }
}
