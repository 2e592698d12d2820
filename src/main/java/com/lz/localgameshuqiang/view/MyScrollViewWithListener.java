/*
 * A ScrollView that records its vertical offset on every scroll change and passes it to one
 * optional listener.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollViewWithListener extends ScrollView {
    /**
     * Holds a single listener. Setting a new one replaces the old one, and null stops the
     * callbacks.
     */
    public ScrollListener scrollListener;

    //手指按住停止，的距离
    public int scrollY=0;

    public MyScrollViewWithListener(Context context) {
        super(context);
    }

    public MyScrollViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollViewWithListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    public interface ScrollListener {
        void onScrolled(int scrollY);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Kept in scrollY so callers can read the last offset even when no listener is set.
        scrollY=getScrollY();
        if (scrollListener != null) {
            scrollListener.onScrolled(scrollY);
        }
    }
}
