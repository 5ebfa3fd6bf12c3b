// Stand-in for SmartTable's table view (com.github.huangyanbin:SmartTable, not served): shows the TableData's title,
// a header of the column names and one row per item, each cell read from the item's field that its Column names.
package com.bin.david.form.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;

public class SmartTable<T> extends LinearLayout {
    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTableData(TableData<T> tableData) {
        removeAllViews();
        addView(cell(tableData.getTableName()));
        TableLayout table = new TableLayout(getContext());
        TableRow header = new TableRow(getContext());
        for (Column column : tableData.getColumns()) {
            header.addView(cell(column.getColumnName()));
        }
        table.addView(header);
        for (T item : tableData.getT()) {
            TableRow row = new TableRow(getContext());
            for (Column column : tableData.getColumns()) {
                row.addView(cell(column.format(item)));
            }
            table.addView(row);
        }
        addView(table);
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setPadding(8, 4, 8, 4);
        view.setText(text);
        return view;
    }
}
