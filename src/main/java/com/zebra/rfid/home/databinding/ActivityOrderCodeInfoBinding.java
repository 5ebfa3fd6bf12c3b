/*
 * Inflates or wraps the activity_order_code_info layout and gives typed access to its
 * ConstraintLayout root, the FormBox TableLayout, the do_add_order and orderExit buttons, and
 * scrollView2. bind resolves those four children in that order and builds the binding only when
 * all of them are present. inflate creates the tree and hands it to bind.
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
import android.widget.ScrollView;
import android.widget.TableLayout;

import com.zebra.rfid.home.R;

public final class ActivityOrderCodeInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field keeps the capitalised id FormBox exactly as it is.
   */
  @NonNull
  public final TableLayout FormBox;

  @NonNull
  public final Button doAddOrder;

  @NonNull
  public final Button orderExit;

  @NonNull
  public final ScrollView scrollView2;

  /**
   * Private; bind calls it only after all four children have been found.
   */
  private ActivityOrderCodeInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableLayout FormBox, @NonNull Button doAddOrder, @NonNull Button orderExit,
      @NonNull ScrollView scrollView2) {
    this.rootView = rootView;
    this.FormBox = FormBox;
    this.doAddOrder = doAddOrder;
    this.orderExit = orderExit;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderCodeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderCodeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attaching happens only in the branch below, and only with a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_order_code_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderCodeInfoBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.FormBox;
      TableLayout FormBox = rootView.findViewById(id);
      if (FormBox == null) {
        break missingId;
      }

      // The snake-case id do_add_order fills the field doAddOrder.
      id = R.id.do_add_order;
      Button doAddOrder = rootView.findViewById(id);
      if (doAddOrder == null) {
        break missingId;
      }

      id = R.id.orderExit;
      Button orderExit = rootView.findViewById(id);
      if (orderExit == null) {
        break missingId;
      }

      // scrollView2 is checked last, so it is reported only when FormBox and both buttons exist.
      id = R.id.scrollView2;
      ScrollView scrollView2 = rootView.findViewById(id);
      if (scrollView2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityOrderCodeInfoBinding((ConstraintLayout) rootView, FormBox, doAddOrder,
          orderExit, scrollView2);
    }
    // Example: if FormBox and do_add_order are found but orderExit is not, id holds
    // R.id.orderExit. The message names orderExit, and scrollView2 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
