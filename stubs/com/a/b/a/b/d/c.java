// Stand-in for the API client's request (ProGuard-renamed): its own @ac fields and keys set are the query.
package com.a.b.a.b.d;

import com.a.b.a.f.x;

import java.io.IOException;

public abstract class c<T> extends x {
  private final com.a.b.a.b.d.a.a client;
  private final String method;
  private final String uriTemplate;
  private final Object content;
  private final Class<T> responseClass;

  protected c(com.a.b.a.b.d.a.a client, String method, String uriTemplate, Object content,
              Class<T> responseClass) {
    this.client = client;
    this.method = method;
    this.uriTemplate = uriTemplate;
    this.content = content;
    this.responseClass = responseClass;
  }

  /** Sets a parameter. */
  public c<T> a(String name, Object value) {
    setData(name, value);
    return this;
  }

  public T execute() throws IOException {
    return client.execute(method, uriTemplate, getData(), (x) content, responseClass);
  }
}
