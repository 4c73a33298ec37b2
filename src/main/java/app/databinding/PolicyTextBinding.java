/*
 * Hand-written view binding for a layout with a ConstraintLayout root and four TextViews. Callers
 * set text or listeners on the four named fields and hand the root to a dialog or activity through
 * getRoot. No views are looked up here; the caller supplies every view already inflated.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 含四个TextView的ViewBinding
 */
public final class PolicyTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    /**
     * Each argument is stored as given, so the caller must pass the views in the order matching
     * the layout's first to fourth text.
     */
    public PolicyTextBinding(@NonNull ConstraintLayout rootLayout,
                             @NonNull TextView firstText,
                             @NonNull TextView secondText,
                             @NonNull TextView thirdText,
                             @NonNull TextView fourthText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The root returned is the same ConstraintLayout passed to the constructor.
        return rootLayout;
    }

}
