/*
 * Gives typed access to the views of the activity_find_tag_by_signal layout, which mixes text
 * views, buttons, a Switch, a Spinner and a ProgressBar. inflate creates the tree and passes its
 * root to bind. bind looks up every view by ID in declaration order and hands them to the private
 * constructor. The first absent ID stops the lookups and causes a NullPointerException that names
 * it, so a returned binding has every field set. The fields are final, and getRoot returns the
 * root bind was given.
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
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.zebra.rfid.home.R;

public final class ActivityFindTagBySignalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView entercodetext;

  /**
   * Typed as Switch, so bind rejects a view of another type with this ID by throwing
   * ClassCastException.
   */
  @NonNull
  public final Switch mode;

  @NonNull
  public final TextView modeTitle;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nametitle;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView postiontitle;

  /**
   * A Spinner, found by the same ID as the productType field in the order-creation binding but
   * looked up separately in this tree.
   */
  @NonNull
  public final Spinner productType;

  @NonNull
  public final TextView productTypeTitle;

  @NonNull
  public final Button progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView scannerStatus;

  @NonNull
  public final Button scanqrcode;

  @NonNull
  public final Button searchstock;

  @NonNull
  public final TextView signal;

  @NonNull
  public final Button startFind;

  @NonNull
  public final TextView textView22;

  /**
   * Only assigns the fields. The argument order must match, since several parameters share
   * TextView or Button and a swap would still compile.
   */
  private ActivityFindTagBySignalBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText code, @NonNull TextView entercodetext, @NonNull Switch mode,
      @NonNull TextView modeTitle, @NonNull TextView name, @NonNull TextView nametitle,
      @NonNull TextView position, @NonNull TextView postiontitle, @NonNull Spinner productType,
      @NonNull TextView productTypeTitle, @NonNull Button progress, @NonNull ProgressBar progressBar,
      @NonNull TextView scannerStatus, @NonNull Button scanqrcode, @NonNull Button searchstock,
      @NonNull TextView signal, @NonNull Button startFind, @NonNull TextView textView22) {
    this.rootView = rootView;
    this.code = code;
    this.entercodetext = entercodetext;
    this.mode = mode;
    this.modeTitle = modeTitle;
    this.name = name;
    this.nametitle = nametitle;
    this.position = position;
    this.postiontitle = postiontitle;
    this.productType = productType;
    this.productTypeTitle = productTypeTitle;
    this.progress = progress;
    this.progressBar = progressBar;
    this.scannerStatus = scannerStatus;
    this.scanqrcode = scanqrcode;
    this.searchstock = searchstock;
    this.signal = signal;
    this.startFind = startFind;
    this.textView22 = textView22;
  }

  /**
   * Hands back the stored root without searching again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindTagBySignalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindTagBySignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // false is passed even when attaching, because inflate with true would return the parent
    // instead of the new tree that bind must receive.
    View root = inflater.inflate(R.layout.activity_find_tag_by_signal, parent, false);
    if (attachToRoot) {
      // With attachToRoot true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindTagBySignalBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this block to the throw below. For example, if scanqrcode and
    // textView22 were both absent, scanqrcode comes first in the order and is the only one named.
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

      id = R.id.mode;
      // findViewById casts its result to Switch at this assignment, so a view of a different type
      // with this ID throws before the null check is reached.
      Switch mode = rootView.findViewById(id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.mode_title;
      TextView modeTitle = rootView.findViewById(id);
      if (modeTitle == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nametitle;
      TextView nametitle = rootView.findViewById(id);
      if (nametitle == null) {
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

      id = R.id.product_type;
      Spinner productType = rootView.findViewById(id);
      if (productType == null) {
        break missingId;
      }

      id = R.id.product_type_title;
      TextView productTypeTitle = rootView.findViewById(id);
      if (productTypeTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      Button progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The same cast rule applies here: the view with this ID must be a ProgressBar.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scanner_status;
      TextView scannerStatus = rootView.findViewById(id);
      if (scannerStatus == null) {
        break missingId;
      }

      id = R.id.scanqrcode;
      Button scanqrcode = rootView.findViewById(id);
      if (scanqrcode == null) {
        break missingId;
      }

      id = R.id.searchstock;
      Button searchstock = rootView.findViewById(id);
      if (searchstock == null) {
        break missingId;
      }

      id = R.id.signal;
      TextView signal = rootView.findViewById(id);
      if (signal == null) {
        break missingId;
      }

      id = R.id.startFind;
      Button startFind = rootView.findViewById(id);
      if (startFind == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      // This cast succeeds only if rootView itself is a ConstraintLayout; the arguments follow the
      // constructor's order.
      return new ActivityFindTagBySignalBinding((ConstraintLayout) rootView, code, entercodetext,
          mode, modeTitle, name, nametitle, position, postiontitle, productType, productTypeTitle,
          progress, progressBar, scannerStatus, scanqrcode, searchstock, signal, startFind,
          textView22);
    }
    // The lookup variable still holds the ID that failed, and getResourceName turns it into a name
    // of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
