/*
 * Inflates or wraps the activity_main2 layout and holds its ConstraintLayout root together with
 * sixteen child views: buttons, text views, a GridView named menulist and a WebView. Both inflate
 * overloads end in bind. bind looks up each child by id in the order the fields are declared and
 * returns a binding only when all sixteen exist. A missing child ends the search at once, so the
 * error names the earliest absent id in that order. Every field is final, so the views stay fixed
 * for the life of the binding.
 */
package com.zebra.rfid.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zebra.rfid.home.R;

public final class ActivityMain2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final Button bindtag;

  @NonNull
  public final Button closewebview;

  @NonNull
  public final Button exit;

  @NonNull
  public final Button inventory;

  /**
   * Grid bound from the id menulist, which also exists in activity_main.
   */
  @NonNull
  public final GridView menulist;

  @NonNull
  public final TextView privacy;

  /**
   * Bound from the id scanner_status; the field name is the camel-case form of that id.
   */
  @NonNull
  public final TextView scannerStatus;

  @NonNull
  public final Button search;

  @NonNull
  public final Button searchled;

  @NonNull
  public final Button setting;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final WebView webview;

  /**
   * Private; bind is the only caller and passes each argument only after its null check.
   */
  private ActivityMain2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView agreement,
      @NonNull Button bindtag, @NonNull Button closewebview, @NonNull Button exit,
      @NonNull Button inventory, @NonNull GridView menulist, @NonNull TextView privacy,
      @NonNull TextView scannerStatus, @NonNull Button search, @NonNull Button searchled,
      @NonNull Button setting, @NonNull TextView textView, @NonNull TextView textView18,
      @NonNull TextView textView19, @NonNull TextView textView5, @NonNull WebView webview) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.bindtag = bindtag;
    this.closewebview = closewebview;
    this.exit = exit;
    this.inventory = inventory;
    this.menulist = menulist;
    this.privacy = privacy;
    this.scannerStatus = scannerStatus;
    this.search = search;
    this.searchled = searchled;
    this.setting = setting;
    this.textView = textView;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView5 = textView5;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    // attachToParent set to true needs a non-null parent for addView to succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Each step first stores the id in id and then looks it up. That order lets the code after
      // the block report whichever lookup failed.
      id = R.id.agreement;
      TextView agreement = rootView.findViewById(id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.bindtag;
      Button bindtag = rootView.findViewById(id);
      if (bindtag == null) {
        break missingId;
      }

      id = R.id.closewebview;
      Button closewebview = rootView.findViewById(id);
      if (closewebview == null) {
        break missingId;
      }

      id = R.id.exit;
      Button exit = rootView.findViewById(id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.inventory;
      Button inventory = rootView.findViewById(id);
      if (inventory == null) {
        break missingId;
      }

      id = R.id.menulist;
      GridView menulist = rootView.findViewById(id);
      if (menulist == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      // The id is the snake-case scanner_status, while the field is scannerStatus.
      id = R.id.scanner_status;
      TextView scannerStatus = rootView.findViewById(id);
      if (scannerStatus == null) {
        break missingId;
      }

      id = R.id.search;
      Button search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchled;
      Button searchled = rootView.findViewById(id);
      if (searchled == null) {
        break missingId;
      }

      id = R.id.setting;
      Button setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      // The numbered text views are checked in the order textView, textView18, textView19,
      // textView5, which is not numeric order. So if both textView5 and textView18 are missing,
      // textView18 is the one reported.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = rootView.findViewById(id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = rootView.findViewById(id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      // webview is the last lookup; if it alone is missing, every earlier view has already been
      // found.
      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityMain2Binding((ConstraintLayout) rootView, agreement, bindtag, closewebview,
          exit, inventory, menulist, privacy, scannerStatus, search, searchled, setting, textView,
          textView18, textView19, textView5, webview);
    }
    // Example: if bindtag is found but closewebview is not, id holds R.id.closewebview when the
    // block is left. The message names closewebview, and the thirteen later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
