package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the provider's servers, which can't be had: one HTTPS server on 127.0.0.1:443 for
 * all of the code's host names (target/hosts points them here; target/stand-in.p12 is its key
 * and the JVM's trust store). It answers each action_kind from stubs/server/data.json and from
 * the users it made, as JSON carrying that action_kind. The tails the app appends (the native
 * key, tinc_mesh_name) are ignored.
 */
public final class ServerStandIn {
    private static final String DATA = "stubs/server/data.json";
    private static final SecureRandom random = new SecureRandom();
    private static HttpsServer server = null;
    private static JSONObject data;
    /** Users of create_lockit_user by name: {user_pass, id}. */
    private static final Map<String, JSONObject> users = new HashMap<>();
    private static int lastId = 100;
    /** VPN users handed out by generate_new_user and get_nas_id_user: password by name. */
    private static final Map<String, String> vpnUsers = new HashMap<>();
    /** Every request, as host + path + query, for tests to read what was sent. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    public static synchronized void start() throws Exception {
        if (server != null) return;
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ServerStandIn::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI());
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        JSONObject answer;
        try {
            answer = answer(query.getOrDefault("action_kind", ""), query);
        } catch (Exception e) {
            answer = error(e.toString());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static synchronized JSONObject answer(String action, Map<String, String> query) throws Exception {
        JSONObject out = new JSONObject().put("action_kind", action);
        switch (action) {
            case "get_servers_flags": {
                JSONArray servers = new JSONArray();
                for (JSONObject country : countries()) {
                    JSONArray groups = new JSONArray();
                    for (JSONObject group : groups(country))
                        groups.put(new JSONObject().put("name", group.getString("name")).put("url", url(group)));
                    servers.put(new JSONObject().put("country", country.getString("country"))
                            .put("country_flag", country.getString("country_flag")).put("ctrl_grp", groups));
                }
                return out.put("servers", servers);
            }
            case "get_servers": {
                JSONObject servers = new JSONObject();
                for (JSONObject country : countries()) {
                    JSONObject cities = new JSONObject();
                    for (JSONObject group : groups(country)) cities.put(group.getString("name"), url(group));
                    servers.put(country.getString("country"), cities);
                }
                return out.put("servers", servers);
            }
            case "get_all_servers": {
                JSONArray all = new JSONArray();
                for (JSONObject country : countries())
                    for (JSONObject group : groups(country))
                        for (JSONObject nas : nas(group))
                            all.put(new JSONObject().put("server_ip", nas.getString("server_ip"))
                                    .put("server_name", nas.getString("name")).put("group_name", group.getString("name"))
                                    .put("server_location", country.getString("country")).put("server_type", "openvpn"));
                return out.put("all_servers", all);
            }
            case "get_nas_all": {
                JSONArray list = new JSONArray();
                for (JSONObject nas : nas(group(query.get("group"))))
                    list.put(new JSONObject().put("id", nas.getInt("id")).put("name", nas.getString("name"))
                            .put("OnlineUsers", nas.getInt("OnlineUsers")));
                return out.put("servers", list);
            }
            case "get_nas_id_user":
                newUser(out);
                // fall through: the same NAS answer, with a user
            case "get_nas_id": {
                int id = Integer.parseInt(query.get("id"));
                for (JSONObject nas : nas(group(query.get("group"))))
                    if (nas.getInt("id") == id) {
                        String ovpn = Base64.getEncoder().encodeToString(nas.getString("ovpn").getBytes(StandardCharsets.UTF_8));
                        return out.put("nas", new JSONObject().put("id", id).put("ovpn_file", ovpn));
                    }
                return error("No NAS " + id);
            }
            case "generate_new_user":
                return newUser(out);
            case "create_lockit_user": {
                String name = query.get("user");
                JSONObject user = users.get(name);
                if (user != null) return out.put("user", new JSONObject().put("existing", user));
                user = new JSONObject().put("user_pass", token(12)).put("id", String.valueOf(++lastId));
                users.put(name, user);
                return out.put("user", new JSONObject().put("pass", user.getString("user_pass")).put("last_id", user.getString("id")));
            }
            case "delete_lockit_user":
                return out.put("deleted", users.remove(query.get("user")) != null);
            case "get_payment_status":
                return out.put("get_payment_status", new JSONObject().put("payment_status", 0));
            case "get_messages": {
                int after = Integer.parseInt(query.getOrDefault("id_more_then", "0"));
                JSONArray messages = new JSONArray();
                JSONArray all = data.getJSONArray("messages");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject message = all.getJSONObject(i);
                    String to = message.getString("to_user_id");
                    if (message.getInt("id") > after && (to.equals("all") || to.equals(query.get("user_id"))))
                        messages.put(message);
                }
                return out.put("user_messages", new JSONObject().put("messages", messages));
            }
            case "get_ads_config":
                return out.put("ads_config", data.getJSONObject("ads_config"));
            case "get_purpose":
                return out.put("purposes", data.getJSONArray("purposes").toString());
            default:
                return error("Unknown action: " + action);
        }
    }

    private static JSONObject newUser(JSONObject out) throws Exception {
        String name = token(12);
        vpnUsers.put(name, token(16));
        return out.put("user_name", name).put("user_password", vpnUsers.get(name));
    }

    private static String token(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("action_kind", "error").put("Error", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String url(JSONObject group) throws Exception {
        return data.getString("nas_url") + group.getString("group");
    }

    private static List<JSONObject> countries() {
        return list(data.optJSONArray("countries"));
    }

    private static List<JSONObject> groups(JSONObject country) {
        return list(country.optJSONArray("groups"));
    }

    private static List<JSONObject> nas(JSONObject group) {
        return list(group.optJSONArray("nas"));
    }

    private static JSONObject group(String name) throws Exception {
        for (JSONObject country : countries())
            for (JSONObject group : groups(country))
                if (group.getString("group").equals(name)) return group;
        throw new IllegalArgumentException("No group " + name);
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) out.add(array.optJSONObject(i));
        return out;
    }
}
