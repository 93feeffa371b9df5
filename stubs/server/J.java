package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Part of the backend stand-in: small JSON builders and the answer envelope
 * {"errno": 0, "content": "...", "data": ...} that the app's services parse.
 */
final class J {

    private J() {
    }

    /** An object from key, value pairs; values are turned into JSON by {@link #tree}. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object e : (Iterable<?>) v) {
                a.add(tree(e));
            }
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), tree(e.getValue()));
            }
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonObject ok(String content, Object data) {
        return obj("errno", 0, "content", content, "data", data);
    }

    static JsonObject fail(int errno, String content) {
        return obj("errno", errno, "content", content, "data", null);
    }

    static JsonObject fail(int errno, String content, Object data) {
        return obj("errno", errno, "content", content, "data", data);
    }

    /** The text of a key, "" when it is absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The array under key, an empty one when there is none. */
    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Text made safe for an HTML page. */
    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A copy of {@code o} holding only the given keys (absent ones as ""). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            JsonElement e = o.get(k);
            r.add(k, e == null ? new JsonPrimitive("") : e.deepCopy());
        }
        return r;
    }
}
