/*
 * Binds the activity_bind_tag layout to sixteen typed view references. Both inflate overloads
 * inflate the layout detached, attach it only when asked, and delegate to bind. bind looks up
 * every view in a fixed order, stops at the first one that is missing, and throws with that view's
 * resource name. The root must be a ConstraintLayout because bind casts it without checking.
 */
package com.zebra.rfid.home.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zebra.rfid.home.R;

/**
 * All view fields are final and set once in the private constructor, so a binding always holds
 * exactly the views found when it was created.
 */
public final class ActivityBindTagBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button bindTag;

  public final EditText code;

  public final TextView entercodetext;

  public final CheckBox ifLed;

  public final TextView name;

  public final TextView nametitle;

  public final TextView position;

  public final TextView postiontitle;

  public final Spinner productType;

  public final TextView productTypeTitle;

  public final ProgressBar progressBar;

  public final TextView scannerStatus;

  public final Button scanqrcode;

  public final Button searchstock;

  public final Button startFind;

  public final TextView textView22;

  /**
   * The parameter order must match the argument list in bind exactly; several parameters share a
   * type, so a swap would compile and silently misassign views.
   */
  private ActivityBindTagBinding(ConstraintLayout rootView, Button bindTag,
      EditText code, TextView entercodetext, CheckBox ifLed,
      TextView name, TextView nametitle, TextView position,
      TextView postiontitle, Spinner productType,
      TextView productTypeTitle, ProgressBar progressBar,
      TextView scannerStatus, Button scanqrcode, Button searchstock,
      Button startFind, TextView textView22) {
    this.rootView = rootView;
    this.bindTag = bindTag;
    this.code = code;
    this.entercodetext = entercodetext;
    this.ifLed = ifLed;
    this.name = name;
    this.nametitle = nametitle;
    this.position = position;
    this.postiontitle = postiontitle;
    this.productType = productType;
    this.productTypeTitle = productTypeTitle;
    this.progressBar = progressBar;
    this.scannerStatus = scannerStatus;
    this.scanqrcode = scanqrcode;
    this.searchstock = searchstock;
    this.startFind = startFind;
    this.textView22 = textView22;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the returned root is detached until a caller adds it
   * somewhere.
   */
  public static ActivityBindTagBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBindTagBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view separately keeps attachment under the
    // flag; a true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_bind_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, and id is updated before each one. If both the code and name
   * views were missing, only the code id would be reported, because the break happens at the first
   * null.
   */
  public static ActivityBindTagBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bind_tag;
      Button bindTag = rootView.findViewById(R.id.bind_tag);
      if (bindTag == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = rootView.findViewById(R.id.code);
      if (code == null) {
        break missingId;
      }

      id = R.id.entercodetext;
      TextView entercodetext = rootView.findViewById(R.id.entercodetext);
      if (entercodetext == null) {
        break missingId;
      }

      id = R.id.if_led;
      CheckBox ifLed = rootView.findViewById(R.id.if_led);
      if (ifLed == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.nametitle;
      TextView nametitle = rootView.findViewById(R.id.nametitle);
      if (nametitle == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = rootView.findViewById(R.id.position);
      if (position == null) {
        break missingId;
      }

      id = R.id.postiontitle;
      TextView postiontitle = rootView.findViewById(R.id.postiontitle);
      if (postiontitle == null) {
        break missingId;
      }

      id = R.id.product_type;
      Spinner productType = rootView.findViewById(R.id.product_type);
      if (productType == null) {
        break missingId;
      }

      id = R.id.product_type_title;
      TextView productTypeTitle = rootView.findViewById(R.id.product_type_title);
      if (productTypeTitle == null) {
        break missingId;
      }

      // The progress bar is checked like every other view, so a layout variant without it fails
      // the whole bind instead of leaving this field null.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scanner_status;
      TextView scannerStatus = rootView.findViewById(R.id.scanner_status);
      if (scannerStatus == null) {
        break missingId;
      }

      id = R.id.scanqrcode;
      Button scanqrcode = rootView.findViewById(R.id.scanqrcode);
      if (scanqrcode == null) {
        break missingId;
      }

      id = R.id.searchstock;
      Button searchstock = rootView.findViewById(R.id.searchstock);
      if (searchstock == null) {
        break missingId;
      }

      id = R.id.startFind;
      Button startFind = rootView.findViewById(R.id.startFind);
      if (startFind == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(R.id.textView22);
      if (textView22 == null) {
        break missingId;
      }

      // The unchecked cast throws a ClassCastException if the layout's root element is not a
      // ConstraintLayout, even after every child lookup has succeeded.
      return new ActivityBindTagBinding((ConstraintLayout) rootView, bindTag, code, entercodetext,
          ifLed, name, nametitle, position, postiontitle, productType, productTypeTitle, progressBar,
          scannerStatus, scanqrcode, searchstock, startFind, textView22);
    }
    // getResourceName turns the numeric id saved before the failed lookup into its full resource
    // name for the message; if the id cannot be resolved, that call throws its own exception
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
