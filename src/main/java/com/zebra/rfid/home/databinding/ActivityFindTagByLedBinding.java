/*
 * Gives typed access to the views of the activity_find_tag_by_led layout: two text inputs and
 * labels, a progress bar and two buttons. inflate builds the tree and hands its root to bind. bind
 * finds each view by ID in a fixed order and passes the results to the private constructor. A
 * single missing ID ends the search and throws, so a returned binding never holds null.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zebra.rfid.home.R;

public final class ActivityFindTagByLedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView entercodetext;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView postiontitle;

  /**
   * The lookup casts to ProgressBar, so bind fails with ClassCastException if a different widget
   * carries this ID.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView scannerStatus;

  @NonNull
  public final Button searchstock;

  @NonNull
  public final Button startFind;

  /**
   * Stores the views without checks, because bind calls it only after every lookup has succeeded.
   */
  private ActivityFindTagByLedBinding(@NonNull ConstraintLayout rootView, @NonNull EditText code,
      @NonNull TextView entercodetext, @NonNull TextView position, @NonNull TextView postiontitle,
      @NonNull ProgressBar progressBar, @NonNull TextView scannerStatus,
      @NonNull Button searchstock, @NonNull Button startFind) {
    this.rootView = rootView;
    this.code = code;
    this.entercodetext = entercodetext;
    this.position = position;
    this.postiontitle = postiontitle;
    this.progressBar = progressBar;
    this.scannerStatus = scannerStatus;
    this.searchstock = searchstock;
    this.startFind = startFind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindTagByLedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindTagByLedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing false means inflate returns the layout's own root, which bind needs; any attaching
    // is done separately through addView.
    View root = inflater.inflate(R.layout.activity_find_tag_by_led, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindTagByLedBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Checks run in field order, so if both position and startFind were missing, only position
    // would be reported.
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

      id = R.id.position;
      TextView position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      id = R.id.postiontitle;
      TextView postiontitle = rootView.findViewById(id);
      if (postiontitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // A view found with this ID but not a ProgressBar throws ClassCastException at this
      // assignment, before the null check.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scanner_status;
      TextView scannerStatus = rootView.findViewById(id);
      if (scannerStatus == null) {
        break missingId;
      }

      id = R.id.searchstock;
      Button searchstock = rootView.findViewById(id);
      if (searchstock == null) {
        break missingId;
      }

      id = R.id.startFind;
      Button startFind = rootView.findViewById(id);
      if (startFind == null) {
        break missingId;
      }

      // The root passed in must be a ConstraintLayout, or this cast throws even though every child
      // lookup succeeded.
      return new ActivityFindTagByLedBinding((ConstraintLayout) rootView, code, entercodetext,
          position, postiontitle, progressBar, scannerStatus, searchstock, startFind);
    }
    // Reached only after a break; the name of the ID that failed goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
