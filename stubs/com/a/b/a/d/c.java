// Stand-in for the API client's JSON factory (ProGuard-renamed), over org.json.
package com.a.b.a.d;

import com.a.b.a.f.x;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

public abstract class c {
  public String toJson(x data) {
    return new JSONObject(data.getData()).toString();
  }

  public <T> T parse(String json, Class<T> type) throws IOException {
    try {
      JSONObject object = new JSONObject(json);
      T result = type.getDeclaredConstructor().newInstance();
      for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
        String key = keys.next();
        ((x) result).setData(key, object.isNull(key) ? null : object.get(key));
      }
      return result;
    } catch (JSONException e) {
      throw new IOException("bad JSON: " + json, e);
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
