/*
 * Holds a ConstraintLayout root and a FrameLayout container that callers fill with content. The
 * root is what the binding exposes, for example to a dialog's setContentView.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 含一个FrameLayout容器的ViewBinding
 */
public final class FrameBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout container;

    public FrameBinding(@NonNull ConstraintLayout rootLayout,
                        @NonNull FrameLayout container) {
        this.rootLayout = rootLayout;
        this.container = container;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The ConstraintLayout itself is the root view, so the container is reached through its
        // field rather than through getRoot.
        return rootLayout;
    }

}
