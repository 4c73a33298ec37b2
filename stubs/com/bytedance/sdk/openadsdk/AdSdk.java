// Stand-in for the ad SDK's init and ad loading (no network): every load after init gives a placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AdSdk {
    public interface LoadListener<T extends PlaceholderAd> {
        void onLoad(T ad);

        void onError(String msg);
    }

    static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean initialised;

    public static void init(Context context, String appId) {
        initialised = true;
    }

    public static void loadAd(String codeId, LoadListener<PlaceholderAd> listener) {
        deliver(new PlaceholderAd(), listener);
    }

    public static void loadRewardVideoAd(String codeId, LoadListener<TTRewardVideoAd> listener) {
        deliver(new TTRewardVideoAd(), listener);
    }

    private static <T extends PlaceholderAd> void deliver(T ad, LoadListener<T> listener) {
        handler.post(() -> {
            if (initialised) {
                listener.onLoad(ad);
            } else {
                listener.onError("sdk not initialised");
            }
        });
    }
}
