// Stand-in for the API client's preconditions (ProGuard-renamed).
package com.a.b.a.f;

public class ak {
  /** Throws IllegalArgumentException with the formatted text when the expression is false. */
  public static void b(boolean expression, String template, Object... args) {
    if (!expression)
      throw new IllegalArgumentException(String.format(template, args));
  }
}
