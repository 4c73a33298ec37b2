/*
 * Binds the layout_uninstall_confirm layout: a LinearLayout root with two TextView buttons, a
 * trash ImageView and title and subtitle texts. ActivityUninstallGuideBinding builds this binding
 * by passing its included page view to bind, and inflate does the same after inflating the layout
 * itself. bind finds each id under the root and throws on the first missing one. Otherwise it
 * wraps all five views and the root in one object whose fields are final.
 */
package com.meldelor.uninstall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.uninstall.R;

public final class LayoutUninstallConfirmBinding implements ViewBinding {
  /**
   * Returned by getRoot; when bound from an include, this is the included view and not a new
   * inflation.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDirectUninstall;

  @NonNull
  public final TextView btnKeepLooking;

  @NonNull
  public final ImageView ivUninstallTrash;

  @NonNull
  public final TextView tvUninstallSubtitle;

  @NonNull
  public final TextView tvUninstallTitle;

  private LayoutUninstallConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDirectUninstall, @NonNull TextView btnKeepLooking,
      @NonNull ImageView ivUninstallTrash, @NonNull TextView tvUninstallSubtitle,
      @NonNull TextView tvUninstallTitle) {
    this.rootView = rootView;
    this.btnDirectUninstall = btnDirectUninstall;
    this.btnKeepLooking = btnKeepLooking;
    this.ivUninstallTrash = ivUninstallTrash;
    this.tvUninstallSubtitle = tvUninstallSubtitle;
    this.tvUninstallTitle = tvUninstallTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUninstallConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUninstallConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done next, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.layout_uninstall_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUninstallConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break from any failed lookup skips the constructor and lands on the error code, with id
    // naming that lookup.
    missingId: {
      // Ids are checked in a fixed order; if btn_keep_looking and tv_uninstall_title are both
      // absent, the message names btn_keep_looking because it comes first.
      id = R.id.btn_direct_uninstall;
      TextView btnDirectUninstall = ViewBindings.findChildViewById(rootView, id);
      if (btnDirectUninstall == null) {
        break missingId;
      }

      id = R.id.btn_keep_looking;
      TextView btnKeepLooking = ViewBindings.findChildViewById(rootView, id);
      if (btnKeepLooking == null) {
        break missingId;
      }

      id = R.id.iv_uninstall_trash;
      ImageView ivUninstallTrash = ViewBindings.findChildViewById(rootView, id);
      if (ivUninstallTrash == null) {
        break missingId;
      }

      id = R.id.tv_uninstall_subtitle;
      TextView tvUninstallSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUninstallSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_uninstall_title;
      TextView tvUninstallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUninstallTitle == null) {
        break missingId;
      }

      // Casting the root last means a missing child is reported before a root of the wrong type
      // raises ClassCastException.
      return new LayoutUninstallConfirmBinding((LinearLayout) rootView, btnDirectUninstall,
          btnKeepLooking, ivUninstallTrash, tvUninstallSubtitle, tvUninstallTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
