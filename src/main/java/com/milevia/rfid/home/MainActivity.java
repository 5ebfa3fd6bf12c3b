/*
 * Home screen of the scanner client. It shows the version, sends the user to login when no user id
 * is stored, and starts the RFID reader if it is not connected. It also fills a grid with menu
 * entries fetched from the server. RefreshMenuList posts a request, and its success callback
 * rebuilds menulist, the same list instance the grid adapter wraps, then notifies the adapter.
 * Tapping an entry opens a screen chosen by the entry's action; an unmatched action opens the
 * order list and leaves the entry in Config.CurrentMenu for later screens.
 */
package com.milevia.rfid.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.milevia.rfid.R;
import com.milevia.rfid.common.Config;
import com.milevia.rfid.common.DataSendTask;
import com.milevia.rfid.common.SharePreferenceUtils;
import com.milevia.rfid.common.Tools;
import com.milevia.rfid.home.ui.login.LoginActivity;
import com.milevia.rfid.model.MenuGridListAdapter;
import com.milevia.rfid.model.STMenuItem;
import com.milevia.rfid.model.SendSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    static final String TAG = "RFID_SAMPLE";

    TextView versionTitle;
    /**
     * Backing list shared by reference with the adapter; RefreshMenuList clears and refills it in
     * place rather than replacing it, so the adapter keeps seeing the current entries.
     */
    ArrayList<STMenuItem> menulist = new ArrayList<>();
    MenuGridListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        versionTitle = findViewById(R.id.versionTitle);
        versionTitle.setText("RFID盘点客户端V"+ Config.current_version);
        Tools.CheckUpdate(this);

        // The default of an empty string means a missing key and a blank stored value are handled
        // the same way below.
        String userId = (String) SharePreferenceUtils.get(
                getApplicationContext(), "user_id", "");
        // The login screen is started on top, but onCreate does not return here, so the reader,
        // grid and menu request below are still set up behind it.
        if (userId.isEmpty()) {
            Intent intent = new Intent(MainActivity.this.getApplicationContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("settingItemId", 7);
            MainActivity.this.startActivity(intent);
        }

        TextView scannerStatus = findViewById(R.id.scanner_status);
        // A new handler is built on each creation. The reader is only initialised, with the status
        // view to report into, when this handler reports no connection.
        RFIDHandler rfidHandler = new RFIDHandler();
        if (!rfidHandler.isReaderConnected()) {
            rfidHandler.onCreate(this, scannerStatus);
        }

        final GridView menu_list = findViewById(R.id.menulist);
        adapter = new MenuGridListAdapter(MainActivity.this, R.layout.menu_list_item,
                menulist);
        menu_list.setAdapter(adapter);
        // Called after setAdapter, so the adapter already wraps menulist when the reply arrives.
        RefreshMenuList();
        menu_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                System.out.println(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                System.out.println("noting");
            }
        });

        menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                System.out.println(position);
                // Five fixed action strings open dedicated screens. Any other action, including an
                // empty one from a missing field, falls to the default branch.
                switch (menulist.get(position).getAction()) {
                    case "rfidbindtag":
                        Intent intent5 = new Intent(MainActivity.this.getApplicationContext(), BindTagActivity.class);
                        intent5.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        MainActivity.this.startActivity(intent5);
                        break;
                    case "rfidledtag":
                        Intent intent4 = new Intent(MainActivity.this.getApplicationContext(), FindTagByLedActivity.class);
                        intent4.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        MainActivity.this.startActivity(intent4);
                        break;
                    case "rfidfindtag":
                        Intent intent3 = new Intent(MainActivity.this.getApplicationContext(), FindTagBySignalActivity.class);
                        intent3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        MainActivity.this.startActivity(intent3);
                        break;
                    case "rfidinventory":
                        Intent intent2 = new Intent(MainActivity.this.getApplicationContext(), InventoryOrderListActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        MainActivity.this.startActivity(intent2);
                        break;
                    case "rfidsecurity":
                        Intent intent1 = new Intent(MainActivity.this.getApplicationContext(), SecurityActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        MainActivity.this.startActivity(intent1);
                        break;
                    // Order screens get the action as an extra, and the tapped entry is parked in
                    // Config.CurrentMenu, which OrderCodeInfoActivity later reads for its
                    // records_param.
                    default:
                        Intent intent = new Intent(MainActivity.this.getApplicationContext(), OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("action", menulist.get(position).getAction());
                        Config.CurrentMenu = menulist.get(position);
                        MainActivity.this.startActivity(intent);
                        break;
                }

            }

        });
        Button setting = findViewById(R.id.setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this.getApplicationContext(), SettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("settingItemId", 7);
                MainActivity.this.startActivity(intent);
            }
        });
        Button logout = findViewById(R.id.exit);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only session_id is blanked here; user_id, which onCreate checks, stays stored,
                // and this activity is not finished before login opens.
                SharePreferenceUtils.put(
                        MainActivity.this.getApplicationContext(), "session_id", "");
                Intent intent = new Intent(MainActivity.this.getApplicationContext(), LoginActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Flattens the server's two-level menu into menulist. A top-level entry with children
     * contributes only its children, and one with an empty children list contributes itself. For
     * data [{text:A, children:[B, C]}, {text:D, children:[]}] the grid shows B, C, D. Each
     * top-level entry is expected to carry a children list, possibly empty, because its size
     * decides the branch.
     */
    public void RefreshMenuList() {
        Map<String, String> params = new HashMap<>();
        params.put("from", "scanner");
        DataSendTask task = new DataSendTask(MainActivity.this,
                params, Config.menu_list_url);
        task.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map resp) {
                ArrayList<Map> menus = (ArrayList) resp.get("data");
                menulist.clear();
                for (int i = 0; i < menus.size(); i++) {
                    ArrayList<Map> sons = (ArrayList) menus.get(i).get("children");
                    if (sons.size() > 0) {
                        for (int j = 0; j < sons.size(); j++) {
                            STMenuItem menuItem = new STMenuItem();
                            // Each absent field is stored as an empty string rather than null; for
                            // action this routes the entry to the default branch of the click
                            // switch.
                            menuItem.setText(sons.get(j).get("text")
                                    == null ? "" : sons.get(j).get("text").toString());
                            menuItem.setAction(sons.get(j).get("action")
                                    == null ? "" : sons.get(j).get("action").toString());
                            menuItem.setUrl(sons.get(j).get("url")
                                    == null ? "" : sons.get(j).get("url").toString());
                            menuItem.setQuery_param(sons.get(j).get("query_param")
                                    == null ? "" : sons.get(j).get("query_param").toString());
                            menuItem.setStatus_param(sons.get(j).get("status_param")
                                    == null ? "" : sons.get(j).get("status_param").toString());
                            menuItem.setPay_param(sons.get(j).get("pay_param")
                                    == null ? "" : sons.get(j).get("pay_param").toString());
                            menuItem.setRecords_param(sons.get(j).get("records_param")
                                    == null ? "" : sons.get(j).get("records_param").toString());
                            menuItem.setTable1_param(sons.get(j).get("table1_param")
                                    == null ? "" : sons.get(j).get("table1_param").toString());
                            menuItem.setTable2_param(sons.get(j).get("table2_param")
                                    == null ? "" : sons.get(j).get("table2_param").toString());
                            menuItem.setTable3_param(sons.get(j).get("table3_param")
                                    == null ? "" : sons.get(j).get("table3_param").toString());
                            menulist.add(menuItem);
                        }
                    } else {
                        // A top-level entry without children is copied field by field with the
                        // same empty-string defaults as a child.
                        STMenuItem menuItem = new STMenuItem();
                        menuItem.setText(menus.get(i).get("text")
                                == null ? "" : menus.get(i).get("text").toString());
                        menuItem.setAction(menus.get(i).get("action")
                                == null ? "" : menus.get(i).get("action").toString());
                        menuItem.setUrl(menus.get(i).get("url")
                                == null ? "" : menus.get(i).get("url").toString());
                        menuItem.setQuery_param(menus.get(i).get("query_param")
                                == null ? "" : menus.get(i).get("query_param").toString());
                        menuItem.setStatus_param(menus.get(i).get("status_param")
                                == null ? "" : menus.get(i).get("status_param").toString());
                        menuItem.setPay_param(menus.get(i).get("pay_param")
                                == null ? "" : menus.get(i).get("pay_param").toString());
                        menuItem.setRecords_param(menus.get(i).get("records_param")
                                == null ? "" : menus.get(i).get("records_param").toString());
                        menuItem.setTable1_param(menus.get(i).get("table1_param")
                                == null ? "" : menus.get(i).get("table1_param").toString());
                        menuItem.setTable2_param(menus.get(i).get("table2_param")
                                == null ? "" : menus.get(i).get("table2_param").toString());
                        menuItem.setTable3_param(menus.get(i).get("table3_param")
                                == null ? "" : menus.get(i).get("table3_param").toString());
                        menulist.add(menuItem);
                    }
                }
                // Redraws the grid from the refilled list.
                adapter.notifyDataSetChanged();
            }

            // A failed request leaves menulist and the grid as they were.
            @Override
            public void Fail(Map resp) {
            }
        });
        // Sends the request; menulist changes only through the callback above.
        task.requestPost();
    }

}
