/*
 * Holds one order's values as strings, ready to show in a list row; OrderListAdapter reads eight
 * of them into a row's text views. Every field starts as an empty string, so a getter returns ""
 * until its setter runs, and each setter stores its argument as given, null included. Amounts and
 * counts stay text, so no parsing or number formatting happens here or in the adapter.
 */
package com.milevia.rfid.model;

public class OrderItem {
    /**
     * The empty-string defaults let a row show blank text rather than null for any value that was
     * never set.
     */
    private String orderId = "";
    private String createDate = "";
    /**
     * Kept exactly as received: "12.50" is shown as "12.50", and any other string is accepted just
     * the same.
     */
    private String actual_amount = "";
    private String code_count = "";
    private String amount = "";
    private String owe_amount = "";
    private String b_customer_name = "";
    private String from_department_title = "";
    private String user_name = "";
    private String action_title = "";
    private String account_type_title = "";
    private String order_type_title = "";
    private String product_type_title = "";
    private String status = "";

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getActual_amount() {
        return actual_amount;
    }

    public void setActual_amount(String actual_amount) {
        this.actual_amount = actual_amount;
    }

    public String getCode_count() {
        return code_count;
    }

    public void setCode_count(String code_count) {
        this.code_count = code_count;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOwe_amount() {
        return owe_amount;
    }

    public void setOwe_amount(String owe_amount) {
        this.owe_amount = owe_amount;
    }

    public String getB_customer_name() {
        return b_customer_name;
    }

    public void setB_customer_name(String b_customer_name) {
        this.b_customer_name = b_customer_name;
    }

    public void setFrom_department_title(String from_department_title) {
        this.from_department_title = from_department_title;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setAction_title(String action_title) {
        this.action_title = action_title;
    }

    public void setAccount_type_title(String account_type_title) {
        this.account_type_title = account_type_title;
    }

    public void setOrder_type_title(String order_type_title) {
        this.order_type_title = order_type_title;
    }

    public void setProduct_type_title(String product_type_title) {
        this.product_type_title = product_type_title;
    }

    // 盘点单状态："正常" 或 "已完成"
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
