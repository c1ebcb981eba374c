// Stand-in for the API client's request initializer (ProGuard-renamed).
package com.a.b.a.c;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface t {
  void initialize(HttpURLConnection connection) throws IOException;
}
