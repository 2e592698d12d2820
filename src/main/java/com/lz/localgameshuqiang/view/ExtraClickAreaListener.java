/*
 * One-shot global-layout listener: on the first layout pass it unregisters itself and hands the
 * image view's parent a TouchDelegateTask that reads view and context.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

public class ExtraClickAreaListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final FitSizeImageView view;
    public final Context context;

    @Override
    public void onGlobalLayout()
    {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        final View parent = (View) view.getParent();
        // A view with no parent yet gets no enlarged touch area.
        if (parent != null)
        {
            parent.post(new TouchDelegateTask(this, parent));
        }
    }

    public ExtraClickAreaListener(FitSizeImageView view, Context context)
    {
        this.view = view;
        this.context = context;
    }
}
