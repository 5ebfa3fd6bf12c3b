/*
 * Inflates or wraps the activity_login layout and exposes the root plus twelve named views as
 * final fields. bind looks up eleven of them by id, in a fixed order from agreement through
 * username, and stops at the first one that is absent. container needs no lookup because it is the
 * root view itself. Both inflate overloads create the view tree and delegate to bind. The private
 * constructor is reached only after every lookup has succeeded.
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
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zebra.rfid.home.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final TextView agreement2;

  @NonNull
  public final Button closewebview2;

  /**
   * Refers to the same object as rootView, so container and getRoot() return one and the same
   * view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Button login;

  /**
   * Bound from the id login_webview. Like every other field, it is guaranteed non-null once the
   * binding exists.
   */
  @NonNull
  public final WebView loginWebview;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView privacy2;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final EditText username;

  /**
   * Private, with bind as its only caller, so each argument has already passed a null check.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreement,
      @NonNull TextView agreement2, @NonNull Button closewebview2,
      @NonNull ConstraintLayout container, @NonNull ProgressBar loading, @NonNull Button login,
      @NonNull WebView loginWebview, @NonNull EditText password, @NonNull TextView privacy2,
      @NonNull TextView textView12, @NonNull TextView textView18, @NonNull EditText username) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.agreement2 = agreement2;
    this.closewebview2 = closewebview2;
    this.container = container;
    this.loading = loading;
    this.login = login;
    this.loginWebview = loginWebview;
    this.password = password;
    this.privacy2 = privacy2;
    this.textView12 = textView12;
    this.textView18 = textView18;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; attachment happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // With true here, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // The lookup order below decides which view is reported when several are missing: the
      // earliest one in this sequence wins.
      id = R.id.agreement;
      TextView agreement = rootView.findViewById(id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.agreement2;
      TextView agreement2 = rootView.findViewById(id);
      if (agreement2 == null) {
        break missingId;
      }

      id = R.id.closewebview2;
      Button closewebview2 = rootView.findViewById(id);
      if (closewebview2 == null) {
        break missingId;
      }

      // container is the cast root rather than a found child, so it gets no null check. id still
      // holds R.id.closewebview2 at this point, but nothing can break out here, so that value is
      // never reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      // The snake-case id login_webview maps to the camel-case field loginWebview.
      id = R.id.login_webview;
      WebView loginWebview = rootView.findViewById(id);
      if (loginWebview == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.privacy2;
      TextView privacy2 = rootView.findViewById(id);
      if (privacy2 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = rootView.findViewById(id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // rootView goes in twice: once as the root and once, through container, as a public field.
      return new ActivityLoginBinding((ConstraintLayout) rootView, agreement, agreement2,
          closewebview2, container, loading, login, loginWebview, password, privacy2, textView12,
          textView18, username);
    }
    // Example: suppose agreement, agreement2 and closewebview2 are found but loading is missing.
    // id was last set to R.id.loading, so the message names loading, and no later view is
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
