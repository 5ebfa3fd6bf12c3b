/*
 * Binds a list of OrderItem objects to list rows: getView reuses a recycled row or inflates the
 * constructor's layout, then writes eight of the item's strings into text views found by id.
 */
package com.milevia.rfid.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.milevia.rfid.R;

import java.util.List;

public class OrderListAdapter extends ArrayAdapter {

    private int resourceid;

    public OrderListAdapter(Context context, int textViewResourceId, List<OrderItem> objects) {
        super(context, textViewResourceId, objects);
        resourceid = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The raw ArrayAdapter makes getItem return Object, hence the cast; an element that is not
        // an OrderItem would throw ClassCastException here.
        OrderItem myBean = (OrderItem) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceid, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.order_id)).setText(myBean.getOrderId());
        ((TextView) convertView.findViewById(R.id.create_date)).setText(myBean.getCreateDate());
        ((TextView) convertView.findViewById(R.id.b_customer_name)).setText(myBean.getB_customer_name());
        ((TextView) convertView.findViewById(R.id.user_name)).setText(myBean.getUser_name());
        ((TextView) convertView.findViewById(R.id.code_count)).setText(myBean.getCode_count());
        ((TextView) convertView.findViewById(R.id.amount)).setText(myBean.getAmount());
        ((TextView) convertView.findViewById(R.id.actual_amount)).setText(myBean.getActual_amount());
        ((TextView) convertView.findViewById(R.id.owe_amount)).setText(myBean.getOwe_amount());
        // Each call overwrites all eight views, so a recycled row keeps none of its previous
        // item's text.
        return convertView;
    }
}
