// Stand-in for the API client's HTTP transport (ProGuard-renamed), over java.net.HttpURLConnection.
package com.a.b.a.c;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class z {
  public HttpURLConnection open(URL url) throws IOException {
    return (HttpURLConnection) url.openConnection();
  }
}
