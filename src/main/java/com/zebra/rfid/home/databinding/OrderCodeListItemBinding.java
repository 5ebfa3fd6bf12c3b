/*
 * Holds typed references to the views of the order_code_list_item layout, so callers can reach a
 * row's check box, text fields and two buttons without their own lookups. Callers either inflate
 * the layout through one of the inflate methods, which end in bind, or call bind on a view that
 * already holds that layout. bind checks each required child in turn and fails with the resource
 * name of the first one it cannot find, so a constructed instance holds every reference. The
 * fields are final and are set once in the private constructor.
 */
package com.zebra.rfid.home.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zebra.rfid.home.R;

public final class OrderCodeListItemBinding implements ViewBinding {
  /**
   * The inflated layout's top view; the same object is also exposed publicly as
   * inventoryCodeListItemLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView code;

  /**
   * Not looked up by id: bind casts the root itself, so this always refers to the same view that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout inventoryCodeListItemLayout;

  @NonNull
  public final TextView lastStatus;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView needPayTitle;

  @NonNull
  public final TextView no;

  @NonNull
  public final TextView operateAmount;

  @NonNull
  public final TextView operateAmountTitle;

  @NonNull
  public final TextView orderNeedPay;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView stock;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final Button viewCodeInfo;

  @NonNull
  public final Button viewImg;

  @NonNull
  public final TextView weight;

  /**
   * Private so that instances come only from bind, after every required view has been found; the
   * arguments are stored as given.
   */
  private OrderCodeListItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView code, @NonNull ConstraintLayout inventoryCodeListItemLayout,
      @NonNull TextView lastStatus, @NonNull TextView name, @NonNull TextView needPayTitle,
      @NonNull TextView no, @NonNull TextView operateAmount, @NonNull TextView operateAmountTitle,
      @NonNull TextView orderNeedPay, @NonNull TextView price, @NonNull TextView stock,
      @NonNull TextView textView11, @NonNull TextView textView16, @NonNull TextView textView23,
      @NonNull TextView textView26, @NonNull TextView textView7, @NonNull TextView textView9,
      @NonNull Button viewCodeInfo, @NonNull Button viewImg, @NonNull TextView weight) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.code = code;
    this.inventoryCodeListItemLayout = inventoryCodeListItemLayout;
    this.lastStatus = lastStatus;
    this.name = name;
    this.needPayTitle = needPayTitle;
    this.no = no;
    this.operateAmount = operateAmount;
    this.operateAmountTitle = operateAmountTitle;
    this.orderNeedPay = orderNeedPay;
    this.price = price;
    this.stock = stock;
    this.textView11 = textView11;
    this.textView16 = textView16;
    this.textView23 = textView23;
    this.textView26 = textView26;
    this.textView7 = textView7;
    this.textView9 = textView9;
    this.viewCodeInfo = viewCodeInfo;
    this.viewImg = viewImg;
    this.weight = weight;
  }

  /**
   * Returns the top view of the layout, the one a caller places on screen or into a parent
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container
   * and the new view is left detached.
   */
  @NonNull
  public static OrderCodeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderCodeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and attaching is done by hand just below, so the view
    // is added at most once. With attachToParent true the parent must be non-null; a non-null
    // parent with false only supplies layout params.
    View root = inflater.inflate(R.layout.order_code_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCodeListItemBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the error.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the return and reaching the
    // throw below with id still holding the failing resource id. For example, if checkBox is found
    // but code is not, id equals R.id.code at the break, and the message names that resource.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a ConstraintLayout fails
      // here with ClassCastException instead of the missing-view error.
      ConstraintLayout inventoryCodeListItemLayout = (ConstraintLayout) rootView;

      id = R.id.last_status;
      TextView lastStatus = rootView.findViewById(id);
      if (lastStatus == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.need_pay_title;
      TextView needPayTitle = rootView.findViewById(id);
      if (needPayTitle == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = rootView.findViewById(id);
      if (no == null) {
        break missingId;
      }

      id = R.id.operate_amount;
      TextView operateAmount = rootView.findViewById(id);
      if (operateAmount == null) {
        break missingId;
      }

      id = R.id.operate_amount_title;
      TextView operateAmountTitle = rootView.findViewById(id);
      if (operateAmountTitle == null) {
        break missingId;
      }

      id = R.id.order_need_pay;
      TextView orderNeedPay = rootView.findViewById(id);
      if (orderNeedPay == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.stock;
      TextView stock = rootView.findViewById(id);
      if (stock == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = rootView.findViewById(id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = rootView.findViewById(id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = rootView.findViewById(id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.view_code_info;
      Button viewCodeInfo = rootView.findViewById(id);
      if (viewCodeInfo == null) {
        break missingId;
      }

      id = R.id.view_img;
      Button viewImg = rootView.findViewById(id);
      if (viewImg == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so none of these arguments is null.
      return new OrderCodeListItemBinding((ConstraintLayout) rootView, checkBox, code,
          inventoryCodeListItemLayout, lastStatus, name, needPayTitle, no, operateAmount,
          operateAmountTitle, orderNeedPay, price, stock, textView11, textView16, textView23,
          textView26, textView7, textView9, viewCodeInfo, viewImg, weight);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
