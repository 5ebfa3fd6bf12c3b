/*
 * Binds CodeItem rows: nine text fields, a checkbox mirroring the item's checked flag, an image
 * button and a detail button. The detail button puts the item in Config.EditingCodeItem and opens
 * OrderCodeInfoActivity with the item code and the current Config.order_action. The detail screen
 * can therefore reach this same object. The context must be an Activity, because the image handler
 * casts it.
 */
package com.milevia.rfid.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.milevia.rfid.R;
import com.milevia.rfid.common.Config;
import com.milevia.rfid.common.Tools;
import com.milevia.rfid.home.OrderCodeInfoActivity;

import java.util.List;

public class OrderCodeListAdapter extends ArrayAdapter {

    private int resourceid;
    /**
     * Used to launch the detail activity and to show images, so it must be an Activity for the
     * cast in the image handler.
     */
    Context thiscontext;

    public OrderCodeListAdapter(Context context, int textViewResourceId, List<CodeItem> objects) {
        super(context, textViewResourceId, objects);
        resourceid = textViewResourceId;
        thiscontext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CodeItem myBean = (CodeItem) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceid, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.no)).setText(String.valueOf(myBean.getNo()));
        ((TextView) convertView.findViewById(R.id.code)).setText(myBean.getCode());
        ((TextView) convertView.findViewById(R.id.name)).setText(myBean.getName());
        ((TextView) convertView.findViewById(R.id.weight)).setText(myBean.getWeight());
        ((TextView) convertView.findViewById(R.id.price)).setText(myBean.getPrice());
        ((TextView) convertView.findViewById(R.id.stock)).setText(myBean.getStock());
        ((TextView) convertView.findViewById(R.id.last_status)).setText(myBean.getLast_status());
        ((TextView) convertView.findViewById(R.id.operate_amount)).setText(myBean.getOperate_amount());
        ((TextView) convertView.findViewById(R.id.order_need_pay)).setText(myBean.getNeed_pay());

        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
        // A recycled view still carries the previous row's listener. Clearing it before setChecked
        // stops the binding from writing this row's state into the old item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(myBean.isChecked());
        // Toggling writes straight into the CodeItem, so the checked state survives view recycling
        // and can be read back from the list.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                myBean.setChecked(b);
            }
        });

        convertView.findViewById(R.id.view_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Tools.ShowImg((Activity) thiscontext, null, myBean.getImg1());
            }
        });

        convertView.findViewById(R.id.view_code_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The object itself is handed over through a static field rather than the intent.
                // Edits made through Config.EditingCodeItem therefore change this list's item.
                Config.EditingCodeItem = myBean;
                Intent intent = new Intent(thiscontext, OrderCodeInfoActivity.class);
                intent.putExtra("code", myBean.getCode());
                intent.putExtra("action", Config.order_action);
                thiscontext.startActivity(intent);
            }
        });
        return convertView;
    }
}
