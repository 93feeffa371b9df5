package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: one posted request, its form fields (url-encoded or multipart,
 * plus the query string) and its uploaded files.
 */
final class Request {

    /** One multipart file. */
    static final class Upload {
        final String field;
        final String name;
        final String type;
        final byte[] bytes;

        Upload(String field, String name, String type, byte[] bytes) {
            this.field = field;
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    final String path;
    /** host:port this server is reached at, for the URLs it hands out. */
    final String host;
    final Map<String, String> form = new LinkedHashMap<>();
    final List<Upload> files = new ArrayList<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    /** The signed-in user who sent the request, or null; set by the server. */
    String caller;

    Request(String path, String host) {
        this.path = path;
        this.host = host;
    }

    static Request read(HttpExchange ex, String host) throws IOException {
        Request r = new Request(ex.getRequestURI().getPath(), host);
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            r.headers.put(h.getKey().toLowerCase(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        r.parseQuery(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = r.header("content-type");
        if (type.startsWith("multipart/")) {
            r.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            r.parseQuery(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    /** A form field, "" when absent. */
    String get(String key) {
        String v = form.get(key);
        return v == null ? "" : v;
    }

    /** A form field with surrounding blanks removed ("" and " " both mean "not given"). */
    String given(String key) {
        return get(key).trim();
    }

    /** A numeric field, 0 when absent or not a number. */
    int num(String key) {
        try {
            return (int) Double.parseDouble(given(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    boolean has(String key) {
        return form.containsKey(key);
    }

    String header(String name) {
        String v = headers.get(name.toLowerCase());
        return v == null ? "" : v;
    }

    /** The values of indexed fields name[0], name[1], ... in order. */
    List<String> indexed(String name) {
        List<String> out = new ArrayList<>();
        for (int i = 0; has(name + "[" + i + "]"); i++) {
            out.add(get(name + "[" + i + "]"));
        }
        return out;
    }

    private void parseQuery(String q) throws UnsupportedEncodingException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(k, v);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, content, 0, content.length);
                String name = attribute(head, "name");
                String filename = attribute(head, "filename");
                if (filename == null) {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                } else {
                    String type = "application/octet-stream";
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            type = line.substring(13).trim();
                        }
                    }
                    files.add(new Upload(name, filename, type, content));
                }
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        String marker = " " + key + "=\"";
        int i = head.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = head.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int s = i + marker.length();
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
