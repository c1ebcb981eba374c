// Stand-in for the API client's version (ProGuard-renamed): this replacement's own version.
package com.a.b.a.b;

public class a_2 {
  public static final Integer a = 1;
  public static final Integer b = 19;
  public static final String d = "1.19.0";
}
