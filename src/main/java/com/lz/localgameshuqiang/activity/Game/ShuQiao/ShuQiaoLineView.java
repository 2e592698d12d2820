/*
 * Draws one bridge between two number cells that share a row or a column, as a dark child view
 * inside a padded FrameLayout. The caller sets the from and to cells and adds the line to a
 * FrameLayout. animateLine then calls layoutBetween, either once or on each animation frame, and
 * that method sets the margins and size from the cells' current bounds. The line grows from the
 * from cell toward the to cell. LinePosition shifts it sideways so two bridges between the same
 * pair sit side by side.
 */
package com.lz.localgameshuqiang.activity.Game.ShuQiao;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import unnamed.DensityUtil;
import unnamed.ViewUtil;

/**
 * Shuqiao line view
 */
public class ShuQiaoLineView extends FrameLayout {

    /**
     * Padding on both sides across the line, so the view is 2 * linePadding wider than the strip
     * it draws.
     */
    public int linePadding = DensityUtil.dp2px(getContext(), 20.0F);

    public int lineThickness = DensityUtil.dp2px(getContext(), 4.0F);
    /**
     * How far each end of the line reaches past the edge of the cell it joins.
     */
    public int lineOverlap = DensityUtil.dp2px(getContext(), 4.0F);

    /**
     * Fills the padded area, so the strip it draws is the view's cross size minus both paddings.
     */
    public View lineView;

    public ShuQiaoNumGridView fromNumV;
    public ShuQiaoNumGridView toNumV;

    public ShuQiaoLineView(@NonNull Context context) {
        this(context, null);
    }

    public ShuQiaoLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Whether this line connects two grids in the same row
     */
    public boolean isSameRow() {
        // Both alignment checks are null-safe, and both return false for cells that share neither
        // a row nor a column.
        return fromNumV != null && toNumV != null && fromNumV.getRow() == toNumV.getRow();
    }

    /**
     * Whether this line connects two grids in the same column
     */
    public boolean isSameCol() {
        return fromNumV != null && toNumV != null && fromNumV.getCol() == toNumV.getCol();
    }

    public ShuQiaoLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Initialize the line view
        lineView = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(lineView, layoutParams);
        lineView.setBackgroundColor(Color.parseColor("#3a3a3a"));
    }


    /**
     * Get the direction of the line
     */
    public LineDirection getDirection() {
        // Left_Right is also returned when the cells share neither a row nor a column, or are the
        // same cell. Both cells must be set, because their coordinates are read without null
        // checks.
        LineDirection lineDirection = LineDirection.Left_Right;
        if (fromNumV.getRow() == toNumV.getRow() && fromNumV.getCol() < toNumV.getCol()) {
            lineDirection = LineDirection.Left_Right;
        } else if (fromNumV.getRow() == toNumV.getRow() && fromNumV.getCol() > toNumV.getCol()) {
            lineDirection = LineDirection.Right_Left;
        } else if (fromNumV.getCol() == toNumV.getCol() && fromNumV.getRow() < toNumV.getRow()) {
            lineDirection = LineDirection.Top_Down;
        } else if (fromNumV.getCol() == toNumV.getCol() && fromNumV.getRow() > toNumV.getRow()) {
            lineDirection = LineDirection.Down_Top;
        }

        return lineDirection;
    }

    /**
     * Layout the line between bounds at given progress
     */
    public final void layoutBetween(LinePosition linePosition, float process) {

        // Progress is clamped to 0..1, so an overshooting value cannot stretch the line past the
        // to cell.
        if (process < 0) {
            process = 0;
        }
        if (process > 1) {
            process = 1;
        }

        // The cast needs the line to already sit in a FrameLayout.
        FrameLayout.LayoutParams lineGridLayoutParams = (LayoutParams) getLayoutParams();
        LineDirection lineDirection = getDirection();

        if (lineDirection == LineDirection.Left_Right) {
            // For example, with from right at 100, to left at 160 and overlap 10: gap is 80,
            // leftMargin is 90, and width is 40 at progress 0.5.
            int gap = (toNumV.getLeft() - fromNumV.getRight() + (lineOverlap * 2));
            lineGridLayoutParams.leftMargin = (fromNumV.getRight() - lineOverlap);
            lineGridLayoutParams.width = (int) (gap * process);
        } else if (lineDirection == LineDirection.Right_Left) {
            int gap = (fromNumV.getLeft() - toNumV.getRight() + (lineOverlap * 2));
            // The left edge moves back while the width grows, so the right end stays at the from
            // cell. With fromLeft 160, toRight 100, overlap 10 and progress 0.5: gap is 80,
            // leftMargin is 130, width is 40, and the right end is at 170.
            lineGridLayoutParams.leftMargin = (toNumV.getRight() + gap - (int) (gap * process) - lineOverlap);
            lineGridLayoutParams.width = (int) (gap * process);
        } else if (lineDirection == LineDirection.Top_Down) {
            int gap = (toNumV.getTop() - fromNumV.getBottom() + (lineOverlap * 2));
            lineGridLayoutParams.topMargin = (fromNumV.getBottom() - lineOverlap);
            lineGridLayoutParams.height = (int) (gap * process);
        } else if (lineDirection == LineDirection.Down_Top) {
            int gap = (fromNumV.getTop() - toNumV.getBottom() + (lineOverlap * 2));
            // Same as Right_Left on the vertical axis: the bottom end stays at the from cell while
            // the top edge moves up.
            lineGridLayoutParams.topMargin = (toNumV.getBottom() + gap - (int) (gap * process) - lineOverlap);
            lineGridLayoutParams.height = (int) (gap * process);
        }

        if (isSameRow()) {
            // Pad on top and bottom by same amount
            setPadding(0, linePadding, 0, linePadding);

            // Centres the drawn strip on the from cell's centre line. With centre y 50, thickness
            // 4 and padding 20: topMargin is 28, height is 44, and the strip runs from 48 to 52.
            lineGridLayoutParams.topMargin = ((ViewUtil.getCenter(fromNumV).y - lineThickness / 2) - linePadding);
            lineGridLayoutParams.height = linePadding * 2 + lineThickness;

            // First moves the line up by one thickness and Second moves it down by one, so the two
            // bridges' centres are 2 * lineThickness apart. Center is not shifted.
            if (linePosition == LinePosition.First) {
                lineGridLayoutParams.topMargin -= lineThickness;
            } else if (linePosition == LinePosition.Second) {
                lineGridLayoutParams.topMargin += lineThickness;
            }
        }

        if (isSameCol()) {
            // Pad on left and right by same amount
            setPadding(linePadding, 0, linePadding, 0);

            // Same centring across a column, using the from cell's centre x; First shifts left and
            // Second shifts right.
            lineGridLayoutParams.leftMargin = (ViewUtil.getCenter(fromNumV).x - lineThickness / 2) - linePadding;
            lineGridLayoutParams.width = linePadding * 2 + lineThickness;

            if (linePosition == LinePosition.First) {
                lineGridLayoutParams.leftMargin -= lineThickness;
            } else if (linePosition == LinePosition.Second) {
                lineGridLayoutParams.leftMargin += lineThickness;
            }
        }

        setLayoutParams(lineGridLayoutParams);
    }



    /**
     * Animate the line from one grid to another
     *
     * @param animated  boolean true if animated, false otherwise
     * @param listener  listener notified once the line has been laid out
     */
    public void animateLine(final LinePosition linePosition, boolean animated, final OnLineConnectedListener listener) {
        // Does nothing, and does not call the listener, unless both cells are set.
        if (fromNumV == null || toNumV == null) {
            return;
        }
        if (animated) {
            // A 300 ms linear run from 0 to 1; each frame lays the line out again at the current
            // progress.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(300);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float process = (Float) animation.getAnimatedValue();
                    ShuQiaoLineView.this.layoutBetween(linePosition, process);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Android also calls onAnimationEnd when an animator is cancelled, so the
                    // listener fires in that case too.
                    super.onAnimationEnd(animation);
                    if (listener != null) {
                        listener.onLineConnected(ShuQiaoLineView.this);
                    }
                }
            });
            valueAnimator.start();
        } else {
            // Without animation, the line is laid out at full length and the listener is called
            // before animateLine returns.
            layoutBetween(linePosition, 1);
            if (listener != null) {
                listener.onLineConnected(ShuQiaoLineView.this);
            }
        }
    }
    public ShuQiaoNumGridView getFromNumV() {
        return fromNumV;
    }

    public ShuQiaoNumGridView getToNumV() {
        return toNumV;
    }

    public void setFromNumV(ShuQiaoNumGridView fromNumV) {
        this.fromNumV = fromNumV;
    }

    public void setToNumV(ShuQiaoNumGridView toNumV) {
        this.toNumV = toNumV;
    }

    public interface OnLineConnectedListener {
        void onLineConnected(ShuQiaoLineView lineView);
    }

    /**
     * Position of the line
     */
    public enum LinePosition {
        Center,
        First,
        Second
    }

    /**
     * Direction of the line
     */
    public enum LineDirection {
        Left_Right,
        Right_Left,
        Top_Down,
        Down_Top
    }
}
