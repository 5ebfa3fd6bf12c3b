/*
 * Shows an inventory summary table for one order, identified by the "pid" string read from the
 * launching intent in onCreate. Each time the screen resumes, it posts a query for the first 50
 * summary rows. The success callback turns each returned map into an InventorySummaryItem and
 * hands the rows to the SmartTable with fixed column headings. The failure callback is empty, so
 * on failure the previous table stays as it was.
 */
package com.milevia.rfid.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.milevia.rfid.R;
import com.milevia.rfid.common.Config;
import com.milevia.rfid.common.DataSendTask;
import com.milevia.rfid.home.ui.ApplicationActivity;
import com.milevia.rfid.model.InventoryOrderListAdapter;
import com.milevia.rfid.model.InventorySummaryItem;
import com.milevia.rfid.model.SendSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryOrderSummaryActivity extends ApplicationActivity {
    static final String TAG = "RFID_SAMPLE";

    public String pid="";

    SmartTable table;
    InventoryOrderListAdapter adapter;
    /**
     * Created once in onCreate and reused by every refresh, so the callback must clear it before
     * adding rows.
     */
    List<InventorySummaryItem> inventorySummaryItemList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and that null is then put into the
        // request parameters unchanged.
        pid=intent.getStringExtra("pid");
        inventorySummaryItemList=new ArrayList<>();

        setContentView(R.layout.activity_inventory_summary);
        table = findViewById(R.id.inventory_summary_table);

        try {
            table = findViewById(R.id.inventory_summary_table);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,
                    "数据加载失败", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling this from onResume rather than onCreate re-fetches the data whenever the user
        // returns to the screen, always starting at page 1 with 50 rows.
        RefreshInventoryOrderList("1", "50");
    }

    /**
     * Page values are strings because the parameter map is String to String.
     */
    public void RefreshInventoryOrderList(String page, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("order_type","inventory");
        params.put("simpletime","1");
        params.put("pid",pid);
        params.put("if_list","1");
        params.put("page", page);
        params.put("pagesize", pageSize);


        DataSendTask task = new DataSendTask(InventoryOrderSummaryActivity.this,
                params, Config.inventory_order_summary_list_url);
        task.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map resp) {
                // The row list is expected under the key "data" inside the response's top-level
                // "data" map.
                ArrayList<Map> menus = (ArrayList)((Map)resp.get("data")).get("data");
                // Clearing first keeps repeated refreshes from stacking duplicate rows.
                inventorySummaryItemList.clear();
                for (int i = 0; i < menus.size(); i++) {
                    InventorySummaryItem inventorySummaryItem=new InventorySummaryItem();
                    inventorySummaryItem.CopyFromMap(menus.get(i));
                    inventorySummaryItemList.add(inventorySummaryItem);
                }
                // The second argument is the InventorySummaryItem field name that SmartTable reads
                // for each row.
                Column<String> no = new Column<>("序号", "no");
                Column<String> type1 = new Column<>("品类", "type1");
                Column<String> type2 = new Column<>("首饰类别", "type2");
                Column<String> type_type = new Column<>("主石类型", "main_stone_type");
                Column<String> shape = new Column<>("形状", "shape");
                Column<String> metal = new Column<>("金属", "metal");
                Column<String> color = new Column<>("颜色", "color");
                Column<String> pname = new Column<>("名称", "name");
                Column<String> oldcode = new Column<>("原号/料号", "old_code");
                Column<String> pp = new Column<>("盘平(已盘)", "pp");
                Column<String> pk = new Column<>("盘亏(待盘)", "pk");
                Column<String> py = new Column<>("盘盈(清单外)", "py");
                // The columns appear in the order they are passed here.
                TableData<InventorySummaryItem> tableData = new TableData<>("盘点汇总表",
                        inventorySummaryItemList, type1, type2,
                        type_type, shape, metal
                        , color, pname, oldcode,pp,pk,py);
                table.setTableData(tableData);
            }

            @Override
            public void Fail(Map resp) {
            }
        });
        task.requestPost();
    }
}
