/*
 * A ScrollView whose height is capped at 60% of the screen height, so it wraps short content and
 * starts scrolling once the content passes that cap.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.DensityUtil;

public class MaxHeightScrollView extends ScrollView {
    public Context context;

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public MaxHeightScrollView(Context context) {
        super(context);
        setContext(context);
    }

    // Limit the height to 60% of the screen height
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Replaces the parent's height spec with an AT_MOST spec. For example, a screen height
            // of 2000 gives at most 1200 px. If reading the screen height throws, the parent's
            // spec is used unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (DensityUtil.getScreenHeight(context) * 0.6), MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stored for the screen-height query in onMeasure.
     */
    public final void setContext(Context context) {
        this.context = context;
    }
}
