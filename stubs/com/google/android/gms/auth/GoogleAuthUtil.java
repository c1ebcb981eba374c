// Stand-in for Play services' sign-in tokens (not served), which the API client's account credential
// asks for: hands out a token that signs in nowhere.
package com.google.android.gms.auth;

import android.content.Context;

import java.util.UUID;

public final class GoogleAuthUtil {
  public static String getToken(Context context, String accountName, String scope) {
    // Returns a new random string on each call and never fails, unlike Play services, which
    // returns the account's token or throws.
    return UUID.randomUUID().toString();
  }

  public static void clearToken(Context context, String token) {
  }
}
