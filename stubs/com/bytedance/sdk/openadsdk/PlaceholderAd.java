// Stand-in for one loaded ad of the ad SDK: a view labelled 广告 with a close control, put into the given container (or over the activity); it ends when closed or after a few seconds.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PlaceholderAd {
    public interface InteractionListener {
        void onAdShow();

        void onAdClicked();

        /** skipped: closed before its time was up. */
        void onAdClose(boolean skipped);
    }

    public static final long SHOW_MILLIS = 3000;
    boolean shown;
    private boolean ended;
    private FrameLayout view;
    InteractionListener listener;

    public void show(Activity activity, ViewGroup container, InteractionListener listener) {
        this.listener = listener;
        shown = true;
        ViewGroup parent = null != container ? container : activity.findViewById(android.R.id.content);
        view = new FrameLayout(activity);
        view.setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(activity);
        label.setText("广告");
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(v -> listener.onAdClicked());
        view.addView(label, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> end(true));
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
        AdSdk.handler.postDelayed(() -> end(false), SHOW_MILLIS);
    }

    private void end(boolean skipped) {
        if (ended) {
            return;
        }
        ended = true;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (null != parent) {
            parent.removeView(view);
        }
        onEnd(skipped);
    }

    void onEnd(boolean skipped) {
        listener.onAdClose(skipped);
    }
}
