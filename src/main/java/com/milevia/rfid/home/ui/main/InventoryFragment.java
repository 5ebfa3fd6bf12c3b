/*
 * Shows a list screen whose ListView is filled with a fixed array of ten code strings through a
 * plain ArrayAdapter. onCreateView inflates and keeps the root view. onActivityCreated, which the
 * fragment lifecycle runs afterwards, looks up the list in that view and attaches the adapter.
 */
package com.milevia.rfid.home.ui.main;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.milevia.rfid.R;

public class InventoryFragment extends Fragment {
    private MainViewModel mViewModel;
    /**
     * Kept so that onActivityCreated can find the list inside the layout inflated earlier.
     */
    private View rootView;
    public static InventoryFragment newInstance() {
        return new InventoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the same MainViewModel instance is returned across
        // configuration changes.
        mViewModel = ViewModelProviders.of(this).get(MainViewModel.class);

        //以下为需要获取的数据
        String[] data = new String[]{"102239","102221","102268","102222","102239","102239","102291","102278","102229","102249"};
        //添加listview所需适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1,data);
        // The main_fragment layout must contain inventory_list; otherwise findViewById gives null
        // and setAdapter throws NullPointerException.
        ListView listView=(ListView) rootView.findViewById(R.id.inventory_list);
        listView.setAdapter(adapter);
    }

}
