/*
 * Binds CodeItem rows to a ListView row layout. getView reuses or inflates the row, takes the item
 * at that position and copies its texts and number into the row's TextViews. A click on the row's
 * image button passes that item's img1 value to Tools.ShowImg.
 */
package com.milevia.rfid.model;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.milevia.rfid.R;
import com.milevia.rfid.common.Tools;

import java.util.List;

public class InventoryCodeListAdapter extends ArrayAdapter {

    private String radiotext;
    private int resourceid;
    /**
     * Overwritten at the start of each getView call, so it holds whichever item the latest call
     * fetched.
     */
    CodeItem myBean = null;
    /**
     * Kept for the click handler, which casts it to Activity; an adapter built with a non-Activity
     * context throws ClassCastException on click.
     */
    Context thiscontext;

    View view;
    public InventoryCodeListAdapter(Context context, int textViewResourceId, List<CodeItem> objects) {
        super(context, textViewResourceId, objects);
        resourceid = textViewResourceId;
        thiscontext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            myBean = (CodeItem) getItem(position);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A recycled row is reused as it is. A new one is inflated from the constructor's layout
        // id with attachToRoot false, so the ListView can add it itself.
        if(convertView==null){
            convertView = LayoutInflater.from(getContext()).inflate(resourceid, parent, false);
        }
        if(convertView!=null) {

            TextView no= (TextView) convertView.findViewById(R.id.no);
            TextView code= (TextView) convertView.findViewById(R.id.code);
            TextView stone_code= (TextView) convertView.findViewById(R.id.stone_code);
            TextView old_code= (TextView) convertView.findViewById(R.id.old_code);
            TextView certificate_no= (TextView) convertView.findViewById(R.id.certificate_no);
            TextView name= (TextView) convertView.findViewById(R.id.name);
            TextView weight= (TextView) convertView.findViewById(R.id.weight);
            TextView price= (TextView) convertView.findViewById(R.id.price);
            TextView operate_amount= (TextView) convertView.findViewById(R.id.operate_amount);
            TextView least_operate_amount= (TextView) convertView.findViewById(R.id.least_operate_amount);
            TextView back_operate_amount= (TextView) convertView.findViewById(R.id.back_operate_amount);
            TextView imgviewbutton= (TextView) convertView.findViewById(R.id.imgviewbutton);

            code.setText(myBean.getCode());
            stone_code.setText(myBean.getStone_code());
            old_code.setText(myBean.getOld_code());
            certificate_no.setText(myBean.getCertificate_no());
            name.setText(myBean.getName());
            weight.setText(myBean.getWeight());
            price.setText(myBean.getPrice());
            operate_amount.setText(myBean.getOperate_amount());
            least_operate_amount.setText(myBean.getLeast_operate_amount());
            back_operate_amount.setText(myBean.getBack_operate_amount());
            // setText with an int would be read as a resource id, so the number goes through
            // String.valueOf first; no 3 shows as "3".
            no.setText(String.valueOf(myBean.getNo()));

            imgviewbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Looks the item up again by position at click time rather than using myBean,
                    // which by then may hold another row's item.
                    Tools.ShowImg((Activity) thiscontext, null, ((CodeItem) getItem(position)).getImg1());
                }
            });
        }
        return convertView;
    }
}
