package com.lz.localgameshuqiang.activity.Vip;

import android.widget.FrameLayout;

/**
 * A FrameLayout with no state or behaviour of its own.
 */
public class ConfirmPayView extends FrameLayout {

    protected ConfirmPayView() {
        super(null);
    }
}
