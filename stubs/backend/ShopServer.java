// Stand-in for the shop's backend server (the endpoints in Config plus login_url, and the product images), on the data of seed.json
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 后台服务替身：登录、菜单、货品查询、绑定标签、单据与盘点，数据来自 seed.json，请求会改动它
 */
public class ShopServer {
    private static final String COOKIE = "RFIDSESSID";
    private static final Gson gson = new Gson();
    /**
     * Prefixes for the four position levels, own level first, walked up through father_id in
     * productRow.
     */
    private static final String[] LEVELS = {"", "father_", "father_father_", "father_father_father_"};
    /**
     * The summary groups products by the titles of these params plus name and old_code.
     */
    private static final String[] GROUP_KEYS = {"type1", "type2", "main_stone_type", "shape", "metal", "color"};
    /**
     * Fields that createInventory filters products by; an empty value in the request means no
     * filter.
     */
    private static final String[] CHOICE_KEYS = {"from_department_id", "type1", "type2", "metal", "main_stone_type",
            "shape", "color", "b_customer_id", "stone_type1"};

    private final HttpServer server;
    private final Map<String, Object> db;
    /**
     * No executor is set, so HttpServer runs every exchange on its one dispatcher thread; sessions
     * and db are changed without locks and rely on that.
     */
    private final Map<String, Map> sessions = new HashMap<>();
    private final byte[] placeholder;

    private ShopServer(int port) throws IOException {
        // Loopback only. Created before the seed is read, because {server} becomes address(),
        // which needs the bound port when port 0 lets the system pick one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        InputStream in = ShopServer.class.getResourceAsStream("seed.json");
        // Gson turns seed numbers into Double, so text-compared fields such as pid, stock and item
        // keys must be strings: pid "3" parses, while 3 becomes "3.0" and fails.
        db = gson.fromJson(new String(readAll(in), "UTF-8").replace("{server}", address()), Map.class);
        in.close();
        in = ShopServer.class.getResourceAsStream("placeholder.png");
        placeholder = readAll(in);
        in.close();
        server.createContext("/rfid/", this::handle);
        // 货品图片：不需登录，缺图一律给占位图
        server.createContext("/images/", ex -> send(ex, "image/png", placeholder));
        server.start();
    }

    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String address() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ShopServer listening on " + s.address());
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String enc = ex.getRequestHeaders().getFirst("Content-Encoding");
        // Inflated only when the header says gzip and the body starts with the gzip magic 1f 8b;
        // otherwise the body is taken as it came.
        if (enc != null && enc.contains("gzip") && body.length > 1 && body[0] == (byte) 0x1f && body[1] == (byte) 0x8b) {
            body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        }
        String text = new String(body, "UTF-8");
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        boolean json = type != null && type.contains("json");
        String name = ex.getRequestURI().getPath().substring("/rfid/".length());
        Map pages = (Map) db.get("pages");
        // Pages are answered before the session check, so they need no login.
        if (pages.containsKey(name)) {
            send(ex, "text/html; charset=utf-8", pages.get(name).toString().getBytes("UTF-8"));
            return;
        }
        Map<String, Object> resp;
        try {
            if (name.equals("login_url")) {
                resp = login(form(text), ex);
            } else {
                Map user = sessions.get(cookie(ex.getRequestHeaders().getFirst("Cookie")));
                // Code 0 means no session. The body is parsed as JSON when Content-Type mentions
                // json, otherwise as a URL-encoded form.
                resp = user == null ? reply(0, "未登录") : route(name, json ? gson.fromJson(text, Map.class) : form(text), json, user);
            }
        } catch (Exception e) {
            // Any exception in a handler, a bad number included, becomes a code 1 reply that is
            // still sent as HTTP 200.
            resp = reply(1, "服务器错误：" + e);
        }
        byte[] out = gson.toJson(resp).getBytes("UTF-8");
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gz = new GZIPOutputStream(bos);
            gz.write(out);
            gz.close();
            out = bos.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        send(ex, "application/json; charset=utf-8", out);
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // Always HTTP 200; failures travel in the JSON code. HttpServer reads length 0 as chunked
        // and -1 as no body.
        ex.sendResponseHeaders(200, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private Map<String, Object> route(String name, Map q, boolean json, Map user) throws IOException {
        switch (name) {
            case "menu_list_url":
                return reply(200, "", db.get("menu"));
            case "check_update":
                return reply(200, "", db.get("version"));
            case "order_data_query":
                return query(q);
            case "inventory_order_list_url":
                return orderList(q);
            case "inventory_order_summary_list_url":
                return summary(q);
            case "order_create_url":
                // One endpoint for two forms: a JSON body saves an order or a product record, and
                // a form body builds an inventory order.
                return json ? saveOrder(q, user) : createInventory(q, user);
            case "page_box_item_list_url":
                List<Map> items = new ArrayList<>();
                Map boxes = (Map) db.get("page_boxes");
                // Comma-separated box names. The LinkedHashSet drops repeats, so a box named twice
                // adds its items once, in first-seen order.
                for (String box : new LinkedHashSet<>(Arrays.asList(str(q.get("page_box_name")).split(",")))) {
                    if (boxes.get(box) != null) items.addAll((List) boxes.get(box));
                }
                return dataData(items);
            case "calculate_rule_list_url":
                List<Map> rules = new ArrayList<>();
                for (Map r : list("rules")) {
                    // A rule with an empty product_type applies to every product type of its order
                    // type.
                    if (r.get("order_type").equals(q.get("order_type"))
                            && (str(r.get("product_type")).isEmpty() || r.get("product_type").equals(q.get("product_type")))) {
                        rules.add(r);
                    }
                }
                return dataData(rules);
            case "inventory_datareceive_url":
                return receiveTags(q);
            case "inventory_order_end":
                Map order = find(list("orders"), "pid", q.get("pid"));
                if (order == null) return reply(1, "盘点单不存在");
                order.put("status", "已完成");
                return reply(200, "盘点单已结束");
            case "bind_tag_url":
                return bindTag(q);
            case "get_stock":
                List<Map> stock = new ArrayList<>();
                for (Map p : list("products")) {
                    if ("1".equals(p.get("stock"))) stock.add(map("code", p.get("code"), "tag_code", p.get("tag_code"), "name", p.get("name")));
                }
                Map<String, Object> r = reply(200, "", stock);
                r.put("code_length", db.get("code_length"));
                return r;
            case "param_list":
                return dataData(filter(list("params"), "father_param_id", q.get("father_param_id")));
            case "department_list":
                return dataData(list("departments"));
            case "customer_list":
                return dataData(filter(list("customers"), "customer_type", q.get("customer_type")));
            case "position_list":
                return dataData(list("positions"));
        }
        return reply(1, "未知接口：" + name);
    }

    private Map<String, Object> login(Map q, HttpExchange ex) {
        Map user = find(list("users"), "username", q.get("username"));
        if (user == null || !user.get("password").equals(q.get("password"))) return reply(1, "用户名或密码错误");
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, user);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; Path=/");
        return reply(200, "登录成功", map("user_id", user.get("user_id"), "user_name", user.get("user_name")));
    }

    // 货品查询：按单据、按扫到的标签或按条码
    private Map<String, Object> query(Map q) throws IOException {
        List<Map> rows = new ArrayList<>();
        String pid = str(q.get("pid"));
        if (!pid.isEmpty()) {
            Map order = find(list("orders"), "pid", pid);
            if (order == null) return reply(1, "单据不存在");
            if (order.get("codes") != null) {
                rows = inventoryRows(order, str(q.get("inventory_status")));
            } else {
                rows.addAll((List) order.get("rows"));
            }
        } else {
            // tag_code_list is a JSON list of {epc, tid}; either value, upper-cased, can match a
            // product's tag_code, and code is then ignored.
            Set<String> tags = q.get("tag_code_list") != null ? tagSet(gson.fromJson(str(q.get("tag_code_list")), List.class)) : null;
            String code = str(q.get("code"));
            for (Map p : list("products")) {
                String tag = str(p.get("tag_code")).toUpperCase();
                // A code hit is the exact product code or the tag code ignoring case; an empty
                // code never hits.
                boolean hit = tags != null ? tags.contains(tag) : !code.isEmpty() && (code.equals(p.get("code")) || code.equalsIgnoreCase(tag));
                if (hit && typeMatches(p, q.get("product_type")) && (!"1".equals(q.get("searchstock")) || "1".equals(p.get("stock")))) {
                    rows.add(productRow(p));
                }
            }
        }
        // Without paging=1 all rows come back, with no total or footer.
        if (!"1".equals(q.get("paging"))) return dataData(rows);
        // Footer sums cover every row, not just the page: rows weighing 1.5 and 2.25 on different
        // pages still give weight 3.75.
        BigDecimal weight = BigDecimal.ZERO, price = BigDecimal.ZERO, stock = BigDecimal.ZERO;
        for (Map r : rows) {
            weight = weight.add(num(r.get("weight")));
            price = price.add(num(r.get("price")));
            stock = stock.add(num(r.get("stock")));
        }
        Map<String, Object> resp = reply(200, "");
        resp.put("total", rows.size());
        resp.put("rows", page(rows, q));
        resp.put("footer", Collections.singletonList(map("weight", weight.toPlainString(), "price", price.toPlainString(), "stock", stock.toPlainString())));
        if (q.get("return_data") != null) resp.put("return_data", URLEncoder.encode(str(q.get("return_data")), "UTF-8"));
        return resp;
    }

    // 盘点单的货品：1 已盘，0 待盘，2 清单外（扫到但不在单上）
    private List<Map> inventoryRows(Map order, String status) {
        Set<String> scanned = tagSet((List) order.get("tags"));
        List codes = (List) order.get("codes");
        List<Map> rows = new ArrayList<>();
        for (Map p : list("products")) {
            boolean seen = scanned.contains(str(p.get("tag_code")).toUpperCase());
            // A product neither on the order nor scanned gets null and is left out.
            String s = codes.contains(p.get("code")) ? (seen ? "1" : "0") : (seen ? "2" : null);
            if (s != null && (status.isEmpty() || s.equals(status))) {
                Map<String, Object> row = productRow(p);
                row.put("inventory_status", s);
                rows.add(row);
            }
        }
        return rows;
    }

    private Map<String, Object> summary(Map q) {
        Map order = find(list("orders"), "pid", q.get("pid"));
        if (order == null || order.get("codes") == null) return reply(1, "盘点单不存在");
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map r : inventoryRows(order, "")) {
            Map<String, Object> g = new LinkedHashMap<>();
            for (String k : GROUP_KEYS) {
                Map param = find(list("params"), "item_key", r.get(k));
                g.put(k, param == null ? "" : param.get("item_value"));
            }
            g.put("name", r.get("name"));
            g.put("old_code", r.get("old_code"));
            // The key is taken before no and the counters are added, so only the titles, name and
            // old_code decide the group.
            String key = g.toString();
            if (!groups.containsKey(key)) {
                g.putAll(map("no", String.valueOf(groups.size() + 1), "pp", "0", "pk", "0", "py", "0"));
                groups.put(key, g);
            }
            String col = r.get("inventory_status").equals("1") ? "pp" : r.get("inventory_status").equals("0") ? "pk" : "py";
            groups.get(key).put(col, String.valueOf(Integer.parseInt(str(groups.get(key).get(col))) + 1));
        }
        return dataData(new ArrayList<Map>(groups.values()));
    }

    private Map<String, Object> orderList(Map q) {
        List<Map> rows = new ArrayList<>();
        for (Map o : list("orders")) {
            boolean hit = true;
            for (String k : new String[]{"pid", "order_type", "product_type"}) {
                hit &= str(q.get(k)).isEmpty() || q.get(k).equals(o.get(k));
            }
            if (!hit) continue;
            Map<String, Object> row = new LinkedHashMap<>(o);
            row.remove("rows");
            row.remove("codes");
            row.remove("tags");
            List items = o.get("codes") != null ? (List) o.get("codes") : (List) o.get("rows");
            row.put("code_count", String.valueOf(items.size()));
            Map titles = (Map) db.get("titles");
            row.put("order_type_title", str(titles.get(o.get("order_type"))));
            row.put("product_type_title", str(titles.get(o.get("product_type"))));
            // 销售单的客户是表单里填的客户姓名，盘点单的是所选客户
            row.put("b_customer_name", o.containsKey("customer_name") ? o.get("customer_name") : title("customers", o.get("b_customer_id")));
            row.put("from_department_title", title("departments", o.get("from_department_id")));
            // Inserted at the front, so orders later in the list come first before paging.
            rows.add(0, row);
        }
        return dataData(page(rows, q));
    }

    // CreateOrder：按所选条件，把在库货品建成一张盘点单
    private Map<String, Object> createInventory(Map q, Map user) {
        // Only the part after the first dash is read here, as the product type; with no dash it is
        // empty and every type matches.
        String[] action = str(q.get("action")).split("-");
        String productType = action.length > 1 ? action[1] : "";
        List<String> codes = new ArrayList<>();
        for (Map p : list("products")) {
            boolean hit = "1".equals(p.get("stock")) && typeMatches(p, productType);
            for (String k : CHOICE_KEYS) {
                hit &= str(q.get(k)).isEmpty() || q.get(k).equals(p.get(k));
            }
            if (!str(q.get("position_id")).isEmpty()) {
                Map row = productRow(p);
                boolean at = false;
                for (String level : LEVELS) {
                    // A product matches when the chosen position is its own or any of its three
                    // ancestors, so picking a parent takes everything under it.
                    at |= q.get("position_id").equals(row.get(level + "position_id"));
                }
                hit &= at;
            }
            if (hit) codes.add(str(p.get("code")));
        }
        if (codes.isEmpty()) return reply(1, "没有符合条件的在库货品");
        Map<String, Object> order = newOrder(user, "inventory", productType);
        // Every request field is kept on the order. Status, codes and tags are set afterwards so
        // the request cannot override them; receiveTags requires status 正常.
        order.putAll(q);
        order.remove("action");
        order.putAll(map("status", "正常", "codes", codes, "tags", new ArrayList<>()));
        return reply(200, "盘点单创建成功", map("pid", order.get("pid")));
    }

    // OrderInfoActivity 保存单据（表单字段及货品行）；OrderCodeInfoActivity 保存一条货品记录
    private Map<String, Object> saveOrder(Map form, Map user) {
        String action = str(form.remove("action"));
        Object ops = form.remove("operate_data");
        Map menu = menuEntry(action);
        // A Map in operate_data is one product record, checked against records_param; anything
        // else is an order, checked against query_param and pay_param.
        String boxes = menu == null ? "" : ops instanceof Map ? str(menu.get("records_param"))
                : str(menu.get("query_param")) + "," + str(menu.get("pay_param"));
        Map pageBoxes = (Map) db.get("page_boxes");
        for (String box : boxes.split(",")) {
            if (pageBoxes.get(box) == null) continue;
            for (Map item : (List<Map>) pageBoxes.get(box)) {
                if ("1".equals(item.get("box_item_required")) && str(form.get(item.get("box_item_name"))).isEmpty()) {
                    return reply(1, item.get("box_item_title") + "不能为空");
                }
            }
        }
        if (ops instanceof Map) {
            for (Map row : (List<Map>) ((Map) ops).get("rows")) {
                Map product = find(list("products"), "code", row.get("code"));
                if (product == null || !product.get("product_type").equals(((Map) ops).get("product_type"))) {
                    return reply(1, "未找到产品");
                }
                for (Object k : row.keySet()) {
                    // Only fields the product already has are copied; other keys in the row are
                    // dropped.
                    if (product.containsKey(k)) product.put(k, row.get(k));
                }
            }
            return reply(200, "保存成功");
        }
        // An unknown or missing pid makes a new order, whose type is the part of action before the
        // dash.
        Map order = find(list("orders"), "pid", form.get("pid"));
        if (order == null) {
            String[] parts = action.split("-");
            order = newOrder(user, parts[0], parts.length > 1 ? parts[1] : "");
            order.put("rows", new ArrayList<>());
        }
        order.putAll(form);
        List rows = ops instanceof List && !((List) ops).isEmpty() ? (List) ((Map) ((List) ops).get(0)).get("rows") : null;
        // Rows are replaced only when operate_data is a non-empty list whose first entry has rows;
        // otherwise the order keeps its rows.
        if (rows != null && !rows.isEmpty()) order.put("rows", rows);
        return reply(200, "订单保存成功", map("pid", order.get("pid")));
    }

    private Map<String, Object> receiveTags(Map q) {
        Map order = find(list("orders"), "pid", q.get("pid"));
        if (order == null || order.get("tags") == null) return reply(1, "盘点单不存在");
        if (!"正常".equals(order.get("status"))) return reply(1, "该盘点单" + order.get("status") + "，不能继续盘点");
        List<Map> received = gson.fromJson(str(q.get("tag_list")), List.class);
        List<Map> tags = (List<Map>) order.get("tags");
        Set<String> known = new HashSet<>();
        for (Map t : tags) {
            known.add(str(t.get("epc")) + "/" + str(t.get("tid")));
        }
        for (Map t : received) {
            // Duplicates by epc and tid pair are stored once, yet the count and the echoed
            // tag_list include every tag sent.
            if (known.add(str(t.get("epc")) + "/" + str(t.get("tid")))) tags.add(t);
        }
        Map<String, Object> resp = reply(200, "接收" + received.size() + "个标签");
        resp.put("tag_list", received);
        return resp;
    }

    private Map<String, Object> bindTag(Map q) {
        Map product = null;
        for (Map p : list("products")) {
            // There is no break, so when several products match, the last one is bound.
            if (p.get("code").equals(q.get("code")) && typeMatches(p, q.get("product_type"))) product = p;
        }
        if (product == null) return reply(1, "未找到产品");
        // Stored upper-case so that the upper-case lookups in query and inventoryRows find it.
        product.put("tag_code", str(q.get("tag_code")).toUpperCase());
        return reply(200, "绑定成功", map("code", product.get("code"), "tag_code", product.get("tag_code")));
    }

    private Map<String, Object> newOrder(Map user, String orderType, String productType) {
        int pid = 0;
        for (Map o : list("orders")) {
            // pid is the highest existing pid plus one, so every pid must parse as an integer:
            // orders 1, 2 and 7 give 8.
            pid = Math.max(pid, Integer.parseInt(str(o.get("pid"))));
        }
        Map<String, Object> order = map("pid", String.valueOf(pid + 1), "order_type", orderType, "product_type", productType,
                "create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "user_name", user.get("user_name"));
        list("orders").add(order);
        return order;
    }

    // 货品行：货品字段加上四级位置的编号与名称
    private Map<String, Object> productRow(Map p) {
        Map<String, Object> row = new LinkedHashMap<>(p);
        Object id = p.get("position_id");
        for (String level : LEVELS) {
            Map pos = find(list("positions"), "item_key", id);
            row.put(level + "position_id", str(id));
            row.put(level + "position_name", pos == null ? "" : pos.get("item_value"));
            // A missing position ends the chain and the higher levels get an empty id and name.
            // Position 12 under 3, with 3 at the top, gives father_position_id 3 and empty levels
            // above.
            id = pos == null ? "" : pos.get("father_id");
        }
        return row;
    }

    private Map menuEntry(String action) {
        for (Map m : list("menu")) {
            for (Map c : (List<Map>) m.get("children")) {
                if (action.equals(c.get("action"))) return c;
            }
        }
        return null;
    }

    private static boolean typeMatches(Map p, Object type) {
        return str(type).isEmpty() || type.equals(p.get("product_type"));
    }

    // 标签的 EPC 与 TID（大写）
    private static Set<String> tagSet(List<Map> tags) {
        Set<String> set = new HashSet<>();
        for (Map t : tags) {
            for (String k : new String[]{"epc", "tid"}) {
                if (!str(t.get(k)).isEmpty()) set.add(str(t.get(k)).toUpperCase());
            }
        }
        return set;
    }

    private String title(String listName, Object key) {
        Map item = find(list(listName), "item_key", key);
        return item == null ? "" : str(item.get("item_value"));
    }

    private List<Map> list(String key) {
        return (List<Map>) db.get(key);
    }

    private static Map find(List<Map> items, String key, Object value) {
        for (Map m : items) {
            // The first match wins. equals compares types too, so a Double never matches a String
            // key.
            if (m.get(key) != null && m.get(key).equals(value)) return m;
        }
        return null;
    }

    private static List<Map> filter(List<Map> items, String key, Object value) {
        List<Map> out = new ArrayList<>();
        for (Map m : items) {
            if (str(value).isEmpty() || value.equals(m.get(key))) out.add(m);
        }
        return out;
    }

    private static List<Map> page(List<Map> rows, Map q) {
        int size = str(q.get("pagesize")).isEmpty() ? rows.size() : Integer.parseInt(str(q.get("pagesize")));
        int from = str(q.get("page")).isEmpty() ? 0 : (Integer.parseInt(str(q.get("page"))) - 1) * size;
        // page is 1-based: page 2 with pagesize 10 gives rows 10 to 19, and a page past the end is
        // empty. Copied because subList is only a view.
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    private static Map<String, Object> reply(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = reply(code, msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> dataData(List<Map> rows) {
        return reply(200, "", map("data", rows));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static BigDecimal num(Object o) {
        // Empty counts as zero; text that is not a number throws, which handle turns into a code 1
        // reply.
        return str(o).isEmpty() ? BigDecimal.ZERO : new BigDecimal(str(o));
    }

    private static Map<String, Object> form(String body) throws IOException {
        Map<String, Object> m = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no = or an empty name are skipped, a repeated name keeps its last value,
            // and URLDecoder reads + as a space.
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static String cookie(String header) {
        for (String part : str(header).split(";")) {
            if (part.trim().startsWith(COOKIE + "=")) return part.trim().substring(COOKIE.length() + 1);
        }
        return "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
