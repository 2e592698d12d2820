/*
 * A HorizontalScrollView that records its horizontal offset on every scroll change and passes it
 * to one optional listener.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollViewWithListener extends HorizontalScrollView {
    /**
     * Holds a single listener. Setting a new one replaces the old one, and null stops the
     * callbacks.
     */
    public HorizontalScrollListener scrollListener;

    //手指按住停止，的距离
    public int scrollX=0;

    public MyHorizontalScrollViewWithListener(Context context) {
        super(context);
    }

    public MyHorizontalScrollViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollViewWithListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    public interface HorizontalScrollListener {
        void onScrolled(int scrollX);
    }

    public void setOnScrollListener(HorizontalScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Reads getScrollX after super has run instead of using l. The value is kept in scrollX so
        // callers can read the last offset even when no listener is set.
        scrollX=getScrollX();
        if (scrollListener != null) {
            scrollListener.onScrolled(scrollX);
        }
    }
}
