/*
 * Binds the layout_uninstall_loading layout: a LinearLayout root with an illustration ImageView, a
 * plain View, a FrameLayout, and percent, subtitle and title texts. ActivityUninstallGuideBinding
 * builds this through bind on its included page, and inflate does the same after inflating the
 * layout itself. bind checks six ids in a fixed order and throws on the first one absent.
 * Otherwise every field is set once and never changes.
 */
package com.meldelor.uninstall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.uninstall.R;

public final class LayoutUninstallLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoadingIllustration;

  /**
   * Typed as a plain View, so only View methods can be called on it without a cast.
   */
  @NonNull
  public final View loadingProgressFill;

  /**
   * Bound as a FrameLayout; if the layout declares another view type under this id, the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout loadingProgressTrack;

  @NonNull
  public final TextView tvLoadingPercent;

  @NonNull
  public final TextView tvLoadingSubtitle;

  @NonNull
  public final TextView tvLoadingTitle;

  private LayoutUninstallLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLoadingIllustration, @NonNull View loadingProgressFill,
      @NonNull FrameLayout loadingProgressTrack, @NonNull TextView tvLoadingPercent,
      @NonNull TextView tvLoadingSubtitle, @NonNull TextView tvLoadingTitle) {
    this.rootView = rootView;
    this.ivLoadingIllustration = ivLoadingIllustration;
    this.loadingProgressFill = loadingProgressFill;
    this.loadingProgressTrack = loadingProgressTrack;
    this.tvLoadingPercent = tvLoadingPercent;
    this.tvLoadingSubtitle = tvLoadingSubtitle;
    this.tvLoadingTitle = tvLoadingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUninstallLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUninstallLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the addView below adds the root, and it
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_uninstall_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUninstallLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Any failed lookup breaks out with id still holding the id it searched for, so the error
    // names exactly that view.
    missingId: {
      id = R.id.iv_loading_illustration;
      ImageView ivLoadingIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingIllustration == null) {
        break missingId;
      }

      // loading_progress_fill is checked before loading_progress_track, so with both absent the
      // message names the fill.
      id = R.id.loading_progress_fill;
      View loadingProgressFill = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressFill == null) {
        break missingId;
      }

      id = R.id.loading_progress_track;
      FrameLayout loadingProgressTrack = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressTrack == null) {
        break missingId;
      }

      id = R.id.tv_loading_percent;
      TextView tvLoadingPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingPercent == null) {
        break missingId;
      }

      id = R.id.tv_loading_subtitle;
      TextView tvLoadingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_loading_title;
      TextView tvLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTitle == null) {
        break missingId;
      }

      return new LayoutUninstallLoadingBinding((LinearLayout) rootView, ivLoadingIllustration,
          loadingProgressFill, loadingProgressTrack, tvLoadingPercent, tvLoadingSubtitle,
          tvLoadingTitle);
    }
    // Resolves the id to its full resource name, e.g. one ending in id/tv_loading_title when only
    // the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
