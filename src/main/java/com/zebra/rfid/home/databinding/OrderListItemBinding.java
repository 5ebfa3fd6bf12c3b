/*
 * Gives typed access to the views of the order_list_item layout, an order row with amounts,
 * customer and user names, a date, an order id, a code count and several numbered text views. The
 * inflate methods load the layout and hand its root to bind, and bind can also be called on an
 * already inflated view. bind looks up each child by id in a fixed order and stops at the first
 * absent one, throwing with that view's resource name. A successfully built binding therefore
 * never holds a null field.
 */
package com.zebra.rfid.home.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zebra.rfid.home.R;

public final class OrderListItemBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; orderListItemLayout points at this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actualAmount;

  @NonNull
  public final TextView actualAmountTitle;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView bCustomerName;

  @NonNull
  public final TextView codeCount;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView orderId;

  /**
   * Filled by casting the root in bind, not by an id lookup, so it is identical to getRoot's
   * result.
   */
  @NonNull
  public final ConstraintLayout orderListItemLayout;

  @NonNull
  public final TextView oweAmount;

  @NonNull
  public final TextView oweAmountTitle;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView userName;

  /**
   * Only bind calls this, once all lookups have passed, which is what lets every field be marked
   * non-null.
   */
  private OrderListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actualAmount,
      @NonNull TextView actualAmountTitle, @NonNull TextView amount, @NonNull TextView bCustomerName,
      @NonNull TextView codeCount, @NonNull TextView createDate, @NonNull TextView orderId,
      @NonNull ConstraintLayout orderListItemLayout, @NonNull TextView oweAmount,
      @NonNull TextView oweAmountTitle, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView userName) {
    this.rootView = rootView;
    this.actualAmount = actualAmount;
    this.actualAmountTitle = actualAmountTitle;
    this.amount = amount;
    this.bCustomerName = bCustomerName;
    this.codeCount = codeCount;
    this.createDate = createDate;
    this.orderId = orderId;
    this.orderListItemLayout = orderListItemLayout;
    this.oweAmount = oweAmount;
    this.oweAmountTitle = oweAmountTitle;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching; the resulting view has to be added
   * somewhere by the caller.
   */
  @NonNull
  public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; when attachToParent is true, parent must not
    // be null, because it is then added to directly.
    View root = inflater.inflate(R.layout.order_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListItemBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the error.
    int id;
    // A missing child makes the code break out of this block to the throw below, with id left at
    // the failing lookup. For example, if actualAmount through createDate are found but order_id
    // is not, the break happens with id equal to R.id.order_id, and that is the name reported.
    missingId: {
      id = R.id.actual_amount;
      TextView actualAmount = rootView.findViewById(id);
      if (actualAmount == null) {
        break missingId;
      }

      id = R.id.actual_amount_title;
      TextView actualAmountTitle = rootView.findViewById(id);
      if (actualAmountTitle == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.b_customer_name;
      TextView bCustomerName = rootView.findViewById(id);
      if (bCustomerName == null) {
        break missingId;
      }

      id = R.id.code_count;
      TextView codeCount = rootView.findViewById(id);
      if (codeCount == null) {
        break missingId;
      }

      id = R.id.create_date;
      TextView createDate = rootView.findViewById(id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = rootView.findViewById(id);
      if (orderId == null) {
        break missingId;
      }

      // A root of another type raises ClassCastException here rather than the missing-view
      // NullPointerException.
      ConstraintLayout orderListItemLayout = (ConstraintLayout) rootView;

      id = R.id.owe_amount;
      TextView oweAmount = rootView.findViewById(id);
      if (oweAmount == null) {
        break missingId;
      }

      id = R.id.owe_amount_title;
      TextView oweAmountTitle = rootView.findViewById(id);
      if (oweAmountTitle == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Only reached once every lookup above has found its view.
      return new OrderListItemBinding((ConstraintLayout) rootView, actualAmount, actualAmountTitle,
          amount, bCustomerName, codeCount, createDate, orderId, orderListItemLayout, oweAmount,
          oweAmountTitle, textView1, textView2, textView3, textView4, textView5, textView6,
          textView7, userName);
    }
    // Converts the failing numeric id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
