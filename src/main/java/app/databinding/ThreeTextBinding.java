/*
 * Hand-written view binding for a layout with a ConstraintLayout root and three TextViews. It only
 * stores the views the caller passes in and exposes the root through getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 含三个TextView的ViewBinding
 */
public final class ThreeTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * The views are not looked up here, so the caller must inflate the layout and find all three
     * TextViews before construction.
     */
    public ThreeTextBinding(@NonNull ConstraintLayout rootLayout,
                            @NonNull TextView firstText,
                            @NonNull TextView secondText,
                            @NonNull TextView thirdText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the constructor's ConstraintLayout unchanged.
        return rootLayout;
    }

}
