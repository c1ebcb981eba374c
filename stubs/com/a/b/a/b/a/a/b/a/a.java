// Stand-in for the account credential of the sign-in service (ProGuard-renamed): keeps the chosen account
// and signs nothing.
package com.a.b.a.b.a.a.b.a;

import android.content.Context;

import com.a.b.a.c.t;

import java.net.HttpURLConnection;

public class a implements t {
  private String accountName;

  public static a a(Context context, String scope) {
    return new a();
  }

  /** Chooses the account. */
  public a a(String accountName) {
    this.accountName = accountName;
    return this;
  }

  @Override
  public void initialize(HttpURLConnection connection) {
  }
}
