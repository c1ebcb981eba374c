// Stand-in for the API client's Android transport factory (ProGuard-renamed).
package com.a.b.a.a.a.a;

import com.a.b.a.c.z;

public class a {
  public static z a() {
    return new z();
  }
}
