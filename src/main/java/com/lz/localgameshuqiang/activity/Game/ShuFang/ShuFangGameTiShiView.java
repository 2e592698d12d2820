/*
 * Draws rounded, outlined boxes over the board, one per piece, each sized to the bounding
 * rectangle of that piece's cells. Box views are pooled: recycleActiveViews moves the shown boxes
 * into recycledViews, and getViewFromPool hands them out again before creating new ones.
 * showTipHighlights clears the previous boxes, groups cells by piece id, then places each box with
 * margins taken from cell size and gap.
 */
package com.lz.localgameshuqiang.activity.Game.ShuFang;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DensityUtil;

public class ShuFangGameTiShiView extends FrameLayout {

    /**
     * recycledViews holds boxes detached from this layout and ready for reuse; activeViews holds
     * the boxes currently added.
     */
    public List<View> recycledViews = new ArrayList<>();
    public List<View> activeViews = new ArrayList<>();

    public ShuFangGameTiShiView(Context context) {
        this(context,null);
    }

    public ShuFangGameTiShiView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShuFangGameTiShiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes the first pooled view or creates one, and gives it a fresh background each time: a 2dp
     * grey stroke with 5dp corners.
     */
    private View getViewFromPool() {
        View view;
        if (recycledViews.size() > 0) {
            view = recycledViews.get(0);
            recycledViews.remove(view);
        } else {
            view = new View(getContext());
        }
        // addView throws IllegalStateException for a child that already has a parent, so the view
        // is detached first.
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(DensityUtil.dp2px(getContext(), 2.0F), Color.parseColor("#5c5c5c"));
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 5.0F));
        view.setBackground(gradientDrawable);
        return view;
    }

    public final void recycleActiveViews() {
        for (View view : activeViews) {
            removeView(view);
            recycledViews.add(view);
        }
        // Clearing the list stops the next call from removing and pooling the same views twice.
        activeViews.clear();
    }

    public void showTipHighlights(int boardRows, int boardCols, int gridWidth, int gridGap, List<SfGridBean> gridBeans) {
        // A bad size or null list returns before clearing, so boxes from the previous call stay on
        // screen.
        if (boardRows <= 0 || boardCols <= 0 || gridBeans == null) {
            return;
        }

        recycleActiveViews();

        // HashMap order is unspecified, so boxes are added in no fixed order; only their positions
        // matter.
        Map<Integer, List<SfGridBean>> piecesGroup = new HashMap<>();
        for (SfGridBean bean : gridBeans) {
            int pieceId = bean.getPiece_id();
            if (!piecesGroup.containsKey(pieceId)) {
                List<SfGridBean> list = new ArrayList<>();
                list.add(bean);
                piecesGroup.put(pieceId, list);
            } else {
                piecesGroup.get(pieceId).add(bean);
            }
        }

        for (Map.Entry<Integer, List<SfGridBean>> entry : piecesGroup.entrySet()) {
            List<SfGridBean> pieceBeans = entry.getValue();

            int left = 0, top = 0, right = 0, bottom = 0;

            for (int i = 0; i < pieceBeans.size(); i++) {
                SfGridBean bean = pieceBeans.get(i);
                int x = bean.getColIndex();
                int y = bean.getRowIndex();
                // The first cell seeds all four edges, and later cells only widen them.
                if (i == 0) {
                    left = x;
                    top = y;
                    right = x;
                    bottom = y;
                } else {
                    if (left > x) left = x;
                    if (top > y) top = y;
                    if (right < x) right = x;
                    if (bottom < y) bottom = y;
                }
            }

            View view = getViewFromPool();

            int pieceMarginWidth = gridWidth + gridGap;
            int pieceMarginHeight = gridWidth + gridGap;

            // Each cell takes width plus gap, minus the trailing gap. Example with width 184 and
            // gap 18 for columns 1 to 2: 2*202 - 18 = 386 wide, with left margin 202.
            int pieceWidth = (right - left + 1) * pieceMarginWidth - gridGap;
            int pieceHeight = (bottom - top + 1) * pieceMarginHeight - gridGap;
            int margintTop = top * pieceMarginHeight;
            int marginLeft = left * pieceMarginWidth;

            LayoutParams layoutParams = new LayoutParams(pieceWidth, pieceHeight);
            layoutParams.topMargin = margintTop;
            layoutParams.leftMargin = marginLeft;

            addView(view, layoutParams);

            activeViews.add(view);
        }
    }

}
