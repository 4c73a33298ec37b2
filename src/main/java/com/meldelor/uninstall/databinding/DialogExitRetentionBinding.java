/*
 * Holds typed references to the six views of the dialog_exit_retention layout under a FrameLayout
 * root: two TextView buttons, an ad FrameLayout, an image and two texts. inflate creates the view
 * tree and passes its root to bind, and bind can also be called on a root inflated elsewhere. bind
 * finds each id below the root in a fixed order and throws on the first one absent, so any
 * instance it returns has every field non-null.
 */
package com.meldelor.uninstall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.uninstall.R;

public final class DialogExitRetentionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnDirectExit;

  @NonNull
  public final TextView btnKeepUsing;

  @NonNull
  public final FrameLayout exitNativeAdContainer;

  @NonNull
  public final ImageView ivExitRetention;

  @NonNull
  public final TextView tvExitMessage;

  @NonNull
  public final TextView tvExitTitle;

  private DialogExitRetentionBinding(@NonNull FrameLayout rootView, @NonNull TextView btnDirectExit,
      @NonNull TextView btnKeepUsing, @NonNull FrameLayout exitNativeAdContainer,
      @NonNull ImageView ivExitRetention, @NonNull TextView tvExitMessage,
      @NonNull TextView tvExitTitle) {
    this.rootView = rootView;
    this.btnDirectExit = btnDirectExit;
    this.btnKeepUsing = btnKeepUsing;
    this.exitNativeAdContainer = exitNativeAdContainer;
    this.ivExitRetention = ivExitRetention;
    this.tvExitMessage = tvExitMessage;
    this.tvExitTitle = tvExitTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitRetentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitRetentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here is used only to build the root's layout params; attaching happens
    // separately, so both inflate paths end in the same bind call.
    View root = inflater.inflate(R.layout.dialog_exit_retention, parent, false);
    // attachToParent true with a null parent fails in addView, so that combination needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitRetentionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error code,
    // with id still holding that lookup's id.
    missingId: {
      id = R.id.btn_direct_exit;
      TextView btnDirectExit = ViewBindings.findChildViewById(rootView, id);
      if (btnDirectExit == null) {
        break missingId;
      }

      id = R.id.btn_keep_using;
      TextView btnKeepUsing = ViewBindings.findChildViewById(rootView, id);
      if (btnKeepUsing == null) {
        break missingId;
      }

      id = R.id.exit_native_ad_container;
      FrameLayout exitNativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (exitNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.iv_exit_retention;
      ImageView ivExitRetention = ViewBindings.findChildViewById(rootView, id);
      if (ivExitRetention == null) {
        break missingId;
      }

      id = R.id.tv_exit_message;
      TextView tvExitMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvExitMessage == null) {
        break missingId;
      }

      id = R.id.tv_exit_title;
      TextView tvExitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExitTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout; the ids are checked
      // first, so a missing child is reported before a wrong root type.
      return new DialogExitRetentionBinding((FrameLayout) rootView, btnDirectExit, btnKeepUsing,
          exitNativeAdContainer, ivExitRetention, tvExitMessage, tvExitTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
