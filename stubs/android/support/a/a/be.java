// Stand-in for the support library's notification builder (ProGuard-renamed), handing on to Notification.Builder.
package android.support.a.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class be {
  private final Notification.Builder builder;

  public be(Context context) {
    builder = new Notification.Builder(context);
  }

  /** When. */
  public be a(long when) {
    builder.setWhen(when);
    return this;
  }

  /** Shows when. */
  public be a(boolean show) {
    builder.setShowWhen(show);
    return this;
  }

  /** Cancels on click. */
  public be b(boolean autoCancel) {
    builder.setAutoCancel(autoCancel);
    return this;
  }

  /** Small icon. */
  public be a(int icon) {
    builder.setSmallIcon(icon);
    return this;
  }

  /** Number. */
  public be b(int number) {
    builder.setNumber(number);
    return this;
  }

  /** Sound and vibration defaults. */
  public be c(int defaults) {
    builder.setDefaults(defaults);
    return this;
  }

  /** Accent colour. */
  public be d(int color) {
    builder.setColor(color);
    return this;
  }

  /** Lights. */
  public be a(int argb, int onMs, int offMs) {
    builder.setLights(argb, onMs, offMs);
    return this;
  }

  /** Title. */
  public be a(CharSequence title) {
    builder.setContentTitle(title);
    return this;
  }

  /** Text. */
  public be b(CharSequence text) {
    builder.setContentText(text);
    return this;
  }

  /** Sub text. */
  public be c(CharSequence text) {
    builder.setSubText(text);
    return this;
  }

  /** Intent run on a click. */
  public be a(PendingIntent intent) {
    builder.setContentIntent(intent);
    return this;
  }

  /** Intent run when the notification is cleared. */
  public be b(PendingIntent intent) {
    builder.setDeleteIntent(intent);
    return this;
  }

  /** Style. */
  public be a(bf style) {
    builder.setStyle(style.style);
    return this;
  }

  /** Builds the notification. */
  public Notification a() {
    return builder.build();
  }
}
