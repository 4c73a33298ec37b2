package com.meldelor.admodule.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSdk;
import com.meldelor.admodule.GmAdManager;
import com.meldelor.admodule.IPolicyDialogCallback;
import com.meldelor.admodule.apiprocessor.OutSplashAdApi;
import com.meldelor.admodule.apiprocessor.listener.IStartProgress;
import com.meldelor.admodule.control.manager.ControlManager;
import com.meldelor.admodule.outstatus.AppStatusProcessor;

import app.local.SpManager;
import app.state.StateFlags;

/**
 * The splash flow: a short intro progress (ended early once the server config is in), then policy
 * dialog or SDK init, then the 0→100 progress during which the splash ad plays, then the home page.
 */
public class SplashScreenManager {

    public interface SplashScreenCallback {
        void onProgressUpdate(int progress);

        void onComplete();
    }

    public interface PolicyClickListener {
        void onClickUserPolicy();

        void onClickPrivacyPolicy();
    }

    public interface PrivacyDialogShower {
        void show(Activity activity, IPolicyDialogCallback callback);
    }

    /**
     * True while the user is in another app opened from here; no hot-start splash then.
     */
    public static boolean openThirdApp = false;
    // The splash flow in progress, if any; a hot start waits for it.
    private static SplashScreenManager current;

    Activity activity;
    SplashScreenCallback callback;
    PrivacyDialogShower privacyDialogShower;
    PolicyClickListener policyClickListener;
    ValueAnimator progressAnimator;
    ViewGroup adContainer;
    Class<? extends Activity> homeClass;
    private boolean proceeded = false;

    public static class Builder {
        private final SplashScreenManager manager = new SplashScreenManager();

        public Builder(Activity activity) {
            manager.activity = activity;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            manager.adContainer = adContainer;
            return this;
        }

        public Builder setHomeClass(Class<? extends Activity> homeClass) {
            manager.homeClass = homeClass;
            return this;
        }

        public Builder setCallback(SplashScreenCallback callback) {
            manager.callback = callback;
            return this;
        }

        public Builder setPolicyClickListener(PolicyClickListener listener) {
            manager.policyClickListener = listener;
            return this;
        }

        public Builder setPrivacyDialogShower(PrivacyDialogShower shower) {
            manager.privacyDialogShower = shower;
            return this;
        }

        public SplashScreenManager build() {
            return manager;
        }
    }

    public void start() {
        current = this;
        progressAnimator = ValueAnimator.ofInt(0, 30).setDuration(1000);
        progressAnimator.addUpdateListener(new SplashProgressListener(this));
        progressAnimator.addListener(new SplashAnimationEndListener(this));
        progressAnimator.start();
    }

    public void onPolicyAgreed(String key) {
        SpManager.getInstance().putBoolean(key, true);
    }

    public static void initSdk(SplashScreenManager m) {
        if (!GmAdManager.isForbidSdkMode()) {
            AdSdk.init(m.activity.getApplicationContext(), AppStatusProcessor.getAppParam().gmAppId);
            GmAdManager.setAdSdkReady(true);
        }
        ControlManager.startRiskTask();
        // A new splash flow may request its splash ad again.
        OutSplashAdApi.getInstance().resetAdFlag();
        m.progressAnimator = ValueAnimator.ofInt(0, 100).setDuration(3000);
        m.progressAnimator.addUpdateListener(new SplashProgressUpdateListener(m));
        m.progressAnimator.addListener(new SplashFinishListener(m));
        m.progressAnimator.start();
    }

    /**
     * Runs once: a cancelled progress reports both cancel and end.
     */
    public static void proceed(SplashScreenManager m) {
        if (m.proceeded) {
            return;
        }
        m.proceeded = true;
        if (current == m) {
            current = null;
        }
        if (null != m.callback) {
            m.callback.onComplete();
        }
        if (null != m.homeClass) {
            m.activity.startActivity(new Intent(m.activity, m.homeClass));
            m.activity.finish();
        }
    }

    public static void setOpenThirdApp(boolean open) {
        openThirdApp = open;
    }

    /**
     * Back in front from the background: a splash ad over the top activity, unless the user was in
     * an app opened from here, the SDK is not up or a splash flow is still running.
     */
    public static void hotStart(Activity activity) {
        if (openThirdApp || !GmAdManager.isAdSdkReady()
                || (null != current && !current.activity.isDestroyed())) {
            return;
        }
        StateFlags.hotStarting = true;
        OutSplashAdApi.getInstance().resetAdFlag();
        OutSplashAdApi.getInstance().checkSplashAd(activity, activity.findViewById(android.R.id.content), new IStartProgress() {
            @Override
            public void cancelLoadingProgress() {
                StateFlags.hotStarting = false;
            }

            @Override
            public void pauseLoadingProgress() {
            }

            @Override
            public void resumeLoadingProgress() {
            }
        });
    }
}
