/*
 * Builds a feedback mail from any activity and lets the user pick the app that sends it.
 */
package com.valvaria.oink;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class FeedbackHelper {
  /**
   * Opens a mail chooser: the app and version in the subject, the text when not null, and the
   * log files attached.
   */
  public static void startFeedback(Activity activity, String text) {
    OinkApplication app = (OinkApplication) activity.getApplication();
    PackageInfo info = app.getPackageInfo();
    // SEND_MULTIPLE is needed to carry a list of attachments in EXTRA_STREAM.
    Intent mail = new Intent(Intent.ACTION_SEND_MULTIPLE);
    mail.setType("message/rfc822");
    // Label, versionName and versionCode: "NotifyMe", "1.0" and 1 give "NotifyMe 1.0 (v1)".
    mail.putExtra(Intent.EXTRA_SUBJECT, String.format("%s %s (v%s)",
        activity.getString(app.getLabelResource()), info.versionName, info.versionCode));
    if (text != null)
      mail.putExtra(Intent.EXTRA_TEXT, text);
    ArrayList<Uri> files = new ArrayList<>();
    // Every log file is attached as a file Uri; with none, the list stays empty.
    for (File file : Logger.getLogFiles())
      files.add(Uri.fromFile(file));
    mail.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
    activity.startActivity(Intent.createChooser(mail, activity.getString(StringIds.send_mail)));
  }
}
