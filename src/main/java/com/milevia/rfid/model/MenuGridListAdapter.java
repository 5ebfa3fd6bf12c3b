/*
 * ArrayAdapter for menu grid cells. Each cell uses the given layout and shows the STMenuItem's
 * text in R.id.name, reusing recycled views when offered.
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

public class MenuGridListAdapter extends ArrayAdapter {

    private int resourceid;

    public MenuGridListAdapter(Context context, int textViewResourceId, List<STMenuItem> objects) {
        super(context, textViewResourceId, objects);
        resourceid = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        STMenuItem myBean = (STMenuItem) getItem(position);
        // Inflates only when no recycled view is offered. attachToRoot is false so that the grid
        // itself attaches the cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceid, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(myBean.getText());
        return convertView;
    }
}
