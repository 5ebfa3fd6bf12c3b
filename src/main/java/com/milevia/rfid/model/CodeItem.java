/*
 * Holds one product row as strings, with a list number, an upload flag, a checked flag and the map
 * the row was built from. setOriginData stores the map and then calls CopyFromMap, which
 * overwrites every String field from that map's entries. A setter call made on one of those fields
 * before setOriginData is therefore lost. The no, if_upload and checked fields are not touched by
 * the map and keep their values. Prices, weights and amounts stay as the text the map supplied,
 * and nothing here parses them.
 */
package com.milevia.rfid.model;

import java.util.Map;

public class CodeItem {

    /**
     * Row number that the list adapter shows in its no column. It is not read from the map, so
     * callers set it separately.
     */
    private int no;
    private String code;
    private String stone_code;
    private String old_code;
    private String certificate_no;
    private String name;
    private String weight;
    private String img1;
    private String price;
    private String operate_amount;
    private String least_operate_amount;
    private String back_operate_amount;
    private String need_pay;
    private String stock;
    private String last_status;
    private String tag_code;

    /**
     * Starts at 0 and changes only through setIf_upload; CopyFromMap leaves it alone.
     */
    private int if_upload = 0;
    /**
     * position_id and the three father-level ids are each copied from the map key of the same
     * name, and are empty when that key is missing or null.
     */
    private String father_position_id;

    private String father_father_position_id;
    private String father_father_father_position_id;
    /**
     * Like every String field, this is null until it is set and is never null after CopyFromMap
     * has run.
     */
    private String id;
    private String position_id;

    /**
     * The four position names follow the same rule as the ids: same-named key, and an empty string
     * when the key is absent.
     */
    private String position_name;
    private String father_position_name;
    private String father_father_position_name;
    private String father_father_father_position_name;

    /**
     * Package-private, so classes in this package can replace the map directly without triggering
     * CopyFromMap; only setOriginData keeps the fields in step with the map.
     */
    Map originData;
    /**
     * Selection flag that is false on construction and is not part of the map data.
     */
    boolean checked = false;

    public String getOld_code() {
        return this.old_code;
    }

    public void setOld_code(final String old_code) {
        this.old_code = old_code;
    }

    public String getCertificate_no() {
        return this.certificate_no;
    }

    public void setCertificate_no(final String certificate_no) {
        this.certificate_no = certificate_no;
    }

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public int getIf_upload() {
        return this.if_upload;
    }

    public void setIf_upload(final int if_upload) {
        this.if_upload = if_upload;
    }

    public int getNo() {
        return this.no;
    }

    public void setNo(final int no) {
        this.no = no;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getTag_code() {
        return this.tag_code;
    }

    public void setTag_code(final String tag_code) {
        this.tag_code = tag_code;
    }

    public String getWeight() {
        return this.weight;
    }

    public void setWeight(final String weight) {
        this.weight = weight;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getImg1() {
        return this.img1;
    }

    public void setImg1(final String img1) {
        this.img1 = img1;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(final String price) {
        this.price = price;
    }


    public String getFather_position_id() {
        return this.father_position_id;
    }

    public void setFather_position_id(final String father_position_id) {
        this.father_position_id = father_position_id;
    }

    public String getFather_father_position_id() {
        return this.father_father_position_id;
    }

    public void setFather_father_position_id(final String father_father_position_id) {
        this.father_father_position_id = father_father_position_id;
    }

    public String getFather_father_father_position_id() {
        return this.father_father_father_position_id;
    }

    public void setFather_father_father_position_id(final String father_father_father_position_id) {
        this.father_father_father_position_id = father_father_father_position_id;
    }

    public String getPosition_id() {
        return this.position_id;
    }

    public void setPosition_id(final String position_id) {
        this.position_id = position_id;
    }

    public String getPosition_name() {
        return this.position_name;
    }

    public void setPosition_name(final String position_name) {
        this.position_name = position_name;
    }

    public String getFather_position_name() {
        return this.father_position_name;
    }

    public void setFather_position_name(final String father_position_name) {
        this.father_position_name = father_position_name;
    }

    public String getFather_father_position_name() {
        return this.father_father_position_name;
    }

    public void setFather_father_position_name(final String father_father_position_name) {
        this.father_father_position_name = father_father_position_name;
    }

    public String getFather_father_father_position_name() {
        return this.father_father_father_position_name;
    }

    public void setFather_father_father_position_name(String father_father_father_position_name) {
        this.father_father_father_position_name = father_father_father_position_name;
    }


    public String getOperate_amount() {
        return this.operate_amount;
    }

    public void setOperate_amount(final String operate_amount) {
        this.operate_amount = operate_amount;
    }

    public String getNeed_pay() {
        return this.need_pay;
    }

    public void setNeed_pay(final String need_pay) {
        this.need_pay = need_pay;
    }

    public String getStock() {
        return this.stock;
    }

    public void setStock(final String stock) {
        this.stock = stock;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(final boolean checked) {
        this.checked = checked;
    }

    public String getLast_status() {
        return this.last_status;
    }

    public void setLast_status(final String last_status) {
        this.last_status = last_status;
    }

    /**
     * Returns the stored map itself. Its values were read into the fields once, so later changes
     * to the map do not show in the getters.
     */
    public Map getOriginData() {
        return this.originData;
    }

    /**
     * Order matters: the map is stored first and then every String field is overwritten from it.
     * Passing null stores null and then makes CopyFromMap throw NullPointerException on its first
     * get.
     */
    public void setOriginData(final Map originData) {
        this.originData = originData;

        CopyFromMap(originData);
    }

    public String getLeast_operate_amount() {
        return this.least_operate_amount;
    }

    public void setLeast_operate_amount(final String least_operate_amount) {
        this.least_operate_amount = least_operate_amount;
    }

    public String getBack_operate_amount() {
        return this.back_operate_amount;
    }

    public void setBack_operate_amount(final String back_operate_amount) {
        this.back_operate_amount = back_operate_amount;
    }


    public String getStone_code() {
        return this.stone_code;
    }

    public void setStone_code(final String stone_code) {
        this.stone_code = stone_code;
    }

    /**
     * Each key maps to the field of the same name. A non-null value is converted with toString,
     * and a missing key or null value becomes an empty string. For example, a map holding weight
     * as the Double 3.5 and no price gives weight "3.5" and price "". Keys not listed here are
     * ignored, and originData itself is not changed by this method.
     */
    public void CopyFromMap(final Map product) {
        setId(product.get("id") != null ? product.get("id").toString() : "");
        setCode(product.get("code") != null ? product.get("code").toString() : "");
        setTag_code(product.get("tag_code") != null ? product.get("tag_code").toString() : "");
        setStone_code(product.get("stone_code") != null ? product.get("stone_code").toString() : "");
        setOld_code(product.get("old_code") != null ? product.get("old_code").toString() : "");
        setCertificate_no(product.get("certificate_no") != null ? product.get("certificate_no").toString() : "");
        setName(product.get("name") != null ? product.get("name").toString() : "");
        setWeight(product.get("weight") != null ? product.get("weight").toString() : "");
        setImg1(product.get("img1") != null ? product.get("img1").toString() : "");
        setPrice(product.get("price") != null ? product.get("price").toString() : "");
        setOperate_amount(product.get("operate_amount") != null ? product.get("operate_amount").toString() : "");
        setLeast_operate_amount(product.get("least_operate_amount") != null ? product.get("least_operate_amount").toString() : "");
        setBack_operate_amount(product.get("back_operate_amount") != null ? product.get("back_operate_amount").toString() : "");
        setNeed_pay(product.get("need_pay") != null ? product.get("need_pay").toString() : "");
        setStock(product.get("stock") != null ? product.get("stock").toString() : "");
        setLast_status(product.get("last_status") != null ? product.get("last_status").toString() : "");
        setPosition_id(product.get("position_id") != null ? product.get("position_id").toString() : "");
        setFather_position_id(product.get("father_position_id") != null ? product.get("father_position_id").toString() : "");
        setFather_father_position_id(product.get("father_father_position_id") != null ? product.get("father_father_position_id").toString() : "");
        setFather_father_father_position_id(product.get("father_father_father_position_id") != null ? product.get("father_father_father_position_id").toString() : "");
        setPosition_name(product.get("position_name") != null ? product.get("position_name").toString() : "");
        setFather_position_name(product.get("father_position_name") != null ? product.get("father_position_name").toString() : "");
        setFather_father_position_name(product.get("father_father_position_name") != null ? product.get("father_father_position_name").toString() : "");
        setFather_father_father_position_name(product.get("father_father_father_position_name") != null ? product.get("father_father_father_position_name").toString() : "");
    }
}
