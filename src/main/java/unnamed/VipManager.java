package unnamed;

import android.app.Activity;

/** The dialogs' "get VIP" button: opens the VIP page on the top activity; success only if the user is VIP when it closes. */
public class VipManager {

    private static final VipManager INSTANCE = new VipManager();

    public static VipManager getInstance() {
        return INSTANCE;
    }

    public void openVip(final VipCallback callback) {
        final Activity activity = ActivityStack.getInstance().getTopActivity();
        SessionManager.getInstance().openVip(activity, new SessionManager.Callback() {
            @Override
            public void onFinished() {
                if (PreferenceManager.getInstance(activity).isVip()) {
                    callback.onSuccess();
                }
            }
        });
    }
}
