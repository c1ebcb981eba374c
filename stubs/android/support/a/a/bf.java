// Stand-in for the support library's inbox notification style (ProGuard-renamed), handing on to Notification.InboxStyle.
package android.support.a.a;

import android.app.Notification;

public class bf {
  final Notification.InboxStyle style = new Notification.InboxStyle();

  /** Adds a line. */
  public bf b(CharSequence line) {
    style.addLine(line);
    return this;
  }

  /** Sets the summary text. */
  public bf a(CharSequence summary) {
    style.setSummaryText(summary);
    return this;
  }
}
