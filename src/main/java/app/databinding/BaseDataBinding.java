/*
 * Abstract base binding that forwards its component and root to ViewDataBinding and declares zero
 * observable local fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * 基础DataBinding
 */
public abstract class BaseDataBinding extends ViewDataBinding {
    public BaseDataBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
