/*
 * Inflates or wraps the activity_inventory_list layout and holds its ConstraintLayout root, the
 * add_order button and the orderList list view. inflate hands the new tree to bind, which checks
 * add_order first and orderList second. When both are found, bind returns an immutable binding,
 * and getRoot returns that same root afterwards.
 */
package com.zebra.rfid.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.ListView;

import com.zebra.rfid.home.R;

public final class ActivityInventoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addOrder;

  @NonNull
  public final ListView orderList;

  private ActivityInventoryListBinding(@NonNull ConstraintLayout rootView, @NonNull Button addOrder,
      @NonNull ListView orderList) {
    this.rootView = rootView;
    this.addOrder = addOrder;
    this.orderList = orderList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInventoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the returned root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent, if present, only shapes the layout
    // params.
    View root = inflater.inflate(R.layout.activity_inventory_list, parent, false);
    // Attachment is done here rather than by the inflater, and it needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventoryListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // add_order is checked first, so it is the one reported if both views are absent.
      id = R.id.add_order;
      Button addOrder = rootView.findViewById(id);
      if (addOrder == null) {
        break missingId;
      }

      // Reached only after add_order is found. Overwriting id means any failure from here on
      // reports orderList instead.
      id = R.id.orderList;
      ListView orderList = rootView.findViewById(id);
      if (orderList == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityInventoryListBinding((ConstraintLayout) rootView, addOrder, orderList);
    }
    // Example: if add_order is present but orderList is absent, id equals R.id.orderList. The
    // exception then reads "Missing required view with ID: " followed by a name in the form
    // package:id/orderList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
