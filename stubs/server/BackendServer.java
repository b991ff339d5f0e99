package server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * A stand-in for the app's backend (ApiService, "http://app.example/"), for runs and tests on this machine:
 * a small HTTP server on 127.0.0.1 that answers every ApiService endpoint (under bugu/a/action/) in the JSON
 * shape its caller parses, keeps what it is sent in memory (see {@link Store}) and serves it back. It also
 * serves uploaded files (files/), tiny template pages (page/ID/NAME.html), generated images (img/NAME.png)
 * and tones for the songs (music/N.wav), so the URLs it hands out load.
 * The catalogue is read from stubs/server/catalog.json, or from the file named by -Dbackend.catalog.
 */
public final class BackendServer {
    private static final String API = "bugu/a/action/";
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String baseUrl;
    private final Store store;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try {
            store = new Store(baseUrl, Paths.get(System.getProperty("backend.catalog", "stubs/server/catalog.json")));
        } catch (IOException | RuntimeException e) {
            http.stop(0);
            pool.shutdownNow();
            throw e;
        }
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The app's base URL, e.g. "http://127.0.0.1:8080/". */
    public String baseUrl() { return baseUrl; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code issued (u/getvpc) for a phone, or null; it signs in until the next one is issued. */
    public String lastSmsCode(String phone) { return store.lastSmsCode(phone); }

    /** Marks a pay order (t/gettp's outTradeNo) paid, and so its template bought; false if there is no such order. */
    public boolean markPaid(String outTradeNo) { return store.markPaid(outTradeNo); }

    /**
     * Adds a guest's reply to an invitation: a work's ctid, or a template id (then every work of it). u/gettgs
     * serves the replies that have a "name" (fields name, gs, attend, gp); t2/getbtgs serves each reply as [{key, value}].
     */
    public void addGuest(String invitation, Map<String, String> reply) { store.addGuest(invitation, reply); }

    /** The feedback texts received through u/getsad, oldest first. */
    public List<String> feedback() { return store.feedback(); }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = new HashMap<String, String>() {
                @Override public String get(Object k) { String v = super.get(k); return v == null ? "" : v; }
            };
            decode(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            List<Store.Part> parts = new ArrayList<>();
            if (type.startsWith("application/x-www-form-urlencoded")) decode(new String(body, StandardCharsets.UTF_8), params);
            if (type.startsWith("multipart/form-data")) multipart(body, type, parts, params);

            if (path.startsWith(API)) {
                JsonElement reply = store.call(path.substring(API.length()), params, parts);
                if (reply == null) send(ex, 404, "application/json; charset=utf-8", Store.fail(404, "no such endpoint: " + path).toString());
                else send(ex, 200, "application/json; charset=utf-8", reply.toString());
            } else if (path.startsWith("files/")) {
                Store.Blob f = store.file(path.substring("files/".length()));
                if (f == null) send(ex, 404, "text/plain", "not found");
                else send(ex, 200, f.type, f.data);
            } else if (path.matches("img/[\\w-]+\\.png")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.matches("music/\\d{1,4}\\.wav")) {
                send(ex, 200, "audio/wav", wav(Integer.parseInt(path.replaceAll("\\D", ""))));
            } else if (path.matches("page/[\\w-]+/[\\w.-]+")) {
                String[] seg = path.split("/");
                String html = store.page(seg[1], seg[2], params);
                if (html == null) send(ex, 404, "text/plain", "not found");
                else send(ex, 200, "text/html; charset=utf-8", html);
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", Store.fail(500, e.toString()).toString());
        }
    }

    private static void decode(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\""), FILE = Pattern.compile(";\\s*filename=\"([^\"]*)\""),
            TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    /** Splits a multipart/form-data body: parts with a file name go to parts, the others to params. */
    private static void multipart(byte[] body, String type, List<Store.Part> parts, Map<String, String> params) {
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(body, StandardCharsets.ISO_8859_1);  // one char per byte, so offsets match the bytes
        for (int i = s.indexOf(boundary); i >= 0 && !s.startsWith("--", i + boundary.length()); ) {
            int head = i + boundary.length() + 2, data = s.indexOf("\r\n\r\n", head), next = data < 0 ? -1 : s.indexOf("\r\n" + boundary, data);
            if (next < 0) break;
            String headers = new String(s.substring(head, data).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher n = NAME.matcher(headers), f = FILE.matcher(headers), t = TYPE.matcher(headers);
            byte[] content = Arrays.copyOfRange(body, data + 4, next);
            if (f.find()) {
                Store.Part p = new Store.Part();
                p.filename = f.group(1);
                p.type = t.find() ? t.group(1) : "";
                p.data = content;
                parts.add(p);
            } else if (n.find()) {
                params.put(n.group(1), new String(content, StandardCharsets.UTF_8));
            }
            i = next + 2;
        }
    }

    /** A plain coloured picture, its colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        int w = 120, h = 180, rgb = 0x808080 ^ (name.hashCode() & 0x7f7f7f);
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) px[i] = i / w > h * 3 / 4 ? 0xffffff : rgb;
        im.setRGB(0, 0, w, h, px, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    /** Two seconds of a tone (8 kHz, 8-bit mono PCM), a different note per song. */
    private static byte[] wav(int n) {
        int rate = 8000, len = rate * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + len).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + len).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(len);
        double f = 220 * Math.pow(2, (n % 24) / 12.0);
        for (int i = 0; i < len; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * f * i / rate)));
        return b.array();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
