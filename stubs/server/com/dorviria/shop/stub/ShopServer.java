/*
 * Stand-in for the shop's HTTP backend (the real one cannot be reached here): a small local server
 * on the JDK's com.sun.net.httpserver that answers every API path, web page and image the app asks
 * for at the root of http://127.0.0.1:<port>/. Answers are computed from data.json and the state
 * kept here (carts, track lists, likes, views, registrations, tracker hits); ShopApi holds the
 * JSON endpoints, this class the lifecycle, web pages and images.
 */
package com.dorviria.shop.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ShopServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern UA_CUST = Pattern.compile("custNo:([^;]*);");

    private HttpServer server;
    private String base;
    final JsonObject data;
    final ShopApi api;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** Everything recorded, by kind: loginDaily, receiveSwitch, deviceRegister, FCMRegister, tracker, whoisip. */
    private final Map<String, List<String>> records = new ConcurrentHashMap<>();

    public ShopServer() {
        try (InputStream in = ShopServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("data.json", e);
        }
        api = new ShopApi(this);
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public synchronized ShopServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The root URL in the form the app's tvshop.server property takes, e.g. http://127.0.0.1:8123 (no trailing "/"). */
    public String baseUrl() {
        return base;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What was recorded under a kind (request bodies / query strings), oldest first. */
    public List<String> recorded(String kind) {
        List<String> l = records.get(kind);
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    void record(String kind, String what) {
        records.computeIfAbsent(kind, k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(what);
    }

    String url(String path) {
        return base + "/" + path;
    }

    String img(String name) {
        return base + "/img/" + name + ".png";
    }

    String goodsUrl(String code) {
        return base + "/goods.momo?i_code=" + code;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("tvshop.port", 8123);
        ShopServer s = new ShopServer().start(port);
        System.out.println("Shop stand-in serving at " + s.baseUrl() + "  (run the app with -Dtvshop.server=" + s.baseUrl() + ")");
        Thread.currentThread().join();
    }

    /** One request: path, query, JSON body and the customer it comes from. */
    static final class Req {
        final HttpExchange ex;
        final String path;
        final Map<String, String> query;
        final String raw;
        final JsonObject body;

        Req(HttpExchange ex, String raw) {
            this.ex = ex;
            String u = ex.getRequestURI().toString(); // not getPath(): "//api/x" would parse "api" as a host
            int q = u.indexOf('?');
            this.path = dec(q < 0 ? u : u.substring(0, q)).replaceAll("/{2,}", "/");
            this.query = params(q < 0 ? null : u.substring(q + 1));
            this.raw = raw;
            JsonObject b = new JsonObject();
            try {
                JsonElement e = raw.isEmpty() ? null : JsonParser.parseString(raw);
                if (e != null && e.isJsonObject()) b = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // form posts and tracker hits are not JSON
            }
            this.body = b;
        }

        String q(String key) {
            String v = query.get(key);
            return v == null ? "" : v;
        }

        /** A field of the body, or of its "data" object. */
        String b(String key) {
            JsonObject o = body;
            if (!o.has(key) && o.has("data") && o.get("data").isJsonObject()) o = o.getAsJsonObject("data");
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String cookie(String name) {
            String c = ex.getRequestHeaders().getFirst("Cookie");
            if (c == null) return "";
            for (String part : c.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
            return "";
        }

        /** custNo from the body, else the rc header, the user agent or the web cookie; "" for a guest. */
        String cust() {
            String c = b("custNo");
            if (blank(c)) c = ex.getRequestHeaders().getFirst("rc");
            if (blank(c)) {
                String ua = ex.getRequestHeaders().getFirst("user-agent");
                Matcher m = UA_CUST.matcher(ua == null ? "" : ua);
                c = m.find() ? m.group(1) : "";
            }
            if (blank(c)) c = cookie("custNo");
            return blank(c) ? "" : c;
        }

        static boolean blank(String s) {
            return s == null || s.trim().isEmpty() || "null".equals(s);
        }
    }

    static Map<String, String> params(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String p : raw.split("&")) {
            if (p.isEmpty()) continue;
            String[] kv = p.split("=", 2);
            m.put(dec(kv[0]), kv.length > 1 ? dec(kv[1]) : "");
        }
        return m;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Req r = new Req(ex, raw);
            String p = r.path;
            if (p.startsWith("/img/")) {
                send(ex, 200, "image/png", image(p.substring(5)), null);
            } else if (p.startsWith("/rc/") || p.contains("matomo") || p.contains("piwik") || r.query.containsKey("idsite") || raw.contains("idsite")) {
                String u = r.ex.getRequestURI().toString();
                record("tracker", (u.contains("?") ? u.substring(u.indexOf('?') + 1) : "") + raw);
                send(ex, 204, "text/plain", new byte[0], null);
            } else if (p.startsWith("/s/")) {
                String target = api.shortUrls.get(p.substring(3));
                ex.getResponseHeaders().add("Location", target == null ? url("main.momo") : target);
                send(ex, 302, "text/plain", new byte[0], null);
            } else {
                JsonElement json = api.answer(r);
                if (json != null) {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8), null);
                } else if (p.startsWith("/api/")) {
                    send(ex, 404, "application/json", "{\"success\":false,\"resultCode\":\"404\"}".getBytes(StandardCharsets.UTF_8), null);
                } else {
                    List<String> cookies = new ArrayList<>();
                    String html = page(r, cookies);
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), cookies);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, List<String> cookies) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        if (cookies != null) for (String c : cookies) ex.getResponseHeaders().add("Set-Cookie", c);
        ex.sendResponseHeaders(code, code == 204 || code == 302 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (code != 204 && code != 302) out.write(body);
        }
    }

    /** A small PNG with a colour taken from the name, for every image URL the data hands out. */
    private byte[] image(String name) {
        return images.computeIfAbsent(name, n -> {
            BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((n.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) im.setRGB(x, y, (x / 16 + y / 16) % 2 == 0 ? rgb : 0xffffff);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(im, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    // ---------------------------------------------------------------- web pages

    private String page(Req r, List<String> cookies) {
        String p = r.path.substring(1);
        String cust = r.cust();
        if (r.cookie("JSESSIONID").isEmpty()) cookies.add("JSESSIONID=S" + Long.toHexString(System.nanoTime()) + "; Path=/");
        StringBuilder h = new StringBuilder();
        String title;
        if (p.equals("mymomo/login.momo")) {
            title = "登入";
            if ("login".equals(r.q("act"))) {
                String user = r.q("user").isEmpty() ? "guest" : r.q("user");
                String custNo = String.format("%012d", Math.abs((long) user.hashCode()) % 1_000_000_000_000L);
                String token = "T" + Long.toHexString(user.hashCode() * 31L + System.nanoTime());
                cookies.add("appToken=" + token + "; Path=/");
                cookies.add("custNo=" + custNo + "; Path=/");
                h.append("<p>歡迎 ").append(esc(user)).append("</p><script>if(window.jsObject)jsObject.finishLogin('")
                        .append(esc(r.q("type").isEmpty() ? "1" : r.q("type"))).append("','").append(token).append("','")
                        .append(custNo).append("');").append(r.q("preUrl").isEmpty() ? "" : "location.replace('" + esc(r.q("preUrl")) + "');").append("</script>");
            } else {
                h.append("<form action='/mymomo/login.momo'><input type='hidden' name='act' value='login'>")
                        .append("<input type='hidden' name='type' value='").append(esc(r.q("type"))).append("'>")
                        .append("<input type='hidden' name='preUrl' value='").append(esc(r.q("preUrl"))).append("'>")
                        .append("<input name='user' placeholder='帳號'><input name='pwd' type='password' placeholder='密碼'>")
                        .append("<button>登入</button></form>");
            }
        } else if (p.equals("main.momo") && "1".equals(r.q("appLogOut"))) {
            title = "登出";
            cookies.add("appToken=; Max-Age=0; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Path=/");
            cookies.add("custNo=; Max-Age=0; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Path=/");
            cookies.add("JSESSIONID=S" + Long.toHexString(System.nanoTime()) + "; Path=/");
            h.append("<p>已登出</p><a href='/main.momo'>回首頁</a>");
        } else if (p.startsWith("mymomo/membercenter") || p.startsWith("account/membercenter")) {
            title = "會員中心";
            if (cust.isEmpty()) {
                h.append("<a href='/mymomo/login.momo?preUrl=/mymomo/membercenter.momo'>請先登入</a>");
            } else {
                h.append("<p>會員 ").append(cust).append("</p><ul><li><a href='/mymomo/orderList.momo'>訂單查詢</a>")
                        .append("<li><a href='/mymomo/wishList.momo'>追蹤清單 (").append(api.tracks(cust).size()).append(")</a>")
                        .append("<li><a href='/shoppingCart.momo?list=y'>購物車 (").append(api.cartCount(cust)).append(")</a>")
                        .append("<li><a href='/main.momo?appLogOut=1' onclick=\"if(window.jsObject)jsObject.notifyApp('membercenter_logout','1')\">登出</a></ul>");
            }
        } else if (p.equals("shoppingCart.momo")) {
            title = "購物車";
            if (!r.q("add").isEmpty() && !cust.isEmpty()) api.addToCart(cust, r.q("add"), 1);
            api.cart(cust).remove(params(r.raw).getOrDefault("remove", ""));
            long total = 0;
            h.append("<ul>");
            for (Map.Entry<String, Integer> e : api.cartItems(cust)) {
                JsonObject g = api.goods(e.getKey());
                if (g == null) continue;
                total += g.get("price").getAsLong() * e.getValue();
                h.append("<li><img src='").append(img("goods-" + e.getKey())).append("' width=32>").append(esc(g.get("name").getAsString()))
                        .append(" x").append(e.getValue()).append(" <form method='post' action='/shoppingCart.momo?list=y'><button name='remove' value='")
                        .append(e.getKey()).append("'>刪除</button></form>"); // a POST: the app's WebClient sends shoppingCart.momo links to a new page
            }
            h.append("</ul><p>合計 $").append(total).append("</p><a href='/paymentDelivery.momo'>結帳</a>")
                    .append("<script>if(window.jsObject){jsObject.notifyApp('totalCartsCount','").append(api.cartCount(cust))
                    .append("');jsObject.notifyApp('webTitle','購物車');}</script>");
        } else if (p.equals("addCart.momo")) {
            title = "加入購物車";
            JsonObject res = new JsonObject();
            res.addProperty("status", "success");
            res.addProperty("resultMsg", "已加入購物車");
            res.addProperty("forwardUrl", "1".equals(r.q("buy")) ? url("shoppingCart.momo?list=y") : "");
            res.addProperty("cartCount", r.q("count"));
            h.append("<script>if(window.jsObject)jsObject.notifyApp('addCartResult','")
                    .append(esc(res.toString())).append("');</script>");
        } else if (p.equals("goods.momo")) {
            JsonObject g = api.goods(r.q("i_code"));
            title = g == null ? "查無商品" : g.get("name").getAsString();
            if (g != null) {
                h.append("<img src='").append(img("goods-" + r.q("i_code"))).append("'><p>").append(esc(g.get("sub").getAsString()))
                        .append("</p><p>$").append(g.get("price").getAsLong()).append("</p><a href='/shoppingCart.momo?add=")
                        .append(r.q("i_code")).append("'>加入購物車</a>");
            }
        } else if (p.equals("mymomo/wishList.momo")) {
            title = "追蹤清單";
            h.append(goodsList(new ArrayList<>(api.tracks(cust))));
        } else if (p.equals("goodTop10.momo")) {
            title = "熱銷TOP10";
            h.append(goodsList(api.topCodes(false)));
        } else if (p.isEmpty() || p.startsWith("main")) {
            title = "首頁";
            for (JsonElement c : data.getAsJsonArray("categories")) {
                h.append("<h3>").append(esc(c.getAsJsonObject().get("name").getAsString())).append("</h3>")
                        .append(goodsList(api.codesIn(c.getAsJsonObject().get("code").getAsString())));
            }
        } else {
            title = p.replaceAll("[^A-Za-z0-9_]+", " ").trim();
            if (!r.q("npn").isEmpty()) h.append(goodsList(api.topCodes(true)));
            h.append("<p>").append(esc(r.ex.getRequestURI().toString())).append("</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>"
                + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + h + "</body></html>";
    }

    private String goodsList(List<String> codes) {
        StringBuilder h = new StringBuilder("<ul>");
        for (String code : codes) {
            JsonObject g = api.goods(code);
            if (g != null) h.append("<li><a href='").append(goodsUrl(code)).append("'>").append(esc(g.get("name").getAsString()))
                    .append(" $").append(g.get("price").getAsLong()).append("</a>");
        }
        return h.append("</ul>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o));
        return a;
    }

    /** A JSON object from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            j.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Iterable ? arr((Iterable<?>) v) : GSON.toJsonTree(v));
        }
        return j;
    }
}
