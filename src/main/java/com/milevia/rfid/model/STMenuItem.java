/*
 * Holds one menu entry as strings: its shown text, an action, a URL and a set of named parameter
 * strings. Each field starts as an empty string, and each setter stores its argument unchanged,
 * null included.
 */
package com.milevia.rfid.model;

public class STMenuItem {
    /**
     * Because of the empty defaults, an entry built without calling any setter reads back "" from
     * every getter, not null.
     */
    private String text = "";
    private String action = "";
    private String url = "";
    /**
     * The *_param fields hold plain strings; this class neither parses them nor combines them with
     * url.
     */
    private String query_param = "";
    private String status_param = "";
    private String pay_param = "";
    private String records_param = "";
    private String table1_param = "";
    private String table2_param = "";
    private String table3_param = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQuery_param() {
        return query_param;
    }

    public void setQuery_param(String query_param) {
        this.query_param = query_param;
    }

    public void setStatus_param(String status_param) {
        this.status_param = status_param;
    }

    public String getPay_param() {
        return pay_param;
    }

    public void setPay_param(String pay_param) {
        this.pay_param = pay_param;
    }

    public String getRecords_param() {
        return records_param;
    }

    public void setRecords_param(String records_param) {
        this.records_param = records_param;
    }

    public void setTable1_param(String table1_param) {
        this.table1_param = table1_param;
    }

    public void setTable2_param(String table2_param) {
        this.table2_param = table2_param;
    }

    public void setTable3_param(String table3_param) {
        this.table3_param = table3_param;
    }
}
