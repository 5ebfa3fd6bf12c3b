/*
 * PagerAdapter over a fixed list of prebuilt views with one title per page. Each page's key object
 * is the View itself, added to the container when instantiated and removed when destroyed.
 */
package com.milevia.rfid.model;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class InventoryPagerViewAdapter extends PagerAdapter {
    private List<View> views;
    /**
     * Must have at least as many entries as views, since getPageTitle indexes it by page position.
     */
    private ArrayList<String> titles;

    public InventoryPagerViewAdapter(List<View> views, ArrayList<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
