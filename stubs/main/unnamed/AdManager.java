// Stand-in for the ad SDK's reward ad service: shows nothing, reports the ad watched (reward earned) at once.
package unnamed;

import android.content.Context;
import android.webkit.WebView;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public interface AdListener {
        void notifyState(String state);
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void showAd(Context context, String sceneKey, AdManager2.AdCallback callback) {
        AdManager2.play(callback);
    }

    public WebView getWebView() {
        return null;
    }

    public AdListener getAdListener() {
        return null;
    }

    public void release() {
    }
}
