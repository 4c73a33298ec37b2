/*
 * Binds the layout_uninstall_reason layout: a LinearLayout root with a close ImageView, two
 * TextView buttons and a LinearLayout for reason options. ActivityUninstallGuideBinding reaches it
 * by calling bind on its included page, while inflate creates the tree first and then calls bind.
 * bind throws on the first of the four ids it cannot find.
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

public final class LayoutUninstallReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnReasonClose;

  @NonNull
  public final TextView btnSeeSolution;

  @NonNull
  public final TextView btnStillUninstall;

  /**
   * Only the container is bound here; views inside it are not looked up by this binding.
   */
  @NonNull
  public final LinearLayout layoutReasonOptions;

  private LayoutUninstallReasonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnReasonClose, @NonNull TextView btnSeeSolution,
      @NonNull TextView btnStillUninstall, @NonNull LinearLayout layoutReasonOptions) {
    this.rootView = rootView;
    this.btnReasonClose = btnReasonClose;
    this.btnSeeSolution = btnSeeSolution;
    this.btnStillUninstall = btnStillUninstall;
    this.layoutReasonOptions = layoutReasonOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUninstallReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are ignored and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUninstallReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_uninstall_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUninstallReasonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Bound as an ImageView; a view of another type under this id makes the assignment throw
      // ClassCastException.
      id = R.id.btn_reason_close;
      ImageView btnReasonClose = ViewBindings.findChildViewById(rootView, id);
      if (btnReasonClose == null) {
        break missingId;
      }

      id = R.id.btn_see_solution;
      TextView btnSeeSolution = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeSolution == null) {
        break missingId;
      }

      id = R.id.btn_still_uninstall;
      TextView btnStillUninstall = ViewBindings.findChildViewById(rootView, id);
      if (btnStillUninstall == null) {
        break missingId;
      }

      id = R.id.layout_reason_options;
      LinearLayout layoutReasonOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutReasonOptions == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new LayoutUninstallReasonBinding((LinearLayout) rootView, btnReasonClose,
          btnSeeSolution, btnStillUninstall, layoutReasonOptions);
    }
    // id is the last one tried, so a layout missing only btn_still_uninstall yields a message
    // whose name ends in id/btn_still_uninstall.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
