/*
 * Shows a list of strings one at a time and swaps them on a timer with a slide-up fade, and
 * reports which list entry was tapped. makeView builds each child TextView from the public style
 * fields, so those fields must be set before setAnimTime installs this class as the factory.
 * setTextStillTime creates the Handler that drives the cycle. Message 0 advances currentIndex,
 * shows the next string parsed as HTML and schedules itself again; message 1 cancels pending
 * ticks; message 2 fires a tick at once. currentIndex only grows, and every reader takes it modulo
 * the list size.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    //字体大小
    public float textSize = 13;
    //滚动隔多长时间
    public long stillTime;
    /**
     * Pixels applied to all four sides of each created TextView.
     */
    public int padding = 0;
    //字体颜色
    public int textColor = Color.parseColor("#fb8f00");
    //字体行数
    public int maxLines = 1;

    public interface ItemClickListener {
        void onItemClick(int pos);
    }
    //数据源
    public ArrayList<String> textList;
    /**
     * -1 means nothing has been shown since the list was last set. The first message 0 raises it
     * to 0.
     */
    public int currentIndex = -1;
    public Context context;
    public ItemClickListener itemClickListener;
    public Handler handler;

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textList = new ArrayList<>();
    }

    @Override
    public View makeView() {
        // Called by the switcher for each child it needs. Style fields are read only here, so
        // changing them later does not restyle views that already exist.
        TextView t = new TextView(context);
        t.setGravity(Gravity.LEFT);
        t.setMaxLines(maxLines);
        t.setPadding(padding, padding, padding, padding);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        t.setClickable(true);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentIndex can run past the list length, so the modulo gives the entry on
                // screen. For example, index 7 over 3 strings reports 1.
                if (null != itemClickListener && textList.size() > 0 && currentIndex != -1) {
                    //回调点击的是第几行
                    itemClickListener.onItemClick(currentIndex % textList.size());
                }
            }
        });
        return t;
    }

    public void setAnimTime(long animDuration) {
        // Registers this view as the factory, which makes the switcher create its TextViews from
        // the current style fields.
        setFactory(this);
        int measuredHeight = getHeight();
        int realHeight;
        // Before layout getHeight() is 0, so the view is measured with unspecified specs and that
        // height is used instead. Both animations travel exactly one view height.
        if (measuredHeight > 0) {
            realHeight = measuredHeight;
        } else {
            this.measure(0, 0);
            realHeight = this.getMeasuredHeight();
        }
        AnimationSet set0 = new AnimationSet(true);
        AnimationSet set1 = new AnimationSet(true);
        //上移进入动画
        AlphaAnimation al = new AlphaAnimation(0, 1);
        // The incoming text starts realHeight pixels below and slides up to 0 while fading in.
        // With a height of 40 it moves from y 40 to 0.
        TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, realHeight, Animation.ABSOLUTE, 0);

        set0.addAnimation(al);
        set0.addAnimation(ta);
        set0.setDuration(animDuration);
        //上移移除动画
        AlphaAnimation al1 = new AlphaAnimation(1, 0);
        // The outgoing text moves from 0 to -realHeight while fading out, so the old and new lines
        // move up together.
        TranslateAnimation ta1 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -realHeight);

        set1.addAnimation(al1);
        set1.addAnimation(ta1);
        set1.setDuration(animDuration);

        setInAnimation(set0);
        setOutAnimation(set1);
    }

    public void setTextList(List<String> textList) {
        // Copies into the view's own list, so later edits to the caller's list have no effect
        // here. Resetting the index makes the next tick show entry 0.
        this.textList.clear();
        this.textList.addAll(textList);
        currentIndex = -1;
    }

    public void setTextStillTime(long stillTime) {
        this.stillTime = stillTime;
        // The handler is built only once. Later calls only change stillTime, which the running
        // loop reads the next time it reschedules.
        if (handler == null)
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            // With an empty list nothing changes on screen, but the tick is still
                            // rescheduled below.
                            if (textList.size() > 0) {
                                currentIndex++;
                                setText(Html.fromHtml(textList.get(currentIndex % textList.size())));
                            }
                            if (handler != null)
                                handler.sendEmptyMessageDelayed(0, VerticalScrollTextView.this.stillTime);
                            break;
                        case 1:
                            if (handler != null)
                                handler.removeMessages(0);
                            break;
                        case 2:
                            if (handler != null)
                                handler.sendEmptyMessageDelayed(0, 0);
                            break;
                    }
                }
            };
    }

    /**
     * Only stores the value. It takes effect for TextViews that makeView creates afterwards.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
