/*
 * Inflates or wraps the activity_main layout and exposes its ConstraintLayout root, the exit and
 * setting buttons, the menulist GridView and three text views. bind looks them up in the order
 * exit, menulist, scanner_status, setting, textView, versionTitle. The first missing view aborts
 * with an exception; otherwise an immutable binding is built. inflate only produces the view tree
 * and delegates to bind.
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
import android.widget.GridView;
import android.widget.TextView;

import com.zebra.rfid.home.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button exit;

  @NonNull
  public final GridView menulist;

  /**
   * Bound from the id scanner_status rather than from an id matching the field name.
   */
  @NonNull
  public final TextView scannerStatus;

  @NonNull
  public final Button setting;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView versionTitle;

  /**
   * Private and called only from bind, after each view has been confirmed non-null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button exit,
      @NonNull GridView menulist, @NonNull TextView scannerStatus, @NonNull Button setting,
      @NonNull TextView textView, @NonNull TextView versionTitle) {
    this.rootView = rootView;
    this.exit = exit;
    this.menulist = menulist;
    this.scannerStatus = scannerStatus;
    this.setting = setting;
    this.textView = textView;
    this.versionTitle = versionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root ends up detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the branch below does that explicitly when asked.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.exit;
      Button exit = rootView.findViewById(id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.menulist;
      GridView menulist = rootView.findViewById(id);
      if (menulist == null) {
        break missingId;
      }

      // The snake-case id scanner_status fills the camel-case field scannerStatus.
      id = R.id.scanner_status;
      TextView scannerStatus = rootView.findViewById(id);
      if (scannerStatus == null) {
        break missingId;
      }

      id = R.id.setting;
      Button setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // versionTitle is checked last, so it is reported only if all five earlier views exist.
      id = R.id.versionTitle;
      TextView versionTitle = rootView.findViewById(id);
      if (versionTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, exit, menulist, scannerStatus,
          setting, textView, versionTitle);
    }
    // Example: if every view up to textView exists but versionTitle does not, id holds
    // R.id.versionTitle when the block is left. That name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
