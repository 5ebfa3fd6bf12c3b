/*
 * Hosts InventoryFragment in a plain FragmentActivity and checks its list is filled as soon as it
 * is added. commitNow runs the transaction at once, so the fragment's view is already in the
 * layout when the list is looked up.
 */
package com.milevia.rfid.home.ui.main;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.milevia.rfid.R;
import com.milevia.rfid.Shop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** InventoryFragment in a host activity. */
@RunWith(RobolectricTestRunner.class)
public class InventoryFragmentTest {
    @Before
    public void setUp() {
        Shop.start();
    }

    @Test
    public void showsItsListOnceAddedToAnActivity() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InventoryFragment fragment = InventoryFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ListAdapter list = ((ListView) host.findViewById(R.id.inventory_list)).getAdapter();
        // Ten rows are expected, the first "102239" and the last "102249".
        assertEquals(10, list.getCount());
        assertEquals("102239", list.getItem(0));
        assertEquals("102249", list.getItem(9));
    }
}
