// Stand-in for the API client's JSON request (ProGuard-renamed).
package com.a.b.a.b.d.a;

public abstract class c<T> extends com.a.b.a.b.d.c<T> {
  protected c(a client, String method, String uriTemplate, Object content, Class<T> responseClass) {
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Sets a parameter. */
  public c<T> b(String name, Object value) {
    setData(name, value);
    return this;
  }
}
