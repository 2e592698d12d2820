/*
 * A FrameLayout subclass with only a protected constructor and no behaviour.
 */
package com.lz.localgameshuqiang.activity.Vip;

import android.content.Context;
import android.widget.FrameLayout;

public class ConfirmPayView extends FrameLayout {

    protected ConfirmPayView(Context context) {
        super(context);
    }
}
