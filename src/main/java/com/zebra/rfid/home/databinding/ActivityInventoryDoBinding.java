/*
 * Wraps the root view of the activity_inventory_do layout: inflate builds the view tree and passes
 * it to bind, while bind accepts an already inflated view; getRoot returns the CoordinatorLayout
 * kept from that call.
 */
package com.zebra.rfid.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.zebra.rfid.home.R;

public final class ActivityInventoryDoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private ActivityInventoryDoBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInventoryDoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryDoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attachment happens once, below; when attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_inventory_do, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventoryDoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given root view is not a CoordinatorLayout.
    return new ActivityInventoryDoBinding((CoordinatorLayout) rootView);
  }
}
