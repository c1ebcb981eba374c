// Stand-in for the API client's generic JSON (ProGuard-renamed).
package com.a.b.a.d;

import com.a.b.a.f.x;

public class b extends x {
  /** A copy. */
  public b b() {
    return (b) copyData();
  }

  /** Sets a key. */
  public b b(String name, Object value) {
    setData(name, value);
    return this;
  }
}
