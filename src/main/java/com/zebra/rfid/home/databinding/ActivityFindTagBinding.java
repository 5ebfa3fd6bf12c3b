/*
 * Gives typed access to the views of the activity_find_tag layout. inflate builds the tree and
 * passes its root to bind. bind looks up each required view in order, and then either builds the
 * binding or throws an exception naming the first missing ID.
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
import android.widget.EditText;
import android.widget.TextView;

import com.zebra.rfid.home.R;

public final class ActivityFindTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup casts to EditText, so a different widget with this ID fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final EditText code;

  @NonNull
  public final TextView entercodetext;

  @NonNull
  public final Button progress;

  @NonNull
  public final TextView scannerStatus;

  @NonNull
  public final TextView signal;

  private ActivityFindTagBinding(@NonNull ConstraintLayout rootView, @NonNull EditText code,
      @NonNull TextView entercodetext, @NonNull Button progress, @NonNull TextView scannerStatus,
      @NonNull TextView signal) {
    this.rootView = rootView;
    this.code = code;
    this.entercodetext = entercodetext;
    this.progress = progress;
    this.scannerStatus = scannerStatus;
    this.signal = signal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // false keeps inflate returning the new tree rather than the parent; attaching is done by the
    // explicit addView only when asked.
    View root = inflater.inflate(R.layout.activity_find_tag, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindTagBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any failed lookup breaks to the throw after this block; for example, a missing progress
    // stops the search before scanner_status is checked.
    missingId: {
      id = R.id.code;
      EditText code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.entercodetext;
      TextView entercodetext = rootView.findViewById(id);
      if (entercodetext == null) {
        break missingId;
      }

      id = R.id.progress;
      Button progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scanner_status;
      TextView scannerStatus = rootView.findViewById(id);
      if (scannerStatus == null) {
        break missingId;
      }

      id = R.id.signal;
      TextView signal = rootView.findViewById(id);
      if (signal == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new ActivityFindTagBinding((ConstraintLayout) rootView, code, entercodetext, progress,
          scannerStatus, signal);
    }
    // The failed ID is turned into its full resource name so that the message shows which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
