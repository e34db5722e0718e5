/*
 * PosServer: a stand-in for the restaurant POS web service that the app calls
 * (https://www.pos-service.example and https://www.orders.example), for local runs and tests.
 * One server answers the paths of both bases; it listens on 127.0.0.1 only and uses the JDK alone.
 *
 * Start (from the repo root; the data file defaults to stubs/server/data.json, else ./data.json):
 *     java stubs/server/PosServer.java <port> [path/to/data.json]
 * In-process (tests): PosServer s = PosServer.start(port, dataFile); s.port(); ... s.stop();
 *     port 0 picks a free port. The stored sign-ups and synced orders are the public fields
 *     signUps and orders (per ShopId); all state is in memory.
 *
 * Shops, their menus and the cuisines come from the data file; logins are checked against it.
 * Every answer is JSON: {"response_code":1,"message":..[,"data":..]} on success,
 * {"response_code":0,"message":..} on failure.
 *
 *   GET  /api/PosWD/GetCuisineList                 data: [{"id","name"}]
 *   POST /api/PosWD/POSSignUp_SecondStep           body: the sign-up form (restaurantname, houseno, add1, add2,
 *        sarea, scity, sstate, scountry, pin, spromocode, stimezone, lat, lon, restauranttype, scurrency,
 *        ssubdomain, scusine "id1,id2"; optional id, livedemouserid); stored in signUps
 *   POST /api/PosWD/POSLogin                       body: {"UserName","Password"}
 *        data: {ShopId, ShopName, ShopAddress, PhoneNumber, MobileNo, currency_symbol, NightAuditTime,
 *        latest_app_version}
 *   GET  /api/PosWD/GetMenuByShopID?ShopId=N       data: {"restaurant_details":[{ShopName, ShopAddress,
 *        PhoneNumber, currency_symbol, MobileNo, FoodShopDineInTableList}], "CategoryList":[..]}
 *   POST /api/orders/SaveCartWD and /api/SaveCartWD  body: one order {ShopId, OrderId, Payment_method,
 *        Delivery_method, placed_order_time ("dd MMM yy,hh:mm a"), TableNo,
 *        OrderItemList:[{itemId, itemName, amountN, quantity, customdetails, preferences, isveg}],
 *        FoodTaxList:[{Id, TaxPercentage, TaxName}]}; stored for its shop (same OrderId replaces)
 *   GET  /api/orders/GetTodaysOrderbyShopID_FromDatePOS?ShopId=N&date=yyyy-M-d&toDate=yyyy-M-d
 *        data: the shop's stored orders placed on those days (inclusive), as they were posted;
 *        none: response_code 0, "No Record Found"
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads the shops and cuisines once from the data file, then serves every path through handle,
 * which routes on the path, checks the method, parses POST bodies with the inner Json reader and
 * hands the resulting map to one endpoint method. Each route's answer is an ok or fail map that
 * handle writes back as JSON; validation failures still go out with status 200, unknown paths with
 * 404 and any RuntimeException with 500. Sign-ups and orders live only in the public concurrent
 * collections. The constructor is private, so start is the only way to build and run one.
 */
public final class PosServer {

    static final String[] SIGNUP_KEYS = {"restaurantname", "houseno", "add1", "add2", "sarea", "scity", "sstate",
            "scountry", "pin", "spromocode", "stimezone", "lat", "lon", "restauranttype", "scurrency", "ssubdomain", "scusine"};
    static final String[] SIGNUP_NOT_EMPTY = {"restaurantname", "sarea", "scity", "scountry", "stimezone", "scusine"};
    static final String[] SHOP_KEYS = {"ShopId", "ShopName", "ShopAddress", "PhoneNumber", "MobileNo",
            "currency_symbol", "NightAuditTime", "latest_app_version"};
    static final String[] DETAIL_KEYS = {"ShopName", "ShopAddress", "PhoneNumber", "currency_symbol", "MobileNo",
            "FoodShopDineInTableList"};
    static final String[] ORDER_KEYS = {"ShopId", "OrderId", "Payment_method", "Delivery_method",
            "placed_order_time", "TableNo", "OrderItemList", "FoodTaxList"};
    static final String[] ITEM_KEYS = {"itemId", "itemName", "amountN", "quantity", "customdetails", "preferences", "isveg"};
    static final String[] TAX_KEYS = {"Id", "TaxPercentage", "TaxName"};

    /** Sign-ups accepted by POSSignUp_SecondStep, as posted. */
    public final List<Map<String, Object>> signUps = new CopyOnWriteArrayList<>();
    /** Orders stored by SaveCartWD, per ShopId, as posted. */
    public final Map<String, List<Map<String, Object>>> orders = new ConcurrentHashMap<>();

    private final List<Map<String, Object>> shops = new ArrayList<>();
    private final List<Object> cuisines;
    private final HttpServer http;

    @SuppressWarnings("unchecked")
    private PosServer(int port, Path dataFile) throws IOException {
        Object doc = Json.parse(Files.readString(dataFile, StandardCharsets.UTF_8));
        if (!(doc instanceof Map) || !(((Map<?, ?>) doc).get("shops") instanceof List)
                || !(((Map<?, ?>) doc).get("cuisines") instanceof List)) {
            throw new IOException(dataFile + ": needs \"shops\" and \"cuisines\" lists");
        }
        for (Object shop : (List<Object>) ((Map<?, ?>) doc).get("shops")) shops.add((Map<String, Object>) shop);
        cuisines = (List<Object>) ((Map<?, ?>) doc).get("cuisines");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) with the shops and cuisines of dataFile. */
    public static PosServer start(int port, Path dataFile) throws IOException {
        PosServer s = new PosServer(port, dataFile);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/server/PosServer.java <port> [data.json]");
            System.exit(2);
        }
        Path data = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs", "server", "data.json");
        if (args.length < 2 && !Files.exists(data)) data = Paths.get("data.json");
        PosServer s = start(Integer.parseInt(args[0]), data);
        System.out.println("PosServer listening on http://127.0.0.1:" + s.port() + " with " + data);
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        Map<String, Object> answer;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "/api/PosWD/GetCuisineList":
                    answer = "GET".equals(method) ? ok("Cuisine list", cuisines) : fail("Use GET");
                    break;
                case "/api/PosWD/GetMenuByShopID":
                    answer = "GET".equals(method) ? menu(query.get("ShopId")) : fail("Use GET");
                    break;
                case "/api/orders/GetTodaysOrderbyShopID_FromDatePOS":
                    answer = "GET".equals(method) ? report(query) : fail("Use GET");
                    break;
                case "/api/PosWD/POSSignUp_SecondStep":
                case "/api/PosWD/POSLogin":
                case "/api/orders/SaveCartWD":
                case "/api/SaveCartWD":
                    if (!"POST".equals(method)) {
                        answer = fail("Use POST");
                        break;
                    }
                    Object body;
                    try {
                        body = Json.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    } catch (IllegalArgumentException e) {
                        answer = fail("Invalid JSON body: " + e.getMessage());
                        break;
                    }
                    if (!(body instanceof Map)) {
                        answer = fail("The body must be a JSON object");
                        break;
                    }
                    @SuppressWarnings("unchecked") Map<String, Object> b = (Map<String, Object>) body;
                    answer = path.endsWith("POSSignUp_SecondStep") ? signUp(b)
                            : path.endsWith("POSLogin") ? login(b) : saveOrder(b);
                    break;
                default:
                    status = 404;
                    answer = fail("Unknown path " + path);
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = fail("Server error: " + e);
        }
        byte[] out = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- endpoints ----

    private Map<String, Object> login(Map<String, Object> b) {
        String user = text(b.get("UserName")), password = text(b.get("Password"));
        if (user.trim().isEmpty() || password.isEmpty()) return fail("UserName and Password are required");
        for (Map<String, Object> shop : shops) {
            if (user.equals(shop.get("UserName")) && password.equals(shop.get("Password"))) {
                return ok("Login Successful", pick(shop, SHOP_KEYS));
            }
        }
        return fail("Invalid User Name or Password");
    }

    private Map<String, Object> menu(String shopId) {
        if (shopId == null || shopId.isEmpty()) return fail("ShopId is required");
        Map<String, Object> shop = shop(shopId);
        if (shop == null) return fail("No shop with ShopId " + shopId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("restaurant_details", List.of(pick(shop, DETAIL_KEYS)));
        data.put("CategoryList", shop.get("CategoryList"));
        return ok("Menu of " + shop.get("ShopName"), data);
    }

    private Map<String, Object> signUp(Map<String, Object> b) {
        String missing = missing(b, SIGNUP_KEYS);
        if (missing != null) return fail(missing + " is required");
        for (String k : SIGNUP_NOT_EMPTY) {
            if (text(b.get(k)).trim().isEmpty()) return fail(k + " must not be empty");
        }
        Double lat = number(b.get("lat")), lon = number(b.get("lon"));
        if (lat == null || lat < -90 || lat > 90) return fail("lat must be a latitude");
        if (lon == null || lon < -180 || lon > 180) return fail("lon must be a longitude");
        Set<String> known = new HashSet<>();
        for (Object c : cuisines) known.add(text(((Map<?, ?>) c).get("id")));
        for (String id : text(b.get("scusine")).split(",")) {
            if (!known.contains(id.trim())) return fail("Unknown cuisine id " + id);
        }
        signUps.add(new LinkedHashMap<>(b));
        return ok("Sign up successful", null);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> saveOrder(Map<String, Object> b) {
        String missing = missing(b, ORDER_KEYS);
        if (missing != null) return fail(missing + " is required");
        String shopId = text(b.get("ShopId"));
        if (shop(shopId) == null) return fail("No shop with ShopId " + shopId);
        if (placedDay(text(b.get("placed_order_time"))) == null) {
            return fail("placed_order_time must look like \"05 Mar 24,07:15 PM\"");
        }
        if (!(b.get("OrderItemList") instanceof List) || ((List<?>) b.get("OrderItemList")).isEmpty()) {
            return fail("OrderItemList must be a non-empty list");
        }
        if (!(b.get("FoodTaxList") instanceof List)) return fail("FoodTaxList must be a list");
        for (Object item : (List<Object>) b.get("OrderItemList")) {
            if (!(item instanceof Map)) return fail("OrderItemList entries must be objects");
            missing = missing((Map<String, Object>) item, ITEM_KEYS);
            if (missing != null) return fail("OrderItemList: " + missing + " is required");
            Map<?, ?> it = (Map<?, ?>) item;
            if (integer(it.get("itemId")) == null || integer(it.get("quantity")) == null || number(it.get("amountN")) == null) {
                return fail("OrderItemList: itemId, quantity and amountN must be numbers");
            }
        }
        for (Object tax : (List<Object>) b.get("FoodTaxList")) {
            if (!(tax instanceof Map)) return fail("FoodTaxList entries must be objects");
            missing = missing((Map<String, Object>) tax, TAX_KEYS);
            if (missing != null) return fail("FoodTaxList: " + missing + " is required");
        }
        List<Map<String, Object>> list = orders.computeIfAbsent(shopId, k -> new CopyOnWriteArrayList<>());
        synchronized (list) {
            list.removeIf(o -> text(o.get("OrderId")).equals(text(b.get("OrderId"))));
            list.add(new LinkedHashMap<>(b));
        }
        return ok("Order saved", null);
    }

    private Map<String, Object> report(Map<String, String> q) {
        String shopId = q.get("ShopId");
        if (shopId == null || shopId.isEmpty()) return fail("ShopId is required");
        if (shop(shopId) == null) return fail("No shop with ShopId " + shopId);
        LocalDate from = day(q.get("date")), to = day(q.get("toDate"));
        if (from == null || to == null) return fail("date and toDate must be yyyy-M-d");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> o : orders.getOrDefault(shopId, List.of())) {
            LocalDate d = placedDay(text(o.get("placed_order_time")));
            if (d != null && !d.isBefore(from) && !d.isAfter(to)) found.add(o);
        }
        return found.isEmpty() ? fail("No Record Found") : ok("Orders found", found);
    }

    // ---- helpers ----

    private Map<String, Object> shop(String shopId) {
        for (Map<String, Object> shop : shops) {
            if (text(shop.get("ShopId")).equals(shopId)) return shop;
        }
        return null;
    }

    static Map<String, Object> pick(Map<String, Object> from, String[] keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, from.get(k));
        return m;
    }

    static String missing(Map<String, Object> m, String[] keys) {
        for (String k : keys) {
            if (m.get(k) == null) return k;
        }
        return null;
    }

    static String text(Object o) {
        return o == null ? "" : o instanceof BigDecimal ? ((BigDecimal) o).toPlainString() : o.toString();
    }

    static Double number(Object o) {
        try {
            return Double.parseDouble(text(o).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Integer integer(Object o) {
        try {
            return Integer.parseInt(text(o).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The day of an order's placed_order_time, "dd MMM yy,hh:mm a" as the app writes it; null if it doesn't parse. */
    static LocalDate placedDay(String s) {
        for (Locale locale : new Locale[]{Locale.ENGLISH, Locale.getDefault()}) {
            try {
                DateTimeFormatter f = new DateTimeFormatterBuilder().parseCaseInsensitive()
                        .appendPattern("dd MMM yy,hh:mm a").toFormatter(locale);
                return LocalDateTime.parse(s.trim(), f).toLocalDate();
            } catch (DateTimeParseException e) {
                // try the next locale
            }
        }
        return null;
    }

    /** A report date, "yyyy-M-d" (zero padding allowed); null if missing or not a date. */
    static LocalDate day(String s) {
        if (s == null) return null;
        try {
            return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("response_code", 1);
        m.put("message", message);
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("response_code", 0);
        m.put("message", message);
        return m;
    }

    /** A small JSON reader/writer: objects are LinkedHashMaps, arrays Lists, numbers BigDecimals. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.space();
            if (p.i != text.length()) throw p.error("trailing text");
            return v;
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException(what + " at " + i);
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private boolean eat(char c) {
            space();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!eat(c)) throw error("expected '" + c + "'");
        }

        private Object value() {
            space();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (eat('}')) return m;
                do {
                    space();
                    String k = string();
                    expect(':');
                    m.put(k, value());
                } while (eat(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (eat(']')) return l;
                do {
                    l.add(value());
                } while (eat(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            try {
                return new BigDecimal(s.substring(start, i));
            } catch (NumberFormatException e) {
                throw error("bad value");
            }
        }

        private String string() {
            if (i >= s.length() || s.charAt(i) != '"') throw error("expected a string");
            StringBuilder b = new StringBuilder();
            for (i++; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"') {
                    i++;
                    return b.toString();
                }
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                if (++i >= s.length()) break;
                char e = s.charAt(i);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u':
                        if (i + 5 > s.length()) throw error("bad \\u escape");
                        b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                        i += 4;
                        break;
                    default: b.append(e);
                }
            }
            throw error("unterminated string");
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                for (int k = 0; k < ((List<?>) v).size(); k++) {
                    if (k > 0) b.append(',');
                    write(((List<?>) v).get(k), b);
                }
                b.append(']');
            } else if (v instanceof BigDecimal) {
                b.append(((BigDecimal) v).toString());
            } else if (v instanceof Number || v instanceof Boolean) {
                b.append(v);
            } else {
                String str = v.toString();
                b.append('"');
                for (int k = 0; k < str.length(); k++) {
                    char c = str.charAt(k);
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c == '\n') b.append("\\n");
                    else if (c == '\r') b.append("\\r");
                    else if (c == '\t') b.append("\\t");
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            }
        }
    }
}
