package unnamed;

import android.os.SystemClock;
import android.view.View;

/** Drops a repeat click on the same view within MIN_INTERVAL ms of the last one that this filter let through. */
public class ClickFilter {

    public static final long MIN_INTERVAL = 500;

    private long lastClickTime;
    private View lastView;

    public boolean isFastClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (v == lastView && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        lastView = v;
        return false;
    }
}
