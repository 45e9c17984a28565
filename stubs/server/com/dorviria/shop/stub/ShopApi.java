/*
 * Stand-in for the shop backend: the JSON API part of ShopServer. Every answer is computed from the
 * request, data.json and the state kept here (carts, track lists, likes, views, short URLs).
 */
package com.dorviria.shop.stub;

import static com.dorviria.shop.stub.ShopServer.arr;
import static com.dorviria.shop.stub.ShopServer.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class ShopApi {
    private static final String ROOT = "3600000000";
    private final ShopServer s;
    private final JsonObject d;
    final Map<String, String> shortUrls = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Integer>> carts = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> tracks = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> views = new ConcurrentHashMap<>();

    ShopApi(ShopServer s) {
        this.s = s;
        this.d = s.data;
    }

    JsonElement answer(ShopServer.Req r) {
        String cust = r.cust();
        switch (r.path) {
            case "/app-config.json": return o("sdkSwitch", str(d, "sdkSwitch", "1"));
            case "/whoisip/whoisip":
                s.record("whoisip", r.raw);
                return o("success", "true", "resultCode", "200", "resultMessage", "", "returnStatus", "1", "resultException", "",
                        "ip", r.ex.getRemoteAddress().getAddress().getHostAddress(), "country", "Taiwan", "country_isocode", "TW");
            case "/api/moecapp/mpns/loginDaily":
            case "/api/moecapp/mpns/receiveSwitch":
            case "/api/moecapp/mpns/deviceRegister":
            case "/api/moecapp/mpns/FCMRegister":
                s.record(r.path.substring(r.path.lastIndexOf('/') + 1), r.raw);
                return ok(new JsonObject());
            case "/api/moecapp/api/system/checkAppVersionNew": {
                boolean older = compareVersions(r.b("appVersion"), d.get("latestVersion").getAsString()) < 0;
                boolean forced = compareVersions(r.b("appVersion"), d.get("minVersion").getAsString()) < 0;
                return ok(o("versionInfo", o("updateType", forced ? "1" : older ? "2" : "0",
                        "updateMessage", older ? "新版本 " + d.get("latestVersion").getAsString() + " 已推出" : "")));
            }
            case "/api/moecapp/goods/getServerCurrentTime": return ok(o("serverCurrentTime", System.currentTimeMillis()));
            case "/api/moecapp/getShortShareUrl": return shortShare(r);
            case "/api/badge.momo": return ok(o("badge", o("cart", String.valueOf(cartCount(cust)),
                    "track", String.valueOf(tracks(cust).size()), "account", str(d, "account", "0"))));
            case "/api/adInfo.momo": return ad();
            case "/api/moecapp/api/tvapp/goods/getTabs": return ok(o("tabs", tabs()));
            case "/api/moecapp/api/tvapp/goods/getMainPage": return ok(o("mainInfo", home(cust)));
            case "/api/mainInfo.momo": return ok(o("mainInfo", List.of(o("type", r.b("type"), "moreGoodsUrl", s.url("main.momo"), "channel", "1",
                    "goods", goodsItems(topCodes(false)), "live", List.of(), "loud", List.of(), "menu", List.of(), "edm", List.of(),
                    "banner2", List.of(), "video", List.of(), "activity", List.of()))));
            case "/api/moecapp/goods/getCategoriesTVAPP": return ok(o("menuInfo", menu()));
            case "/api/moecapp/api/tvapp/search/hotKeywordList": {
                List<JsonObject> k = new ArrayList<>();
                for (JsonElement e : d.getAsJsonObject("keywords").getAsJsonArray("hot"))
                    k.add(o("name", e.getAsString(), "count", String.valueOf(search(e.getAsString(), ROOT).size())));
                return ok(o("keyword", k));
            }
            case "/api/moecapp/api/tvapp/search/getKeywordForCategory": return defaultKeywords(r.b("catgoryCode"));
            case "/search/recommendKeyword.momo": return recommend(r.b("keyword"), r.body.has("size") ? r.body.get("size").getAsInt() : 10);
            case "/api/moec/getSearchResultTVAPP.moec": return searchResult(r, cust);
            case "/api/moecapp/getCategoryGoodsTVAPP": return categoryGoods(r, cust);
            case "/api/moecapp/api/tvapp/goods/getTop10": return rank(r, cust, false);
            case "/api/moecapp/api/tvapp/goods/getCouponHotSaleRank": return rank(r, cust, true);
            case "/api/moecapp/api/tvapp/goods/getGoodsDetail": return goodsDetail(r.b("goodsCode"), cust);
            case "/api/moecapp/api/tvapp/goods/getPromoteGoods": return promote(r.b("goodsCode"));
            case "/api/moecapp/api/tvapp/goods/getGoodsCoupon": return coupon(r.b("goodsCode"));
            case "/api/moecapp/api/tvapp/goods/getGoodsNote": return note(r.b("goodsCode"), r.b("type"));
            case "/api/moecapp/api/tvapp/goods/getGoodsPayment": return payment(r.b("goodsCode"));
            case "/api/moecapp/api/tvapp/goods/addGoodsToShoppingCart": return addCart(r, cust);
            case "/api/moecapp/goodsTrackList": return trackList(cust, r.b("rowNum"));
            case "/api/moec/SetGoodsTrackInfo.moec": return setTrack(cust, r.b("goodsCode"), r.b("isTrack"));
            case "/api/videoAct.momo": return video(r, cust);
            case "/api/livePreOrder.momo": return preOrder(r, cust);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- state

    Map<String, Integer> cart(String cust) {
        return carts.computeIfAbsent(cust, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    List<Map.Entry<String, Integer>> cartItems(String cust) {
        Map<String, Integer> c = cart(cust);
        synchronized (c) {
            return new ArrayList<>(new LinkedHashMap<>(c).entrySet());
        }
    }

    void addToCart(String cust, String code, int qty) {
        cart(cust).merge(code, qty, Integer::sum);
    }

    int cartCount(String cust) {
        int n = 0;
        for (Map.Entry<String, Integer> e : cartItems(cust)) n += e.getValue();
        return n;
    }

    Set<String> tracks(String cust) {
        return tracks.computeIfAbsent(cust, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    private boolean tracked(String cust, String code) {
        return !cust.isEmpty() && tracks(cust).contains(code);
    }

    private JsonObject setTrack(String cust, String code, String isTrack) {
        if (cust.isEmpty() || goods(code) == null)
            return fail(cust.isEmpty() ? "401" : "404", cust.isEmpty() ? "請先登入" : "查無商品");
        if ("true".equals(isTrack) || "1".equals(isTrack)) tracks(cust).add(code); else tracks(cust).remove(code);
        return ok(new JsonObject());
    }

    // ---------------------------------------------------------------- goods data

    JsonObject goods(String code) {
        for (JsonElement e : d.getAsJsonArray("goods"))
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        return null;
    }

    private List<JsonObject> allGoods() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("goods")) l.add(e.getAsJsonObject());
        return l;
    }

    private static String str(JsonObject o, String k) {
        return str(o, k, "");
    }

    /** An optional field of a data.json entry, def when the entry has none. */
    private static String str(JsonObject o, String k, String def) {
        return o.has(k) ? o.get(k).getAsString() : def;
    }

    private static JsonElement opt(JsonObject o, String k, Object def) {
        return o.has(k) ? o.get(k) : o(k, def).get(k);
    }

    private int pageSize() {
        return d.get("pageSize").getAsInt();
    }

    private static long price(JsonObject g) {
        return g.get("price").getAsLong();
    }

    private static String money(long v) {
        return String.format(Locale.US, "%,d", v);
    }

    private boolean has(JsonObject g, String tag) {
        return ("," + str(g, "tags") + ",").contains("," + tag + ",");
    }

    /** The category object (top or sub) with this code. */
    private JsonObject category(String code) {
        for (JsonElement c : d.getAsJsonArray("categories")) {
            JsonObject top = c.getAsJsonObject();
            if (str(top, "code").equals(code)) return top;
            for (JsonElement sub : top.getAsJsonArray("sub"))
                if (str(sub.getAsJsonObject(), "code").equals(code)) return sub.getAsJsonObject();
        }
        return null;
    }

    /** The top category holding a sub category. */
    private JsonObject topOf(String subCode) {
        for (JsonElement c : d.getAsJsonArray("categories"))
            for (JsonElement sub : c.getAsJsonObject().getAsJsonArray("sub"))
                if (str(sub.getAsJsonObject(), "code").equals(subCode)) return c.getAsJsonObject();
        return null;
    }

    /** Goods in a category: the root, a top category (all its subs) or a sub category. */
    private boolean inCategory(JsonObject g, String cate) {
        if (cate == null || cate.isEmpty() || ROOT.equals(cate)) return true;
        String gc = str(g, "cate");
        JsonObject top = topOf(gc);
        return gc.equals(cate) || (top != null && str(top, "code").equals(cate));
    }

    List<String> codesIn(String cate) {
        List<String> l = new ArrayList<>();
        for (JsonObject g : allGoods()) if (inCategory(g, cate)) l.add(str(g, "code"));
        return l;
    }

    private List<JsonObject> search(String keyword, String cate) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : allGoods()) {
            JsonObject c = category(str(g, "cate")), top = topOf(str(g, "cate"));
            String[] tokens = {str(g, "name"), str(g, "sub"), c == null ? "" : str(c, "name"), top == null ? "" : str(top, "name")};
            String text = String.join(" ", tokens).toLowerCase(Locale.ROOT);
            boolean hit = k.isEmpty();
            for (String w : k.split("\\s+")) {
                if (!w.isEmpty() && text.contains(w)) hit = true;
                for (String t : tokens) if (!w.isEmpty() && t.length() >= 2 && w.contains(t.toLowerCase(Locale.ROOT))) hit = true;
            }
            if (hit && inCategory(g, cate)) l.add(g);
        }
        return l;
    }

    List<String> topCodes(boolean couponOnly) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : allGoods()) if (!couponOnly || has(g, "cp")) l.add(g);
        l.sort(Comparator.comparingLong((JsonObject g) -> g.get("sold").getAsLong()).reversed());
        List<String> codes = new ArrayList<>();
        for (JsonObject g : l.subList(0, Math.min(10, l.size()))) codes.add(str(g, "code"));
        return codes;
    }

    private static void sort(List<JsonObject> l, String sortType) {
        Comparator<JsonObject> c;
        switch (sortType) {
            case "4": c = Comparator.comparing((JsonObject g) -> str(g, "date")).reversed(); break;
            case "2": c = Comparator.comparingLong(ShopApi::price); break;
            case "3": c = Comparator.comparingLong(ShopApi::price).reversed(); break;
            default: c = Comparator.comparingLong((JsonObject g) -> g.get("sold").getAsLong()).reversed();
        }
        l.sort(c);
    }

    private JsonObject goodsAction(String code) {
        return o("actionType", 1, "actionValue", s.goodsUrl(code), "useDefault", false, "extraValue", o("urlParameter", ""));
    }

    /** One row of the goods lists (SearchGoodsInfo, GoodsInfoResult, SyteNorInfoResult, TrackingGoodInfo). */
    private JsonObject listItem(JsonObject g, String cust) {
        String code = str(g, "code");
        return o("imgUrl", s.img("goods-" + code), "goodsName", str(g, "name"), "goodsSubName", str(g, "sub"),
                "goodsPriceDiscount", money(price(g)), "goodsPrice", money(g.get("was").getAsLong()),
                "goodsStock", g.get("stock").getAsInt() > 0 ? "1" : "0", "goodsCode", code, "rating", g.get("rating").getAsString(),
                "commentNumber", g.get("comments").getAsString(), "isTracked", String.valueOf(tracked(cust, code)),
                "player", str(g, "video").isEmpty() ? "" : str(g, "player", "1"), "liveLink", str(g, "video"), "action", goodsAction(code),
                "promotText", str(g, "sub"), "goodsStatusText", g.get("stock").getAsInt() > 0 ? "" : "售完");
    }

    private List<JsonObject> page(List<JsonObject> l, int page, String cust) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = (page - 1) * pageSize(); i >= 0 && i < Math.min(l.size(), page * pageSize()); i++) out.add(listItem(l.get(i), cust));
        return out;
    }

    private static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private JsonObject paging(JsonObject res, int total, int page) {
        res.addProperty("maxPage", String.valueOf(Math.max(1, (total + pageSize() - 1) / pageSize())));
        res.addProperty("minPage", "1");
        res.addProperty("totalCnt", String.valueOf(total));
        res.addProperty("curPage", String.valueOf(page));
        res.addProperty("pageSize", String.valueOf(pageSize()));
        return res;
    }

    private JsonObject searchResult(ShopServer.Req r, String cust) {
        List<JsonObject> l = search(r.b("searchValue"), r.b("cateCode"));
        boolean filtered = false;
        for (String f : new String[]{"cp", "NAM", "first", "normal", "superstore"})
            if ("Y".equalsIgnoreCase(r.b(f))) { filtered = true; l.removeIf(g -> !has(g, f)); }
        long min = num(r.b("priceS"), 0), max = num(r.b("priceE"), Integer.MAX_VALUE);
        if (min > 0 || max < Integer.MAX_VALUE) { filtered = true; l.removeIf(g -> price(g) < min || price(g) > max); }
        sort(l, r.b("sortType"));
        int page = Math.max(1, num(r.b("curPage"), 1));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject g : l) counts.merge(str(g, "cate"), 1, Integer::sum);
        List<JsonObject> cats = new ArrayList<>();
        counts.forEach((code, n) -> cats.add(o("categoryName", str(category(code), "name"), "categoryCode", code, "goodsCount", String.valueOf(n))));
        JsonObject res = paging(ok(o("cateLevel", r.b("cateLevel"), "cateType", r.b("cateType"), "shareTitle", r.b("searchValue"),
                "shareUrl", s.url("search.momo?searchValue=" + r.b("searchValue")),
                "rtnSearchData", o("categoryList", cats, "goodsInfoList", page(l, page, cust)))), l.size(), page);
        if (l.isEmpty()) res.addProperty("resultCode", filtered ? "40005" : "40006");
        return res;
    }

    private JsonObject categoryGoods(ShopServer.Req r, String cust) {
        String code = r.b("cateCode");
        JsonObject cat = category(code);
        if (cat == null) return fail("40006", "查無分類");
        JsonObject top = cat.has("sub") ? cat : topOf(code);
        String filter = r.b("cateType").isEmpty() ? code : r.b("cateType");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : allGoods()) if (inCategory(g, filter)) l.add(g);
        long min = num(r.b("priceS"), 0), max = num(r.b("priceE"), Integer.MAX_VALUE);
        l.removeIf(g -> price(g) < min || price(g) > max);
        sort(l, r.b("sortType"));
        int page = Math.max(1, num(r.b("curPage"), 1));
        List<JsonObject> levels = new ArrayList<>(), list = new ArrayList<>();
        for (JsonElement e : top.getAsJsonArray("sub")) {
            JsonObject sub = e.getAsJsonObject();
            levels.add(o("cateLevelName", str(sub, "name"), "cateCode", str(sub, "code")));
            list.add(o("categoryCode", str(sub, "code"), "categoryName", str(sub, "name"),
                    "action", o("actionType", 7, "actionValue", str(sub, "code"), "useDefault", false)));
        }
        JsonObject res = paging(ok(o("cateLevel", r.b("cateLevel"), "cateType", r.b("cateType"), "shareTitle", str(cat, "name"),
                "shareUrl", s.url("category.momo?cn=" + code), "rtnGoodsData", o("cateLevelInfo", levels,
                        "promoteBanner", promoteBanners(), "categoryList", list, "goodsInfoList", page(l, page, cust)))), l.size(), page);
        if (l.isEmpty()) res.addProperty("resultCode", "40006");
        return res;
    }

    private List<JsonObject> promoteBanners() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("banners"))
            l.add(o("promoteImg", s.img(str(e.getAsJsonObject(), "img")), "action", bannerAction(e.getAsJsonObject())));
        return l;
    }

    private JsonObject bannerAction(JsonObject b) {
        String value = b.has("goods") ? s.goodsUrl(str(b, "goods")) : b.has("page") ? s.url(str(b, "page")) : str(b, "value");
        return o("actionType", str(b, "type"), "actionValue", value, "useDefault", false, "mdiv", "", "channel", value);
    }

    private JsonObject rank(ShopServer.Req r, String cust, boolean coupon) {
        List<JsonObject> l = new ArrayList<>();
        for (String code : topCodes(coupon)) l.add(goods(code));
        int page = Math.max(1, num(r.b("curPage"), 1));
        List<JsonObject> rows = page(l, page, cust);
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("seq", coupon ? "" : String.valueOf((page - 1) * pageSize() + i + 1));
        return paging(ok(o("cateLevel", "", "cateType", "", "shareTitle", coupon ? "折價券排行" : "熱銷TOP10",
                "shareUrl", s.url("goodTop10.momo"), "columnType", coupon ? "2" : "1",
                "rtnGoodsData", o("promoteBanner", promoteBanners(), "goodsInfoList", rows))), l.size(), page);
    }

    // ---------------------------------------------------------------- goods page

    private JsonObject goodsDetail(String code, String cust) {
        JsonObject g = goods(code);
        if (g == null) return fail("404", "查無商品");
        int stock = g.get("stock").getAsInt();
        List<JsonObject> options = new ArrayList<>();
        int i = 0;
        for (JsonElement e : g.getAsJsonArray("specs"))
            options.add(o("title", e.getAsString(), "code", String.format("%03d", ++i), "inStockQty", String.valueOf(stock),
                    "isSelected", i == 1, "goodsPaymentDescription", "", "deliveryDate", ""));
        long end = java.time.LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<JsonObject> info = new ArrayList<>(List.of(
                o("infoType", 1, "infoTitle", "限時優惠", "description", str(g, "sub"), "extraValue", o("showTime", String.valueOf(end))),
                o("infoType", 3, "infoTitle", "商品說明", "description", str(g, "name") + "，" + str(g, "sub")),
                o("infoType", 4, "infoTitle", "促銷價", "description", money(price(g)), "extraValue", o("imgType", 1)),
                o("infoType", 9, "infoTitle", "規格", "description", options.size() + " 種規格", "extraValue", o("isSpecSelectable", true))));
        if (!str(g, "gift", "購買即贈好禮").isEmpty()) info.add(o("infoType", 6, "infoTitle", "贈品", "description", str(g, "gift", "購買即贈好禮")));
        if (!str(g, "pay", "信用卡分期 0 利率").isEmpty()) info.add(o("infoType", 7, "infoTitle", "付款方式", "description", str(g, "pay", "信用卡分期 0 利率")));
        if (has(g, "cp")) info.add(o("infoType", 8, "infoTitle", "折價券", "description", "領券再折", "extraValue", o("hasCoupon", true)));
        List<String> imgs = List.of(s.img("goods-" + code), s.img("goods-" + code + "-2"));
        List<JsonObject> purchase = new ArrayList<>(List.of(o("specType", 1, "specTitle", "配送方式", "options", List.of(
                o("title", "宅配", "code", "1", "isSelected", true), o("title", "超商取貨", "code", "2", "isSelected", false)))));
        if (g.has("recycle")) purchase.add(o("specType", 3, "specTitle", "舊機回收", "options", List.of(
                o("title", "需要回收", "code", "1", "isSelected", false), o("title", "不需回收", "code", "0", "isSelected", false))));
        List<JsonObject> sets = new ArrayList<>(), stores = new ArrayList<>();
        for (JsonElement e : opt(g, "set", List.of()).getAsJsonArray()) {
            JsonObject p = goods(e.getAsString());
            sets.add(o("goodsIndexes", List.of("1"), "goodsName", str(p, "name"), "goodsCode", str(p, "code"), "goodsImgUrl", s.img("goods-" + str(p, "code")),
                    "mustPurchaseQty", "1", "prices", List.of(money(price(p))), "spec", o("items", List.of(o("options", options(p))))));
        }
        for (JsonElement e : opt(g, "stores", List.of()).getAsJsonArray()) {
            JsonObject st = e.getAsJsonObject();
            stores.add(o("name", str(st, "name"), "info", List.of(o("type", 1, "data", str(st, "address"), "url", s.url("store.momo?i_code=" + code + "&store=" + stores.size())),
                    o("type", 2, "data", str(st, "phone")), o("type", 3, "data", str(st, "time")))));
        }
        return ok(o("rtnData", o("goodsName", str(g, "name"), "goodsCode", code, "goodsPrice", money(price(g)), "goodsType", 1,
                "canBePurchased", stock > 0, "isShownByWebPage", opt(g, "web", false),
                "spec", o("generalGoods", o("options", options)),
                "purchaseInfoSelection", purchase,
                "isTracked", tracked(cust, code),
                "comment", o("state", 1, "count", g.get("comments").getAsInt(), "action", o("actionType", 1, "actionValue", s.url("msgBoard.momo?i_code=" + code))),
                "videoId", str(g, "video"), "imgUrls", imgs, "information", o("items", info), "loud", List.of(),
                "setGoods", o("items", sets),
                "goodsFeature", o("url", s.url("goodsFeature.momo?i_code=" + code), "description", str(g, "sub"), "briefDescription", str(g, "name")),
                "specDescription", o("descriptions", List.of(o("title", "商品編號", "content", code), o("title", "規格", "content", String.join("、", new com.google.gson.Gson().fromJson(g.get("specs"), String[].class)))),
                        "briefDescription", "規格說明"),
                "goodsReturnDescription", o("htmlText", str(g, "returnPolicy", "<p>享有 7 天鑑賞期。</p>").replace("href='/", "href='" + s.url(""))),
                "stores", o("items", stores, "briefDescription", ""),
                "fraudAlerts", o("description", str(g, "fraudAlert", "<p>請勿聽信來電要求操作 ATM。</p>")),
                "goodsPaymentDescription", "信用卡、貨到付款")));
    }

    private JsonObject promote(String code) {
        JsonObject g = goods(code);
        if (g == null) return fail("404", "查無商品");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : allGoods()) {
            if (str(p, "code").equals(code) || price(p) >= price(g) || items.size() == 3) continue;
            items.add(o("goodsName", str(p, "name"), "goodsCode", str(p, "code"), "goodsImgUrl", s.img("goods-" + str(p, "code")),
                    "goodsPrice", money(price(p) * 8 / 10), "canBePurchased", p.get("stock").getAsInt() > 0, "specOptions", options(p),
                    "goodsFeature", o("url", s.goodsUrl(str(p, "code")), "description", str(p, "sub"), "briefDescription", str(p, "name"))));
        }
        return ok(o("rtnData", o("maxPurchaseQty", "2", "items", items)));
    }

    /** The spec options of promote and set items. */
    private static List<JsonObject> options(JsonObject p) {
        List<JsonObject> opts = new ArrayList<>();
        int i = 0;
        for (JsonElement e : p.getAsJsonArray("specs"))
            opts.add(o("title", e.getAsString(), "code", String.format("%03d", ++i), "isSelectable", true, "isSelected", i == 1,
                    "inStockQty", p.get("stock").getAsString()));
        return opts;
    }

    private JsonObject coupon(String code) {
        JsonObject g = goods(code);
        if (g == null || !has(g, "cp")) return fail("404", "此商品無可用折價券");
        long p = price(g);
        return ok(o("rtnData", o("goodsPrice", money(p), "note", "每人限用一張", "coupons", List.of(
                o("discountAmt", money(p / 10), "discountedPrice", money(p - p / 10)),
                o("discountAmt", "100", "discountedPrice", money(p - 100))))));
    }

    private JsonObject note(String code, String type) {
        JsonObject g = goods(code);
        if (g == null) return fail("404", "查無商品");
        int t = num(type, 1);
        String[] texts = {"", "限時優惠：" + str(g, "sub") + "，售價 $" + money(price(g)), str(g, "promoNote", "加價購：滿額可加購指定商品"),
                "贈品：購買 " + str(g, "name") + " 即贈好禮", ""};
        String html = t == 4 ? str(g, "recycle", "<p>本商品提供舊機回收，請來電 <a href='tel:0800000000'>0800-000-000</a></p>") : "";
        return ok(o("rtnData", o("type", t, "text", t < texts.length ? texts[t] : "", "htmlText", html)));
    }

    private JsonObject payment(String code) {
        JsonObject g = goods(code);
        if (g == null) return fail("404", "查無商品");
        long p = price(g);
        List<JsonObject> cards = new ArrayList<>();
        for (int n : new int[]{3, 6, 12})
            cards.add(o("paymentMethod", n + "期", "interestRate", "0%", "paymentEachMonth", money(p / n) + "/" + n,
                    "bankInfo", o("banks", opt(g, "banks", List.of("第一銀行", "國泰世華", "台新銀行", "玉山銀行", "中國信託")), "note", "依各銀行公告為準",
                            "url", s.url("bank.momo?i_code=" + code), "description", "分期銀行")));
        return ok(o("rtnData", o("description", "信用卡分期 0 利率", "detail", o("byCreditCard", cards, "otherMethods", List.of("貨到付款", "ATM 轉帳")))));
    }

    private JsonObject addCart(ShopServer.Req r, String cust) {
        String code = r.b("goodsCode");
        JsonObject g = goods(code);
        if (g == null) return fail("404", "查無商品");
        if (cust.isEmpty()) return ok(o("rtnData", o("shoppingCartUrl", "", "alertMessage", "請先登入")));
        if (g.get("stock").getAsInt() <= 0) return ok(o("rtnData", o("shoppingCartUrl", "", "alertMessage", "商品已售完")));
        addToCart(cust, code, Math.max(1, num(r.b("goodsNum"), 1)));
        JsonElement extra = r.body.getAsJsonObject("data") == null ? null : r.body.getAsJsonObject("data").get("addtionalGoods");
        if (extra != null && extra.isJsonArray())
            for (JsonElement e : extra.getAsJsonArray())
                if (goods(str(e.getAsJsonObject(), "goodsCode")) != null)
                    addToCart(cust, str(e.getAsJsonObject(), "goodsCode"), Math.max(1, num(str(e.getAsJsonObject(), "goodsNum"), 1)));
        return ok(o("rtnData", o("shoppingCartUrl", s.url("addCart.momo?count=" + cartCount(cust) + "&buy=" + r.b("goShoppingCart")),
                "alertMessage", "")));
    }

    private JsonObject trackList(String cust, String rowNum) {
        List<String> codes = new ArrayList<>(tracks(cust));
        int from = Math.max(1, num(rowNum, 1));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = from - 1; i < Math.min(codes.size(), from + 9); i++) {
            JsonObject g = goods(codes.get(i));
            if (g != null) rows.add(listItem(g, cust));
        }
        return ok(o("totalTrackCount", codes.size(), "goodsTrackList", rows, "MOMOMSGID", "M" + System.currentTimeMillis()));
    }

    // ---------------------------------------------------------------- search keywords

    private JsonObject defaultKeywords(String cateCode) {
        List<String> words = new ArrayList<>();
        JsonObject c = category(cateCode);
        if (c != null) words.add(str(c, "name"));
        for (JsonElement e : d.getAsJsonObject("keywords").getAsJsonArray("default")) words.add(e.getAsString());
        List<JsonObject> l = new ArrayList<>();
        for (String w : words) l.add(o("keyword", w, "action", o("actionType", "0", "actionValue", w, "useDefault", true)));
        return ok(o("data", o("keywordArray", l)));
    }

    private JsonObject recommend(String typed, int size) {
        String k = typed.trim().toLowerCase(Locale.ROOT);
        Set<String> terms = new LinkedHashSet<>();
        JsonObject kw = d.getAsJsonObject("keywords");
        for (String group : new String[]{"hot", "extra", "default"}) for (JsonElement e : kw.getAsJsonArray(group)) terms.add(e.getAsString());
        for (JsonObject g : allGoods()) terms.add(str(g, "name"));
        List<JsonObject> l = new ArrayList<>();
        for (String t : terms) {
            int n = search(t, ROOT).size();
            if (!k.isEmpty() && t.toLowerCase(Locale.ROOT).contains(k) && n > 0 && l.size() < size)
                l.add(o("name", t, "count", String.valueOf(n)));
        }
        return ok(o("keywords", l));
    }

    // ---------------------------------------------------------------- home, menu, ad

    private List<JsonObject> tabs() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("tabs")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            if (!str(t, "tabUrl").isEmpty()) t.addProperty("tabUrl", s.url(str(t, "tabUrl")));
            l.add(t);
        }
        return l;
    }

    private JsonObject ad() {
        JsonObject a = d.getAsJsonObject("ad");
        long now = System.currentTimeMillis(); // MainActivity parses currentTime as epoch ms
        return ok(o("adInfo", o("adID", str(a, "id"), "startTime", String.valueOf(now - 86_400_000L),
                "endTime", String.valueOf(now + 7 * 86_400_000L), "currentTime", String.valueOf(now),
                "frequenceMinute", str(a, "minutes"), "displaySecond", str(a, "seconds"), "adPicUrl", s.img(str(a, "img")),
                "actionType", str(a, "type"), "actionValue", str(a, "value"), "adPicUrlAndroid", s.img(str(a, "img")))));
    }

    private JsonObject adInfo(JsonObject b) {
        return o("adImage", s.img(str(b, "img")), "adTitle", str(b, "title"), "adTitleColor", "#333333",
                "adBackgroundColor", "#ffffff", "action", bannerAction(b));
    }

    private JsonObject content(JsonObject g, int index, String cust) {
        String code = str(g, "code");
        return o("goodsCode", code, "contentImage", s.img("goods-" + code), "title", str(g, "name"), "subTitle", str(g, "sub"),
                "price", money(g.get("was").getAsLong()), "salePrice", money(price(g)), "comment", g.get("comments").getAsString(),
                "rating", g.get("rating").getAsString(), "isTracked", String.valueOf(tracked(cust, code)), "vodUrl", str(g, "video"),
                "videoTime", "", "index", index, "action", o("actionType", "1", "actionValue", s.goodsUrl(code), "useDefault", false));
    }

    /** A live item of home columns 1 and 2: a goods code, or an object with the goods and its optional buyable, phone and player. */
    private JsonObject live(JsonElement item, String cust) {
        JsonObject it = item.isJsonObject() ? item.getAsJsonObject() : o("goods", item), g = goods(str(it, "goods"));
        String code = str(g, "code"), buyable = str(it, "buyable", "1");
        List<JsonObject> vg = new ArrayList<>();
        for (String c : codesIn(str(topOf(str(g, "cate")), "code"))) {
            JsonObject x = goods(c);
            vg.add(o("GOODS_CODE", c, "PRODUCT_PIC", s.img("goods-" + c), "PRODUCT_TITLE", str(x, "name"), "PRODUCT_TEXT", str(x, "sub"),
                    "SALE_PRICE", money(price(x)), "CUST_PRICE", money(x.get("was").getAsLong()), "isTracked", tracked(cust, c) ? "1" : "0",
                    "action", o("actionType", "1", "actionValue", s.goodsUrl(c))));
        }
        return o("buyable", buyable, "facebookFirstIcon", s.img("fb-1"), "thumbnailPic", s.img("live-" + code), "phoneNumber", str(it, "phone", "0800000000"),
                "salePrice", String.valueOf(price(g)), "facebookPage", s.url("fbLive.momo"), "videoGoods", vg, "facebookSecondIcon", s.img("fb-2"),
                "liveLink", "live-" + code, "productLink", "1".equals(buyable) ? s.goodsUrl(code) : "", "goodsCode", code, "goodsName", str(g, "name"),
                "goFB", o("schemaUrl", "", "type", "1", "packageName", "", "webUrl", s.url("fbLive.momo")), "player", str(it, "player", "1"));
    }

    private List<JsonObject> home(String cust) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray banners = d.getAsJsonArray("banners");
        for (JsonElement e : d.getAsJsonArray("home")) {
            JsonObject spec = e.getAsJsonObject();
            JsonObject row = o("columnType", str(spec, "columnType"), "columnBgColor", "#ffffff", "columnBgAction", "",
                    "columnBgImage", s.img("bg-" + str(spec, "columnType")), "underSpace", "1", "showHeaderInfo", "1",
                    "liveInfo", List.of(), "loud", List.of(), "adInfo", List.of(), "contentInfo", List.of(), "floorInfo", List.of(),
                    "headerInfo", o("headerImage", s.img("header-" + str(spec, "header")), "headerTitle", str(spec, "title"),
                            "action", o("actionType", "201", "actionValue", "")),
                    "moreInfo", o("title", "看更多", "moreImage", s.img("more"), "underSpace", "0",
                            "action", o("actionType", "1", "actionValue", s.url("main.momo"), "useDefault", false)));
            if (spec.has("live")) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement c : spec.getAsJsonArray("live")) l.add(live(c, cust));
                row.add("liveInfo", arr(l));
            }
            if (spec.has("loud")) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement c : spec.getAsJsonArray("loud")) {
                    JsonObject g = goods(c.getAsString());
                    l.add(o("loudTitle", str(g, "name"), "loudPic", s.img("loud-" + c.getAsString()), "subTitle", str(g, "sub"),
                            "action", o("actionType", "1", "actionValue", s.goodsUrl(c.getAsString()), "mdiv", "")));
                }
                row.add("loud", arr(l));
            }
            if (spec.has("banners")) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement i : spec.getAsJsonArray("banners")) l.add(adInfo(banners.get(i.getAsInt()).getAsJsonObject()));
                row.add("adInfo", arr(l));
            }
            if (spec.has("menu")) {
                List<JsonObject> l = new ArrayList<>();
                List<JsonObject> cats = new ArrayList<>();
                for (JsonElement c : d.getAsJsonArray("categories")) {
                    cats.add(c.getAsJsonObject());
                    for (JsonElement sub : c.getAsJsonObject().getAsJsonArray("sub")) cats.add(sub.getAsJsonObject());
                }
                for (int i = 0; i < spec.get("menu").getAsInt(); i++) {
                    JsonObject c = cats.get(i % cats.size());
                    l.add(adInfo(o("img", "menu-" + str(c, "code"), "title", str(c, "name"), "type", "7", "value", str(c, "code"))));
                }
                row.add("adInfo", arr(l));
            }
            if (spec.has("videos")) {
                List<JsonObject> l = new ArrayList<>();
                int i = 0;
                for (JsonElement v : spec.getAsJsonArray("videos")) {
                    JsonObject vid = videoById(v.getAsString());
                    String gc = vid.getAsJsonArray("goods").get(0).getAsString();
                    JsonObject c = content(goods(gc), ++i, cust);
                    c.addProperty("contentImage", s.img("video-" + str(vid, "id")));
                    c.addProperty("title", str(vid, "name"));
                    c.addProperty("vodUrl", str(vid, "path"));
                    c.add("action", o("actionType", "203", "actionValue", str(vid, "id"), "useDefault", false,
                            "extraValue", vid.getAsJsonArray("channels").get(0).getAsString()));
                    l.add(c);
                }
                row.add("contentInfo", arr(l));
                row.getAsJsonObject("moreInfo").add("action", o("actionType", "6", "actionValue", ""));
            }
            if (spec.has("goods")) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement c : spec.getAsJsonArray("goods")) l.add(content(goods(c.getAsString()), l.size() + 1, cust));
                row.add("contentInfo", arr(l));
            }
            if (spec.has("floors")) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement c : spec.getAsJsonArray("floors")) {
                    JsonObject cat = category(c.getAsString());
                    List<JsonObject> goods = new ArrayList<>();
                    for (String code : codesIn(c.getAsString())) if (goods.size() < 3) goods.add(content(goods(code), goods.size() + 1, cust));
                    l.add(o("floorTitle", str(cat, "name"), "floorTitleImage", s.img("floor-" + c.getAsString()), "floorMoreImage", s.img("more"),
                            "action", o("actionType", "7", "actionValue", c.getAsString(), "useDefault", false, "extraValue", str(cat, "name")),
                            "goods", goods));
                }
                row.add("floorInfo", arr(l));
            }
            rows.add(row);
        }
        return rows;
    }

    private List<JsonObject> goodsItems(List<String> codes) {
        List<JsonObject> l = new ArrayList<>();
        for (String c : codes) {
            JsonObject g = goods(c);
            l.add(o("goodsPic", s.img("goods-" + c), "actionType", "1", "actionValue", s.goodsUrl(c), "goodsTitle", str(g, "name"),
                    "newPrice", money(price(g)), "oldPrice", money(g.get("was").getAsLong())));
        }
        return l;
    }

    private JsonObject menu() {
        JsonObject m = d.getAsJsonObject("menu");
        List<JsonObject> fns = new ArrayList<>(), cats = new ArrayList<>(), acts = new ArrayList<>();
        for (JsonElement e : m.getAsJsonArray("functions")) {
            JsonObject f = e.getAsJsonObject();
            fns.add(o("functionIcon", s.img(str(f, "icon")), "functionName", str(f, "name"), "functionNameColor", "#333333",
                    "action", menuAction(bannerAction(f))));
        }
        for (JsonElement e : d.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            cats.add(o("categoryIcon", s.img("cat-" + str(c, "code")), "categoryName", str(c, "name"), "categoryNameColor", "#333333",
                    "categoryNameAlt", str(c, "name"), "action", o("actionType", 7, "actionValue", str(c, "code"), "useDefault", "false")));
        }
        JsonArray banners = d.getAsJsonArray("banners");
        for (JsonElement e : m.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            boolean one = a.has("one");
            int i1 = one ? a.get("one").getAsInt() : a.getAsJsonArray("two").get(0).getAsInt();
            JsonObject b1 = banners.get(i1).getAsJsonObject();
            JsonObject row = o("bannerType", one ? "1" : "2",
                    "banner1", o("icon", s.img(str(b1, "img")), "bannerIndex", String.valueOf(i1), "action", menuAction(bannerAction(b1))));
            if (!one) {
                int i2 = a.getAsJsonArray("two").get(1).getAsInt();
                JsonObject b2 = banners.get(i2).getAsJsonObject();
                row.add("banner2", o("icon", s.img(str(b2, "img")), "bannerIndex", String.valueOf(i2), "action", menuAction(bannerAction(b2))));
            }
            acts.add(row);
        }
        return o("logoInfo", o("logoImg", s.img("logo")),
                "functionInfo", o("blockBgColor", "#ffffff", "blockInfo", fns),
                "categoryBlockInfo", o("titleBgImg", s.img("menu-cat-title"), "titleBgColor", "#e4007f", "blockBgColor", "#ffffff", "blockInfo", cats),
                "activityInfo", o("title", "活動專區", "titleBgImg", s.img("menu-act-title"), "titleBgColor", "#e4007f", "blockBgColor", "#ffffff",
                        "blockInfo", acts));
    }

    /** mainMenu.Action: actionType is an int, useDefault a string. */
    private static JsonObject menuAction(JsonObject a) {
        return o("actionType", num(a.get("actionType").getAsString(), 0), "actionValue", a.get("actionValue").getAsString(), "useDefault", "false");
    }

    // ---------------------------------------------------------------- video and pre-order

    private JsonObject videoById(String id) {
        for (JsonElement e : d.getAsJsonArray("videos")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject channel(String id) {
        for (JsonElement e : d.getAsJsonArray("channels")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private Set<String> likers(String videoId) {
        return likes.computeIfAbsent(videoId, k -> ConcurrentHashMap.newKeySet());
    }

    private String likeCount(JsonObject v) {
        return String.valueOf(v.get("like").getAsInt() + likers(str(v, "id")).size());
    }

    private String viewCount(JsonObject v) {
        return String.valueOf(v.get("view").getAsInt() + views.computeIfAbsent(str(v, "id"), k -> new AtomicInteger()).get());
    }

    /** The fields SpecialVideo, Video and VideoDetail's video/videos share (upper-case keys). */
    private JsonObject videoRow(JsonObject v, String channelId, String cust) {
        JsonObject cat = channel(channelId == null ? v.getAsJsonArray("channels").get(0).getAsString() : channelId);
        String gc = v.getAsJsonArray("goods").get(0).getAsString();
        return o("VIDEO_NAME", str(v, "name"), "CATEGORY_NAME", str(cat, "name"), "USE_YN", "Y", "VIDEO_ID", str(v, "id"),
                "INSERT_DATE", "2026/12/01", "MODIFY_ID", "stub", "CHANNEL_ID", str(cat, "id"), "VIDEO_LIKE", likeCount(v),
                "CATEGORY_PIC", s.img("channel-" + str(cat, "id")), "VIDEO_TAG", str(cat, "name"), "VIDEO_VIEW", viewCount(v),
                "MODIFY_DATE", "2026/12/01", "VIDEO_STATUS", "1", "VIDEO_PATH", str(v, "path"), "GOODS_CODE", gc, "VIDEO_YN", "Y",
                "CATEGORY_ID", str(cat, "id"), "VIDEO_PIC", s.img("video-" + str(v, "id")), "SHARE_LINK", s.url("hotVideo.momo?videoId=" + str(v, "id")),
                "PRODUCT_URL", "/goods.momo?i_code=" + gc, "SALE_PRICE", money(price(goods(gc))), "player", str(v, "player", "1"));
    }

    private JsonObject video(ShopServer.Req r, String cust) {
        String action = r.b("action"), id = r.b("videoId");
        JsonObject v = videoById(id);
        switch (action) {
            case "getChannels": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement e : d.getAsJsonArray("channels"))
                    l.add(o("CHANNEL_ID", str(e.getAsJsonObject(), "id"), "CHANNEL_NAME", str(e.getAsJsonObject(), "name"), "CHANNEL_STATUS", "1"));
                return ok(o("channel", l));
            }
            case "getVideoList": {
                JsonObject ch = channel(r.b("channelId"));
                if (ch == null) return fail("404", "查無頻道");
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : d.getAsJsonArray("videos"))
                    if (e.getAsJsonObject().getAsJsonArray("channels").contains(ch.get("id"))) all.add(e.getAsJsonObject());
                int from = Math.max(1, num(r.b("startIndex"), 1)), to = Math.min(all.size(), num(r.b("endIndex"), all.size()));
                List<JsonObject> rows = new ArrayList<>();
                for (int i = from - 1; i < to; i++) {
                    JsonObject row = videoRow(all.get(i), str(ch, "id"), cust);
                    row.addProperty("RN", String.valueOf(i + 1));
                    row.addProperty("VIDEO_SORT", String.valueOf(i + 1));
                    row.addProperty("isLike", !cust.isEmpty() && likers(str(all.get(i), "id")).contains(cust));
                    rows.add(row);
                }
                boolean special = ch.has("special") && ch.get("special").getAsBoolean();
                return ok(o("countTotal", String.valueOf(all.size()), "channelId", str(ch, "id"), "channelName", str(ch, "name"),
                        "list", List.of(special ? o("type", "specialVideo", "specialVideo", rows, "video", List.of())
                                : o("type", "video", "specialVideo", List.of(), "video", rows))));
            }
            case "getVideoDetail": {
                if (v == null) return fail("404", "查無影片");
                JsonObject main = videoRow(v, null, cust);
                main.addProperty("isLike", String.valueOf(!cust.isEmpty() && likers(id).contains(cust)));
                List<JsonObject> goods = new ArrayList<>(), others = new ArrayList<>();
                for (JsonElement e : v.getAsJsonArray("goods")) {
                    JsonObject g = goods(e.getAsString());
                    goods.add(o("GOODS_CODE", e.getAsString(), "GOODS_NAME", str(g, "name"), "GOODS_TEXT", str(g, "sub"),
                            "SALE_PRICE", money(price(g)), "PRODUCT_URL", "/goods.momo?i_code=" + e.getAsString(),
                            "PRODUCT_PIC", s.img("goods-" + e.getAsString()), "isTrack", tracked(cust, e.getAsString())));
                }
                for (JsonElement e : d.getAsJsonArray("videos"))
                    if (!str(e.getAsJsonObject(), "id").equals(id)) others.add(videoRow(e.getAsJsonObject(), null, cust));
                return ok(o("video", main, "goods", goods, "videos", others));
            }
            case "postVideoView":
                if (v == null) return fail("404", "查無影片");
                views.computeIfAbsent(id, k -> new AtomicInteger()).incrementAndGet();
                return ok(new JsonObject());
            case "postVideoLike":
                if (v == null) return fail("404", "查無影片");
                if (cust.isEmpty()) return fail("401", "請先登入");
                if ("true".equals(r.b("videoLike"))) likers(id).add(cust); else likers(id).remove(cust);
                return ok(new JsonObject());
            case "postGoodsTrack": return setTrack(cust, r.b("goodsCode"), r.b("isTrack"));
            default: return fail("400", "unknown action " + action);
        }
    }

    private long slotStart(int hours) {
        long now = System.currentTimeMillis() / 1000;
        return now - now % 3600 + hours * 3600L;
    }

    private JsonObject preOrder(ShopServer.Req r, String cust) {
        JsonObject p = d.getAsJsonObject("preorder");
        SimpleDateFormat slotFormat = new SimpleDateFormat("yyyyMMddHH", Locale.US);
        JsonArray titles = p.getAsJsonArray("titles");
        if ("getPageTitle".equals(r.b("action"))) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : titles)
                l.add(o("pageTitleTime", slotFormat.format(new Date(slotStart(e.getAsJsonObject().get("hours").getAsInt()) * 1000)),
                        "pageTitleName", str(e.getAsJsonObject(), "name")));
            return ok(o("titleInfo", o("bannerImage", s.img(str(p, "banner")), "bannerUrl", s.goodsUrl(str(p, "bannerGoods")), "pageTitle", l)));
        }
        if (!"getProgramList".equals(r.b("action"))) return fail("400", "unknown action " + r.b("action"));
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> l = new ArrayList<>();
        for (int slot = 0; slot < titles.size(); slot++) {
            long start = slotStart(titles.get(slot).getAsJsonObject().get("hours").getAsInt());
            if (!slotFormat.format(new Date(start * 1000)).equals(r.b("pageTitleTime"))) continue;
            for (JsonElement e : p.getAsJsonArray("programs")) {
                JsonObject pr = e.getAsJsonObject();
                if (pr.get("slot").getAsInt() != slot) continue;
                JsonObject g = goods(str(pr, "goods"));
                long st = start + pr.get("minutes").getAsLong() * 60, en = st + (pr.has("length") ? pr.get("length").getAsLong() : 60) * 60;
                String code = str(g, "code");
                l.add(o("type", str(pr, "type"), "liveTitle", str(pr, "title"), "isLive", String.valueOf(st <= now && now < en),
                        "videoUrl", str(g, "video"), "player", str(pr, "player", "1"), "goodsUrl", s.goodsUrl(code), "goodsImage", s.img("goods-" + code),
                        "isTrack", String.valueOf(tracked(cust, code)), "goodsName", str(g, "name"), "goodsPrice", money(price(g)),
                        "goodsCode", code, "isFuture", String.valueOf(st > now), "startTime", String.valueOf(st),
                        "oldPrice", money(g.get("was").getAsLong()), "newPrice", money(price(g) * (100 - num(str(pr, "discount"), 0)) / 100),
                        "timeRange", new SimpleDateFormat("HH:mm", Locale.US).format(new Date(st * 1000)) + "-"
                                + new SimpleDateFormat("HH:mm", Locale.US).format(new Date(en * 1000)),
                        "discount", str(pr, "discount"), "channel", String.valueOf(slot + 1), "serverTime", String.valueOf(now),
                        "endTime", String.valueOf(en), "notify", str(pr, "notify", "false"), "isRecommend", String.valueOf("2".equals(str(pr, "type")))));
            }
        }
        return ok(o("preOrderList", l));
    }

    // ---------------------------------------------------------------- misc

    private JsonObject shortShare(ShopServer.Req r) {
        String target;
        if ("1".equals(r.b("isGoodsPage"))) target = s.goodsUrl(r.b("goodsCode"));
        else if ("1".equals(r.b("isHotVideoPage"))) target = s.url("hotVideo.momo?videoId=" + r.b("videoCode"));
        else if ("1".equals(r.b("isCategoryPage"))) target = s.url("category.momo?cn=" + r.b("cateCode"));
        else if ("1".equals(r.b("isFBLive"))) target = s.url("fbLive.momo?fromFBLive=1");
        else if (!r.b("url").isEmpty()) target = r.b("url");
        else target = s.url("main.momo");
        String key = Integer.toString(shortUrls.size() + 1, 36);
        shortUrls.put(key, target);
        return ok(o("shareUrl", s.url("s/" + key), "MOMOMSGID", "M" + System.currentTimeMillis()));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i], 0) : 0, i < y.length ? num(y[i], 0) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static JsonObject ok(JsonObject o) {
        o.addProperty("success", true);
        o.addProperty("resultCode", "200");
        o.addProperty("resultMessage", "");
        o.addProperty("resultException", "");
        return o;
    }

    private static JsonObject fail(String code, String message) {
        return o("success", false, "resultCode", code, "resultMessage", message, "resultException", "");
    }
}
