/*
 * Inflates or wraps the activity_inventory_summary layout and exposes its RelativeLayout root and
 * the SmartTable found under inventory_summary_table. Every instance is created through bind,
 * either directly or via inflate. So a binding exists only when the table was actually found.
 */
package com.zebra.rfid.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.RelativeLayout;

import com.bin.david.form.core.SmartTable;
import com.zebra.rfid.home.R;

public final class ActivityInventorySummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SmartTable inventorySummaryTable;

  private ActivityInventorySummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull SmartTable inventorySummaryTable) {
    this.rootView = rootView;
    this.inventorySummaryTable = inventorySummaryTable;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInventorySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventorySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a given parent supplies layout params only.
    View root = inflater.inflate(R.layout.activity_inventory_summary, parent, false);
    // Adding to the parent requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventorySummaryBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.inventory_summary_table;
      // findViewById searches the root and all of its descendants, so the table can sit at any
      // depth in the layout.
      SmartTable inventorySummaryTable = rootView.findViewById(id);
      if (inventorySummaryTable == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; any other root type fails this cast with
      // ClassCastException.
      return new ActivityInventorySummaryBinding((RelativeLayout) rootView, inventorySummaryTable);
    }
    // getResourceName turns the numeric id back into its resource name, and that name is what the
    // exception message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
