// Stand-in for the push service, which can't be had: register (/_ah/api/notifymeApi/v1/register) and send
// (/send), over HTTPS on 127.0.0.1:443 with the key in -Dpush.keystore / -Dpush.password. The names
// push.example and push-service.example reach it through the JVM's hosts file and trust store.
package pushservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PushService {
  /** did to {uid, mid, push id} */
  private static final Map<String, String[]> devices = new ConcurrentHashMap<>();
  private static HttpsServer server;

  public static void main(String[] args) throws Exception {
    start();
  }

  public static synchronized void start() throws IOException, GeneralSecurityException {
    if (server != null)
      return;
    char[] password = System.getProperty("push.password").toCharArray();
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(System.getProperty("push.keystore"))) {
      keys.load(in, password);
    }
    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keyManagers.init(keys, password);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(keyManagers.getKeyManagers(), null, null);
    server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    server.createContext("/_ah/api/notifymeApi/v1/register", PushService::register);
    server.createContext("/send", PushService::send);
    server.start();
  }

  /** Stores a new device, or the registered one whose did is given; answers uid, did, mid and flags. */
  private static void register(HttpExchange exchange) throws IOException {
    try {
      JSONObject info = new JSONObject(read(exchange));
      if (!info.has("gcmid")) {
        fail(exchange, 400, "gcmid is required");
        return;
      }
      String did = null;
      String query = exchange.getRequestURI().getQuery();
      for (String parameter : query == null ? new String[0] : query.split("&"))
        if (parameter.startsWith("did="))
          did = parameter.substring(4);
      if (did != null && !devices.containsKey(did)) {
        fail(exchange, 404, "unknown device");
        return;
      }
      if (did == null) {
        did = UUID.randomUUID().toString();
        devices.put(did, new String[]{UUID.randomUUID().toString(),
            Long.toHexString(UUID.randomUUID().getLeastSignificantBits()) + "@push.example", null});
      }
      String[] device = devices.get(did);
      device[2] = info.getString("gcmid");
      answer(exchange, 200, new JSONObject().put("uid", device[0]).put("did", did).put("mid", device[1])
          .put("flags", "0").toString());
    } catch (JSONException e) {
      fail(exchange, 400, e.getMessage());
    }
  }

  /** Accepts to, message, notification and ttl; 200 only for a registered mid. */
  private static void send(HttpExchange exchange) throws IOException {
    try {
      JSONObject message = new JSONObject(read(exchange));
      String to = message.optString("to");
      if (!message.has("message"))
        fail(exchange, 400, "message is missing");
      else if (devices.values().stream().noneMatch(device -> device[1].equals(to)))
        fail(exchange, 404, "unknown recipient: " + to);
      else
        answer(exchange, 200, new JSONObject().put("sent", to).put("ttl", message.optInt("ttl")).toString());
    } catch (JSONException e) {
      fail(exchange, 400, e.getMessage());
    }
  }

  private static void fail(HttpExchange exchange, int code, String reason) throws IOException {
    answer(exchange, code, "{\"error\":{\"code\":" + code + ",\"message\":" + JSONObject.quote(reason) + "}}");
  }

  private static String read(HttpExchange exchange) throws IOException {
    InputStream body = exchange.getRequestBody();
    if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding")))
      body = new GZIPInputStream(body);
    return new String(body.readAllBytes(), StandardCharsets.UTF_8);
  }

  private static void answer(HttpExchange exchange, int code, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(code, bytes.length);
    exchange.getResponseBody().write(bytes);
    exchange.close();
  }
}
