/*
 * View binding for layout_uninstall_retention: it finds twelve child views by id and exposes them
 * as final fields. inflate builds the view tree, attaches it to a parent if asked, and passes the
 * root to bind. bind resolves each id in a fixed order. It either constructs the binding or throws
 * with the name of the first id it could not find. getRoot returns the LinearLayout root.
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

/**
 * Holds the retention page. It is also bound as pageRetention inside activity_uninstall_guide.
 */
public final class LayoutUninstallRetentionBinding implements ViewBinding {
  /**
   * The layout's root view; bind casts the given view to LinearLayout, so a root of any other type
   * fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every view field is non-null once the object exists, because bind throws before calling the
   * constructor if any lookup fails.
   */
  @NonNull
  public final ImageView btnRetentionClose;

  @NonNull
  public final TextView btnRetentionPrimary;

  @NonNull
  public final TextView btnRetentionSecondary;

  @NonNull
  public final LinearLayout layoutOfferBullets;

  @NonNull
  public final LinearLayout layoutOfferCard;

  @NonNull
  public final LinearLayout layoutSelectedReason;

  @NonNull
  public final TextView tvOfferBadge;

  @NonNull
  public final TextView tvOfferDesc;

  @NonNull
  public final TextView tvOfferTitle;

  @NonNull
  public final TextView tvRetentionSubtitle;

  @NonNull
  public final TextView tvRetentionTitle;

  @NonNull
  public final TextView tvSelectedReasonTitle;

  /**
   * Private: instances come only from bind, after every view has been checked.
   */
  private LayoutUninstallRetentionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnRetentionClose, @NonNull TextView btnRetentionPrimary,
      @NonNull TextView btnRetentionSecondary, @NonNull LinearLayout layoutOfferBullets,
      @NonNull LinearLayout layoutOfferCard, @NonNull LinearLayout layoutSelectedReason,
      @NonNull TextView tvOfferBadge, @NonNull TextView tvOfferDesc,
      @NonNull TextView tvOfferTitle, @NonNull TextView tvRetentionSubtitle,
      @NonNull TextView tvRetentionTitle, @NonNull TextView tvSelectedReasonTitle) {
    this.rootView = rootView;
    this.btnRetentionClose = btnRetentionClose;
    this.btnRetentionPrimary = btnRetentionPrimary;
    this.btnRetentionSecondary = btnRetentionSecondary;
    this.layoutOfferBullets = layoutOfferBullets;
    this.layoutOfferCard = layoutOfferCard;
    this.layoutSelectedReason = layoutSelectedReason;
    this.tvOfferBadge = tvOfferBadge;
    this.tvOfferDesc = tvOfferDesc;
    this.tvOfferTitle = tvOfferTitle;
    this.tvRetentionSubtitle = tvRetentionSubtitle;
    this.tvRetentionTitle = tvRetentionTitle;
    this.tvSelectedReasonTitle = tvSelectedReasonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUninstallRetentionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML produce no LayoutParams, so the
    // container it is later added to decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUninstallRetentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so parent only supplies LayoutParams; attaching,
    // when asked for, is done by addView below.
    View root = inflater.inflate(R.layout.layout_uninstall_retention, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the root's descendants but not the root itself, and
   * returns null when no view has the id.
   */
  @NonNull
  public static LayoutUninstallRetentionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets each failed lookup break out to one shared error path instead of
    // repeating the throw.
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that failed.
      id = R.id.btn_retention_close;
      ImageView btnRetentionClose = ViewBindings.findChildViewById(rootView, id);
      if (btnRetentionClose == null) {
        break missingId;
      }

      id = R.id.btn_retention_primary;
      TextView btnRetentionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnRetentionPrimary == null) {
        break missingId;
      }

      id = R.id.btn_retention_secondary;
      TextView btnRetentionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnRetentionSecondary == null) {
        break missingId;
      }

      id = R.id.layout_offer_bullets;
      LinearLayout layoutOfferBullets = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfferBullets == null) {
        break missingId;
      }

      id = R.id.layout_offer_card;
      LinearLayout layoutOfferCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfferCard == null) {
        break missingId;
      }

      id = R.id.layout_selected_reason;
      LinearLayout layoutSelectedReason = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectedReason == null) {
        break missingId;
      }

      id = R.id.tv_offer_badge;
      TextView tvOfferBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferBadge == null) {
        break missingId;
      }

      id = R.id.tv_offer_desc;
      TextView tvOfferDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferDesc == null) {
        break missingId;
      }

      id = R.id.tv_offer_title;
      TextView tvOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferTitle == null) {
        break missingId;
      }

      id = R.id.tv_retention_subtitle;
      TextView tvRetentionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRetentionSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_retention_title;
      TextView tvRetentionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRetentionTitle == null) {
        break missingId;
      }

      id = R.id.tv_selected_reason_title;
      TextView tvSelectedReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedReasonTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new LayoutUninstallRetentionBinding((LinearLayout) rootView, btnRetentionClose,
          btnRetentionPrimary, btnRetentionSecondary, layoutOfferBullets, layoutOfferCard,
          layoutSelectedReason, tvOfferBadge, tvOfferDesc, tvOfferTitle, tvRetentionSubtitle,
          tvRetentionTitle, tvSelectedReasonTitle);
    }
    // getResourceName gives the full package:type/entry form, so the message points to the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so bind never yields a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
