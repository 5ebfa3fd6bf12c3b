/*
 * Plain holder for one row of the inventory summary. CopyFromMap fills all twelve string fields
 * from a map with matching keys.
 */
package com.milevia.rfid.model;

import java.util.Map;

/**
 * 盘点汇总表的一行，字段名即表格列名
 */
public class InventorySummaryItem {
    private String no;
    private String type1;
    private String type2;
    private String main_stone_type;
    private String shape;
    private String metal;
    private String color;
    private String name;
    private String old_code;
    private String pp;
    private String pk;
    private String py;

    public InventorySummaryItem() {
    }

    /**
     * Every field is overwritten, so reusing an item never leaves stale values. Present values go
     * through toString(), while missing or null keys become "". For example, {"name": "Ring"} sets
     * name to "Ring" and the other eleven fields to "".
     */
    public void CopyFromMap(Map m) {
        no = m.get("no") != null ? m.get("no").toString() : "";
        type1 = m.get("type1") != null ? m.get("type1").toString() : "";
        type2 = m.get("type2") != null ? m.get("type2").toString() : "";
        main_stone_type = m.get("main_stone_type") != null ? m.get("main_stone_type").toString() : "";
        shape = m.get("shape") != null ? m.get("shape").toString() : "";
        metal = m.get("metal") != null ? m.get("metal").toString() : "";
        color = m.get("color") != null ? m.get("color").toString() : "";
        name = m.get("name") != null ? m.get("name").toString() : "";
        old_code = m.get("old_code") != null ? m.get("old_code").toString() : "";
        pp = m.get("pp") != null ? m.get("pp").toString() : "";
        pk = m.get("pk") != null ? m.get("pk").toString() : "";
        py = m.get("py") != null ? m.get("py").toString() : "";
    }
}
