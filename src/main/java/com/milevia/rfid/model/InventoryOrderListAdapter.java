/*
 * Reuses the order-list row and additionally fills its status TextView with the item's status. The
 * row layout must therefore contain R.id.status.
 */
package com.milevia.rfid.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milevia.rfid.R;

import java.util.List;

/**
 * 盘点单列表，在订单行之外显示盘点单状态
 */
public class InventoryOrderListAdapter extends OrderListAdapter {

    public InventoryOrderListAdapter(Context context, int textViewResourceId, List<OrderItem> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or reuses the row and fills the shared fields first, and only
        // the status is added here.
        convertView = super.getView(position, convertView, parent);
        ((TextView) convertView.findViewById(R.id.status)).setText(((OrderItem) getItem(position)).getStatus());
        return convertView;
    }
}
