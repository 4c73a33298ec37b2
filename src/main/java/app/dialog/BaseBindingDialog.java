/*
 * Base dialog that builds a view binding, shows its root as the content and blocks both back-key
 * and outside dismissal. Subclasses supply the binding in createBinding and fill it in
 * setupContent, which onCreate calls in that order.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meldelor.admodule.R;

public abstract class BaseBindingDialog<T extends ViewBinding> extends Dialog {

    public T binding;

    public BaseBindingDialog(@NonNull Context context) {
        // Every subclass dialog uses the policy_dialog theme.
        super(context, R.style.policy_dialog);
    }

    public abstract T createBinding();

    public abstract void setupContent();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created before setContentView and setupContent runs afterwards, so
        // subclasses can rely on binding being non-null there.
        binding = createBinding();
        setContentView(binding.getRoot());
        // Prevents dismissal by touches outside the dialog; the back key is handled below.
        setCancelable(false);
        setupContent();
    }

    @Override
    public final void onBackPressed() {
        // 防止按返回键关闭弹窗
    }

    public final void hideSystemUi() {
        // Hides the navigation bar in immersive mode; it needs the dialog's window, so it is meant
        // to run once the dialog exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
