// Stands in for the app's API server (the hosts named in com.fensator.app.config.BaseHttpConfig,
// com.vallalix.mall.http.HttpConfig and the app and estate HttpConfigs), which can't be had here: a small
// working replacement on 127.0.0.1 that answers the endpoints the screens call from its own state, seeded
// from stubs/data/api.json (directory: system property vallalix.stubs.dir, default "stubs").
package stubapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ApiServer {

    /** A request that can't be served: answered as {"code": code, "message": message}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A success whose message the screen shows. */
    static final class Answer {
        final String message;
        final JsonElement data;

        Answer(String message, JsonElement data) {
            this.message = message;
            this.data = data;
        }
    }

    interface Route {
        Object answer(JsonObject params);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final JsonObject db;
    private final Map<String, Route> routes = new HashMap<>();
    private int sequence = 1000;

    private ApiServer(int port, JsonObject db) throws IOException {
        this.db = db;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newFixedThreadPool(4));
        // base config (BaseHttpConfig) and app config
        routes.put("/api/Base/GetCity", p -> db.get("cities"));
        routes.put("/api/Base/GetConsumerHotline", p -> db.get("hotline"));
        routes.put("/api/Base/GetHomeMenu", p -> db.get("homeMenu"));
        routes.put("/api/Base/GetHomeChildModule", p -> db.get("homeChildModules"));
        routes.put("/api/Base/GetHomeRecommend", p -> homeRecommend());
        routes.put("/api/Store/GetNearbyStorePageList", this::nearbyStores);
        routes.put("/api/Account/GetBalance", p -> pick(wallet(), "balance"));
        routes.put("/api/Member/GetBalanceRecord", this::records);
        routes.put("/api/Member/Withdraw", this::withdraw);
        routes.put("/api/Member/GetBankCardList", p -> db.get("bankCards"));
        routes.put("/api/Gas/GetGasParameter", p -> db.get("gasParameter"));
        routes.put("/api/Gas/GetPageList", this::gasList);
        routes.put("/api/Gas/GetGasInfo", this::gasInfo);
        routes.put("/api/Gas/AddOrder", this::gasOrder);
        // mall config (both mall hosts: the paths alone tell the endpoints apart)
        routes.put("/api/Common/GetIndex", p -> db.get("mallIndex"));
        routes.put("/api/Common/GetMainIndustryList", p -> db.get("interests"));
        routes.put("/api/Member/SetMemberInterest", this::saveInterests);
        routes.put("/api/Member/GetCollectionsGoodsPageList", p -> page(p, collections("1")));
        routes.put("/api/Member/GetCollectionsStorePageList", p -> page(p, collections("2")));
        routes.put("/api/Member/SetCollections", this::toggleCollection);
        routes.put("/api/Member/DelCollections", this::deleteCollection);
        routes.put("/api/Store/GetStoreDefault", this::matchingStore);
        routes.put("/api/Store/SearchStoreList", this::storeSearch);
        routes.put("/api/Store/StoreInfo", p -> storeDetails(find("stores", "storeId", s(p, "id"), "店铺")));
        routes.put("/api/Goods/SearchGoodsList", p -> page(p, commodities(goods(p, null))));
        routes.put("/api/StoreGoods/SearchGoodsList", p -> page(p, commodities(goods(p,
                s(find("stores", "storeId", s(p, "storeId"), "店铺"), "storeId")))));
        routes.put("/api/Goods/GetChooseCateList", this::filterGroups);
        routes.put("/api/Goods/GoodsInfo", this::goodsInfo);
        routes.put("/api/Goods/GoodsCommentPageList", p -> page(p,
                comments(find("goods", "goodsId", s(p, "id"), "商品"))));
        routes.put("/api/Coupon/GetCouponList", this::coupons);
        routes.put("/api/Coupon/ReceiveCoupon", this::takeCoupon);
        routes.put("/api/Carts/AddGoods", this::addToCart);
        routes.put("/api/Order/AddOrder", this::createOrder);
        routes.put("/api/Order/GetOrderInfo", p -> pick(find("orders", "orderId", s(p, "id"), "订单"),
                "goodsList", "totalAmount"));
        routes.put("/api/Order/SaveOrder", this::saveOrder);
        routes.put("/api/Common/GetSharePicture", this::sharePictures);
        // estate config: house tables by the path segment of the house type
        String[][] kinds = {{"NewHouse", "newHouses"}, {"SaleHouse", "saleHouses"}, {"RentHouse", "rentHouses"}};
        String[][] sections = {{"Article", "news"}, {"Adviser", "advisers"}, {"Evaluate", "evaluations"},
                {"Question", "questions"}};
        for (String[] kind : kinds) {
            for (String[] section : sections) {
                routes.put("/api/House/Get" + kind[0] + section[0] + "List", p -> section(p, kind[1], section[1]));
            }
            routes.put("/api/House/Add" + kind[0] + "Evaluate", p -> postEvaluation(p, kind[1]));
        }
        routes.put("/api/House/GetNewHouseModelList", p -> section(p, "newHouses", "houseModels"));
        routes.put("/api/House/GetNewHouseDetail", p -> houseDetails(find("newHouses", "id", s(p, "id"), "楼盘")));
        routes.put("/api/House/GetNewCommercialHouseDetail", p -> find("commercialHouses", "id", s(p, "id"), "楼盘"));
        routes.put("/api/House/GetNewHouseBuildingInfo", p -> find("newHouses", "id", s(p, "id"), "楼盘").get("building"));
        routes.put("/api/Member/AddCollect", p -> follow(p, true));
        routes.put("/api/Member/CancelCollect", p -> follow(p, false));
        routes.put("/api/House/GetAgentStoreHouseList", this::agentHouses);
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port) with a fresh state read from the data file. */
    public static ApiServer start(int port) {
        File file = new File(System.getProperty("vallalix.stubs.dir", "stubs"), "data/api.json");
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            ApiServer server = new ApiServer(port, JsonParser.parseReader(in).getAsJsonObject());
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }

    // ---------------------------------------------------------------- dispatch

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject env = new JsonObject();
        try {
            if (path.startsWith("/pay/")) {
                String page;
                synchronized (db) {
                    page = paymentPage(path.substring(5));
                }
                send(ex, 200, "text/html; charset=utf-8", page);
                return;
            }
            Route route = routes.get(path);
            if (route == null) throw new Fail(404, "没有这个接口: " + path);
            JsonObject params = params(ex);
            Object result;
            synchronized (db) {
                result = route.answer(params);
            }
            Answer answer = result instanceof Answer ? (Answer) result : new Answer("ok", (JsonElement) result);
            env.addProperty("code", 200);
            env.addProperty("message", answer.message);
            if (answer.data != null) env.add("data", answer.data.deepCopy());
        } catch (Fail f) {
            env.addProperty("code", f.code);
            env.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            env.addProperty("code", 500);
            env.addProperty("message", "服务器出错: " + e);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env));
    }

    /** The JSON body, plus any query parameters but the signature's (GET requests carry them there). */
    private static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject params = new JsonObject();
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(readAll(in), StandardCharsets.UTF_8).trim();
            if (!body.isEmpty()) {
                JsonElement json;
                try {
                    json = JsonParser.parseString(body);
                } catch (RuntimeException e) {
                    throw new Fail(500, "请求体不是JSON");
                }
                if (!json.isJsonObject()) throw new Fail(500, "请求体不是JSON对象");
                params = json.getAsJsonObject();
            }
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                if (key.matches("token|timestamp|nonce|sign") || params.has(key)) continue;
                params.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A value as text; "" for a missing or null one. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A number, or null when missing, empty or not a number. */
    static Double d(JsonObject o, String key) {
        try {
            String v = s(o, key).trim();
            return v.isEmpty() ? null : Double.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null) for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> table(String name) {
        return list(db.getAsJsonArray(name));
    }

    private JsonObject find(String table, String idKey, String id, String what) {
        for (JsonObject row : table(table)) if (!id.isEmpty() && id.equals(s(row, idKey))) return row;
        throw new Fail(404, what + "不存在: " + id);
    }

    /** A copy of the given fields of a row. */
    static JsonObject pick(JsonObject row, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) if (row.has(key)) out.add(key, row.get(key).deepCopy());
        return out;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) out.add(e);
        return out;
    }

    /** One page of the list by the "page" (from 1) and "pageSize" params. */
    static JsonObject page(JsonObject p, List<? extends JsonElement> all) {
        Double pageParam = d(p, "page"), sizeParam = d(p, "pageSize");
        int page = pageParam == null ? 1 : Math.max(1, pageParam.intValue());
        int size = sizeParam == null ? 10 : Math.max(1, sizeParam.intValue());
        int from = (int) Math.min(all.size(), (long) (page - 1) * size);
        JsonObject out = new JsonObject();
        out.add("items", array(all.subList(from, Math.min(all.size(), from + size))));
        out.addProperty("totalCount", all.size());
        out.addProperty("page", page);
        out.addProperty("pageSize", size);
        return out;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Puts a row first in a list (lists are newest first). */
    static void prepend(JsonObject parent, String key, JsonObject row) {
        JsonArray all = new JsonArray();
        all.add(row);
        if (parent.has(key)) all.addAll(parent.getAsJsonArray(key));
        parent.add(key, all);
    }

    private String nextId(String prefix) {
        return prefix + (++sequence);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String distanceText(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : BigDecimal.valueOf(km).setScale(1, RoundingMode.HALF_UP) + "km";
    }

    // ---------------------------------------------------------------- wallet

    private JsonObject wallet() {
        return db.getAsJsonObject("wallet");
    }

    private JsonObject records(JsonObject p) {
        String type = s(p, "type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : table("records")) {
            if (type.isEmpty() || type.equals(s(r, "type"))) {
                out.add(pick(r, "amount", "createDate", "transactionId", "transactionTypeName"));
            }
        }
        return page(p, out);
    }

    private Answer withdraw(JsonObject p) {
        JsonObject card = find("bankCards", "cardId", s(p, "cardId"), "银行卡");
        Double amount = d(p, "amount");
        if (amount == null || amount <= 0) throw new Fail(500, "提现金额必须大于0");
        BigDecimal value = new BigDecimal(s(p, "amount")).setScale(2, RoundingMode.HALF_UP);
        BigDecimal balance = new BigDecimal(s(wallet(), "balance"));
        if (value.compareTo(balance) > 0) throw new Fail(500, "余额不足，当前可用余额" + money(balance) + "元");
        if (!md5(s(wallet(), "payPassword")).equals(s(p, "payPassword"))) throw new Fail(500, "支付密码错误");
        wallet().addProperty("balance", money(balance.subtract(value)));
        JsonObject record = new JsonObject();
        record.addProperty("transactionId", nextId("W"));
        record.addProperty("type", "2");
        record.addProperty("amount", "-" + money(value));
        record.addProperty("createDate", now());
        record.addProperty("transactionTypeName", "提现到" + s(card, "bank"));
        prepend(db, "records", record);
        return new Answer("提现申请已提交，预计1-3个工作日到账", null);
    }

    // ---------------------------------------------------------------- gas stations

    /** The oil group (of gasParameter.oilTypeList) that holds the oil name. */
    private JsonObject oilGroup(String oilName) {
        for (JsonObject group : list(db.getAsJsonObject("gasParameter").getAsJsonArray("oilTypeList"))) {
            for (JsonElement name : group.getAsJsonArray("value")) if (name.getAsString().equals(oilName)) return group;
        }
        return new JsonObject();
    }

    private JsonObject oilPrice(JsonObject station, JsonObject oil) {
        JsonObject out = pick(oil, "id", "oilNo", "oilName", "priceYfq", "priceGun", "priceOfficial");
        out.addProperty("gasId", s(station, "gasId"));
        out.addProperty("oilType", s(oilGroup(s(oil, "oilName")), "code"));
        return out;
    }

    /** A station as a list row (GasListBean.GasList) for the given oil, with its distance when known. */
    private JsonObject gasRow(JsonObject station, JsonObject oil, Double km) {
        JsonObject out = pick(station, "gasId", "gasName", "gasType", "provinceCode", "cityCode", "countyCode",
                "gasLogoSmall", "gasLogoBig", "gasAddress", "isInvoice", "labelMap");
        JsonObject price = oilPrice(station, oil);
        for (String key : new String[]{"oilNo", "oilName", "priceYfq", "priceGun", "priceOfficial", "oilType"}) {
            out.add(key, price.get(key));
        }
        if (km != null) {
            out.addProperty("distance", money(BigDecimal.valueOf(km)));
            out.addProperty("distanceStr", distanceText(km));
        }
        BigDecimal saving = new BigDecimal(s(oil, "priceOfficial")).subtract(new BigDecimal(s(oil, "priceYfq")));
        out.addProperty("discountStr", "直降" + money(saving) + "元");
        return out;
    }

    private Double distanceTo(JsonObject station, JsonObject p) {
        Double lat = d(p, "lat"), lng = d(p, "lng");
        if (lat == null || lng == null) return null;
        return km(lat, lng, d(station, "lat"), d(station, "lng"));
    }

    /** The station's oil of that name; with no name asked, the default oil (or else its first). */
    private static JsonObject oilOf(JsonObject station, String oilName, String fallback) {
        List<JsonObject> oils = list(station.getAsJsonArray("oils"));
        String wanted = oilName.isEmpty() ? fallback : oilName;
        for (JsonObject oil : oils) if (wanted.equals(s(oil, "oilName"))) return oil;
        return oilName.isEmpty() && !oils.isEmpty() ? oils.get(0) : null;
    }

    private String defaultOil() {
        JsonObject first = list(db.getAsJsonObject("gasParameter").getAsJsonArray("oilTypeList")).get(0);
        return first.getAsJsonArray("value").get(0).getAsString();
    }

    private JsonObject gasList(JsonObject p) {
        String oilName = s(p, "oilName"), brand = s(p, "gasType"), sort = s(p, "sortType");
        Double range = d(p, "range");
        boolean allBrands = brand.isEmpty();
        for (JsonObject type : list(db.getAsJsonObject("gasParameter").getAsJsonArray("gasTypeList"))) {
            if (brand.equals(s(type, "name")) && s(type, "type").isEmpty()) allBrands = true;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject station : table("gasStations")) {
            JsonObject oil = oilOf(station, oilName, defaultOil());
            Double km = distanceTo(station, p);
            if (oil == null || (!allBrands && !brand.equals(s(station, "gasType")))) continue;
            if (km != null && range != null && range > 0 && km > range) continue;
            rows.add(gasRow(station, oil, km));
        }
        if (sort.startsWith("2")) {
            rows.sort(Comparator.comparing((JsonObject r) -> d(r, "priceYfq")));
        } else if (d(p, "lat") != null && d(p, "lng") != null) {
            rows.sort(Comparator.comparing((JsonObject r) -> d(r, "distance")));
        }
        return page(p, rows);
    }

    private JsonObject gasInfo(JsonObject p) {
        JsonObject station = find("gasStations", "gasId", s(p, "gasId"), "加油站");
        JsonObject oil = oilOf(station, "", s(p, "oilName"));
        Double km = distanceTo(station, p);
        JsonObject out = gasRow(station, oil, km);
        out.addProperty("gasAddressLongitude", s(station, "lng"));
        out.addProperty("gasAddressLatitude", s(station, "lat"));
        out.addProperty("route", km == null ? s(station, "gasAddress") : "距您" + s(out, "distanceStr"));
        JsonArray groups = new JsonArray();
        for (JsonObject group : list(db.getAsJsonObject("gasParameter").getAsJsonArray("oilTypeList"))) {
            JsonArray prices = new JsonArray();
            for (JsonObject o : list(station.getAsJsonArray("oils"))) {
                if (!group.getAsJsonArray("value").contains(o.get("oilName"))) continue;
                JsonObject price = oilPrice(station, o);
                JsonArray guns = new JsonArray();
                for (JsonElement gun : o.getAsJsonArray("gunNos")) {
                    JsonObject g = new JsonObject();
                    g.add("gunNo", gun);
                    guns.add(g);
                }
                price.add("gunNos", guns);
                prices.add(price);
            }
            if (prices.size() == 0) continue;
            JsonObject g = pick(group, "code", "name");
            g.add("oilPriceList", prices);
            groups.add(g);
        }
        out.add("oilPriceGroupList", groups);
        return out;
    }

    private JsonObject gasOrder(JsonObject p) {
        JsonObject station = find("gasStations", "gasId", s(p, "gasId"), "加油站");
        String gunNo = s(p, "gunNo");
        if (gunNo.isEmpty()) throw new Fail(500, "请选择油枪");
        for (JsonObject oil : list(station.getAsJsonArray("oils"))) {
            for (JsonElement gun : oil.getAsJsonArray("gunNos")) {
                if (!gun.getAsString().equals(gunNo)) continue;
                JsonObject order = pick(station, "gasId", "gasName", "gasAddress");
                order.addProperty("orderId", nextId("GO"));
                order.addProperty("gunNo", gunNo);
                order.add("oilName", oil.get("oilName"));
                order.add("priceYfq", oil.get("priceYfq"));
                order.addProperty("createDate", now());
                prepend(db, "gasOrders", order);
                JsonObject out = new JsonObject();
                out.addProperty("paymentUrl", url() + "/pay/" + s(order, "orderId"));
                return out;
            }
        }
        throw new Fail(404, "油枪不存在: " + gunNo + "号");
    }

    private String paymentPage(String orderId) {
        JsonObject order = find("gasOrders", "orderId", orderId, "订单");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>订单支付</title></head><body>"
                + "<h3>订单支付</h3><p>订单号: " + orderId + "</p><p>" + s(order, "gasName") + "</p><p>"
                + s(order, "gunNo") + "号油枪 " + s(order, "oilName") + " ¥" + s(order, "priceYfq") + "/L</p>"
                + "<p>下单时间: " + s(order, "createDate") + "</p></body></html>";
    }

    // ---------------------------------------------------------------- app home

    private JsonObject homeRecommend() {
        JsonObject out = new JsonObject();
        JsonArray news = new JsonArray(), sales = new JsonArray(), rents = new JsonArray();
        for (JsonObject h : table("newHouses")) {
            JsonObject row = houseCard(h, "name", "address", "unitPrice");
            row.add("tags", h.get("tagList"));
            news.add(row);
        }
        for (JsonObject h : table("saleHouses")) {
            JsonObject row = houseCard(h, "title", "areaName", "totalPrice");
            row.add("desc", h.get("houseArea"));
            sales.add(row);
        }
        for (JsonObject h : table("rentHouses")) rents.add(houseCard(h, "title", "areaName", "rentPrice"));
        out.add("newHouseList", news);
        out.add("saleHouseList", sales);
        out.add("rentHouseList", rents);
        List<JsonObject> goods = table("goods");
        goods.sort(Comparator.comparing((JsonObject g) -> -d(g, "salesQuantity")));
        out.add("goodsList", array(commodities(goods.subList(0, Math.min(4, goods.size())))));
        out.add("caseList", db.get("cases"));
        return out;
    }

    private static JsonObject houseCard(JsonObject house, String title, String address, String price) {
        JsonObject out = new JsonObject();
        out.add("houseId", house.get("id"));
        out.add("icon", house.get("logo"));
        out.add("houseTitle", house.get(title));
        out.add("houseAddress", house.get(address));
        out.add("price", house.get(price));
        return out;
    }

    private JsonObject nearbyStores(JsonObject p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject store : table("nearbyStores")) {
            JsonObject row = store.deepCopy();
            Double km = distanceTo(store, p);
            if (km != null) {
                row.addProperty("distance", Math.round(km * 100) / 100.0);
                row.addProperty("distanceStr", distanceText(km));
            }
            rows.add(row);
        }
        if (d(p, "lat") != null && d(p, "lng") != null) rows.sort(Comparator.comparing((JsonObject r) -> d(r, "distance")));
        return page(p, rows);
    }

    // ---------------------------------------------------------------- mall: collections, stores

    private Answer saveInterests(JsonObject p) {
        JsonArray ids = new JsonArray();
        for (String id : s(p, "interestIds").split(",")) {
            if (id.trim().isEmpty()) continue;
            ids.add(s(find("interests", "id", id.trim(), "兴趣"), "id"));
        }
        if (ids.size() == 0) throw new Fail(500, "请选择兴趣");
        db.add("memberInterests", ids);
        return new Answer("保存成功", null);
    }

    private JsonObject collection(String type, String headerId) {
        for (JsonObject c : table("collections")) {
            if (type.equals(s(c, "type")) && headerId.equals(s(c, "headerId"))) return c;
        }
        return null;
    }

    /** My collected goods ("1") or followed stores ("2"), newest first, as CollectDataBean.CollectData. */
    private List<JsonObject> collections(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : table("collections")) {
            if (!type.equals(s(c, "type"))) continue;
            JsonObject row = pick(c, "id", "headerId");
            if (type.equals("1")) {
                JsonObject g = find("goods", "goodsId", s(c, "headerId"), "商品");
                for (String key : new String[]{"name", "salesPrice", "picture"}) row.add(key, g.get(key));
            } else {
                JsonObject store = find("stores", "storeId", s(c, "headerId"), "店铺");
                for (String key : new String[]{"logo", "storeName"}) row.add(key, store.get(key));
                row.add("name", store.get("storeName"));
            }
            out.add(row);
        }
        return out;
    }

    /** type 1 collects goods, 2 follows a store, 3 subscribes to a store; a second call undoes it. */
    private Answer toggleCollection(JsonObject p) {
        String type = s(p, "type"), headerId = s(p, "headerId");
        String[] names;
        if (type.equals("1")) {
            find("goods", "goodsId", headerId, "商品");
            names = new String[]{"收藏成功", "已取消收藏"};
        } else if (type.equals("2") || type.equals("3")) {
            find("stores", "storeId", headerId, "店铺");
            names = type.equals("2") ? new String[]{"关注成功", "已取消关注"} : new String[]{"订阅成功", "已取消订阅"};
        } else {
            throw new Fail(500, "收藏类型不对: " + type);
        }
        JsonObject existing = collection(type, headerId);
        if (existing != null) {
            db.getAsJsonArray("collections").remove(existing);
            return new Answer(names[1], null);
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId("C"));
        c.addProperty("type", type);
        c.addProperty("headerId", headerId);
        c.addProperty("createDate", now());
        prepend(db, "collections", c);
        return new Answer(names[0], null);
    }

    private Answer deleteCollection(JsonObject p) {
        db.getAsJsonArray("collections").remove(find("collections", "id", s(p, "id"), "收藏"));
        return new Answer("删除成功", null);
    }

    /** Seeded counts are the other users'; this user's follow or subscription adds one. */
    private int count(JsonObject store, String seedKey, String type) {
        return d(store, seedKey).intValue() + (collection(type, s(store, "storeId")) != null ? 1 : 0);
    }

    private JsonObject storeDetails(JsonObject store) {
        JsonObject out = pick(store, "storeId", "storeName", "logo", "province", "city", "introduction",
                "information", "createDate", "shareUrl", "imId");
        int goods = 0, fresh = 0;
        for (JsonObject g : table("goods")) {
            if (!s(g, "storeId").equals(s(store, "storeId"))) continue;
            goods++;
            if ("1".equals(s(g, "isNew"))) fresh++;
        }
        out.addProperty("goodsNum", String.valueOf(goods));
        out.addProperty("newGoodsNum", String.valueOf(fresh));
        out.addProperty("collectionNum", count(store, "collectionNum", "2"));
        out.addProperty("isCollection", collection("2", s(store, "storeId")) != null ? "1" : "0");
        out.addProperty("subscriptionNum", count(store, "subscriptionNum", "3"));
        out.addProperty("subscription", collection("3", s(store, "storeId")) != null ? "1" : "0");
        return out;
    }

    private JsonObject storeCard(JsonObject store) {
        JsonObject out = pick(store, "storeId", "storeName", "logo", "defaultPicture");
        out.addProperty("collectionNum", count(store, "collectionNum", "2"));
        return out;
    }

    /** The store whose name holds the keyword; none (null data) when no store matches. */
    private Object matchingStore(JsonObject p) {
        String keyword = s(p, "keyword").trim().toLowerCase();
        if (!keyword.isEmpty()) {
            for (JsonObject store : table("stores")) {
                if (s(store, "storeName").toLowerCase().contains(keyword)) return storeCard(store);
            }
        }
        return new Answer("ok", null);
    }

    /** Stores named by the keyword or selling goods that pass the search, each with up to 3 of those goods. */
    private JsonObject storeSearch(JsonObject p) {
        String keyword = s(p, "keyword").trim().toLowerCase();
        List<JsonObject> found = goods(p, null), rows = new ArrayList<>();
        for (JsonObject store : table("stores")) {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject g : found) if (s(g, "storeId").equals(s(store, "storeId"))) own.add(g);
            boolean named = !keyword.isEmpty() && s(store, "storeName").toLowerCase().contains(keyword);
            if (own.isEmpty() && !named) continue;
            if (own.isEmpty()) {
                for (JsonObject g : table("goods")) if (s(g, "storeId").equals(s(store, "storeId"))) own.add(g);
            }
            JsonObject row = new JsonObject();
            row.add("storeList", storeCard(store));
            row.add("goodsList", array(commodities(own.subList(0, Math.min(3, own.size())))));
            rows.add(row);
        }
        return page(p, rows);
    }

    // ---------------------------------------------------------------- mall: goods

    /** The search parameter a filter group sets: "CateId" and "BrandId" go lower camel case. */
    private static String paramKey(JsonObject group) {
        String value = s(group, "value");
        return value.equals("CateId") || value.equals("BrandId")
                ? Character.toLowerCase(value.charAt(0)) + value.substring(1) : value;
    }

    private List<JsonObject> goodsOf(String storeId, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : table("goods")) {
            if (storeId != null && !storeId.equals(s(g, "storeId"))) continue;
            if (!keyword.isEmpty() && !s(g, "name").toLowerCase().contains(keyword)) continue;
            out.add(g);
        }
        return out;
    }

    /** Goods passing the search: keyword, filter groups, store category, price range, quantity; sorted. */
    private List<JsonObject> goods(JsonObject p, String storeId) {
        Double min = d(p, "minPrice"), max = d(p, "maxPrice"), quantity = d(p, "minQuantity");
        String storeCate = s(p, "storeCateId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goodsOf(storeId, s(p, "keyword").trim().toLowerCase())) {
            boolean pass = storeCate.isEmpty() || storeCate.equals(s(g, "storeCateId"));
            for (JsonObject group : table("filters")) {
                String wanted = s(p, paramKey(group));
                if (!wanted.isEmpty() && !wanted.equals(s(g.getAsJsonObject("filters"), s(group, "value")))) pass = false;
            }
            double price = d(g, "salesPrice");
            if ((min != null && price < min) || (max != null && price > max)) pass = false;
            if (quantity != null && d(g, "minQuantity") > quantity) pass = false;
            if (pass) out.add(g);
        }
        String mode = s(p, "sortMode");
        if (mode.equals("1")) {
            Comparator<JsonObject> byPrice = Comparator.comparing((JsonObject g) -> d(g, "salesPrice"));
            out.sort(s(p, "goodsSortType").equals("1") ? byPrice.reversed() : byPrice);
        } else if (mode.equals("2")) {
            out.sort(Comparator.comparing((JsonObject g) -> -d(g, "salesQuantity")));
        }
        return out;
    }

    private static List<JsonObject> commodities(List<JsonObject> goods) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) out.add(pick(g, "goodsId", "name", "picture", "salesPrice", "originalPrice"));
        return out;
    }

    /** The filter groups, each with the options that the goods of the keyword (and store) carry. */
    private JsonArray filterGroups(JsonObject p) {
        String storeId = s(p, "storeId").isEmpty() ? null : s(find("stores", "storeId", s(p, "storeId"), "店铺"), "storeId");
        List<JsonObject> goods = goodsOf(storeId, s(p, "keyword").trim().toLowerCase());
        JsonArray out = new JsonArray();
        for (JsonObject group : table("filters")) {
            JsonArray options = new JsonArray();
            for (JsonObject option : list(group.getAsJsonArray("list"))) {
                for (JsonObject g : goods) {
                    if (s(option, "id").equals(s(g.getAsJsonObject("filters"), s(group, "value")))) {
                        options.add(option);
                        break;
                    }
                }
            }
            if (options.size() == 0) continue;
            JsonObject row = pick(group, "value", "name");
            row.add("list", options);
            out.add(row);
        }
        return out;
    }

    private static List<JsonObject> comments(JsonObject goods) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list(goods.getAsJsonArray("comments"))) {
            out.add(pick(c, "nickName", "headIcon", "content", "createDate"));
        }
        return out;
    }

    private JsonObject goodsInfo(JsonObject p) {
        JsonObject g = find("goods", "goodsId", s(p, "id"), "商品");
        JsonObject model = pick(g, "goodsId", "storeId", "name", "introduce", "picture", "salesModel", "salesPrice",
                "originalPrice", "minPrice", "currentTime", "number", "minQuantity", "freightAmount", "freightType",
                "isNoReason", "whetherStock", "salesQuantity", "url", "shareUrl", "shareUrl2");
        List<JsonObject> comments = list(g.getAsJsonArray("comments"));
        int good = 0;
        for (JsonObject c : comments) if (d(c, "score") >= 4) good++;
        model.addProperty("commentNum", String.valueOf(comments.size()));
        model.addProperty("commentRate", String.valueOf(comments.isEmpty() ? 100 : good * 100 / comments.size()));
        model.addProperty("isCollection", collection("1", s(g, "goodsId")) != null ? "1" : "0");
        JsonObject out = new JsonObject();
        out.add("goodsModel", model);
        JsonArray items = new JsonArray(), pictures = new JsonArray();
        for (JsonObject item : list(g.getAsJsonArray("items"))) items.add(pick(item, "itemsId", "itemsName"));
        for (JsonElement picture : g.getAsJsonArray("pictures")) {
            JsonObject row = new JsonObject();
            row.add("picture", picture);
            pictures.add(row);
        }
        out.add("itemsList", items);
        out.add("pictureList", pictures);
        if (!comments.isEmpty()) out.add("goodsComment", comments(g).get(0));
        out.add("propertyList", g.get("properties"));
        return out;
    }

    private JsonObject coupons(JsonObject p) {
        String storeId = s(find("stores", "storeId", s(p, "storeId"), "店铺"), "storeId");
        JsonArray list = new JsonArray();
        for (JsonObject c : table("coupons")) {
            if (storeId.equals(s(c, "storeId"))) list.add(pick(c, "couponId", "fillAmount", "reduceAmount", "receive"));
        }
        JsonObject out = new JsonObject();
        out.add("storeList", list);
        return out;
    }

    private Answer takeCoupon(JsonObject p) {
        JsonObject coupon = find("coupons", "couponId", s(p, "id"), "优惠券");
        if ("1".equals(s(coupon, "receive"))) throw new Fail(500, "您已领取过该优惠券");
        coupon.addProperty("receive", "1");
        return new Answer("领取成功", null);
    }

    /** [goods, item] of the SKU id. */
    private JsonObject[] sku(String itemsId) {
        for (JsonObject g : table("goods")) {
            for (JsonObject item : list(g.getAsJsonArray("items"))) {
                if (!itemsId.isEmpty() && itemsId.equals(s(item, "itemsId"))) return new JsonObject[]{g, item};
            }
        }
        throw new Fail(404, "商品规格不存在: " + itemsId);
    }

    private int quantity(JsonObject p, JsonObject[] sku) {
        Double quantity = d(p, "quantity");
        if (quantity == null || quantity < 1) throw new Fail(500, "购买数量必须大于0");
        if (quantity > d(sku[1], "stock")) throw new Fail(500, "库存不足，剩余" + s(sku[1], "stock") + "件");
        return quantity.intValue();
    }

    private Answer addToCart(JsonObject p) {
        JsonObject[] sku = sku(s(p, "itemsId"));
        int quantity = quantity(p, sku);
        for (JsonObject row : table("cart")) {
            if (s(row, "itemsId").equals(s(sku[1], "itemsId"))) {
                row.addProperty("quantity", d(row, "quantity").intValue() + quantity);
                return new Answer("已加入购物车", null);
            }
        }
        JsonObject row = new JsonObject();
        row.add("goodsId", sku[0].get("goodsId"));
        row.add("itemsId", sku[1].get("itemsId"));
        row.addProperty("quantity", quantity);
        prepend(db, "cart", row);
        return new Answer("已加入购物车", null);
    }

    private JsonObject createOrder(JsonObject p) {
        JsonObject[] sku = sku(s(p, "itemsId"));
        JsonObject g = sku[0];
        int quantity = quantity(p, sku);
        if (quantity < d(g, "minQuantity")) throw new Fail(500, "起购数量为" + s(g, "minQuantity") + "件");
        // a group-buy goods bought alone costs its original price; wholesale goods their wholesale price
        String model = s(g, "salesModel");
        String price = model.equals("2") && !s(p, "isAssemble").startsWith("1") ? s(g, "originalPrice")
                : model.equals("1") ? s(g, "minPrice") : s(g, "salesPrice");
        JsonObject line = pick(g, "name");
        line.add("itemsName", sku[1].get("itemsName"));
        line.addProperty("salesPrice", price);
        line.addProperty("quantity", quantity);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", nextId("MO"));
        JsonArray lines = new JsonArray();
        lines.add(line);
        order.add("goodsList", lines);
        order.addProperty("totalAmount", money(new BigDecimal(price).multiply(BigDecimal.valueOf(quantity))));
        order.addProperty("isAssemble", s(p, "isAssemble"));
        order.addProperty("createDate", now());
        prepend(db, "orders", order);
        return pick(order, "orderId");
    }

    private Answer saveOrder(JsonObject p) {
        JsonObject order = find("orders", "orderId", s(p, "id"), "订单");
        if (order.has("saved")) throw new Fail(500, "订单已提交，请勿重复提交");
        order.addProperty("saved", now());
        return new Answer("订单已提交", null);
    }

    /** Share posters: type 10 of goods, type 20 of a new house. */
    private JsonElement sharePictures(JsonObject p) {
        String type = s(p, "type");
        if (type.equals("10")) return find("goods", "goodsId", s(p, "id"), "商品").get("sharePictures");
        if (type.equals("20")) return find("newHouses", "id", s(p, "id"), "楼盘").get("sharePictures");
        throw new Fail(500, "分享类型不对: " + type);
    }

    // ---------------------------------------------------------------- estate

    private JsonObject houseDetails(JsonObject house) {
        JsonObject out = house.deepCopy();
        for (String key : new String[]{"sections", "building", "sharePictures", "followed", "minArea", "maxArea"}) {
            out.remove(key);
        }
        boolean followed = house.has("followed");
        out.addProperty("isFav", followed);
        out.addProperty("favCount", d(house, "favCount").intValue() + (followed ? 1 : 0));
        return out;
    }

    private JsonObject section(JsonObject p, String table, String section) {
        JsonObject house = find(table, "id", s(p, "id"), "房源");
        return page(p, list(house.getAsJsonObject("sections").getAsJsonArray(section)));
    }

    private Answer postEvaluation(JsonObject p, String table) {
        JsonObject house = find(table, "id", s(p, "id"), "房源");
        String content = s(p, "content").trim();
        if (content.isEmpty()) throw new Fail(500, "请输入评价内容");
        JsonObject row = new JsonObject();
        row.addProperty("id", nextId("E"));
        row.addProperty("nickName", s(db.getAsJsonObject("member"), "nickName"));
        row.addProperty("content", content);
        row.addProperty("createTime", now());
        prepend(house.getAsJsonObject("sections"), "evaluations", row);
        return new Answer("评价成功", null);
    }

    /** Follow (add) or unfollow a house; type 1 new, 2 second-hand, 3 rental. */
    private Answer follow(JsonObject p, boolean add) {
        String type = s(p, "type");
        String table = type.equals("2") ? "saleHouses" : type.equals("3") ? "rentHouses" : "newHouses";
        JsonObject house = find(table, "id", s(p, "id"), "房源");
        if (add == house.has("followed")) throw new Fail(500, add ? "已经关注过了" : "还没有关注");
        if (add) house.addProperty("followed", now());
        else house.remove("followed");
        return new Answer(add ? "关注成功" : "已取消关注", null);
    }

    /** The agent's houses: new houses he advises on, second-hand and rental houses he lists. */
    private JsonObject agentHouses(JsonObject p) {
        String agentId = s(p, "agentId"), type = s(p, "type");
        boolean known = false;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : table("newHouses")) {
            for (JsonObject adviser : list(h.getAsJsonObject("sections").getAsJsonArray("advisers"))) {
                if (!agentId.equals(s(adviser, "id"))) continue;
                known = true;
                JsonObject card = pick(h, "name", "address", "unitPrice", "minArea", "maxArea", "logo");
                card.add("tagsList", h.get("tagList"));
                rows.add(agentHouse(h, "NewHouse", "newHouse", card));
            }
        }
        String[][] kinds = {{"saleHouses", "OldHouse", "saleHouse", "totalPrice"}, {"rentHouses", "RentHouse", "rentHouse", "rentPrice"}};
        for (String[] kind : kinds) {
            for (JsonObject h : table(kind[0])) {
                if (!agentId.equals(s(h, "agentId"))) continue;
                known = true;
                rows.add(agentHouse(h, kind[1], kind[2], pick(h, "title", "areaName", "centerAreaName", "roomCount",
                        "hallCount", "houseArea", kind[3], "tagsList", "logo")));
            }
        }
        if (!known) throw new Fail(404, "经纪人不存在: " + agentId);
        String[] types = {"NewHouse", "OldHouse", "RentHouse"};
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            String t = s(row, "type");
            if (type.isEmpty() || type.equalsIgnoreCase(t) || type.equals(String.valueOf(1 + java.util.Arrays.asList(types).indexOf(t)))) {
                out.add(row);
            }
        }
        return page(p, out);
    }

    private static JsonObject agentHouse(JsonObject house, String type, String key, JsonObject card) {
        JsonObject row = new JsonObject();
        row.add("id", house.get("id"));
        row.addProperty("type", type);
        row.add(key, card);
        return row;
    }
}
