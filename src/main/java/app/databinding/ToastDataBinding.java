/*
 * Data binding for a toast layout with one text view and no bound variables. It locates views
 * through ViewDataBinding.mapBindings and tracks one dirty flag under a lock on the instance.
 * invalidateAll marks the binding dirty and requests a rebind, and executeBindings just clears the
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.meldelor.admodule.R;

public final class ToastDataBinding extends BaseDataBinding {
    /**
     * Maps the view id R.id.tv_toast to slot 1 of the array filled by mapBindings; slot 0 holds
     * the root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1, so hasPendingBindings reports true until the first executeBindings call sets
     * it to 0.
     */
    public long pendingFlags = -1L;

    static {
        viewIdMap.put(R.id.tv_toast, 1);
    }

    public ToastDataBinding(View root) {
        // Two slots are requested: index 0 for the tagged root and index 1 for tv_toast per
        // viewIdMap.
        this(root, ViewDataBinding.mapBindings(null, root, 2, null, viewIdMap));
    }

    public ToastDataBinding(View root, Object[] bindings) {
        super(null, root);
        TextView toastText = (TextView) bindings[1];
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag so that the binding itself is stored as the
        // root's tag.
        rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1;
        }
        // requestRebind is called outside the lock so that scheduling the rebind does not hold the
        // instance monitor.
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object obj, int type) {
        return false;
    }

    @Override
    public boolean setVariable(int id, Object value) {
        // Every variable id is reported as handled, but no value is stored.
        return true;
    }
}
