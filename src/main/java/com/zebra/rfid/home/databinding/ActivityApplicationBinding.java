/*
 * Binds the activity_application layout to typed view references. inflate inflates the layout
 * without attaching it, adds it to the parent only on request, then passes the root to bind. bind
 * looks up fab and toolbar and throws if either is absent. The root is cast to CoordinatorLayout,
 * so the layout's top element must be one.
 */
package com.zebra.rfid.home.databinding;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.zebra.rfid.home.R;

public final class ActivityApplicationBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final FloatingActionButton fab;

  public final Toolbar toolbar;

  private ActivityApplicationBinding(CoordinatorLayout rootView,
      FloatingActionButton fab, Toolbar toolbar) {
    this.rootView = rootView;
    this.fab = fab;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityApplicationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityApplicationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView instead of by inflate; when it is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityApplicationBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first view that is
    // missing, and the exception reports that view's resource name.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(R.id.fab);
      if (fab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityApplicationBinding((CoordinatorLayout) rootView, fab, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
