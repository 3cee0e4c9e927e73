// Stub server: a small working replacement of the mall's HTTP API (the real server can't be had here).
// It keeps its state in memory and reads its data from stubs/server/data/: the version, splash and
// upgrade records from mall.json, tabs and floors from home.json, regions from store.json.
package com.obledor.mall.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {

    /** One HTTP request as the handlers see it: fields from the query and the form or multipart body. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> cookies = new HashMap<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            return fields.get(name);
        }

        /** The caller's token: the app_token field or header, or the LS_TOKEN cookie. */
        public String token() {
            String token = fields.get("app_token");
            if (token == null || token.isEmpty()) token = headers.get("app_token");
            if (token == null || token.isEmpty()) token = cookies.get("LS_TOKEN");
            return token;
        }
    }

    /** A response other than plain JSON: status, content type, extra headers. */
    public static class Resp {
        int code = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body;
        final Map<String, String> headers = new HashMap<>();

        public Resp header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    public final Gson gson = new Gson();
    public final JsonObject data;
    public final List<String> log = new ArrayList<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public StubServer() throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(
                new File("stubs/server/data/mall.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        Endpoints.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, e.g. http://127.0.0.1:40123 */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = parse(ex);
            Handler handler = routes.get(req.path);
            if (handler == null && req.path.startsWith("/img/")) handler = r -> image(r.path);
            if (handler == null) {
                resp = new Resp();
                resp.code = 404;
                resp.body = new byte[0];
            } else {
                Object out = handler.handle(req);
                resp = out instanceof Resp ? (Resp) out : json(out);
            }
            synchronized (log) {
                log.add(req.method + " " + req.path + " " + req.fields);
            }
        } catch (Exception e) {
            resp = new Resp();
            resp.code = 500;
            resp.body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        for (Map.Entry<String, String> h : resp.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        ex.sendResponseHeaders(resp.code, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(resp.body);
        }
    }

    public Resp json(Object value) {
        Resp resp = new Resp();
        resp.body = (value instanceof String ? (String) value : gson.toJson(value)).getBytes(StandardCharsets.UTF_8);
        return resp;
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        String cookie = req.headers.get("cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2) req.cookies.put(kv[0], kv[1]);
            }
        }
        decodeForm(ex.getRequestURI().getRawQuery(), req.fields);
        byte[] body = readAll(ex.getRequestBody());
        String type = req.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim(), req);
        } else {
            decodeForm(new String(body, StandardCharsets.UTF_8), req.fields);
        }
        return req;
    }

    private static void decodeForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"),
                    kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = between(head, "name=\"", "\"");
            String filename = between(head, "filename=\"", "\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                req.files.put(filename, bytes);
            } else if (name != null) {
                req.fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start, String end) {
        int i = text.indexOf(start);
        if (i < 0) return null;
        int j = text.indexOf(end, i + start.length());
        return text.substring(i + start.length(), j);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A placeholder picture: a solid 32x32 PNG whose colour comes from its name. */
    public static Resp image(String name) throws IOException {
        int rgb = name.hashCode() & 0xFFFFFF;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 32; y++) {
            raw.write(0);
            for (int x = 0; x < 32; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[8192];
        int len = deflater.deflate(buf);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 32, 0, 0, 0, 32, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", java.util.Arrays.copyOf(buf, len));
        chunk(png, "IEND", new byte[0]);
        Resp resp = new Resp();
        resp.type = "image/png";
        resp.body = png.toByteArray();
        return resp;
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] content) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        png.write(java.nio.ByteBuffer.allocate(4).putInt(content.length).array());
        png.write(t);
        png.write(content);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(content);
        png.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Runs the server on its own, printing its address, until the process is stopped. */
    public static void main(String[] args) throws Exception {
        System.out.println(new StubServer().start());
        Thread.currentThread().join();
    }
}
