// Stand-in for the API client's client builder (ProGuard-renamed).
package com.a.b.a.b.d;

import com.a.b.a.c.t;
import com.a.b.a.c.z;

public abstract class b {
  public final z transport;
  public final t initializer;
  public String rootUrl;
  public String servicePath;

  protected b(z transport, String rootUrl, String servicePath, t initializer) {
    this.transport = transport;
    this.rootUrl = rootUrl;
    this.servicePath = servicePath;
    this.initializer = initializer;
  }

  /** Sets the root URL. */
  public b a(String rootUrl) {
    this.rootUrl = rootUrl;
    return this;
  }

  /** Sets the service path. */
  public b b(String servicePath) {
    this.servicePath = servicePath;
    return this;
  }
}
