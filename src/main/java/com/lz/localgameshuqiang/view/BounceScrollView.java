/*
 * Moves the children declared in XML into a holder inside an inflated layout, whose ScrollView
 * bounces on overscroll and whose top placeholder view is painted in top_holder_color. The
 * constructor reads the color first, and onFinishInflate does the move once the XML children
 * exist.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lz.localgameshuqiang.R;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 使用方法：
 * 在XML中通过 top_holder_color 属性设置顶部占位的颜色，
 * 子控件会被移入内部可回弹的ScrollView中
 */
public class BounceScrollView extends FrameLayout {

  /**
   * Set in onFinishInflate and null before it.
   */
  public ScrollView scrollView;
  /**
   * Read once in the constructor, defaulting to transparent. Changing it later does not repaint
   * the placeholder.
   */
  public int topHolderColor;

  public BounceScrollView(Context context) {
    this(context, null);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    List<View> viewList = new ArrayList<>();
    int count = getChildCount();
    // Index 0 is read on every pass because each removeView shifts the remaining children down.
    // count is taken before the loop so it stays fixed.
    for (int i = 0; i < count; i++) {
      View childView = getChildAt(0);
      viewList.add(childView);
      removeView(childView);
    }

    // The children are taken out first, so the root added next is this view's only child and is
    // not moved along with them.
    View root = View.inflate(getContext(), R.layout.bounce_scrollview, null);
    addView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    scrollView = root.findViewById(R.id.scrollview);
    OverScrollDecoratorHelper.setUpOverScroll(scrollView);

    LinearLayout childHolder = root.findViewById(R.id.ll_con);
    for (int i = 0; i < viewList.size(); i++) {
      childHolder.addView(viewList.get(i));
    }

    View topHolderv = root.findViewById(R.id.topholderv);
    topHolderv.setBackgroundColor(topHolderColor);
  }

  public BounceScrollView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }


  public BounceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BounceScrollView);
    topHolderColor = a.getColor(R.styleable.BounceScrollView_top_holder_color, getResources().getColor(android.R.color.transparent));
    a.recycle();
  }
}
