/*
 * Binds the item_uninstall_reason layout, a LinearLayout root with one ImageView and two
 * TextViews, to typed fields. Callers either go through inflate, which creates the views and calls
 * bind, or call bind on a root they inflated themselves. bind checks the three ids in turn and
 * throws on the first one missing, so a returned binding never has a null field.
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

public final class ItemUninstallReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivReasonCheck;

  @NonNull
  public final TextView tvReasonSubtitle;

  @NonNull
  public final TextView tvReasonTitle;

  private ItemUninstallReasonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivReasonCheck, @NonNull TextView tvReasonSubtitle,
      @NonNull TextView tvReasonTitle) {
    this.rootView = rootView;
    this.ivReasonCheck = ivReasonCheck;
    this.tvReasonSubtitle = tvReasonSubtitle;
    this.tvReasonTitle = tvReasonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUninstallReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUninstallReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind runs on the layout's own root; when attachToParent
    // is true the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_uninstall_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUninstallReasonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The checks run in the order iv_reason_check, tv_reason_subtitle, tv_reason_title; with the
    // subtitle and title both absent, the message names tv_reason_subtitle.
    missingId: {
      id = R.id.iv_reason_check;
      ImageView ivReasonCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivReasonCheck == null) {
        break missingId;
      }

      id = R.id.tv_reason_subtitle;
      TextView tvReasonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_reason_title;
      TextView tvReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTitle == null) {
        break missingId;
      }

      return new ItemUninstallReasonBinding((LinearLayout) rootView, ivReasonCheck,
          tvReasonSubtitle, tvReasonTitle);
    }
    // Only reached by a break, so id is the one just looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
