/*
 * Builds label-and-input rows from ElementItem descriptions and keeps formInfo, the field map, in
 * step with the EditText boxes. A user edit flows through the text watcher into PutValue and then
 * Calculate. Calculate runs Tools.CalculateData over formInfo and writes the resulting values back
 * into all inputs. SetData and SetElementData go the other way, writing formInfo first and then
 * refreshing the boxes. The refreshing flag tells programmatic setText calls apart from typing, so
 * a refresh does not trigger another calculation.
 */
package com.milevia.rfid.common;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milevia.rfid.model.ElementItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 动态表单：按 ElementItem 生成输入行，formInfo 与输入框保持一致
 */
public class FormManage {
    /**
     * Maps field name to value. Clearing an input removes its key instead of storing "".
     */
    public Map<String, Object> formInfo = new HashMap<>();
    /**
     * Holds one EditText per field name. A repeated name replaces the earlier box here, so only
     * the last box for that name is refreshed.
     */
    private HashMap<String, EditText> inputs = new HashMap<>();
    private ArrayList<Map> calculateRules = new ArrayList<>();
    private boolean refreshing = false;

    public void AddElementListToLayout(Activity activity, int containerId, ArrayList<ElementItem> elements) {
        ViewGroup container = activity.findViewById(containerId);
        for (ElementItem element : elements) {
            final String name = element.getBox_item_name();
            // Elements without a name are skipped, because the name is the key in both formInfo
            // and inputs.
            if (name == null || name.isEmpty()) {
                continue;
            }
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView title = new TextView(activity);
            title.setText(element.getBox_item_title() != null ? element.getBox_item_title() : name);
            // The layout weights 1 and 2 give the label one third of the row width and the input
            // two thirds.
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            EditText input = new EditText(activity);
            row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
            container.addView(row);
            inputs.put(name, input);

            // A value already in formInfo, for example from SetData called before the layout was
            // built, takes precedence over the element's default.
            Object value = formInfo.get(name) != null ? formInfo.get(name) : element.getBox_item_default_value();
            if (value != null) {
                // This runs before the watcher is attached, so filling the initial value never
                // starts a calculation.
                SetInput(name, value);
            }
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Ignores text changes caused by SetInput's own setText, which stops a refresh
                    // from recalculating recursively.
                    if (refreshing) return;
                    PutValue(name, s.toString());
                    Calculate(name);
                }
            });
        }
    }

    // 填入服务器数据
    public void SetData(Map data) {
        for (Object key : data.keySet()) {
            // Null keys and null values are skipped, so server data can add or overwrite fields
            // but never clear one.
            if (key != null && data.get(key) != null) {
                formInfo.put(key.toString(), data.get(key));
            }
        }
        RefreshInputs();
    }

    public void SetElementData(String name, Object value) {
        formInfo.put(name, value);
        RefreshInputs();
        Calculate(name);
    }

    public void SetCalculateRules(ArrayList<Map> rules) {
        // Passing null resets to an empty list, which turns Calculate into a no-op.
        calculateRules = rules != null ? rules : new ArrayList<Map>();
    }

    public Map GetAllData() {
        // Returns a shallow copy, so callers cannot change formInfo's keys, but the value objects
        // are shared.
        return new HashMap<>(formInfo);
    }

    private void PutValue(String name, String value) {
        if (value.isEmpty()) {
            formInfo.remove(name);
        } else {
            formInfo.put(name, value);
        }
    }

    // 有字段变化时按计算规则重新计算
    private void Calculate(String name) {
        if (calculateRules.size() == 0) return;
        Tools.CalculateData(name, formInfo, calculateRules);
        RefreshInputs();
    }

    private void RefreshInputs() {
        for (String name : inputs.keySet()) {
            if (formInfo.get(name) != null) {
                SetInput(name, formInfo.get(name));
            }
        }
    }

    private void SetInput(String name, Object value) {
        EditText input = inputs.get(name);
        String text = value.toString();
        // setText runs only when the text differs, which avoids resetting the cursor for identical
        // values. formInfo is still rewritten with the string form, so a value of 2.0 becomes
        // "2.0".
        if (!text.equals(input.getText().toString())) {
            refreshing = true;
            input.setText(text);
            refreshing = false;
        }
        PutValue(name, text);
    }
}
