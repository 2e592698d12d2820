package unnamed;

import android.os.SystemClock;
import android.view.View;

/** Drops a click that comes within MIN_INTERVAL ms of the last one that this filter let through. */
public class ClickFilter {

    public static final long MIN_INTERVAL = 500;

    private long lastClickTime;

    public boolean isFastClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
