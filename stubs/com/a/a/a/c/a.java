// Stand-in for the push service's registration client (ProGuard-renamed, not served): hands out a new push id.
package com.a.a.a.c;

import android.content.Context;

import java.util.UUID;

public class a {
  public static a a(Context context) {
    return new a();
  }

  /** Registers with the sender; returns a new push id. */
  public String a(String senderId) {
    return UUID.randomUUID().toString();
  }
}
