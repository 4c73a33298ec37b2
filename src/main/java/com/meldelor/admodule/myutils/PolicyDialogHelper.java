/*
 * Shows the first-run policy dialog and reports the user's choice through IPolicyDialogCallback.
 * showPolicyDialog builds an anonymous BaseBindingDialog whose binding wraps the inflated layout.
 * Its setupContent wires the scroll, link and button listeners, and then the dialog is shown. link
 * turns one label in the text into a clickable span. The only shared state lives in
 * AppStatusProcessor: this dialog sets its opened and scroll-bottom flags to true and never sets
 * them back to false.
 */
package com.meldelor.admodule.myutils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meldelor.admodule.IPolicyDialogCallback;
import com.meldelor.admodule.R;
import com.meldelor.admodule.outstatus.AppStatusProcessor;

import app.dialog.BaseBindingDialog;

/**
 * The built-in first-run policy dialog: 《用户协议》《隐私政策》 links, agree and disagree. It records
 * for AppStatusProcessor whether the texts were opened and the text scrolled to its end.
 */
public class PolicyDialogHelper {

    public static void showPolicyDialog(Activity activity, IPolicyDialogCallback callback) {
        new BaseBindingDialog<ViewBinding>(activity) {
            @Override
            public ViewBinding createBinding() {
                View root = LayoutInflater.from(getContext()).inflate(R.layout.admodule_policy_dialog, null);
                // ViewBinding has the single method getRoot, so this lambda serves as the binding
                // for the root that is already inflated.
                return () -> root;
            }

            @Override
            public void setupContent() {
                View root = binding.getRoot();
                ScrollView scroll = root.findViewById(R.id.sv_policy);
                scroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                    // canScrollVertically(1) is false once no content lies below, so the flag
                    // turns true when the user reaches the end of the text.
                    if (!scroll.canScrollVertically(1)) {
                        AppStatusProcessor.setPrivacyScrollBottom(true);
                    }
                });
                TextView links = root.findViewById(R.id.tv_policy_links);
                SpannableString text = new SpannableString(links.getText());
                // Each label must occur in the text, because indexOf gives -1 otherwise and
                // setSpan rejects that range. Only the first occurrence of a label becomes a link.
                link(text, "《用户协议》", callback::onClickUserPolicy);
                link(text, "《隐私政策》", callback::onClickPrivacyPolicy);
                links.setText(text);
                links.setMovementMethod(LinkMovementMethod.getInstance());
                root.findViewById(R.id.btn_policy_agree).setOnClickListener(v -> {
                    dismiss();
                    callback.onSure();
                });
                root.findViewById(R.id.btn_policy_disagree).setOnClickListener(v -> {
                    dismiss();
                    callback.onCancel();
                });
            }
        }.show();
    }

    private static void link(SpannableString text, String label, Runnable open) {
        int start = text.toString().indexOf(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppStatusProcessor.setPrivacyOpened(true);
                open.run();
            }
        }, start, start + label.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
