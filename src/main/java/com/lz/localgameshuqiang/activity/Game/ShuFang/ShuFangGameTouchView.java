/*
 * A FrameLayout that lets the player cover a grid with rectangles by dragging. A press picks a
 * cell, and moving stretches a pooled coloured view from that cell to the finger with a live cell
 * count. Lifting either deletes the rectangle under an unmoved tap or commits the box. commitRect
 * trims or drops earlier rectangles the new one overlaps, animateSnap eases the view onto whole
 * cells, and ResetListener and PulseEndListener carry on from there. Shared state lives in public
 * fields that those listeners reach through the static accessors; setupGrid must run first, since
 * until then gridBeans is null and touches are swallowed.
 */
package com.lz.localgameshuqiang.activity.Game.ShuFang;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;

/**
 * 触摸处理
 */
public class ShuFangGameTouchView extends FrameLayout {
    public ShuFangGameTouchView(Context context) {
        this(context,null);
    }

    public ShuFangGameTouchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShuFangGameTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * View following the current gesture; null between gestures, set on press and cleared on a tap
     * or by ResetListener.
     */
    public View dragView;
    public Point downPoint = new Point();
    public Point lastPoint = new Point();
    /**
     * Grid cell where the press landed and the cell the drag currently reaches; rows and columns
     * count from 0.
     */
    public int startColumn, startRow, endRow, endColumn;
    /**
     * 列数
     */
    public int columnCount;
    /**
     * Cells in row-major order, indexed as column + row * columnCount; selected marks cells
     * covered by some rectangle.
     */
    public List<SfGridBean> gridBeans;
    //提示View
    public ShuFangGameTiShiView tipView;

    /**
     * Cell side and spacing in pixels; the cell in column c starts at c * (cellSize + gap), and
     * likewise for rows.
     */
    public int cellSize, gap;
    //内容宽高
    public int contentWidth, contentHeight;
    public boolean touchEnabled;
    public CompleteCallback delegate;
    /**
     * Pixel bounds of the pressed cell, set on press; while the finger stays inside them the drag
     * view stays one cell large.
     */
    public int startX, endX, startY, endY;
    public TextView countLabel;
    /**
     * Upper bound for the count label's text size, 40 dp, computed once together with the tip
     * view.
     */
    public int textMaxSize;

    /**
     * view回收存放池
     */
    public List<View> viewPool = new ArrayList<>();

    /**
     * 已经选择的矩形
     */
    public List<SfColorRectBean> colorRects = new ArrayList<SfColorRectBean>();

    /**
     * 下一个要使用的方块颜色下标，当用完数组里面全部颜色时，重新循环颜色数组
     */
    public int colorIndex = 0;
    /**
     * Palette for valid rectangles, handed out in order by getRectColor.
     */
    public final static int[] COLORS = {
            Color.parseColor("#f1c996"),
            Color.parseColor("#eeb873"),
            Color.parseColor("#f1aa96"),
            Color.parseColor("#93d7e4"),
            Color.parseColor("#93c4e4"),
            Color.parseColor("#8ed191"),
            Color.parseColor("#94c87d"),
            Color.parseColor("#b8d590"),
            Color.parseColor("#7bc8d7"),
            Color.parseColor("#8aceba"),
            Color.parseColor("#edb487"),
            Color.parseColor("#92e1d1"),
            Color.parseColor("#ee9a83"),
            Color.parseColor("#90aede"),
            Color.parseColor("#ccbdd4"),
            Color.parseColor("#66c0a6"),
            Color.parseColor("#eaa46c"),
            Color.parseColor("#a2c294"),
            Color.parseColor("#b0caf5"),
            Color.parseColor("#9fa5d6"),
            Color.parseColor("#80c8e2"),
            Color.parseColor("#82aef6"),
            Color.parseColor("#b8b6d6")
    };
    //非法红色
    public final static int FILL_COLOR = Color.parseColor("#59ff4747");
    /**
     * Outline colour for invalid rectangles, used together with FILL_COLOR.
     */
    public final static int STROKE_COLOR = Color.parseColor("#ed6c6c");

    /**
     * Returns the next palette colour and then advances the index; the range check runs before the
     * read, so after the last entry the next call starts again at the first.
     */
    private int getRectColor() {
        if (colorIndex < 0 || colorIndex >= COLORS.length) {
            //当循环结束然后从0 开始重新循环
            colorIndex = 0;
        }
        int color = COLORS[colorIndex];
        colorIndex++;

        return color;
    }

    public ShuFangGameTiShiView getTipView() {
        return tipView;
    }

    /**
     * 是否显示了帮助
     */
    public boolean isTipShowing() {
        if (tipView == null) {
            return false;
        }
        return tipView.getVisibility() == VISIBLE;
    }

    /**
     * 显示提示
     */
    public void showTip() {
        if (tipView == null) {
            return;
        }
        tipView.setVisibility(VISIBLE);
    }

    /**
     * 重置
     */
    public void reset() {
        // Clears the gesture state and returns every rectangle's view to the pool, unselecting its
        // cells; colorIndex keeps its value, so colours continue where they left off.
        downPoint.set(0, 0);
        lastPoint.set(0, 0);
        startColumn = startRow = endRow = endColumn = 0;
        dragView = null;

        for (int i = 0; i < colorRects.size(); i++) {
            SfColorRectBean sfColorRectBean = colorRects.get(i);
            View colorView = sfColorRectBean.getColorView();
            removeView(colorView);
            List<SfGridBean> rectBeans = sfColorRectBean.getGridBeans();
            //改变格子中的selected为false
            for (SfGridBean gridBean : rectBeans) {
                gridBean.setSelected(false);
            }
            viewPool.add(colorView);
        }
        colorRects.clear();
    }

    /**
     * 设置布局
     *
     * @param row
     * @param column
     * @param size
     * @param gap
     * @param gridBeans
     */
    public void setupGrid(int row, int column, int size, int gap, List<SfGridBean> gridBeans) {
        // A zero or negative size leaves the previous grid untouched.
        if (row <= 0 || column <= 0) {
            return;
        }

        // 根据行列和间距，更新触摸view的宽高
        LayoutParams lp = (LayoutParams) this.getLayoutParams();
        // Example: 5 columns of 100 px with 10 px gaps give 5*100 + 4*10 = 540 px.
        contentWidth = size * column + (column - 1) * gap;
        contentHeight = size * row + (row - 1) * gap;

        // The cast above needs this view to already carry FrameLayout layout params; sizing it to
        // the exact content makes event coordinates map straight onto cells.
        lp.width = contentWidth;
        lp.height = contentHeight;
        this.setLayoutParams(lp);

        this.cellSize = size;
        this.gap = gap;
        this.gridBeans = gridBeans;
        this.columnCount = column;

        // reset runs after gridBeans is replaced, but it unselects cells through each rectangle's
        // own bean list, so the old beans are the ones cleared.
        this.reset();

        // The tip view and count label are created on the first call only and reused afterwards;
        // their z values keep the label above the tip and both above the rectangles.
        if (tipView == null) {
            textMaxSize = DensityUtil.dp2px(getContext(), 40f);

            tipView = new ShuFangGameTiShiView(getContext());
            FrameLayout.LayoutParams tipViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, contentHeight);
            addView(tipView, tipViewParams);

            tipView.setZ(100f);
        }
        tipView.setVisibility(GONE);
        // The tip is rebuilt for the new grid but stays hidden until showTip.
        tipView.showTipHighlights(row, column, cellSize, gap, gridBeans);

        if (countLabel == null) {//counttext
            countLabel = new TextView(getContext());
            countLabel.setTextColor(Color.parseColor("#ffffff"));
            countLabel.setGravity(Gravity.CENTER);

            addView(countLabel);
            countLabel.setZ(200f);
        }

        setTouchEnable(true);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every path returns true, including this one, so the view consumes the whole gesture and
        // keeps receiving MOVE and UP after DOWN.
        if (gridBeans == null || !isTouchEnabled()) return true;
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Clamping keeps the finger inside the content area, which bounds the drag geometry and
        // the cell arithmetic in updateTargetCell.
        if (x < 0) x = 0;
        else if (x > contentWidth) x = contentWidth;

        if (y < 0) y = 0;
        else if (y > contentHeight) y = contentHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //down的时候不可以为顶部或者底部
                if (y == contentHeight || y == 0) {
                    return true;
                }

                dragView = getViewFromPool();

                LayoutParams lp = new LayoutParams(cellSize, cellSize);
                if (x <= cellSize) {
                    //当前按下的位置是在第一列
                    startColumn = 0;
                    lp.leftMargin = 0;
                } else {
                    // The first cell spans 0..cellSize and each later column adds cellSize + gap;
                    // a press in a gap counts toward the next column. Example with cellSize 100
                    // and gap 10: x = 105 gives 1 + 5/110 = 1, and x = 215 gives 1 + 115/110 = 2.
                    startColumn = 1 + (x - cellSize) / (cellSize + gap);
                    lp.leftMargin = startColumn * (cellSize + gap);
                }

                if (y <= cellSize) {
                    //当前按下的位置是在第一行
                    startRow = 0;
                    lp.topMargin = 0;
                } else {
                    //如果当前按下的位置不是顶部，需要计算position
                    startRow = 1 + (y - cellSize) / (cellSize + gap);
                    lp.topMargin = startRow * (cellSize + gap);
                }
                // The drag view starts as exactly the pressed cell, drawn in the next palette
                // colour.
                addView(dragView, lp);

                downPoint.set(x, y);

                if (countLabel != null) {
                    FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(cellSize, cellSize);
                    lp2.leftMargin = lp.leftMargin;
                    lp2.topMargin = lp.topMargin;
                    countLabel.setLayoutParams(lp2);
                    countLabel.setText("1");
                    countLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize / 2);
                    countLabel.setVisibility(VISIBLE);
                }

                // The resize code after the switch measures the drag from these pressed-cell
                // bounds.
                startX = startColumn * (cellSize + gap);
                endX = startX + cellSize;
                startY = startRow * (cellSize + gap);
                endY = startY + cellSize;

                break;
            case MotionEvent.ACTION_MOVE:

                // MOVE does nothing here; the shared resize code after the switch handles it, as
                // it does for DOWN.
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // An UP with no press-created view, such as one after a press on the top or bottom
                // edge, is ignored.
                if (dragView == null) {
                    return true;
                }
                if (countLabel != null) {
                    countLabel.setVisibility(GONE);
                }
                // Touch stays off through the snap; the tap paths below and the snap listeners
                // turn it back on.
                setTouchEnable(false);

                // The final cell comes from the drag view's current size, before any snapping.
                updateTargetCell(x, y);

                // No cell change means a tap: tapping a cell of an existing rectangle deletes that
                // rectangle, and tapping elsewhere just discards the drag view.
                if (endRow == startRow && endColumn == startColumn) {
                    //如果手指按住一个位置，上下左右移动后还在该位置，说明用户本规划就是一个错误操作，返回移除并回收
                    //当前操作是否包含在colorRects中
                    for (SfColorRectBean colorRect : colorRects) {
                        List<SfGridBean> rectBeans = colorRect.getGridBeans();
                        View colorView = colorRect.getColorView();
                        if (rectBeans == null || colorView == null) {
                            break;
                        }

                        for (SfGridBean grid : rectBeans) {
                            int rowIndex = grid.getRowIndex();
                            int colIndex = grid.getColIndex();

                            if (endRow == rowIndex && colIndex == endColumn) {
                                //执行回收移除操作
                                viewPool.add(colorView);
                                removeView(colorView);
                                // Removing inside the for-each works only because the method
                                // returns right after; continuing the loop could throw
                                // ConcurrentModificationException.
                                colorRects.remove(colorRect);
                                for (SfGridBean grid2 : rectBeans) {
                                    grid2.setSelected(false);
                                }
                                downPoint.set(0, 0);
                                lastPoint.set(0, 0);
                                startColumn = startRow = endRow = endColumn = 0;
                                // Both the tapped rectangle's view and the tap's own drag view go
                                // back to the pool.
                                viewPool.add(dragView);
                                removeView(dragView);
                                touchEnabled = true;
                                dragView = null;
                                return true;
                            }
                        }
                    }
                    downPoint.set(0, 0);
                    lastPoint.set(0, 0);
                    startColumn = startRow = endRow = endColumn = 0;
                    //remove移除dragView，并回收dragView
                    viewPool.add(dragView);
                    removeView(dragView);
                    dragView = null;

                    //如果是在整个网格中的位置没有变化，那么不理用户的操作
                    touchEnabled = true;
                    // break leads to the resize block, which skips itself because dragView is now
                    // null.
                    break;
                }


                //如果手指起来了 判断当前的select是不是一个可以提交的 矩阵，
                commitRect();
                animateSnap();

                return true;
            default:
                return true;
        }

        // Resize for DOWN and MOVE: the view always covers the pressed cell and stretches toward
        // the finger on each axis independently.
        if (dragView != null) {
            LayoutParams lp = (LayoutParams) dragView.getLayoutParams();
            //dragView即是将要选择的矩形
            int maxWidth = cellSize;
            int maxHeight = cellSize;
            if (x >= startX && x <= endX
                    && y >= startY && y <= endY) {//如果当前位置在startyX和endxY之间，最小矩阵
                maxWidth = cellSize;
                maxHeight = cellSize;
                lp.height = maxHeight;
                lp.width = maxWidth;
                lp.leftMargin = startColumn * (maxWidth + gap);
                lp.topMargin = startRow * (maxHeight + gap);
            } else {
                //计算x方向的大小范围
                if (x < startX) {
                    //开始点优先x轴向左的
                    maxWidth = (cellSize + startX) - x;
                    // Dragging left keeps the right edge at endX and puts the left edge at the
                    // finger, since endX - (cellSize + startX - x) = x; dragging right keeps the
                    // left edge at startX and stretches to the finger.
                    lp.width = maxWidth;
                    lp.leftMargin = endX - maxWidth;
                } else if (x > endX) {
                    //计算差值
                    lp.width = x - startX;
                    lp.leftMargin = startX;
                } else {
                    lp.width = cellSize;
                    lp.leftMargin = startX;
                }
                if (y < startY) {
                    // The vertical axis follows the same rules as the horizontal one.
                    maxHeight = cellSize + startY - y;
                    lp.height = maxHeight;
                    lp.topMargin = endY - maxHeight;
                } else if (y > endY) {
                    lp.height = y - startY;
                    lp.topMargin = startY;
                } else {
                    lp.height = cellSize;
                    lp.topMargin = startY;
                }
            }
            dragView.setLayoutParams(lp);

            //更新文字
            if (countLabel != null) {
                // The label needs the target cell during the drag, so updateTargetCell runs here
                // as well as on UP.
                updateTargetCell(x, y);


                String text = "1";
                //如果开始行和结束行不同或者开始列和结束列不同，那么去计算差值
                if (endRow != startRow || endColumn != startColumn) {
                    int minRow = Math.min(startRow, endRow);
                    int maxRow = Math.max(startRow, endRow);
                    int minColumn = Math.min(startColumn, endColumn);
                    int maxColumn = Math.max(startColumn, endColumn);
                    // Example: starting at row 1, column 1 and reaching row 3, column 2 shows 3 *
                    // 2 = 6.
                    text = "" + (maxRow - minRow + 1) * (maxColumn - minColumn + 1);
                }


                //计算文字的大小,矩形较小边的1/2和textMaxSize中选择最小
                int textSize = Math.min(Math.min(lp.width, lp.height) / 2, textMaxSize);

                countLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                countLabel.setText("" + text);

                //更新位置和大小
                FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) countLabel.getLayoutParams();
                lp2.leftMargin = lp.leftMargin;
                lp2.topMargin = lp.topMargin;
                lp2.height = lp.height;
                lp2.width = lp.width;
                // The label covers the drag view exactly, so its centred text sits in the middle
                // of the rectangle.
                countLabel.setLayoutParams(lp2);
            }
            //更新
            lastPoint.set(x, y);
        }
        return true;
    }

    /**
     * 当前选择的矩阵是否是一个可以提交的矩阵
     */
    public final void commitRect() {
        //假设当前选择的不是合法区域，那么当前选择的矩形区域和其他的存在已经交叉的 菱形碎片也局面非法，需要将其他的矩形标记为非法区域
        //将当前的viewcolor创建一个矩阵存入colorRects
        List<SfGridBean> sfGridBeans = new ArrayList<SfGridBean>();
        //遍历所有的在矩形中的选择菱形碎片[当前选择的有]
        int minRow = Math.min(startRow, endRow);
        int maxRow = Math.max(startRow, endRow);
        int minColumn = Math.min(startColumn, endColumn);
        int maxColumn = Math.max(startColumn, endColumn);
        // Marks every cell in the box as selected; index = column + row * columnCount, so row 2,
        // column 3 of a 5-column grid is 13.
        for (int i = minRow; i <= maxRow; i++) {
            for (int j = minColumn; j <= maxColumn; j++) {
                int index = j + i * columnCount;
                SfGridBean sfGridBean = gridBeans.get(index);
                sfGridBean.setSelected(true);
                sfGridBeans.add(sfGridBean);
            }
        }

        // Walks backwards so that removing a rectangle from colorRects does not shift the ones
        // still to be visited.
        for (int i = colorRects.size() - 1; i >= 0; i--) {
            SfColorRectBean corlorRect = colorRects.get(i);
            if (corlorRect == null) {
                continue;
            }

            List<SfGridBean> rectBeans = corlorRect.getGridBeans();
            View colorView = corlorRect.getColorView();
            if (rectBeans == null || rectBeans.size() <= 0 || colorView == null) {
                continue;
            }
            // The drag view is measured by its layout params, the other view by its laid-out
            // bounds.
            if (overlaps(dragView, colorView)) {
                //如果两个区域有相交部分,即dragView和colorRect相交
                List<SfGridBean> remainingBeans = new ArrayList<SfGridBean>();
                for (SfGridBean g : rectBeans) {
                    if (!sfGridBeans.contains(g)) {
                        //保留不互相交的部分
                        remainingBeans.add(g);
                    }
                }
                //将gridBeans2的所有bean绘制到原来已经在的colorRect的View上，
                int maxRow2 = 0;
                int minRow2 = 0;
                int maxColumn2 = 0;
                int minColumn2 = 0;
                //从剩下的location的bean中去计算出，colorRect的left top right bottom都是由哪些bean决定的
                for (int index = 0; index < remainingBeans.size(); index++) {
                    SfGridBean sfGridBean = remainingBeans.get(index);
                    int row = sfGridBean.getRowIndex();
                    int column = sfGridBean.getColIndex();

                    // The first bean seeds the bounds. With no beans left, the bounds stay 0 and
                    // boxCellCount is 1, so the rectangle is removed.
                    if (index == 0) {
                        maxRow2 = minRow2 = row;
                        maxColumn2 = minColumn2 = column;
                    } else {
                        if (minRow2 > row) {
                            minRow2 = row;
                        }
                        if (maxRow2 < row) {
                            maxRow2 = row;
                        }
                        if (minColumn2 > column) {
                            minColumn2 = column;
                        }
                        if (maxColumn2 < column) {
                            maxColumn2 = column;
                        }
                    }
                }
                // The remaining cells are kept only if they still fill their bounding box and
                // number at least two. Example: a 2x3 rectangle that loses a whole column keeps 4
                // cells in a box of 4 and shrinks. If it loses a middle cell, 5 cells remain in a
                // box of 6 and it is removed, as is any single leftover cell.
                int boxCellCount = (maxRow2 - minRow2 + 1) * (maxColumn2 - minColumn2 + 1);
                //只有剩下的beans组成了完整的矩阵，才用原来的矩阵代表剩下的bean，否则移除colorView
                if (boxCellCount > 1 && boxCellCount == remainingBeans.size()) {
                    //重新计算location
                    corlorRect.setGridBeans(remainingBeans);
                    LayoutParams lp2 = (LayoutParams) colorView.getLayoutParams();
                    int rows = maxRow2 - minRow2 + 1;
                    int colmns = maxColumn2 - minColumn2 + 1;
                    // The pixel size of n cells is n * (cellSize + gap) - gap, dropping the
                    // trailing gap; 2 cells of 100 with gap 10 give 210.
                    lp2.width = colmns * (cellSize + gap) - gap;
                    lp2.height = rows * (cellSize + gap) - gap;
                    lp2.topMargin = minRow2 * (cellSize + gap);
                    lp2.leftMargin = minColumn2 * (cellSize + gap);

                    //layout colorView
                    colorView.setLayoutParams(lp2);
                    //刷新原来colorView的样式
                    GradientDrawable bg = (GradientDrawable) colorView.getBackground();
                    bg.setShape(GradientDrawable.RECTANGLE);
                    bg.setCornerRadius(DensityUtil.dp2px(getContext(), 5f));
                    // A shrunk rectangle is re-checked: invalid ones get the red fill and outline
                    // at full opacity, valid ones a new palette colour at alpha 204 with no
                    // outline.
                    if (!isRectValid(corlorRect)) {
                        bg.setAlpha(255);
                        bg.setColor(FILL_COLOR);
                        bg.setStroke(DensityUtil.dp2px(getContext(), 2f), STROKE_COLOR);
                    } else {
                        bg.setAlpha(204);
                        bg.setColor(getRectColor());
                        bg.setStroke(0, STROKE_COLOR);
                    }
                    colorView.setBackground(bg);
                } else {
                    //否则移除原来的colorView,存入pool
                    viewPool.add(colorView);
                    // remainingBeans excludes the newly selected cells, so only cells lost by this
                    // rectangle are unselected.
                    removeView(colorView);
                    //移除原来的SfColorRectBean
                    colorRects.remove(corlorRect);
                    //改变格子中的selected为false
                    for (SfGridBean gridBean : remainingBeans) {
                        //如果原来包含的bean 不是已经选择的bean。设置为false。因为又被重新选择过，状态是true，没必要再设置
                        gridBean.setSelected(false);
                    }
                }
            }
        }
        // The new rectangle goes to the end of colorRects, where ResetListener looks for it; it is
        // added whether or not it is valid.
        SfColorRectBean newRect = new SfColorRectBean();
        newRect.setColorView(dragView);
        newRect.setGridBeans(sfGridBeans);
        colorRects.add(newRect);
    }

    /**
     * 更新dragview要延伸到第几行/列
     */
    public final void updateTargetCell(float x, float y) {
        LayoutParams lp = (LayoutParams) dragView.getLayoutParams();
        int w = lp.width;
        int h = lp.height;
        // Cells reached = drag size / (cellSize + gap), rounded down, using the size the resize
        // code last set. Example with cellSize 100, gap 10, startX 110: dragging right to x = 340
        // gives width 230, and 230 / 110 = 2, so the target column becomes startColumn + 2 once
        // the finger passes x = 330.
        if (x < startX) {
            //左
            endColumn = startColumn - w / (cellSize + gap);

        } else if (x > endX) {//右
            // With x clamped to the content and a positive gap, the result stays between 0 and the
            // last column.
            endColumn = startColumn + w / (cellSize + gap);
        } else {
            endColumn = startColumn;
        }
        if (y < startY) {//上
            endRow = startRow - h / (cellSize + gap);
        } else if (y > endY) {//下
            endRow = startRow + h / (cellSize + gap);
        } else {
            endRow = startRow;
        }
    }

    /**
     * 判断两个矩形区域是否有交集
     */
    public final boolean overlaps(View view1, View view2) {
        // Layout params hold the latest requested geometry even before a layout pass, which is why
        // view1, the one just resized, is read from them.
        LayoutParams lp1 = (LayoutParams) view1.getLayoutParams();
        Rect rect1 = new Rect(lp1.leftMargin, lp1.topMargin, lp1.leftMargin + lp1.width, lp1.topMargin + lp1.height);
        Rect rect2 = new Rect(view2.getLeft(), view2.getTop(), view2.getRight(), view2.getBottom());
        // Rect.intersect counts rectangles that only share an edge as not overlapping, so rect1
        // is grown by a pixel: a drag ending on the edge of a cell it counts overlaps that cell.
        // intersect also overwrites rect1, which is local.
        rect1.inset(-1, -1);
        return rect1.intersect(rect2);
    }

    /**
     * bean中是否只包含一个区域下包含了菱形碎片
     */
    public final boolean isRectValid(SfColorRectBean colorRectBean) {
        if (colorRectBean == null) {
            return false;
        }
        View colorView = colorRectBean.getColorView();
        List<SfGridBean> rectBeans = colorRectBean.getGridBeans();
        if (colorView == null || rectBeans == null) {
            return false;
        }
        int numberedCount = 0;
        int hiddenCount = 0;
        int piece_grid_cnt = 0;
        //矩形中只能恰好有一个类型为1或2的格子；若为类型1，矩形的格子数需等于它的piece_grid_cnt
        for (SfGridBean grid : rectBeans) {
            if (grid.getGrid_type() == 1) {
                numberedCount++;
                piece_grid_cnt = grid.getPiece_grid_cnt();
            }
            if (grid.getGrid_type() == 2) {
                hiddenCount++;
            }
        }
        // Example: one type-1 cell with piece_grid_cnt 6 passes in a 2x3 rectangle but fails in a
        // 2x2; a lone type-2 cell passes at any size; two marked cells or none always fail.
        if (numberedCount + hiddenCount != 1) {
            return false;
        }
        if (numberedCount == 1 && piece_grid_cnt != rectBeans.size()) {
            return false;
        }

        return true;
    }

    /**
     * 从pool中取出view，或者创建
     */
    private View getViewFromPool() {
        View view;
        if (viewPool.size() > 0) {
            view = viewPool.get(0);
            viewPool.remove(view);
        } else {
            view = new View(getContext());
        }
        // addView throws IllegalStateException for a child that still has a parent, so a pooled
        // view is detached first.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        //重新设置背景颜色
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setColor(getRectColor());
        bg.setAlpha(204);
        bg.setCornerRadius(DensityUtil.dp2px(getContext(), 5f));
        view.setBackground(bg);
        return view;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnabled = touchEnable;
    }

    /**
     * 动画结束后，重置位置移动到另一位置
     */
    public final void animateSnap() {
        LayoutParams lp = (LayoutParams) dragView.getLayoutParams();
        // The target box spans whole cells from start to end in either direction; three columns at
        // cellSize 100 and gap 10 give 100 + 2*110 = 320 px.
        int width = cellSize + Math.abs(endColumn - startColumn) * (cellSize + gap);
        int height = cellSize + Math.abs(endRow - startRow) * (cellSize + gap);
        int marginLeft = Math.min(startColumn, endColumn) * (cellSize + gap);
        int marginTop = Math.min(startRow, endRow) * (cellSize + gap);

        int sourceLeft = lp.leftMargin;
        int sourceWidth = lp.width;
        int sourceTop = lp.topMargin;
        int sourceHeight = lp.height;

        // Animates 0..100 over 100 ms, and each frame moves size and margins that fraction of the
        // way from the current drag geometry to the box. The values are truncated to int, so
        // ResetListener applies the exact box when the animation ends.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 100f);
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new ResetListener(this, width, height, marginLeft, marginTop));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float percent = (float) valueAnimator.getAnimatedValue() / 100f;
                float width2 = (width - sourceWidth) * percent;
                float left2 = (marginLeft - sourceLeft) * percent;
                float height2 = (height - sourceHeight) * percent;
                float top2 = (marginTop - sourceTop) * percent;

                // The field is read each frame rather than captured, and ResetListener sets it to
                // null.
                if (dragView != null) {
                    LayoutParams lp = (LayoutParams) dragView.getLayoutParams();
                    lp.width = (int) (sourceWidth + width2);
                    lp.height = (int) (sourceHeight + height2);
                    lp.leftMargin = (int) (sourceLeft + left2);
                    lp.topMargin = (int) (sourceTop + top2);
                    dragView.setLayoutParams(lp);
                }
            }
        });
        animator.start();
    }

    // 供动画监听器访问的静态方法

    public static View getDragView(ShuFangGameTouchView view) {
        return view.dragView;
    }

    public static View setDragView(ShuFangGameTouchView view, View dragView) {
        view.dragView = dragView;
        return dragView;
    }

    public static Point getDownPoint(ShuFangGameTouchView view) {
        return view.downPoint;
    }

    public static int getStrokeColor() {
        return STROKE_COLOR;
    }

    public static List<SfGridBean> getGridBeans(ShuFangGameTouchView view) {
        return view.gridBeans;
    }

    public static CompleteCallback getDelegate(ShuFangGameTouchView view) {
        return view.delegate;
    }

    public static Point getLastPoint(ShuFangGameTouchView view) {
        return view.lastPoint;
    }

    public static int setStartColumn(ShuFangGameTouchView view, int startColumn) {
        view.startColumn = startColumn;
        return startColumn;
    }

    public static int setStartRow(ShuFangGameTouchView view, int startRow) {
        view.startRow = startRow;
        return startRow;
    }

    public static int setEndRow(ShuFangGameTouchView view, int endRow) {
        view.endRow = endRow;
        return endRow;
    }

    public static int setEndColumn(ShuFangGameTouchView view, int endColumn) {
        view.endColumn = endColumn;
        return endColumn;
    }

    public static List<SfColorRectBean> getColorRects(ShuFangGameTouchView view) {
        return view.colorRects;
    }

    public static boolean checkRect(ShuFangGameTouchView view, SfColorRectBean colorRectBean) {
        return view.isRectValid(colorRectBean);
    }

    public static int getFillColor() {
        return FILL_COLOR;
    }


    public void setDelegate(CompleteCallback completeCallback) {
        this.delegate = completeCallback;
    }

    /**
     * Receives false when a fully covered, all-valid board starts its pulse wave, and true after
     * the last pulse if every rectangle still passes.
     */
    public interface CompleteCallback {
        void onComplete(boolean success);
    }
}
