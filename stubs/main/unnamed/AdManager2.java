// Stand-in for the ad SDK's splash and activation ads: shows nothing, reports the ad shown and finished at once.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;

public class AdManager2 {
    private static final AdManager2 INSTANCE = new AdManager2();

    public interface AdCallback {
        void onAdShow(AdShowBean bean);

        void onAdSuccess(AdSuccessBean bean);

        void onAdError(AdErrorBean bean);
    }

    public static AdManager2 getInstance(Context context) {
        return INSTANCE;
    }

    public void showSplashAd(Activity activity, ViewGroup container, int width, int height, AdCallback callback) {
        play(callback);
    }

    public void showActivationAd(Activity activity, AdCallback callback) {
        play(callback);
    }

    static void play(final AdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShow(null);
                callback.onAdSuccess(null);
            }
        });
    }
}
