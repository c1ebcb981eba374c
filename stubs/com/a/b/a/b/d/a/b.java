// Stand-in for the API client's JSON client builder (ProGuard-renamed).
package com.a.b.a.b.d.a;

import com.a.b.a.c.t;
import com.a.b.a.c.z;

public abstract class b extends com.a.b.a.b.d.b {
  public final com.a.b.a.d.c jsonFactory;

  protected b(z transport, com.a.b.a.d.c jsonFactory, String rootUrl, String servicePath,
              t initializer, boolean legacyDataWrapper) {
    super(transport, rootUrl, servicePath, initializer);
    this.jsonFactory = jsonFactory;
  }

  /** Sets the root URL. */
  public b c(String rootUrl) {
    super.a(rootUrl);
    return this;
  }

  /** Sets the service path. */
  public b d(String servicePath) {
    super.b(servicePath);
    return this;
  }
}
