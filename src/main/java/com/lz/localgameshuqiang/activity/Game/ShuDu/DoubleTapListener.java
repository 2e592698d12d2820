/*
 * Tells a single tap from a double tap on a view by counting ACTION_DOWN events within tapDelay
 * milliseconds, then calling one method of the supplied DoubleTapCallback once the window closes.
 */
package com.lz.localgameshuqiang.activity.Game.ShuDu;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class DoubleTapListener implements View.OnTouchListener {

    public interface DoubleTapCallback {
        void onSingleTap();

        void onDoubleTap();
    }

    /**
     * Length of the counting window in milliseconds, shared by every instance because it is
     * static.
     */
    public static int tapDelay = 200;
    public int tapCount = 0;

    public DoubleTapCallback callback;
    public Handler handler;

    public DoubleTapListener(DoubleTapCallback callback) {
        this.callback = callback;
        handler = new Handler();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Taps within the delay are counted; the count then decides which callback runs.
                tapCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first tap's runnable gets here with a nonzero count: taps at 0
                        // and 150 ms give count 2 at 200 ms and call onDoubleTap, while three or
                        // more taps call neither.
                        if (tapCount == 1) {
                            callback.onSingleTap();
                        } else if (tapCount == 2) {
                            callback.onDoubleTap();
                        }
                        // Drops the later taps' pending runnables and resets the count, so the
                        // next tap opens a fresh window.
                        handler.removeCallbacksAndMessages(null);
                        tapCount = 0;
                    }
                }, tapDelay);
                break;
        }
        // Not consuming the event lets the view's own touch handling still run.
        return false;
    }
}
