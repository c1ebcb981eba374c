// Stand-in for Play services' cloud messaging (not served): hands out a new push id and tells a push
// intent's message type.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class GoogleCloudMessaging {
  public static final String MESSAGE_TYPE_MESSAGE = "gcm";
  public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
  public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

  public static GoogleCloudMessaging getInstance(Context context) {
    return new GoogleCloudMessaging();
  }

  /** Registers with the sender; returns a new push id. */
  public String register(String... senderIds) {
    // Makes a random UUID locally; the real register asks Google's servers for an id.
    return UUID.randomUUID().toString();
  }

  /** The intent's message_type, a plain message when absent. */
  public String getMessageType(Intent intent) {
    String type = intent.getStringExtra("message_type");
    return type == null ? MESSAGE_TYPE_MESSAGE : type;
  }
}
