/*
 * Holds typed references to the views of the activity_uninstall_guide layout: a FrameLayout root,
 * an ad container, a ViewFlipper and four included pages, each wrapped in its own page binding.
 * inflate builds the view tree and hands its root to bind, and bind can also be called on a root
 * inflated elsewhere. bind looks up each required id under the root in a fixed order and binds
 * each included page through that page's own bind. It throws on the first id it cannot find, so a
 * returned object has every field set.
 */
package com.meldelor.uninstall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.uninstall.R;

public final class ActivityUninstallGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LayoutUninstallConfirmBinding pageConfirm;

  @NonNull
  public final LayoutUninstallLoadingBinding pageLoading;

  @NonNull
  public final LayoutUninstallReasonBinding pageReason;

  @NonNull
  public final LayoutUninstallRetentionBinding pageRetention;

  /**
   * Same view as rootView: bind sets it by casting the root rather than by looking up an id.
   */
  @NonNull
  public final FrameLayout uninstallRoot;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ActivityUninstallGuideBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull LayoutUninstallConfirmBinding pageConfirm,
      @NonNull LayoutUninstallLoadingBinding pageLoading,
      @NonNull LayoutUninstallReasonBinding pageReason,
      @NonNull LayoutUninstallRetentionBinding pageRetention,
      @NonNull FrameLayout uninstallRoot, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.pageConfirm = pageConfirm;
    this.pageLoading = pageLoading;
    this.pageReason = pageReason;
    this.pageRetention = pageRetention;
    this.uninstallRoot = uninstallRoot;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUninstallGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are not applied, and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUninstallGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so a given parent only supplies layout params; the
    // addView below does the attaching and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_uninstall_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUninstallGuideBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup stores its id in id before the null check, so a break leaves id naming the view
    // that was not found; if page_reason and view_flipper are both absent, the message names
    // page_reason because it is checked first.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.page_confirm;
      View pageConfirm = ViewBindings.findChildViewById(rootView, id);
      if (pageConfirm == null) {
        break missingId;
      }
      // Binding the included page also checks its children. A missing child throws from the nested
      // bind, which names the missing child's id.
      LayoutUninstallConfirmBinding binding_pageConfirm = LayoutUninstallConfirmBinding.bind(pageConfirm);

      id = R.id.page_loading;
      View pageLoading = ViewBindings.findChildViewById(rootView, id);
      if (pageLoading == null) {
        break missingId;
      }
      LayoutUninstallLoadingBinding binding_pageLoading = LayoutUninstallLoadingBinding.bind(pageLoading);

      id = R.id.page_reason;
      View pageReason = ViewBindings.findChildViewById(rootView, id);
      if (pageReason == null) {
        break missingId;
      }
      LayoutUninstallReasonBinding binding_pageReason = LayoutUninstallReasonBinding.bind(pageReason);

      id = R.id.page_retention;
      View pageRetention = ViewBindings.findChildViewById(rootView, id);
      if (pageRetention == null) {
        break missingId;
      }
      LayoutUninstallRetentionBinding binding_pageRetention = LayoutUninstallRetentionBinding.bind(pageRetention);

      // findChildViewById searches only the root's children and their descendants, never the root
      // itself, so the root is taken by cast; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout uninstallRoot = (FrameLayout) rootView;

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      return new ActivityUninstallGuideBinding((FrameLayout) rootView, adContainer, binding_pageConfirm,
          binding_pageLoading, binding_pageReason, binding_pageRetention, uninstallRoot, viewFlipper);
    }
    // Reached only by a break; turns the last id tried into its full resource name, which ends in
    // id/ and that id, e.g. id/page_reason.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
