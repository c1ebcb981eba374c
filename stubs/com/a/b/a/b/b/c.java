// Stand-in for the API client's HTTP error (ProGuard-renamed).
package com.a.b.a.b.b;

import java.io.IOException;

public class c extends IOException {
  private final int code;

  public c(int code, String message) {
    super(message);
    this.code = code;
  }

  /** The status code. */
  public int a() {
    return code;
  }

  /** The message. */
  public String b() {
    return getMessage();
  }
}
