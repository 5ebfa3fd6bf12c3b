package com.milevia.rfid.home;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.milevia.rfid.R;
import com.milevia.rfid.common.Config;
import com.milevia.rfid.common.DataSendTask;
import com.milevia.rfid.model.SendSuccessListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for creating an inventory order. Each spinner described in EleList is filled by its own
 * POST request. The button posts the chosen keys, the picked dates and times, and an action string
 * to Config.order_create_url.
 */
public class CreateOrder extends AppCompatActivity {
    /**
     * Starts as "inventory-product" and is replaced with "inventory-" plus the item_code of the
     * chosen product_type row. Choosing that spinner's first row after its list loads gives an
     * empty item_code, so the action becomes just "inventory-".
     */
    String action="inventory-product";
    Button do_add_order;
    TextView end_date,end_time,start_date,start_time;
    /**
     * Display labels per spinner name. Each list here is the very object its ArrayAdapter wraps,
     * so it must be changed in place (clear/addAll), never replaced with put, or the spinner keeps
     * showing the old list.
     */
    HashMap<String,ArrayList<String>> select_data;
    /**
     * Full rows per spinner name, index-aligned with the labels in select_data: row 0 is the
     * placeholder and row i backs spinner position i. A name has no entry until its list request
     * succeeds.
     */
    HashMap<String,ArrayList<Map<String,String >>> select_data_full;
    /**
     * Values sent with the create request. The map lives as long as the screen, so keys set by
     * earlier selections or a failed submit stay in it for the next submit.
     */
    HashMap<String,String> order_params;
    /**
     * One descriptor per spinner. "name" is the shared key into select_data, select_data_full and
     * list_array_Adapter. "param_key" and "param_value" are comma-separated lists paired by
     * position.
     */
    ArrayList<HashMap<String,String >> EleList;
    HashMap<String,ArrayAdapter> list_array_Adapter;
    Spinner from_department1_id,product_type,type1,type2,metal,main_stone_type,stone_type1,shape,color,position_id,b_customer_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        do_add_order=findViewById(R.id.do_add_order);
        from_department1_id=findViewById(R.id.from_department1_id);
        product_type=findViewById(R.id.product_type);
        type1=findViewById(R.id.type1);
        type2=findViewById(R.id.type2);
        metal=findViewById(R.id.metal);
        stone_type1=findViewById(R.id.stone_type1);
        position_id=findViewById(R.id.position_id);
        shape=findViewById(R.id.shape);
        color=findViewById(R.id.color);
        b_customer_id=findViewById(R.id.b_customer_id);
        main_stone_type=findViewById(R.id.main_stone_type);
        start_date=findViewById(R.id.start_date);
        end_date=findViewById(R.id.end_date);
        start_time=findViewById(R.id.start_time);
        end_time=findViewById(R.id.end_time);
        order_params=new HashMap<>();
        select_data=new HashMap<>();
        select_data_full=new HashMap<>();
        EleList=new ArrayList<>();

          // An empty param_key means the list request is sent with no parameters.
          HashMap<String,String  > map1=new HashMap();
           map1.put("title","一级部门");
           map1.put("name","from_department1_id");
           map1.put("key_name","key");
           map1.put("value_name","value");
           map1.put("url",Config.department_list);
                map1.put("param_key","");
                map1.put("param_value","");
            EleList.add(map1);

            HashMap<String,String  > map2=new HashMap();
            map2.put("title","类别");
            map2.put("name","product_type");
            map2.put("key_name","key");
            map2.put("value_name","value");
            map2.put("url",Config.param_list);
            // Split on commas and paired in order, so this sends action=param and
            // father_param_id=43.
            map2.put("param_key","action,father_param_id");
           map2.put("param_value","param,43");
           EleList.add(map2);

           HashMap<String,String  > map_customer=new HashMap();
           map_customer.put("title","供应商");
           map_customer.put("name","b_customer_id");
           map_customer.put("key_name","key");
           map_customer.put("value_name","value");
           map_customer.put("url",Config.customer_list);
           map_customer.put("param_key","customer_type");
           // A single value with no comma, paired with the single key customer_type. A comma in
           // this value would split it into extra pieces.
           map_customer.put("param_value","供应商");
            EleList.add(map_customer);

                HashMap<String,String  > map3=new HashMap();
                map3.put("title","产品类别");
                map3.put("name","type1");
                map3.put("key_name","key");
                map3.put("value_name","value");
                map3.put("url",Config.param_list);
            map3.put("param_key","action,father_param_id");
            map3.put("param_value","param,30");
                EleList.add(map3);

        HashMap<String,String  > map_zhushi=new HashMap();
        map_zhushi.put("title","主石名称");
        map_zhushi.put("name","main_stone_type");
        map_zhushi.put("key_name","key");
        map_zhushi.put("value_name","value");
        map_zhushi.put("url",Config.param_list);
        map_zhushi.put("param_key","action,father_param_id");
        // Same father_param_id as stone_type1, so main_stone_type and stone_type1 are filled from
        // identical requests.
        map_zhushi.put("param_value","param,2");
        EleList.add(map_zhushi);

        HashMap<String,String  > map4=new HashMap();
                map4.put("title","首饰类别");
                map4.put("name","type2");
                map4.put("key_name","key");
                map4.put("value_name","value");
                map4.put("url",Config.param_list);
            map4.put("param_key","action,father_param_id");
            map4.put("param_value","param,1");
            EleList.add(map4);

                HashMap<String,String  > map5=new HashMap();
                map5.put("title","金属成色");
                map5.put("name","metal");
                map5.put("key_name","key");
                map5.put("value_name","value");
                map5.put("url",Config.param_list);
                map5.put("param_key","action,father_param_id");
                   map5.put("param_value","param,17");
                EleList.add(map5);

                HashMap<String,String  > map6=new HashMap();
                map6.put("title","石料类别");
                map6.put("name","stone_type1");
                map6.put("key_name","key");
                map6.put("value_name","value");
                map6.put("url",Config.param_list);
                map6.put("param_key","action,father_param_id");
                map6.put("param_value","param,2");
                EleList.add(map6);

                HashMap<String,String  > map7=new HashMap();
                map7.put("title","石料形状");
                map7.put("name","shape");
                map7.put("key_name","key");
                map7.put("value_name","value");
                map7.put("url",Config.param_list);
                map7.put("param_key","action,father_param_id");
                   map7.put("param_value","param,5");
                EleList.add(map7);

                HashMap<String,String  > map8=new HashMap();
                map8.put("title","石料颜色");
                map8.put("name","color");
                map8.put("key_name","key");
                map8.put("value_name","value");
                map8.put("url",Config.param_list);
            map8.put("param_key","action,father_param_id");
              map8.put("param_value","param,3");
            EleList.add(map8);

                HashMap<String,String  > map9=new HashMap();
                map9.put("title","存放位置");
                map9.put("name","position_id");
                map9.put("key_name","key");
                map9.put("value_name","value");
                map9.put("url",Config.position_list);
                 map9.put("param_key","");
                 map9.put("param_value","");
                EleList.add(map9);

        list_array_Adapter=new HashMap();
        // Every spinner starts with one "请选择" row, so it has something to show before its request
        // returns and position 0 is already the placeholder.
        for (int i=0;i<EleList.size();i++){
            ArrayList selectlist=new ArrayList();
            selectlist.add("请选择");
            select_data.put(EleList.get(i).get("name"),selectlist);
            // The adapter is built over the list stored in select_data, not a copy. GetParam later
            // fills that same list.
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this,R.layout.simple_spinner,select_data.get(EleList.get(i).get("name")));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //设置下拉菜单的样式
            list_array_Adapter.put(EleList.get(i).get("name"),adapter);
        }
        //部门
        from_department1_id.setAdapter(list_array_Adapter.get("from_department1_id"));
        position_id.setAdapter(list_array_Adapter.get("position_id"));
        product_type.setAdapter(list_array_Adapter.get("product_type"));
        type1.setAdapter(list_array_Adapter.get("type1"));
        type2.setAdapter(list_array_Adapter.get("type2"));
        metal.setAdapter(list_array_Adapter.get("metal"));
        main_stone_type.setAdapter(list_array_Adapter.get("main_stone_type"));
        stone_type1.setAdapter(list_array_Adapter.get("stone_type1"));
        shape.setAdapter(list_array_Adapter.get("shape"));
        color.setAdapter(list_array_Adapter.get("color"));
        b_customer_id.setAdapter(list_array_Adapter.get("b_customer_id"));
        // While the request runs, the button shows the adding text and ignores clicks. Both
        // Success and Fail in CreateOrder restore it, which keeps the order from being submitted
        // twice.
        do_add_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                do_add_order.setText(R.string.adding);
                do_add_order.setClickable(false);
                CreateOrder();
            }
        });
        // All four date and time fields use the same picker, so each of them ends up holding a
        // date followed by a time.
        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogPick((TextView)view);
            }
        });
        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogPick((TextView)view);
            }
        });
        start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogPick((TextView)view);
            }
        });
        end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogPick((TextView)view);
            }
        });
        // Until this spinner's list has loaded, select_data_full has no entry for it and the
        // selection is ignored. After loading, position indexes select_data_full directly because
        // both lists carry the placeholder at 0.
        from_department1_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * <p>Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.</p>
             * <p>
             * Implementers can call getItemAtPosition(position) if they need to access the
             * data associated with the selected item.
             *
             * @param parent   The AdapterView where the selection happened
             * @param view     The view within the AdapterView that was clicked
             * @param position The position of the view in the adapter
             * @param id       The row id of the item that is selected
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (select_data_full!=null){
                    if (select_data_full.get("from_department1_id")!=null&&select_data_full.get("from_department1_id").size()>0){
                        // Sent under the key from_department_id, not the spinner's name. Selecting
                        // the placeholder row stores an empty key.
                        order_params.put("from_department_id",select_data_full.get("from_department1_id").get(position).get("item_key"));
                    }
                }

            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        product_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * <p>Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.</p>
             * <p>
             * Implementers can call getItemAtPosition(position) if they need to access the
             * data associated with the selected item.
             *
             * @param parent   The AdapterView where the selection happened
             * @param view     The view within the AdapterView that was clicked
             * @param position The position of the view in the adapter
             * @param id       The row id of the item that is selected
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (select_data_full!=null){
                    if (select_data_full.get("product_type")!=null&&select_data_full.get("product_type").size()>0){
                        // Uses item_code rather than item_key, and changes the action field
                        // instead of adding a parameter.
                        action="inventory-"+select_data_full.get("product_type").get(position).get("item_code");
                    }
                }

            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        type1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * <p>Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.</p>
             * <p>
             * Implementers can call getItemAtPosition(position) if they need to access the
             * data associated with the selected item.
             *
             * @param parent   The AdapterView where the selection happened
             * @param view     The view within the AdapterView that was clicked
             * @param position The position of the view in the adapter
             * @param id       The row id of the item that is selected
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (select_data_full!=null){
                    if (select_data_full.get("type1")!=null&&select_data_full.get("type1").size()>0){
                        // The remaining spinners store item_key under their own name. Choosing the
                        // placeholder row stores "" rather than removing the key.
                        order_params.put("type1",select_data_full.get("type1").get(position).get("item_key"));
                    }
                }

            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        type2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * <p>Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.</p>
             * <p>
             * Implementers can call getItemAtPosition(position) if they need to access the
             * data associated with the selected item.
             *
             * @param parent   The AdapterView where the selection happened
             * @param view     The view within the AdapterView that was clicked
             * @param position The position of the view in the adapter
             * @param id       The row id of the item that is selected
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (select_data_full!=null){
                    if (select_data_full.get("type2")!=null&&select_data_full.get("type2").size()>0){
                        order_params.put("type2",select_data_full.get("type2").get(position).get("item_key"));
                    }
                }

            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        metal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * <p>Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.</p>
             * <p>
             * Implementers can call getItemAtPosition(position) if they need to access the
             * data associated with the selected item.
             *
             * @param parent   The AdapterView where the selection happened
             * @param view     The view within the AdapterView that was clicked
             * @param position The position of the view in the adapter
             * @param id       The row id of the item that is selected
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (select_data_full!=null){
                    if (select_data_full.get("metal")!=null&&select_data_full.get("metal").size()>0){
                        order_params.put("metal",select_data_full.get("metal").get(position).get("item_key"));
                    }
                }

            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        main_stone_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * <p>Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.</p>
             * <p>
             * Implementers can call getItemAtPosition(position) if they need to access the
             * data associated with the selected item.
             *
             * @param parent   The AdapterView where the selection happened
             * @param view     The view within the AdapterView that was clicked
             * @param position The position of the view in the adapter
             * @param id       The row id of the item that is selected
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (select_data_full!=null){
                    if (select_data_full.get("main_stone_type")!=null&&select_data_full.get("main_stone_type").size()>0){
                        order_params.put("main_stone_type",select_data_full.get("main_stone_type").get(position).get("item_key"));
                    }
                }

            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        stone_type1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * <p>Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.</p>
             * <p>
             * Implementers can call getItemAtPosition(position) if they need to access the
             * data associated with the selected item.
             *
             * @param parent   The AdapterView where the selection happened
             * @param view     The view within the AdapterView that was clicked
             * @param position The position of the view in the adapter
             * @param id       The row id of the item that is selected
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (select_data_full!=null){
                    if (select_data_full.get("stone_type1")!=null&&select_data_full.get("stone_type1").size()>0){
                        order_params.put("stone_type1",select_data_full.get("stone_type1").get(position).get("item_key"));
                    }
                }

            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        shape.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * <p>Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.</p>
             * <p>
             * Implementers can call getItemAtPosition(position) if they need to access the
             * data associated with the selected item.
             *
             * @param parent   The AdapterView where the selection happened
             * @param view     The view within the AdapterView that was clicked
             * @param position The position of the view in the adapter
             * @param id       The row id of the item that is selected
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (select_data_full!=null){
                    if (select_data_full.get("shape")!=null&&select_data_full.get("shape").size()>0){
                        order_params.put("shape",select_data_full.get("shape").get(position).get("item_key"));
                    }
                }

            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        color.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * <p>Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.</p>
             * <p>
             * Implementers can call getItemAtPosition(position) if they need to access the
             * data associated with the selected item.
             *
             * @param parent   The AdapterView where the selection happened
             * @param view     The view within the AdapterView that was clicked
             * @param position The position of the view in the adapter
             * @param id       The row id of the item that is selected
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (select_data_full!=null){
                    if (select_data_full.get("color")!=null&&select_data_full.get("color").size()>0){
                        order_params.put("color",select_data_full.get("color").get(position).get("item_key"));
                    }
                }

            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        b_customer_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * <p>Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.</p>
             * <p>
             * Implementers can call getItemAtPosition(position) if they need to access the
             * data associated with the selected item.
             *
             * @param parent   The AdapterView where the selection happened
             * @param view     The view within the AdapterView that was clicked
             * @param position The position of the view in the adapter
             * @param id       The row id of the item that is selected
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (select_data_full!=null){
                    if (select_data_full.get("b_customer_id")!=null&&select_data_full.get("b_customer_id").size()>0){
                        order_params.put("b_customer_id",select_data_full.get("b_customer_id").get(position).get("item_key"));
                    }
                }

            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        position_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * <p>Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.</p>
             * <p>
             * Implementers can call getItemAtPosition(position) if they need to access the
             * data associated with the selected item.
             *
             * @param parent   The AdapterView where the selection happened
             * @param view     The view within the AdapterView that was clicked
             * @param position The position of the view in the adapter
             * @param id       The row id of the item that is selected
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (select_data_full!=null){
                    if (select_data_full.get("position_id")!=null&&select_data_full.get("position_id").size()>0){
                        order_params.put("position_id",select_data_full.get("position_id").get(position).get("item_key"));
                    }
                }

            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Sends one list request per EleList entry, nine in all. Responses may arrive in any
        // order, and each fills only the spinner named in its request.
        for (int i=0;i<EleList.size();i++){
            HashMap<String,String> param=new HashMap<>();
            // Entries with an empty param_key get an empty parameter map.
            if (EleList.get(i).get("param_key")!=null&&EleList.get(i).get("param_key")!=""){
                String[] param_keys=EleList.get(i).get("param_key").split(",");
                // param_value must split into at least as many parts as param_key. Otherwise the
                // index j runs past the end of param_values and the loop throws.
                String[] param_values=EleList.get(i).get("param_value").split(",");
                for (int j=0;j<param_keys.length;j++){
                    param.put(param_keys[j],param_values[j]);
                }
            }
            GetParam(EleList.get(i).get("name"),param,EleList.get(i).get("url"));
        }
    }
    /**
     * Collects the form into order_params and posts it. Any date or time field still showing "请选择"
     * was never picked and is left out of the request.
     */
    public void CreateOrder(){
        // The placeholder text is compared literally, so any other wording for an unset field
        // would be sent as a date.
        if (!start_date.getText().toString().equals("请选择")){
            order_params.put("start_date",start_date.getText().toString());
        }
        if (!end_date.getText().toString().equals("请选择")){
            order_params.put("end_date",end_date.getText().toString());
        }
        if (!start_time.getText().toString().equals("请选择")){
            order_params.put("start_time",start_time.getText().toString());
        }
        if (!end_time.getText().toString().equals("请选择")){
            order_params.put("end_time",end_time.getText().toString());
        }
        // The action is set last so it reflects the product_type selection at the moment of
        // submitting.
        order_params.put("action",action);
        DataSendTask dataSendTask=new DataSendTask(this,order_params, Config.order_create_url);
        dataSendTask.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map result) {
                do_add_order.setText(R.string.add_order);
                do_add_order.setClickable(true);
                Toast.makeText(CreateOrder.this,"盘点单创建成功",Toast.LENGTH_SHORT).show();
                // On success the screen closes, so the restored button state only matters if
                // finish is delayed.
                finish();
            }

            @Override
            public void Fail(Map result) {
                // On failure the screen stays open with its selections and order_params intact, so
                // the user can submit again.
                do_add_order.setText(R.string.add_order);
                do_add_order.setClickable(true);
            }
        });
        dataSendTask.requestPost();
    }
    /**
     * Loads one spinner's options. The response must hold a map under "data", whose own "data" is
     * an ArrayList of maps with item_key, item_value and item_code. Any other shape makes a cast
     * or lookup throw.
     */
    public void GetParam(final String param_name, HashMap<String,String > param, String url){
        DataSendTask dataSendTask=new DataSendTask(this,param,url);
        dataSendTask.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map result) {
                Map data=(Map) result.get("data");
                ArrayList param_list=(ArrayList) data.get("data");
                HashMap<String,String> pull_deflaut=new HashMap<>();
                pull_deflaut.put("item_key","");
                pull_deflaut.put("item_value","请选择");
                pull_deflaut.put("item_code","");
                // The placeholder goes in at index 0 so spinner positions and rows in
                // select_data_full keep lining up. Its empty item_key and item_code are what a
                // listener reads when the first row is chosen.
                param_list.add(0,pull_deflaut);
                // The full rows are stored before the labels change, so a selection event raised
                // by the refresh already finds the matching row.
                select_data_full.put(param_name,param_list);
                ArrayList paramlist=new ArrayList();
                for (int i=0;i<param_list.size();i++){
                    paramlist.add(((Map)param_list.get(i)).get("item_value"));
                }
                // Cleared and refilled in place because the adapter holds this list object. A
                // response with no rows still leaves the placeholder label.
                select_data.get(param_name).clear();
                select_data.get(param_name).addAll(paramlist);
                // Without this call the spinner keeps drawing the single placeholder row.
                list_array_Adapter.get(param_name).notifyDataSetChanged();
            }

            @Override
            public void Fail(Map result) {
                // A failed list request leaves that spinner with only its placeholder row, and
                // only the button text is reset.
                do_add_order.setText(R.string.add_order);
            }
        });
        dataSendTask.requestPost();
    }

    /**
     * Shows a date dialog, then a time dialog, and writes both into timeText as "year-month-day
     * hour:minute". The text changes only after a time is set, so cancelling either dialog leaves
     * the field as it was.
     */
    private void showDialogPick(final TextView timeText) {
       // A new buffer on each call, so opening the picker again starts from empty text instead of
       // appending to the last value.
       final StringBuffer time = new StringBuffer();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);//Java月份才0开始算
        int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Built here but shown only from the date callback, so the time is always chosen after
            // the date. The final true selects 24-hour mode.
            final TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // The leading space separates the time from the date appended before it.
                    // Numbers are not zero-padded, so 9:05 is written as 9:5.
                    time.append(" " +hourOfDay + ":" + minute);
                    timeText.setText(time);
                }
            }, hour, minute, true);
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picker reports zero-based months, so month 2 is written as 3. Day and
                    // month are not padded either.
                    time.append(year + "-" + (month + 1) + "-" +dayOfMonth);
                    timePickerDialog.show();
                }
            }, year, month, day).show();

    }
}
