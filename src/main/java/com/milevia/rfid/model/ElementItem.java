/*
 * Holds 27 values, 23 as text and 4 as Integer, either left empty by the no-argument constructor
 * or filled from a map keyed by the field names. The map constructor reads each key once and
 * checks the value with Tools.IsNotNull; only then does it convert and store the value, so the
 * field for any key it passes over stays null. Integer fields are parsed from the value's toString
 * text, and the others keep that text as it is. After construction, the getters and setters read
 * and write the fields directly with no check or conversion.
 */
package com.milevia.rfid.model;

import com.milevia.rfid.common.Tools;

import java.util.Map;

public class ElementItem {

    /**
     * Every field starts as null here, and callers fill the object through the setters.
     */
    public ElementItem(){

    }


    // Fills the item from a map keyed by the field names; absent entries are left unset.
    public ElementItem(Map data){
        // A null map throws NullPointerException at this first data.get. For a value that passes
        // the check, Integer.valueOf parses its toString as a base-ten int: "12" and the Integer
        // 12 both give 12. A Double 12.0 prints as "12.0", though, and makes valueOf throw
        // NumberFormatException, as does text outside the int range; the exception leaves the
        // constructor and no object is produced.
        if(Tools.IsNotNull(data.get("box_item_id"))){
            setBox_item_id(Integer.valueOf(data.get("box_item_id").toString()));
        }
        // Uses the same parse as box_item_id, so a non-integer value here fails construction even
        // when every other key is fine.
        if(Tools.IsNotNull(data.get("p_page_box_id"))){
            setP_page_box_id(Integer.valueOf(data.get("p_page_box_id").toString()));
        }
        // Text fields store the toString of whatever object the map holds, so the number 3 becomes
        // "3" and Boolean true becomes "true"; no trimming or case change is applied.
        if(Tools.IsNotNull(data.get("box_item_cate"))){
            setBox_item_cate(data.get("box_item_cate").toString());
        }
        if(Tools.IsNotNull(data.get("box_item_title"))){
            setBox_item_title(data.get("box_item_title").toString());
        }
        // Each block reads one key and sets one field, so the order of the blocks, such as
        // show_status before show_title, does not change the result.
        if(Tools.IsNotNull(data.get("box_item_show_status"))){
            setBox_item_show_status(data.get("box_item_show_status").toString());
        }
        if(Tools.IsNotNull(data.get("box_item_scanner_show_status"))){
            setBox_item_scanner_show_status(data.get("box_item_scanner_show_status").toString());
        }
        if(Tools.IsNotNull(data.get("box_item_show_title"))){
            setBox_item_show_title(data.get("box_item_show_title").toString());
        }
        if(Tools.IsNotNull(data.get("box_item_name"))){
            setBox_item_name(data.get("box_item_name").toString());
        }
        if(Tools.IsNotNull(data.get("box_item_type"))){
            setBox_item_type(data.get("box_item_type").toString());
        }
        // The default value is kept as text whatever type the map gave, and is not checked against
        // box_item_type here.
        if(Tools.IsNotNull(data.get("box_item_default_value"))){
            setBox_item_default_value(data.get("box_item_default_value").toString());
        }
        if(Tools.IsNotNull(data.get("box_item_modify_status"))){
            setBox_item_modify_status(data.get("box_item_modify_status").toString());
        }
        if(Tools.IsNotNull(data.get("box_item_required"))){
            setBox_item_required(data.get("box_item_required").toString());
        }
        // The four width values stay text, so entries such as "120" or "50%" are stored unchanged
        // with no number or unit check.
        if(Tools.IsNotNull(data.get("box_item_column_width"))){
            setBox_item_column_width(data.get("box_item_column_width").toString());
        }

        if(Tools.IsNotNull(data.get("box_item_box_width"))){
            setBox_item_box_width(data.get("box_item_box_width").toString());
        }
        if(Tools.IsNotNull(data.get("box_item_title_width"))){
            setBox_item_title_width(data.get("box_item_title_width").toString());
        }
        if(Tools.IsNotNull(data.get("box_item_content_width"))){
            setBox_item_content_width(data.get("box_item_content_width").toString());
        }
        if(Tools.IsNotNull(data.get("box_item_box_style"))){
            setBox_item_box_style(data.get("box_item_box_style").toString());
        }
        // The three param values are copied as text, and this class gives them no further meaning.
        if(Tools.IsNotNull(data.get("box_item_param1"))){
            setBox_item_param1(data.get("box_item_param1").toString());
        }
        if(Tools.IsNotNull(data.get("box_item_param2"))){
            setBox_item_param2(data.get("box_item_param2").toString());
        }
        if(Tools.IsNotNull(data.get("box_item_param3"))){
            setBox_item_param3(data.get("box_item_param3").toString());
        }
        if(Tools.IsNotNull(data.get("box_item_suffix"))){
            setBox_item_suffix(data.get("box_item_suffix").toString());
        }
        // The relate key and value are read independently, so one can be set while the other stays
        // null.
        if(Tools.IsNotNull(data.get("box_item_relate_item_key"))){
            setBox_item_relate_item_key(data.get("box_item_relate_item_key").toString());
        }
        if(Tools.IsNotNull(data.get("box_item_relate_item_value"))){
            setBox_item_relate_item_value(data.get("box_item_relate_item_value").toString());
        }
        if(Tools.IsNotNull(data.get("box_item_callback"))){
            setBox_item_callback(data.get("box_item_callback").toString());
        }
        // Row and column ranks use the same int parse as the ids, so "-2" is accepted while text
        // such as "1.5" throws NumberFormatException.
        if(Tools.IsNotNull(data.get("box_item_row_rank"))){
            setBox_item_row_rank(Integer.valueOf(data.get("box_item_row_rank").toString()));
        }
        if(Tools.IsNotNull(data.get("box_item_col_rank"))){
            setBox_item_col_rank(Integer.valueOf(data.get("box_item_col_rank").toString()));
        }
        // This is the last of the 27 keys; any other entries in the map are ignored.
        if(Tools.IsNotNull(data.get("box_item_status"))){
            setBox_item_status(data.get("box_item_status").toString());
        }
    }
    /**
     * The four numeric fields are boxed Integer, so null can stand for a value the map did not
     * supply. Unboxing one of them to int while it is null throws NullPointerException.
     */
    private Integer box_item_id;
    private Integer p_page_box_id;
    /**
     * Text fields hold exactly what the constructor or a setter stored, and are null when neither
     * did.
     */
    private String box_item_cate;
    private String box_item_title;
    private String box_item_show_title;
    private String box_item_show_status;
    private String box_item_scanner_show_status;
    private String box_item_name;
    private String box_item_type;
    private String box_item_default_value;
    private String box_item_modify_status;
    private String box_item_required;
    private String box_item_column_width;
    private String box_item_box_width;
    private String box_item_title_width;
    private String box_item_content_width;
    private String box_item_box_style;
    private String box_item_param1;
    private String box_item_param2;
    private String box_item_param3;
    private String box_item_suffix;
    private String box_item_relate_item_key;
    private String box_item_relate_item_value;
    private String box_item_callback;
    private Integer box_item_row_rank;
    private Integer box_item_col_rank;
    private String box_item_status;

    /**
     * Returns the boxed value, which is null when neither the map nor setBox_item_id supplied one.
     */
    public Integer getBox_item_id() {
        return box_item_id;
    }

    /**
     * Setters accept null and any value without parsing or range check, unlike the map
     * constructor, which stores only values that passed its check.
     */
    public void setBox_item_id(Integer box_item_id) {
        this.box_item_id = box_item_id;
    }

    public Integer getP_page_box_id() {
        return p_page_box_id;
    }

    public void setP_page_box_id(Integer p_page_box_id) {
        this.p_page_box_id = p_page_box_id;
    }

    public String getBox_item_cate() {
        return box_item_cate;
    }

    public void setBox_item_cate(String box_item_cate) {
        this.box_item_cate = box_item_cate;
    }

    public String getBox_item_title() {
        return box_item_title;
    }

    public void setBox_item_title(String box_item_title) {
        this.box_item_title = box_item_title;
    }

    public String getBox_item_show_title() {
        return box_item_show_title;
    }

    public void setBox_item_show_title(String box_item_show_title) {
        this.box_item_show_title = box_item_show_title;
    }

    public String getBox_item_show_status() {
        return box_item_show_status;
    }

    public void setBox_item_show_status(String box_item_show_status) {
        this.box_item_show_status = box_item_show_status;
    }

    public String getBox_item_scanner_show_status() {
        return box_item_scanner_show_status;
    }

    public void setBox_item_scanner_show_status(String box_item_scanner_show_status) {
        this.box_item_scanner_show_status = box_item_scanner_show_status;
    }

    public String getBox_item_name() {
        return box_item_name;
    }

    public void setBox_item_name(String box_item_name) {
        this.box_item_name = box_item_name;
    }

    public String getBox_item_type() {
        return box_item_type;
    }

    public void setBox_item_type(String box_item_type) {
        this.box_item_type = box_item_type;
    }

    public String getBox_item_default_value() {
        return box_item_default_value;
    }

    public void setBox_item_default_value(String box_item_default_value) {
        this.box_item_default_value = box_item_default_value;
    }

    public String getBox_item_modify_status() {
        return box_item_modify_status;
    }

    public void setBox_item_modify_status(String box_item_modify_status) {
        this.box_item_modify_status = box_item_modify_status;
    }

    /**
     * Returns the text as stored, not a boolean, so a map value of true comes back as "true".
     */
    public String getBox_item_required() {
        return box_item_required;
    }

    public void setBox_item_required(String box_item_required) {
        this.box_item_required = box_item_required;
    }

    public String getBox_item_column_width() {
        return box_item_column_width;
    }

    public void setBox_item_column_width(String box_item_column_width) {
        this.box_item_column_width = box_item_column_width;
    }

    public String getBox_item_box_width() {
        return box_item_box_width;
    }

    public void setBox_item_box_width(String box_item_box_width) {
        this.box_item_box_width = box_item_box_width;
    }

    public String getBox_item_title_width() {
        return box_item_title_width;
    }

    public void setBox_item_title_width(String box_item_title_width) {
        this.box_item_title_width = box_item_title_width;
    }

    public String getBox_item_content_width() {
        return box_item_content_width;
    }

    public void setBox_item_content_width(String box_item_content_width) {
        this.box_item_content_width = box_item_content_width;
    }

    public String getBox_item_box_style() {
        return box_item_box_style;
    }

    public void setBox_item_box_style(String box_item_box_style) {
        this.box_item_box_style = box_item_box_style;
    }

    public String getBox_item_param1() {
        return box_item_param1;
    }

    public void setBox_item_param1(String box_item_param1) {
        this.box_item_param1 = box_item_param1;
    }

    public String getBox_item_param2() {
        return box_item_param2;
    }

    public void setBox_item_param2(String box_item_param2) {
        this.box_item_param2 = box_item_param2;
    }

    public String getBox_item_param3() {
        return box_item_param3;
    }

    public void setBox_item_param3(String box_item_param3) {
        this.box_item_param3 = box_item_param3;
    }

    public String getBox_item_suffix() {
        return box_item_suffix;
    }

    public void setBox_item_suffix(String box_item_suffix) {
        this.box_item_suffix = box_item_suffix;
    }

    public String getBox_item_relate_item_key() {
        return box_item_relate_item_key;
    }

    public void setBox_item_relate_item_key(String box_item_relate_item_key) {
        this.box_item_relate_item_key = box_item_relate_item_key;
    }

    public String getBox_item_relate_item_value() {
        return box_item_relate_item_value;
    }

    public void setBox_item_relate_item_value(String box_item_relate_item_value) {
        this.box_item_relate_item_value = box_item_relate_item_value;
    }

    public String getBox_item_callback() {
        return box_item_callback;
    }

    public void setBox_item_callback(String box_item_callback) {
        this.box_item_callback = box_item_callback;
    }

    /**
     * Null when never set, so comparing or unboxing a rank needs a null check first.
     */
    public Integer getBox_item_row_rank() {
        return box_item_row_rank;
    }

    public void setBox_item_row_rank(Integer box_item_row_rank) {
        this.box_item_row_rank = box_item_row_rank;
    }

    public Integer getBox_item_col_rank() {
        return box_item_col_rank;
    }

    public void setBox_item_col_rank(Integer box_item_col_rank) {
        this.box_item_col_rank = box_item_col_rank;
    }

    public String getBox_item_status() {
        return box_item_status;
    }

    /**
     * Replaces the status text directly; nothing in this class reacts to the new value.
     */
    public void setBox_item_status(String box_item_status) {
        this.box_item_status = box_item_status;
    }
}
