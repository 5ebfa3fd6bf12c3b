/*
 * Inflates every generated view binding listed in BINDINGS through reflection inside a Robolectric
 * activity. For each one it checks that there is a root view and that the static bind on that root
 * gives back an instance of the same class.
 */
package com.zebra.rfid.home.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Each listed class must declare public static inflate(LayoutInflater) and bind(View); if
     * either is missing, getMethod throws NoSuchMethodException and the test fails.
     */
    private static final List<Class<? extends ViewBinding>> BINDINGS = List.of(
            ActivityApplicationBinding.class, ActivityBindTagBinding.class, ActivityCreateOrderBinding.class,
            ActivityFindTagBinding.class, ActivityFindTagByLedBinding.class, ActivityFindTagBySignalBinding.class,
            ActivityInventoryDo2Binding.class, ActivityInventoryDoBinding.class, ActivityInventoryListBinding.class,
            ActivityInventorySummaryBinding.class, ActivityLoginBinding.class, ActivityMain2Binding.class,
            ActivityMainBinding.class, ActivityOrderCodeInfoBinding.class, OrderCodeListItemBinding.class,
            OrderListItemBinding.class, SimpleSpinnerBinding.class, SimpleSpinnerDropBinding.class);

    @Test
    public void everyBindingInflatesItsLayoutAndBinds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before LayoutInflater.from is called, so each layout inflates under
        // AppCompat's Light NoActionBar theme.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Class<? extends ViewBinding> type : BINDINGS) {
            Method inflate = type.getMethod("inflate", LayoutInflater.class);
            // invoke gets null as its target because inflate is static.
            ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater);
            // The simple class name is the failure message, so the report names the layout that
            // failed.
            assertNotNull(type.getSimpleName(), binding.getRoot());
            Method bind = type.getMethod("bind", android.view.View.class);
            // assertSame on the classes checks that bind returns exactly this binding type, not a
            // subclass or another binding.
            assertSame(type.getSimpleName(), type, bind.invoke(null, binding.getRoot()).getClass());
        }
    }
}
