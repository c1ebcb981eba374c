// Stand-in for the support library's notification builder and inbox style, handing on to
// Notification.Builder and Notification.InboxStyle.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {
  public static class Builder {
    private final Notification.Builder builder;

    public Builder(Context context) {
      builder = new Notification.Builder(context);
    }

    public Builder setWhen(long when) {
      builder.setWhen(when);
      return this;
    }

    public Builder setShowWhen(boolean show) {
      builder.setShowWhen(show);
      return this;
    }

    public Builder setAutoCancel(boolean autoCancel) {
      builder.setAutoCancel(autoCancel);
      return this;
    }

    public Builder setSmallIcon(int icon) {
      builder.setSmallIcon(icon);
      return this;
    }

    public Builder setNumber(int number) {
      builder.setNumber(number);
      return this;
    }

    public Builder setDefaults(int defaults) {
      builder.setDefaults(defaults);
      return this;
    }

    public Builder setColor(int color) {
      builder.setColor(color);
      return this;
    }

    public Builder setLights(int argb, int onMs, int offMs) {
      builder.setLights(argb, onMs, offMs);
      return this;
    }

    public Builder setContentTitle(CharSequence title) {
      builder.setContentTitle(title);
      return this;
    }

    public Builder setContentText(CharSequence text) {
      builder.setContentText(text);
      return this;
    }

    public Builder setSubText(CharSequence text) {
      builder.setSubText(text);
      return this;
    }

    public Builder setContentIntent(PendingIntent intent) {
      builder.setContentIntent(intent);
      return this;
    }

    public Builder setDeleteIntent(PendingIntent intent) {
      builder.setDeleteIntent(intent);
      return this;
    }

    public Builder setStyle(InboxStyle style) {
      // Takes only InboxStyle, where the support library's builder takes any of its styles.
      builder.setStyle(style.style);
      return this;
    }

    public Notification build() {
      return builder.build();
    }
  }

  public static class InboxStyle {
    final Notification.InboxStyle style = new Notification.InboxStyle();

    public InboxStyle addLine(CharSequence line) {
      style.addLine(line);
      return this;
    }

    public InboxStyle setSummaryText(CharSequence summary) {
      style.setSummaryText(summary);
      return this;
    }
  }
}
