package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in: its in-memory data, seeded from server/seed.json. Every call
 * runs while holding this object's lock.
 */
final class State {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Keys of a user record that no profile answer shows. */
    private static final String[] INTERNAL = {"config", "speed_show", "binds", "push_token", "paid", "blocked", "memonames"};
    /** Keys of a user record that only its owner sees. */
    private static final String[] OWNER_ONLY = {"usersig", "pwd", "phone", "earnedmoney", "rechargemoney"};

    final JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Device key (udid, else imei, mac or imsi) to the user it signed in as. */
    final Map<String, String> devices = new HashMap<>();
    /** "from>to" pairs. */
    final Set<String> follows = new HashSet<>();
    final Set<String> denials = new HashSet<>();
    /** "user:kind:id" of photos and posts a user may open. */
    final Set<String> unlocked = new HashSet<>();
    /** "from>to>medal" of medals conferred. */
    final Set<String> medalsLit = new HashSet<>();
    final List<JsonObject> photos = new ArrayList<>();
    final List<JsonObject> trends = new ArrayList<>();
    final List<JsonObject> videos = new ArrayList<>();
    final List<JsonObject> accosts = new ArrayList<>();
    final List<JsonObject> houses = new ArrayList<>();
    final List<JsonObject> blacks = new ArrayList<>();
    final List<JsonObject> blogs = new ArrayList<>();
    final List<JsonObject> visits = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> reflects = new ArrayList<>();
    final List<JsonObject> matches = new ArrayList<>();
    final List<JsonObject> guards = new ArrayList<>();
    /** Say-hello gifts: from, to, dateline. */
    final List<JsonObject> hellos = new ArrayList<>();
    /** "from>to" to the friendliness the first set for the second. */
    final Map<String, String> friendly = new HashMap<>();
    /** call_type to the men waiting in the speed match. */
    final Map<String, Set<String>> speedPool = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, JsonObject> ocrOrders = new HashMap<>();
    /** Kept files by the path they are served at, under /files/. */
    final Map<String, Upload> files = new HashMap<>();
    final Map<String, JsonObject> uploadTokens = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    /** A kept upload. */
    static final class Upload {
        final String type;
        final byte[] bytes;

        Upload(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    State() {
        try (InputStream in = State.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("server/seed.json is not on the class path");
            }
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        counters.put("user", seed.get("first_userid").getAsInt());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(J.str(u, "userid"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            follows.add(e.getAsJsonArray().get(0).getAsString() + ">" + e.getAsJsonArray().get(1).getAsString());
        }
        copy("photos", photos);
        copy("trends", trends);
        copy("short_videos", videos);
        copy("houses", houses);
    }

    private void copy(String key, List<JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            into.add(e.getAsJsonObject().deepCopy());
        }
    }

    /** The next id of a kind ("photo", "trend", ...), above every id the seed holds. */
    String nextId(String kind) {
        Integer n = counters.get(kind);
        int next = n == null ? 1000 : n + 1;
        counters.put(kind, next);
        return String.valueOf(next);
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static String sha1(byte[] bytes) {
        try {
            return hex(java.security.MessageDigest.getInstance("SHA-1").digest(bytes));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte x : bytes) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(RANDOM.nextInt(10));
        }
        return s.toString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    JsonObject user(String id) {
        return id == null ? null : users.get(id);
    }

    /** The user a usersig belongs to. */
    String userBySig(String usersig) {
        if (usersig == null || usersig.isEmpty()) {
            return null;
        }
        for (JsonObject u : users.values()) {
            if (usersig.equals(J.str(u, "usersig"))) {
                return J.str(u, "userid");
            }
        }
        return null;
    }

    /** A new account from the seed's template, with its own id, usersig and password. */
    JsonObject newUser() {
        JsonObject u = seed.getAsJsonObject("new_user").deepCopy();
        String id = nextId("user");
        u.addProperty("userid", id);
        u.addProperty("usernum", id);
        u.addProperty("usersig", token(16));
        u.addProperty("pwd", digits(6));
        u.addProperty("nickname", J.str(u, "nickname") + id);
        users.put(id, u);
        return u;
    }

    /** A user's whole profile, as its owner sees it (PersonalInfo). */
    static JsonObject ownView(JsonObject u) {
        JsonObject v = u.deepCopy();
        for (String k : INTERNAL) {
            v.remove(k);
        }
        return v;
    }

    /** A user as another user sees it. */
    static JsonObject publicView(JsonObject u) {
        JsonObject v = ownView(u);
        for (String k : OWNER_ONLY) {
            v.remove(k);
        }
        return v;
    }

    JsonObject config(JsonObject u) {
        JsonElement c = u.get("config");
        if (c == null || !c.isJsonObject()) {
            c = seed.getAsJsonObject("config").deepCopy();
            u.add("config", c);
        }
        return c.getAsJsonObject();
    }

    boolean paid(String userid) {
        JsonObject u = user(userid);
        return u != null && u.has("paid") && u.get("paid").getAsBoolean();
    }

    boolean blocked(String userid) {
        JsonObject u = user(userid);
        return u != null && u.has("blocked") && u.get("blocked").getAsBoolean();
    }

    boolean follows(String from, String to) {
        return follows.contains(from + ">" + to);
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (J.str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The entries of a list whose key has the value. */
    static List<JsonObject> where(List<JsonObject> list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (J.str(o, key).equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** One page (1-based) of a list. */
    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
    }

    static JsonArray strings(Iterable<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }
}
