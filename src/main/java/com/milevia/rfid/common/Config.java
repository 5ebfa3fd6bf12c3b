/*
 * Holds app-wide mutable state as static fields: server endpoint URLs built from one base address,
 * the session, the current menu and order, and per-order scan caches keyed by pid. ClearScanData
 * empties every cache for one pid, or creates it when absent. ClearScanDataByList removes tag
 * records whose EPC or TID starts with a given code from the three tag caches, and drops the
 * matching keys from the two invented caches. Callers read and write these fields directly, with
 * no accessors in between.
 */
package com.milevia.rfid.common;

import com.milevia.rfid.model.CodeItem;
import com.milevia.rfid.model.STMenuItem;
import com.milevia.rfid.model.TagInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 全局状态及服务器接口地址
 */
public class Config {
    // 服务器地址，启动时从系统属性 milevia.server 读取一次
    public static final String SERVER = System.getProperty("milevia.server", "http://127.0.0.1:8080");

    /**
     * Each endpoint is SERVER plus a fixed path, concatenated once when the class initializes.
     * Because these fields are not final, any one of them can be reassigned alone without
     * affecting the others.
     */
    public static String login_url = SERVER + "/rfid/login_url";
    public static String menu_list_url = SERVER + "/rfid/menu_list_url";
    public static String check_update = SERVER + "/rfid/check_update";
    public static String order_data_query = SERVER + "/rfid/order_data_query";
    public static String inventory_order_list_url = SERVER + "/rfid/inventory_order_list_url";
    public static String inventory_order_summary_list_url = SERVER + "/rfid/inventory_order_summary_list_url";
    public static String order_create_url = SERVER + "/rfid/order_create_url";
    public static String page_box_item_list_url = SERVER + "/rfid/page_box_item_list_url";
    public static String calculate_rule_list_url = SERVER + "/rfid/calculate_rule_list_url";
    public static String inventory_datareceive_url = SERVER + "/rfid/inventory_datareceive_url";
    public static String inventory_order_end = SERVER + "/rfid/inventory_order_end";
    public static String bind_tag_url = SERVER + "/rfid/bind_tag_url";
    public static String get_stock = SERVER + "/rfid/get_stock";
    public static String param_list = SERVER + "/rfid/param_list";
    public static String department_list = SERVER + "/rfid/department_list";
    public static String customer_list = SERVER + "/rfid/customer_list";
    public static String position_list = SERVER + "/rfid/position_list";

    public static double current_version = 1.0;
    public static String session_id = "";

    public static STMenuItem CurrentMenu;
    public static Map CurrentOrderInfo = new HashMap<>();
    public static ArrayList<CodeItem> orderCodeList = new ArrayList<>();
    public static CodeItem EditingCodeItem;

    public static String inventing_pid;
    public static String intentory_order_no;
    public static String order_status;
    public static String order_action;

    // 以 pid 为键的扫描缓存
    public static HashMap<String, ArrayList<Map>> scan_data = new HashMap<>();
    public static HashMap<String, ArrayList<TagInfo>> origin_scan_data = new HashMap<>();
    /**
     * The inner map is keyed by a string. ClearScanDataByList removes an entry here together with
     * the same key in invented_data and invented_map_data, which keeps the three aligned per pid.
     */
    public static HashMap<String, HashMap<String, TagInfo>> encode_scan_Map_data = new HashMap<>();
    public static HashMap<String, ArrayList<TagInfo>> encode_scan_data = new HashMap<>();
    public static HashMap<String, ArrayList<String>> invented_data = new HashMap<>();
    public static HashMap<String, HashMap<String, Integer>> invented_map_data = new HashMap<>();

    public static ArrayList<ArrayList<CodeItem>> inventoryCodeList = new ArrayList<>();
    public static ArrayList<String> rfid_scan_data = new ArrayList<>();
    public static ArrayList<TagInfo> do_send_data = new ArrayList<>();

    public static boolean if_scanned_new_data = false;
    public static boolean if_need_refresh = false;
    public static boolean if_refreshing = false;
    public static boolean if_pressed = false;
    public static int send_back_data_count = 0;

    /**
     * 清空指定单据的扫描缓存，各列表保留为空
     */
    public static void ClearScanData(String pid) {
        // Clearing in place rather than replacing keeps valid any list reference a caller already
        // holds. A pid with no entry gets a fresh empty container, so later get(pid) calls return
        // non-null.
        if (scan_data.get(pid) != null) scan_data.get(pid).clear(); else scan_data.put(pid, new ArrayList<Map>());
        if (origin_scan_data.get(pid) != null) origin_scan_data.get(pid).clear(); else origin_scan_data.put(pid, new ArrayList<TagInfo>());
        if (encode_scan_data.get(pid) != null) encode_scan_data.get(pid).clear(); else encode_scan_data.put(pid, new ArrayList<TagInfo>());
        if (encode_scan_Map_data.get(pid) != null) encode_scan_Map_data.get(pid).clear(); else encode_scan_Map_data.put(pid, new HashMap<String, TagInfo>());
        if (invented_data.get(pid) != null) invented_data.get(pid).clear(); else invented_data.put(pid, new ArrayList<String>());
        if (invented_map_data.get(pid) != null) invented_map_data.get(pid).clear(); else invented_map_data.put(pid, new HashMap<String, Integer>());
    }

    /**
     * 删除与指定编码（产品编码或标签编码）对应的扫描记录，使其可重新扫描、发送
     */
    public static void ClearScanDataByList(String pid, ArrayList<String> values) {
        // A null list is a no-op. Null or empty codes are skipped, because an empty prefix would
        // match every tag through startsWith.
        if (values == null) return;
        for (String value : values) {
            if (value == null || value.isEmpty()) continue;
            RemoveMatching(origin_scan_data.get(pid), value);
            RemoveMatching(encode_scan_data.get(pid), value);
            HashMap<String, TagInfo> map = encode_scan_Map_data.get(pid);
            if (map != null) {
                // The iterator's own remove lets entries be dropped during the walk without a
                // ConcurrentModificationException. The entry's key is still readable after
                // removal, so it can be used to clear the same key in the invented caches.
                Iterator<Map.Entry<String, TagInfo>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, TagInfo> entry = it.next();
                    if (Matches(entry.getValue(), value)) {
                        it.remove();
                        // invented_data holds strings, so remove(key) uses the Object overload and
                        // removes the first element equal to the key, not an index.
                        if (invented_data.get(pid) != null) invented_data.get(pid).remove(entry.getKey());
                        if (invented_map_data.get(pid) != null) invented_map_data.get(pid).remove(entry.getKey());
                    }
                }
            }
        }
    }

    /**
     * Removes every element of the list that matches the value. A null list, meaning the pid was
     * never initialised, is ignored.
     */
    private static void RemoveMatching(ArrayList<TagInfo> list, String value) {
        if (list == null) return;
        Iterator<TagInfo> it = list.iterator();
        while (it.hasNext()) {
            if (Matches(it.next(), value)) it.remove();
        }
    }

    /**
     * Case-insensitive prefix match against either EPC or TID: value "e200" matches an EPC
     * starting "E200". A null tag yields false. EPC and TID must be non-null, since both are
     * uppercased directly.
     */
    private static boolean Matches(TagInfo tag, String value) {
        String v = value.toUpperCase();
        return tag != null && (tag.getEpc().toUpperCase().startsWith(v) || tag.getTid().toUpperCase().startsWith(v));
    }
}
