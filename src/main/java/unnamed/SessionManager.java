/*
 * Holds at most one pending VIP-page callback on a singleton; openVip stores a self-clearing
 * wrapper and then starts the page.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.lz.localgameshuqiang.activity.Vip.CzVipActivity;

/** Opens the VIP page and hands its closing (CzVipActivity.finish) back to the opener, once. */
public class SessionManager {

    public interface Callback {
        void onFinished();
    }

    private static final SessionManager INSTANCE = new SessionManager();
    /**
     * A second openVip before the first reports replaces the earlier opener's callback.
     */
    private Callback callback;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public Callback getCallback() {
        return callback;
    }

    public void openVip(Activity activity, final Callback cb) {
        callback = new Callback() {
            @Override
            public void onFinished() {
                // Cleared before calling cb, so getCallback then returns null and a later lookup
                // cannot report the same closing again.
                callback = null;
                cb.onFinished();
            }
        };
        activity.startActivity(new Intent(activity, CzVipActivity.class));
    }
}
