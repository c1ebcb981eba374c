// Stand-in for the API client's JSON client (ProGuard-renamed): sends a request's method to root URL +
// service path + path, its parameters as the query and its content as a JSON body.
package com.a.b.a.b.d.a;

import com.a.b.a.f.x;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public abstract class a {
  private final b builder;

  protected a(b builder) {
    this.builder = builder;
  }

  /** Initialises a request; nothing to add here. */
  protected void a(com.a.b.a.b.d.c<?> request) {
  }

  public <T> T execute(String method, String path, Map<String, Object> query, x content,
                       Class<T> responseClass) throws IOException {
    StringBuilder url = new StringBuilder(builder.rootUrl + builder.servicePath + path);
    char separator = '?';
    for (Map.Entry<String, Object> entry : query.entrySet()) {
      url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
          .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
      separator = '&';
    }
    HttpURLConnection http = builder.transport.open(new URL(url.toString()));
    http.setRequestMethod(method);
    if (builder.initializer != null)
      builder.initializer.initialize(http);
    if (content != null) {
      http.setDoOutput(true);
      http.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
      http.getOutputStream().write(builder.jsonFactory.toJson(content).getBytes(StandardCharsets.UTF_8));
    }
    int code = http.getResponseCode();
    String message = http.getResponseMessage();
    InputStream stream = code / 100 == 2 ? http.getInputStream() : http.getErrorStream();
    String body = stream == null ? "" : new String(stream.readAllBytes(), StandardCharsets.UTF_8);
    http.disconnect();
    if (code / 100 != 2) {
      try {
        message = new JSONObject(body).getJSONObject("error").getString("message");
      } catch (JSONException e) {
        // not a JSON error: the status text stays
      }
      throw new com.a.b.a.b.b.c(code, message);
    }
    return builder.jsonFactory.parse(body, responseClass);
  }
}
