package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.meldelor.admodule.IShowListener;
import com.meldelor.admodule.outstatus.AppStatusProcessor;

/**
 * Native ads: loaded and shown in the given frame.
 */
public final class NativeAdHelper {
    public static void show(Activity activity, FrameLayout container, IShowListener listener) {
        AdPlayer.loadAndPlay(AppStatusProcessor.getAppParam().nativeAdId, activity, container, listener);
    }
}
