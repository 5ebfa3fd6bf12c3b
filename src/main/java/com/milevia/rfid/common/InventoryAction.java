/*
 * Prepares inventory list queries tied to the inventory order number in Config. InitInventList
 * calls RefreshLst three times for page one, each with a different stock and inventory status
 * pair. RefreshLst assembles a paged query map that includes the device serial read from system
 * properties. Both methods do nothing when the order number is null or empty.
 */
package com.milevia.rfid.common;

import android.content.Context;
import android.widget.ListView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class InventoryAction {


    /**
     * 初始化列表
     */
    public static void InitInventList(Context context) {
        HashMap<String, Object> data = new HashMap<>();
        if (Config.intentory_order_no != null && !Config.intentory_order_no.equals("")) {
            // The three calls use stock 1 with inventory 1, stock 1 with inventory 0, and stock 0
            // with inventory 1, and each one targets its own list name.
            RefreshLst(context, "1", "1", "inventory_data1", "1");
            RefreshLst(context, "1", "0", "inventory_data2", "1");
            RefreshLst(context, "0", "1", "inventory_data3", "1");
        }
    }

    /**
     * 刷新列表的方法
     */
    public static void RefreshLst(Context context, String stock_status, String inventory_status, String lst_name, String page) {
        // Any page other than "1" counts as loading more, and a null page throws here.
        boolean is_load_more = page.equals("1") ? false : true;
        if (Config.intentory_order_no != null && !Config.intentory_order_no.equals("")) {

            //组装查询参数
            Map<String, Object> data = new HashMap<>();
            data.put("pid", Config.intentory_order_no);
            data.put("page", page);
            data.put("pagesize", "20");
            data.put("stock_query", "1");
            data.put("stock_status", stock_status);
            data.put("inventory_status", inventory_status);
            data.put("order_type", "inventory");
            data.put("product_type", "product,sgold,silver,emerald");
            data.put("device_code", getSerialNumber());
        }
    }

    /**
     * 获取机器序列号
     */
    public static String getSerialNumber() {
        String serial = null;
        try {
            // SystemProperties is reached by reflection; if the lookup or the call fails, the
            // stack trace is printed and null is returned.
            final Class<?> systemClass = Class.forName("android.os.SystemProperties");
            final Method getMethod = systemClass.getMethod("get", new Class<?>[]{String.class});
            serial = (String) getMethod.invoke(systemClass, "ro.serialno");
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    public static void ClearList(ListView lst) {
        lst.getAdapter();
    }
}
