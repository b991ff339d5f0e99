/*
 * Keeps users, works, orders, guest replies, feedback and uploads in memory and answers the
 * backend's endpoints from them, with the catalogue of templates, categories and music read once
 * from a JSON file. Sign-in codes, pay orders and share keys are made up locally: codes are
 * printed instead of sent, an order becomes paid only through markPaid, and nothing outlives the
 * process.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The state and the endpoints of {@link BackendServer}, the stand-in for the app's backend: everything
 * it is sent is kept in memory here and served back. The catalogue comes from the data file.
 */
final class Store {
    static final class Part { String filename = "", type = ""; byte[] data; }
    static final class Blob { final String type; final byte[] data; Blob(String t, byte[] d) { type = t; data = d; } }
    private static final class User { String id, phone = "", wx = "", qq = "", name = "", sex = "", age = "", head = "", type = "", loginNo = ""; }
    private static final class Work { String ctid, uid, tid, t, key, music = ""; int browse; long touched; JsonArray photos = new JsonArray(), pages = new JsonArray(); }
    private static final class Order { String no, tid, amount; boolean paid; }

    private final String base;
    private final JsonObject cat;
    private final Random rnd = new Random();
    private int seq;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Work> works = new LinkedHashMap<>();
    private final Map<String, String> keys = new HashMap<>();                  // share key -> ctid
    private final Map<String, Map<String, String>> details = new HashMap<>();  // "uid|tid" and tid -> t/getsutpt form
    private final Map<String, Order> orders = new HashMap<>();
    private final Set<String> bought = new HashSet<>();                        // template ids with a paid order
    private final Map<String, List<Map<String, String>>> guests = new HashMap<>(); // ctid or tid -> replies
    private final Map<String, String> pfTokens = new HashMap<>(), smsCodes = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final Map<String, Blob> files = new HashMap<>();                    // uploads, by path under files/

    Store(String base, Path catalog) throws IOException {
        this.base = base;
        try (Reader r = Files.newBufferedReader(catalog, StandardCharsets.UTF_8)) {
            cat = JsonParser.parseReader(r).getAsJsonObject();
        }
        JsonObject g = cat.has("guests") ? cat.getAsJsonObject("guests") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : g.entrySet())
            for (JsonElement reply : e.getValue().getAsJsonArray()) {
                Map<String, String> m = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : reply.getAsJsonObject().entrySet()) m.put(f.getKey(), f.getValue().getAsString());
                addGuest(e.getKey(), m);
            }
    }

    // ---- what tests reach through BackendServer ----
    synchronized String lastSmsCode(String phone) { return smsCodes.get(phone); }
    synchronized void addGuest(String invitation, Map<String, String> reply) {
        List<Map<String, String>> l = guests.get(invitation);
        if (l == null) guests.put(invitation, l = new ArrayList<>());
        l.add(new LinkedHashMap<>(reply));
    }
    synchronized List<String> feedback() { return new ArrayList<>(feedback); }
    synchronized Blob file(String key) { return files.get(key); }
    synchronized boolean markPaid(String outTradeNo) {
        Order o = orders.get(outTradeNo);
        if (o == null) return false;
        o.paid = true;
        bought.add(o.tid);
        return true;
    }

    /** Answers endpoint {@code ep} (the path after bugu/a/action/); null when there is no such endpoint. */
    synchronized JsonElement call(String ep, Map<String, String> p, List<Part> parts) {
        switch (ep) {
            case "u/getpf": {  // SMS step 1: a token for the phone, handed back in step 2
                if (!p.get("pno").matches("1\\d{10}")) return fail(400, "手机号码不正确");
                String t = token(12);
                pfTokens.put(p.get("pno"), t);
                return ok(t);
            }
            case "u/getvpc": {  // SMS step 2: issue the code ("send" it by printing it)
                if (!p.get("pf").equals(pfTokens.get(p.get("pno")))) return fail(400, "请重新获取验证码");
                String code = String.format("%06d", rnd.nextInt(1000000));
                smsCodes.put(p.get("pno"), code);
                System.out.println("SMS code for " + p.get("pno") + ": " + code);
                return ok("sent");
            }
            case "u/getuli": {  // phone sign-in
                String pno = p.get("pno"), code = smsCodes.get(pno);
                if (code == null || !code.equals(p.get("vc"))) return fail(400, "验证码错误");  // valid until the next one
                User u = findUser("phone", pno);
                if (u == null) {
                    u = newUser("1", pno, "用户" + pno.substring(pno.length() - 4));
                    u.phone = pno;
                }
                return ok(userInfo(u));
            }
            case "u/getql": {  // QQ sign-in
                if (p.get("oid").isEmpty()) return fail(400, "缺少openid");
                User u = findUser("qq", p.get("oid"));
                if (u == null) {
                    u = newUser("3", p.get("oid"), p.get("nn"));
                    u.qq = p.get("oid"); u.sex = digits(p.get("g")); u.head = p.get("h");
                }
                return ok(userInfo(u));
            }
            case "u/getswxu": {  // WeChat sign-in, the profile as JSON in wx
                JsonObject wx;
                try { wx = JsonParser.parseString(p.get("wx")).getAsJsonObject(); } catch (RuntimeException e) { return fail(400, "微信资料无效"); }
                String oid = str(wx, "openid");
                if (oid.isEmpty()) return fail(400, "缺少openid");
                User u = findUser("wx", oid);
                if (u == null) {
                    u = newUser("2", oid, str(wx, "nickname"));
                    u.wx = oid; u.sex = digits(str(wx, "sex")); u.head = str(wx, "headimgurl");
                }
                return ok(userInfo(u));
            }
            case "u/getal": {
                User u = users.get(p.get("id"));
                return u == null ? fail(404, "用户不存在") : ok(userInfo(u));
            }
            case "u/getum": {
                User u = users.get(p.get("userid"));
                if (u == null) return fail(404, "用户不存在");
                u.name = p.get("name"); u.sex = p.get("sex"); u.age = p.get("age"); u.head = p.get("head");
                return ok(userInfo(u));
            }
            case "u/getuh":
                return parts.isEmpty() ? fail(400, "没有收到文件") : ok(store(parts.get(0)));
            case "u/getsad":
                if (p.get("cons").trim().isEmpty()) return fail(400, "内容不能为空");
                feedback.add(p.get("cons"));
                return ok("ok");
            case "u/gettgs": {  // bare array: GuestPresenter parses the whole body
                JsonArray a = new JsonArray();
                for (Map<String, String> g : guestsOf(p.get("ctid"), p.get("tid")))
                    if (g.containsKey("name") && !g.get("name").isEmpty()) a.add(obj(g));
                return a;
            }
            case "t2/getbtgs": {  // bare array of replies, each a list of {key, value}
                Work w = works.get(p.get("ctid"));
                JsonArray a = new JsonArray();
                for (Map<String, String> g : guestsOf(p.get("ctid"), w == null ? "" : w.tid)) {
                    JsonArray kv = new JsonArray();
                    for (Map.Entry<String, String> e : g.entrySet()) kv.add(obj("key", e.getKey(), "value", e.getValue()));
                    a.add(kv);
                }
                return a;
            }
            case "t2/gettbc": return ok(paged(beans("templates", p.get("cid")), p, "templateList", "page", false));
            case "t/gethi": return ok(paged(beans("templates", ""), p, "templateList", "page", false));
            case "t2/getbtl": return ok(paged(beans("businessTemplates", p.get("cid")), p, "btMobList", "pageMob", false));
            case "t/gettml": {
                List<JsonElement> songs = new ArrayList<>();
                JsonArray m = cat.getAsJsonArray("music");
                for (int i = 0; i < m.size(); i++) songs.add(obj("name", str(m.get(i).getAsJsonObject(), "name"), "path", url("music/" + (i + 1) + ".wav")));
                return ok(paged(songs, p, "musicMobList", "pageMob", true));
            }
            case "t2/getnctr": {
                JsonArray a = new JsonArray();
                for (Work w : works.values()) if (w.uid.equals(p.get("userid"))) a.add(galleryBean(w));
                return ok(a);
            }
            case "t/getctn": {  // the user's work for a wedding template (made on first call)
                if (find("templates", p.get("id")) == null) return fail(404, "模板不存在");
                Work w = workOf(p.get("userid"), p.get("id"));
                if (w == null) w = newWork(p.get("userid"), p.get("id"), "1");
                return ok(obj("ctid", w.ctid));
            }
            case "t/getutis": {
                Work w = works.get(p.get("ctid"));
                if (w == null) return fail(404, "作品不存在");
                if (parts.isEmpty()) return fail(400, "没有收到文件");
                w.photos = new JsonArray();
                for (int i = 0; i < parts.size(); i++)
                    w.photos.add(obj("position", String.valueOf(i + 1), "path", store(parts.get(i)), "sc", parts.get(i).filename));
                touch(w);
                return ok(w.photos);
            }
            case "t/getuti": {  // a photo the template page asked for; the page gets the URL(s)
                if (parts.isEmpty()) return fail(400, "没有收到文件");
                JsonArray urls = new JsonArray();
                for (Part part : parts) urls.add(store(part));
                return parts.size() == 1 ? ok(urls.get(0).getAsString()) : ok(urls);
            }
            case "t/getsoutm": {
                Work w = workOf(null, p.get("tid"));
                if (w == null) return fail(404, "作品不存在");
                w.music = p.get("mp");
                touch(w);
                return ok("ok");
            }
            case "t/getsutpt": {
                if (find("templates", p.get("tid")) == null) return fail(404, "模板不存在");
                details.put(p.get("userid") + "|" + p.get("tid"), p);
                details.put(p.get("tid"), p);
                return ok("ok");
            }
            case "t/getbtui": {  // key: a share key, a ctid, or a template id (then the last details sent for it)
                Work w = byKey(p.get("key"));
                Map<String, String> d = w != null ? details.get(w.uid + "|" + w.tid) : details.get(p.get("key"));
                JsonArray a = new JsonArray();
                if (d != null) {
                    a.add(obj("name", "groom", "cons", d.get("gr")));
                    a.add(obj("name", "bride", "cons", d.get("br")));
                    a.add(obj("name", "weddingDatey", "cons", d.get("wdy")));
                    a.add(obj("name", "weddingAddress", "cons", d.get("wa"), "longitude", d.get("dlong"), "latitude", d.get("dlat")));
                }
                return ok(a);
            }
            case "t/gettk": {
                Work w = byKey(p.get("ctid"));
                if (w == null) return fail(404, "作品不存在");
                w.key = token(10);
                keys.put(w.key, w.ctid);
                return ok(w.key);
            }
            case "t/getdct": {
                Work w = works.get(p.get("id"));
                if (w == null || !w.uid.equals(p.get("userid"))) w = workOf(p.get("userid"), p.get("id"));
                if (w == null) return fail(404, "作品不存在");
                works.remove(w.ctid);
                return ok("ok");
            }
            case "t2/getscbt": {  // try-out pages of a business template, kept per user + template
                JsonObject bt = find("businessTemplates", p.get("tid"));
                if (bt == null) return fail(404, "模板不存在");
                Work w = workOf(p.get("uid"), p.get("tid"));
                if (w == null) w = newBusinessWork(p.get("uid"), bt);
                return ok(w.pages);
            }
            case "t2/getsbtp": {  // a page's content (jc) and shown/hidden state (s)
                Work w = businessWork(p);
                if (w == null) return fail(404, "作品不存在");
                JsonObject pg = null;
                for (JsonElement e : w.pages) {
                    JsonObject o = e.getAsJsonObject();
                    if (str(o, "childbtid").equals(p.get("pid")) || (pg == null && str(o, "childtemtag").equals(p.get("tag")))) pg = o;
                }
                if (pg == null) return fail(404, "页面不存在");
                if (p.containsKey("jc")) setContent(pg, p.get("jc"));
                if (p.containsKey("s")) pg.addProperty("temisdel", "0".equals(p.get("s")) ? "0" : "1");
                touch(w);
                return ok("ok");
            }
            case "t2/getsbtm": {  // music of a business work
                Work w = businessWork(p);
                if (w == null) return fail(404, "作品不存在");
                w.music = p.get("jc");
                touch(w);
                return ok("ok");
            }
            case "t/gettp": return createOrder(p);
            case "t/getispf": {
                Order o = orders.get(p.get("outTradeNo"));
                if (o == null) return fail(404, "订单不存在");
                return o.paid ? ok("paid") : fail(402, "订单未支付");
            }
            default: return null;
        }
    }

    /** The WeChat pay order. SharePresenter reads WxPayRespInfo either from the whole body or from info,
     * so both carry outTradeNo, chooseTemplateId and the pay parameters. */
    private JsonElement createOrder(Map<String, String> p) {
        if (find("templates", p.get("tid")) == null && find("businessTemplates", p.get("tid")) == null) return fail(404, "模板不存在");
        Order o = new Order();
        o.no = "BG" + System.currentTimeMillis() + token(6);
        o.tid = p.get("tid");
        o.amount = p.get("amo");
        orders.put(o.no, o);
        JsonObject pay = obj("appid", "wx-standin", "partid", "1900000109", "prepayid", "wx" + token(20), "packages", "Sign=WXPay",
                "noncestr", token(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "returncode", "SUCCESS",
                "resultcode", "SUCCESS", "returnmsg", "OK", "tradetype", "APP");
        // The sign is the upper-case hex hash code of the JSON text plus the order number, not a
        // WeChat Pay signature made with a merchant key, so these parameters would not pass a
        // check by WeChat Pay itself.
        pay.addProperty("sign", Integer.toHexString((pay.toString() + o.no).hashCode()).toUpperCase());
        JsonObject info = pay.deepCopy();
        info.addProperty("code", 200);
        info.addProperty("msg", "ok");
        info.addProperty("outTradeNo", o.no);
        info.addProperty("chooseTemplateId", o.tid);
        info.add("info", pay);
        JsonObject body = ok(info);
        body.addProperty("outTradeNo", o.no);
        body.addProperty("chooseTemplateId", o.tid);
        return body;
    }

    /** A tiny HTML page for template {@code tid} (file e.g. index.html), showing the work its query names. */
    synchronized String page(String tid, String file, Map<String, String> q) {
        JsonObject t = find("templates", tid);
        if (t == null) t = find("businessTemplates", tid);
        if (t == null) return null;
        Work w = byKey(q.containsKey("key") ? q.get("key") : q.get("cbtid"));
        if (w != null && file.startsWith("share")) w.browse++;
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">")
                .append("<title>").append(esc(str(t, "title"))).append("</title></head><body><h1>").append(esc(str(t, "title")))
                .append("</h1><p>").append(esc(file)).append("</p>");
        if (w != null) {
            Map<String, String> d = details.get(w.uid + "|" + w.tid);
            if (d != null) b.append("<p>").append(esc(d.get("gr"))).append(" &amp; ").append(esc(d.get("br"))).append("</p><p>")
                    .append(esc(d.get("wdy"))).append("</p><p>").append(esc(d.get("wa"))).append("</p>");
            for (JsonElement e : w.photos) b.append("<img style=\"width:100%\" src=\"").append(esc(str(e.getAsJsonObject(), "path"))).append("\">");
            for (JsonElement e : w.pages) {
                JsonObject pg = e.getAsJsonObject();
                if ("0".equals(str(pg, "temisdel"))) continue;
                for (JsonElement c : pg.getAsJsonArray("childcontrols"))
                    b.append("<p>").append(esc(str(c.getAsJsonObject(), "name"))).append(": ").append(esc(str(c.getAsJsonObject(), "value"))).append("</p>");
            }
        }
        return b.append("<audio id=\"mp3Btn\" loop src=\"").append(w == null ? "" : esc(w.music)).append("\"></audio>")
                .append("<button onclick=\"android.open('1','1','onPhoto')\">换图</button> <button onclick=\"android.selectMusic()\">音乐</button>")
                .append("<script>function androidObj(f,r){var i=document.createElement('img');i.style.width='100%';i.src=r;document.body.appendChild(i);}")
                .append("function androidMusicObj(u){document.getElementById('mp3Btn').src=u;}</script></body></html>").toString();
    }

    // ---- helpers ----
    private User findUser(String by, String v) {
        for (User u : users.values())
            if (v.equals(by.equals("phone") ? u.phone : by.equals("wx") ? u.wx : u.qq)) return u;
        return null;
    }

    private User newUser(String type, String loginNo, String name) {
        User u = new User();
        u.id = String.valueOf(10000 + ++seq);
        u.type = type; u.loginNo = loginNo; u.name = name;
        u.head = url("img/head" + u.id + ".png");
        users.put(u.id, u);
        return u;
    }

    /** NewUserInfo: temClassList and every child list are always present. */
    private JsonObject userInfo(User u) {
        int made = 0, paid = 0;
        for (Work w : works.values()) if (w.uid.equals(u.id)) { made++; if (bought.contains(w.tid)) paid++; }
        JsonObject o = obj("id", u.id, "name", u.name, "sex", u.sex, "age", u.age, "head", u.head, "jp", "", "loginNo", u.loginNo,
                "type", u.type, "m", u.phone, "buysize", String.valueOf(paid));
        o.addProperty("tryOut", made);
        o.addProperty("ctnum", made);
        JsonArray cats = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject(), out = obj("id", str(c, "id"), "title", str(c, "title"), "type", str(c, "type"),
                    "path", url("img/" + str(c, "id") + ".png"), "spath", url("img/" + str(c, "id") + "s.png"));
            out.add("child", c.has("child") ? c.getAsJsonArray("child").deepCopy() : new JsonArray());
            cats.add(out);
        }
        o.add("temClassList", cats);
        return o;
    }

    private Work newWork(String uid, String tid, String t) {
        Work w = new Work();
        w.ctid = String.valueOf(50000 + ++seq);
        w.uid = uid; w.tid = tid; w.t = t; w.key = w.ctid;
        touch(w);
        works.put(w.ctid, w);
        return w;
    }

    private Work newBusinessWork(String uid, JsonObject bt) {
        Work w = newWork(uid, str(bt, "id"), "0");
        JsonArray pages = bt.getAsJsonArray("pages");
        for (int n = 1; n <= pages.size(); n++) {
            String pid = w.tid + "p" + n;
            JsonArray cs = new JsonArray(), src = pages.get(n - 1).getAsJsonObject().getAsJsonArray("controls");
            for (int c = 1; c <= src.size(); c++) {
                JsonObject s = src.get(c - 1).getAsJsonObject();
                cs.add(obj("id", pid + "c" + c, "conttype", str(s, "conttype"), "contlength", str(s, "contlength"), "childpagetag", String.valueOf(n),
                        "name", str(s, "name"), "conttag", String.valueOf(c), "value", str(s, "value"), "mapPath", ""));
            }
            JsonObject pg = obj("btid", w.tid, "ctid", w.ctid, "childbtid", pid, "childtemtag", String.valueOf(n), "temisdel", "1", "pagecontent", "",
                    "childtemurl", url("page/" + w.tid + "/p" + n + ".html"), "childtemimg", url("img/" + pid + ".png"));
            pg.add("childcontrols", cs);
            w.pages.add(pg);
        }
        return w;
    }

    /** Stores jc as the page content and copies its values ([{screen, position, value}]) into the controls. */
    private static void setContent(JsonObject pg, String jc) {
        pg.addProperty("pagecontent", jc);
        try {
            for (JsonElement e : JsonParser.parseString(jc).getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                JsonElement value = v.get("value");
                for (JsonElement c : pg.getAsJsonArray("childcontrols"))
                    if (str(c.getAsJsonObject(), "conttag").equals(str(v, "position")) && value != null)
                        c.getAsJsonObject().addProperty("value", value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            // empty or not a list: kept as text only
        }
    }

    private Work businessWork(Map<String, String> p) {
        Work w = works.get(p.get("cbtid"));
        return w != null ? w : workOf(p.get("uid"), p.get("id"));
    }

    /** The latest work of a user (any user when uid is null) for a template. */
    private Work workOf(String uid, String tid) {
        Work best = null;
        for (Work w : works.values())
            if (w.tid.equals(tid) && (uid == null || w.uid.equals(uid)) && (best == null || w.touched >= best.touched)) best = w;
        return best;
    }

    private Work byKey(String key) {
        if (key == null) return null;
        String ctid = keys.get(key);
        return works.get(ctid != null ? ctid : key);
    }

    private void touch(Work w) { w.touched = System.nanoTime(); }

    private List<Map<String, String>> guestsOf(String ctid, String tid) {
        List<Map<String, String>> l = new ArrayList<>();
        if (guests.containsKey(ctid)) l.addAll(guests.get(ctid));
        if (!tid.equals(ctid) && guests.containsKey(tid)) l.addAll(guests.get(tid));
        return l;
    }

    private JsonObject galleryBean(Work w) {
        boolean wedding = "1".equals(w.t);
        JsonObject t = find(wedding ? "templates" : "businessTemplates", w.tid);
        String pg = "page/" + w.tid + "/", img = url("img/" + w.tid + ".png");
        Map<String, String> d = details.get(w.uid + "|" + w.tid);
        JsonObject b = obj("tid", w.tid, "ctid", w.ctid, "t", w.t, "name", t == null ? "" : str(t, "title"), "img", img, "shaImg", img,
                "shaIcon", img, "detImg", img, "isBug", bought.contains(w.tid) ? "1" : "0", "bride", d == null ? "" : d.get("br"),
                "tempath", url(pg + (wedding ? "index.html?key=" + w.key : "index.html?t=" + w.tid)),
                "listtempath", url(pg + "list.html?key=" + w.key), "editortempath", url(pg + "editor.html?key=" + w.key),
                "sharetempath", url(pg + (wedding ? "share.html?key=" : "shareindex.html?t=" + w.tid + "&cbtid=" + w.ctid + "&key=") + w.key));
        double price = t == null ? 0 : t.get("price").getAsDouble();
        b.addProperty("price", price);
        b.addProperty("nowprice", price);
        b.addProperty("initprice", price);
        b.addProperty("browse", w.browse);
        b.addProperty("guests", guestsOf(w.ctid, w.tid).size());
        b.addProperty("blessing", 0);
        return b;
    }

    /** TemplateBean or BusinessTemplateBean of every catalogue entry whose category or child type is cid (all when empty). */
    private List<JsonElement> beans(String kind, String cid) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray(kind)) {
            JsonObject t = e.getAsJsonObject();
            if (!cid.isEmpty() && !cid.equals(str(t, "category")) && !cid.equals(str(t, "child"))) continue;
            String id = str(t, "id"), pg = "page/" + id + "/", img = url("img/" + id + ".png");
            double price = t.get("price").getAsDouble();
            if (kind.equals("businessTemplates")) {  // the app reads isBuy "0" as bought (AppUtils.convertBusinessTemplate)
                out.add(obj("id", id, "title", str(t, "title"), "imgpath", img, "price", String.valueOf(price),
                        "btpath", url(pg + "index.html?t=" + id), "isBuy", bought.contains(id) ? "0" : "1"));
                continue;
            }
            JsonObject b = obj("id", id, "title", str(t, "title"), "isBuy", bought.contains(id) ? "1" : "0", "imgCount", str(t, "imgCount"),
                    "homeImg", img, "shaImg", img, "detImg", img, "width", "300", "height", "450", "tempUrl", url(pg + "index.html"),
                    "showTmpLateUrl", url(pg + "index.html"), "listImg", url(pg + "list.html?key=" + id),
                    "editorTemUrl", url(pg + "editor.html?key=" + id), "shareTemUrl", url(pg + "share.html?key=" + id));
            b.addProperty("price", price);
            b.addProperty("nowprice", price);
            b.addProperty("initprice", price);
            out.add(b);
        }
        return out;
    }

    /**
     * One page of items. pageNum is 0-based as the app sends it. MainFragmentPresenter pages on while
     * page.pageNum &lt; pageTotal, so those answers report the 1-based number of the page served; MusicSelectPresenter
     * stops (and shows nothing) when pageNum == pageTotal, so the music answer echoes the 0-based index.
     */
    private static JsonObject paged(List<JsonElement> all, Map<String, String> p, String listKey, String pageKey, boolean echoIndex) {
        int num = Math.max(0, toInt(p.get("pageNum"), 0)), size = Math.max(1, toInt(p.get("pageSize"), 10));
        JsonArray slice = new JsonArray();
        for (long i = (long) num * size; i < Math.min(all.size(), (long) (num + 1) * size); i++) slice.add(all.get((int) i));
        JsonObject pg = new JsonObject();
        pg.addProperty("pageNum", echoIndex ? num : num + 1);
        pg.addProperty("pageTotal", (all.size() + size - 1) / size);
        JsonObject o = new JsonObject();
        o.add(listKey, slice);
        o.add(pageKey, pg);
        return o;
    }

    private String store(Part part) {
        String name = part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = (++seq) + "/" + (name.isEmpty() ? "file" : name);
        String type = !part.type.isEmpty() ? part.type : java.net.URLConnection.guessContentTypeFromName(name);
        files.put(key, new Blob(type == null ? "application/octet-stream" : type, part.data));
        return url("files/" + key);
    }

    private JsonObject find(String kind, String id) {
        for (JsonElement e : cat.getAsJsonArray(kind))
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private String url(String path) { return base + path; }

    private String token(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(rnd.nextInt(32)));
        return b.toString();
    }

    static JsonObject ok(Object info) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "ok");
        if (info instanceof JsonElement) o.add("info", (JsonElement) info); else o.addProperty("info", String.valueOf(info));
        return o;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return o;
    }

    private static JsonObject obj(Map<String, String> m) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : m.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** sex and age must be numeric or empty: the app parses them with Integer.parseInt. */
    private static String digits(String s) { return s.matches("\\d{1,3}") ? s : ""; }

    private static int toInt(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return def; }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
