/*
 * Binds the item_uninstall_bullet layout, a LinearLayout root holding an ImageView and a TextView,
 * to two typed fields. inflate builds the views and passes the root to bind, which looks up both
 * ids under the root and throws naming the first one absent.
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

public final class ItemUninstallBulletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBullet;

  @NonNull
  public final TextView tvBullet;

  private ItemUninstallBulletBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBullet,
      @NonNull TextView tvBullet) {
    this.rootView = rootView;
    this.ivBullet = ivBullet;
    this.tvBullet = tvBullet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUninstallBulletBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes on the root element are dropped and the caller must
    // attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUninstallBulletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_uninstall_bullet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUninstallBulletBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // iv_bullet is checked before tv_bullet, so when both are missing the message names
      // iv_bullet.
      id = R.id.iv_bullet;
      ImageView ivBullet = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet == null) {
        break missingId;
      }

      id = R.id.tv_bullet;
      TextView tvBullet = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet == null) {
        break missingId;
      }

      // The root is not looked up by id; it must be a LinearLayout or this cast throws
      // ClassCastException.
      return new ItemUninstallBulletBinding((LinearLayout) rootView, ivBullet, tvBullet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
