/*
 * A vertical layout that, once inflated, turns its XML children into a grid with columnCount
 * columns. arrangeGrid lifts the children out, then rebuilds them as horizontal
 * FitSizeLinearLayout rows. In those rows each cell shares the width by weight 1, and FitSizeView
 * spacers of width columnSpace sit between cells. The setters only store values, so they take
 * effect only if arrangeGrid runs again.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lz.localgameshuqiang.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.ViewGroupUtil;

public class GridsLayout extends FitSizeLinearLayout {

    public int columnCount;
    public float columnSpace;
    public float rowSpace;
    /**
     * Collects the original children in order for arrangeGrid and getChilds. It is appended to and
     * never cleared.
     */
    public List<View> childViews = new ArrayList<>();
    /**
     * LayoutParams.MATCH_PARENT makes the rows share the height equally; any other value lets each
     * row wrap its content.
     */
    public int heightFillMode;

    public GridsLayout(Context context) {
        this(context, null);
    }

    public GridsLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setClipChildren(false);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GridsLayout);
        columnCount = typedArray.getInt(R.styleable.GridsLayout_column_cnt, 1);
        columnSpace = typedArray.getDimension(R.styleable.GridsLayout_column_space, 0);
        rowSpace = typedArray.getDimension(R.styleable.GridsLayout_row_space, 0);
        heightFillMode = typedArray.getInt(R.styleable.GridsLayout_height_fill_mode, LayoutParams.WRAP_CONTENT);
        typedArray.recycle();

        columnSpace = DensityUtil.fitSize(getContext(), columnSpace);
        rowSpace = DensityUtil.fitSize(getContext(), rowSpace);
    }

    /**
     * Example: 7 children in 3 columns give 7 / 3 = 2 rows plus 1 for the remainder, so 3 rows.
     * The last row holds child 6 and two empty FitSizeView fillers, which keep its cells as wide
     * as the others. A columnCount of 0 makes the division throw ArithmeticException.
     */
    public void arrangeGrid() {
        final int childCount = getChildCount();
        View childView = null;
        FitSizeLinearLayout rowLayout = null;
        for (int i = 0; i < childCount; i++) {
            childView = getChildAt(i);
            childViews.add(childView);
        }
        // Children must be detached before they can be added to a row, since a view can have only
        // one parent.
        removeAllViews();
        LinearLayout.LayoutParams layoutParams = null;
        List<FitSizeLinearLayout> rowLayouts = new ArrayList<>();
        int remainder = childCount % columnCount;
        int rows = childCount / columnCount;

        if (remainder > 0) {
            rows += 1;
        }
        //添加行
        for (int r = 0; r < rows; r++) {
            rowLayout = new FitSizeLinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setClipChildren(false);
            if (heightFillMode == LayoutParams.MATCH_PARENT) {
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                layoutParams.weight = 1;
            } else {
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            if (r > 0) {
                // Row spacing is a top margin on every row after the first, truncated to an int.
                layoutParams.topMargin = (int) rowSpace;
            }
            addView(rowLayout, layoutParams);
            rowLayouts.add(rowLayout);
            //添加列
            for (int c = 0; c < columnCount; c++) {
                if (c > 0) {
                    // The 100 px spacer height is fixed; its width gives the gap between columns.
                    rowLayout.addView(new FitSizeView(getContext()), (int) columnSpace, 100);//列间距占位
                }
                int i = r * columnCount + c;
                if (i < childCount) {
                    childView = childViews.get(i);
                    // The cast requires every child to be a ViewGroup.
                    ViewGroupUtil.refit((ViewGroup) childView);
                    // The cast requires the child's params to be LinearLayout.LayoutParams. Width
                    // 0 with weight 1 splits the row width evenly among the cells.
                    layoutParams = (LayoutParams) childView.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.weight = 1;
                    if (heightFillMode == LayoutParams.MATCH_PARENT) {
                        layoutParams.height = LayoutParams.MATCH_PARENT;
                    }
                    rowLayout.addView(childView, layoutParams);
                } else {
                    childView = new FitSizeView(getContext());
                    layoutParams = new LayoutParams(0, 100);
                    layoutParams.weight = 1;
                    if (heightFillMode == LayoutParams.MATCH_PARENT) {
                        layoutParams.height = LayoutParams.MATCH_PARENT;
                    }
                    rowLayout.addView(childView, layoutParams);
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        arrangeGrid();
    }

    public void setColumnCnt(int columnCnt) {
        this.columnCount = columnCnt;
    }

    /**
     * Stored as given, without the fitSize applied to the XML value.
     */
    public void setColumnSpace(float columnSpace) {
        this.columnSpace = columnSpace;
    }

    public void setRowSpace(float rowSpace) {
        this.rowSpace = rowSpace;
    }

    public List<View> getChilds() {
        return childViews;
    }
}
