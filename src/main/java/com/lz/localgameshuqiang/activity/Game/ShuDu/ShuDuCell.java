/*
 * Represents one square of a 9x9 sudoku board. It inflates the square's view with a main digit and
 * nine note slots, holds the correct digit and box number loaded from level data, and recolours
 * itself through a numeric state code. setData must run on every cell before bindRelations,
 * because box membership compares gong values. init must run before bindRelations because of the
 * layout-parameter cast. bindRelations must have run on all 81 cells before updateGapView. A tap
 * selects the cell through selectCell, which tints neighbours and same-digit cells and notes and
 * records them in similarCells and highlightedNotes; clearRelatedCells, clearNumber, toggleNote
 * and fillNumber undo those tints from the same lists while reporting counts, history and results
 * to the board.
 */
package com.lz.localgameshuqiang.activity.Game.ShuDu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceManager;

/**
 * 功能：数独游戏格子
 */
public class ShuDuCell {
    /**
     * Set only by bindRelations in the sd_jc type, when the cell directly below lies in another
     * box; updateGapView reads this flag on neighbouring cells, and reset clears it.
     */
    public boolean isBottomBoxEdge() {
        return bottomBoxEdge;
    }

    public boolean isRightBoxEdge() {
        return rightBoxEdge;
    }

    /**
     * 设置格子背景色
     *
     * @param color 颜色值
     */
    public void setCellBackground(int color) {
        // Only the inner container is tinted; the margins set on cellView in init and
        // bindRelations lie outside it and are not covered by this colour.
        gridLayout.setBackgroundColor(color);
    }

    /**
     * 设置格子数字颜色
     *
     * @param color 颜色值
     */
    public void setNumberColor(int color) {
        numberText.setTextColor(color);
    }

    // 格子视图（包含数字和笔记）
    public View cellView;

    // 格子容器
    public RelativeLayout gridLayout;

    // 是否为题目给出的数字
    public boolean shown;

    /**
     * Shows the main digit; toggleNote and clearNumber hide it while the cell holds notes, and
     * fillNumber and reset show it again.
     */
    public TextView numberText;
    // 格子所属的宫
    public int gong;
    // 格子的正确数字
    public int number;
    // 下方/右侧格子是否属于不同的宫，用来处理格子的大小
    public boolean bottomBoxEdge;
    public boolean rightBoxEdge;
    // 下标
    public int index;

    /**
     * Board that owns every cell; edits report to it for selection, digit counts, undo history,
     * wrong answers and completion.
     */
    public ShuDuView board;

    /**
     * Used to inflate the cell view, create row layouts in init and read the preference switches.
     */
    public Context context;
    // 单击/双击回调
    public DoubleTapListener.DoubleTapCallback touchCallback;

    /**
     * 获取格子的单击/双击回调
     *
     * @return 触摸回调
     */
    public DoubleTapListener.DoubleTapCallback getTouchCallback() {
        return touchCallback;
    }

    // 格子状态标识:
    // 0-题目给出的数字 1-已填对且被选中
    // 2-填入错误数字 3-已填对未被选中
    // 4-被选中的空格子 5-未被选中的空格子
    public int state;

    /**
     * 设置格子当前显示的数字
     *
     * @param value 需要设置的数字
     */
    public void setFillNum(String value) {
        // value is the digit the player sees, as text, and "" when the cell is empty; it is kept
        // apart from number, the correct answer, and fillNumber compares the two.
        this.value = value;
        numberText.setText(value);
    }

    // 同宫格子List
    public List<ShuDuCell> boxCells;

    // 行内数字格子List
    public List<ShuDuCell> rowCells;

    // 列内数字格子List
    public List<ShuDuCell> columnCells;

    // 笔记数字list
    public List<TextView> noteViews;

    // 对角线
    public List<ShuDuCell> diagonalCells;

    // 象棋马规则格子
    public List<ShuDuCell> knightCells;

    // 相同数字格子
    public List<ShuDuCell> similarCells;

    // 被高亮的相同数字笔记
    public List<TextView> highlightedNotes;

    /**
     * 获取象棋马格子列表
     *
     * @return 马格子列表
     */
    public List<ShuDuCell> getKnightCells() {
        return knightCells;
    }

    /**
     * 获取对角线格子列表
     *
     * @return 对角线格子列表
     */
    public List<ShuDuCell> getDiagonalCells() {
        return diagonalCells;
    }

    /**
     * 是否存在对角线模式的相关格子
     *
     * @return 存在为true，不存在为false
     */
    public boolean hasDiagonalCells() {
        // Only cells on one of the two main diagonals in the sd_djx type get a non-empty list, so
        // in every other type this is false and all diagonal handling is skipped.
        return diagonalCells != null && (diagonalCells.size() > 0);
    }

    /**
     * 获取同行格子列表
     *
     * @return 同行格子列表
     */
    public List<ShuDuCell> getRowCells() {
        return rowCells;
    }

    /**
     * 获取同列格子列表
     *
     * @return 同列格子列表
     */
    public List<ShuDuCell> getColumnCells() {
        return columnCells;
    }

    /**
     * 获取同宫格子列表
     *
     * @return 同宫格子列表
     */
    public List<ShuDuCell> getBoxCells() {
        return boxCells;
    }

    /**
     * 获取数字相同的格子列表
     *
     * @return 数字相同的格子列表
     */
    public List<ShuDuCell> getSimilarCells() {
        return similarCells;
    }

    /**
     * 获取格子当前显示的数字
     *
     * @return 数字
     */
    public String getFillNum() {
        return value;
    }

    /**
     * 获取格子内的笔记数字控件(共9个)
     *
     * @return 返回格子内的笔记数字控件
     */
    public List<TextView> getNoteViews() {
        return noteViews;
    }

    /**
     * 获取被高亮的相同数字笔记
     *
     * @return 返回被高亮的笔记数字控件
     */
    public List<TextView> getHighlightedNotes() {
        return highlightedNotes;
    }

    /**
     * 获取格子数字TextView控件
     *
     * @return 返回格子数字控件
     */
    public TextView getNumView() {
        return numberText;
    }

    // 格子值
    public String value;

    /**
     * 获取格子缺口视图
     *
     * @return 格子缺口视图
     */
    public View getGapView() {
        return gapView;
    }

    // 格子缺口视图
    public View gapView;

    // 格子尺寸
    public int cellSize;

    // 格子的状态（已填入数字，空格子，错误数字，正确数字等等）
    public int getState() {
        return state;
    }

    public int getCorrectNum() {
        return number;
    }

    public int getGong() {
        return gong;
    }

    // 格子粗边框
    public int thickLineWidth;

    // 格子细边框
    public int thinLineWidth;

    /**
     * Every list is created here, so the getters do not return null after construction. The view
     * is inflated without a parent, so init must add it to a row. state starts at 5, an unselected
     * empty cell, until setData marks a given digit.
     */
    public ShuDuCell(Context context, ShuDuView board) {
        super();
        this.context = context;
        this.board = board;
        this.state = 5;
        this.cellView = View.inflate(context, R.layout.view_shudu_grid, null);
        this.gridLayout = this.cellView.findViewById(R.id.rl_grid);
        this.numberText = this.cellView.findViewById(R.id.tv_grid_num);
        this.gapView = this.cellView.findViewById(R.id.view_quekou);
        this.noteViews = new ArrayList<>();
        {
            // The note views are collected in order one to nine, so the note for digit d is at
            // index d - 1; selectCell, toggleNote and fillNumber rely on that position.
            TextView noteOne = this.cellView.findViewById(R.id.tv_biji_one);
            TextView noteTwo = this.cellView.findViewById(R.id.tv_biji_two);
            TextView noteThree = this.cellView.findViewById(R.id.tv_biji_three);
            TextView noteFour = this.cellView.findViewById(R.id.tv_biji_four);
            TextView noteFive = this.cellView.findViewById(R.id.tv_biji_five);
            TextView noteSix = this.cellView.findViewById(R.id.tv_biji_six);
            TextView noteSeven = this.cellView.findViewById(R.id.tv_biji_seven);
            TextView noteEight = this.cellView.findViewById(R.id.tv_biji_eight);
            TextView noteNine = this.cellView.findViewById(R.id.tv_biji_nine);
            noteViews.add(noteOne);
            noteViews.add(noteTwo);
            noteViews.add(noteThree);
            noteViews.add(noteFour);
            noteViews.add(noteFive);
            noteViews.add(noteSix);
            noteViews.add(noteSeven);
            noteViews.add(noteEight);
            noteViews.add(noteNine);
        }
        this.rowCells = new ArrayList<>();
        this.columnCells = new ArrayList<>();
        this.boxCells = new ArrayList<>();
        this.knightCells = new ArrayList<>();
        this.similarCells = new ArrayList<>();
        this.highlightedNotes = new ArrayList<>();
        this.diagonalCells = new ArrayList<>();
    }

    // 加载Bean格子
    public void setData(ShuDuLevelBean.LevelDataBean.GridsBean gridsBean) {
        // Only given cells get state 0 and a displayed digit; for the rest the correct digit is
        // stored in number while the view stays empty.
        shown = gridsBean.getShow() == 1;
        gong = gridsBean.getGong();
        number = gridsBean.getNum();
        if (shown) {
            setState(0);
            setFillNum(number + "");
        }
    }

    // 格子设置布局
    public void init(String type, LinearLayout gridContainer, int cellSz, int thickSz, int thinSz, int idx) {
        this.index = idx;
        this.cellSize = cellSz;
        this.thickLineWidth = thickSz;
        this.thinLineWidth = thinSz;
        // Indices run row by row: idx 23 gives row 2 and column 5.
        int rowIdx = idx / 9;
        int colIdx = idx % 9;
        // 确保对应行的容器存在
        LinearLayout rowContainer;
        // Rows are created lazily and then looked up by child position, so cells must be
        // initialised in ascending index order for row r to end up as child r.
        if (gridContainer.getChildCount() <= rowIdx) {
            rowContainer = new LinearLayout(this.context);
            rowContainer.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridContainer.addView(rowContainer);
        } else {
            rowContainer = (LinearLayout) gridContainer.getChildAt(rowIdx);
        }
        // 将格子视图添加到行容器中
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellSize, cellSize);
        // In sd_jc, box borders are irregular, so the thick line is used only on the outer top and
        // left edges. bindRelations later narrows each cell where the box changes. Other types
        // draw a thick line every three rows and columns.
        if ("sd_jc".equals(type)) {
            params.leftMargin = colIdx == 0 ? thickLineWidth : thinLineWidth;
            params.topMargin = rowIdx == 0 ? thickLineWidth : thinLineWidth;
        } else {
            // Only left and top margins are set, so each line between two cells belongs to the
            // cell after it; columns 0, 3 and 6 and rows 0, 3 and 6 get the thick line.
            params.leftMargin = colIdx % 3 == 0 ? thickLineWidth : thinLineWidth;
            params.topMargin = rowIdx % 3 == 0 ? thickLineWidth : thinLineWidth;
        }
        cellView.setLayoutParams(params);
        rowContainer.addView(cellView);
        // 设置字体大小 (格子大小的 30/38)
        this.numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.cellSize * 30 / 38);
        // 创建点击回调
        touchCallback = new DoubleTapListener.DoubleTapCallback() {
            // Runs only while the board reports the game as started. The previous selection is
            // cleared through its own lists before triggerSelect replaces the board's selected
            // grid, so these two calls cannot be swapped.
            @Override
            public void onSingleTap() {
                ShuDuCell selectedCell;
                if (getBoardOf(ShuDuCell.this) != null && getBoardOf(ShuDuCell.this).isGameStarted()) {
                    getBoardOf(ShuDuCell.this).setGameStarted(false);
                    selectedCell = getBoardOf(ShuDuCell.this).getSelectedGrid();
                    if (null != selectedCell) {
                        clearCellRelated(ShuDuCell.this, selectedCell);
                    }
                    // 选中当前格子
                    triggerSelect(ShuDuCell.this);
                    getBoardOf(ShuDuCell.this).setGameStarted(true);
                }
            }

            @Override
            public void onDoubleTap() {
                // Does nothing at all when the game is not started or the double-click fill
                // switch, default on, is off; otherwise it always performs the single-tap
                // selection and may then fill.
                if (getBoardOf(ShuDuCell.this) != null && getBoardOf(ShuDuCell.this).isGameStarted()
                        && PreferenceManager.getInstance(contextOf(ShuDuCell.this)).getBoolean("key_sd_double_click_fill_switch", true)) {
                    // Cells in states 0, 1 and 3 (given or correctly filled) are only selected; a
                    // wrong or empty cell can be filled from its notes.
                    if (stateOf(ShuDuCell.this) != 1
                            && stateOf(ShuDuCell.this) != 3
                            && stateOf(ShuDuCell.this) != 0) {
                        // 获取可见笔记的数量
                        int visibleNoteCount = 0;
                        // Counts visible notes and remembers the last one; a cell showing only
                        // note 7 gives count 1, so it is selected, taps are turned off, and
                        // fillNumber enters 7 and turns taps back on unless the game ends.
                        TextView visibleNoteView = null;
                        if (noteViewsOf(ShuDuCell.this) != null) {
                            for (TextView noteView : noteViewsOf(ShuDuCell.this)) {
                                if (noteView.getVisibility() == View.VISIBLE) {
                                    visibleNoteCount++;
                                    visibleNoteView = noteView;
                                }
                            }
                        }
                        // 如果只有一个可见笔记，则直接填入该数字
                        if (visibleNoteCount == 1 && visibleNoteView != null) {
                            // 执行单击事件
                            onSingleTap();
                            // 填入期间禁止点击
                            getBoardOf(ShuDuCell.this).setGameStarted(false);
                            // 获取当前目标数字
                            Integer number = Integer.parseInt(visibleNoteView.getText().toString());
                            // 执行进入单元格数字逻辑
                            ShuDuCell.this.fillNumber(number);
                        } else {
                            // 处理正常的单击事件
                            onSingleTap();
                        }
                        // Returning here keeps the editable case from reaching the plain single
                        // tap below, which would select the cell a second time.
                        return;
                    }
                    onSingleTap();
                }
            }
        };

        // 添加监听器
        gridLayout.setOnTouchListener(new DoubleTapListener(touchCallback));
        // Each note column gets a third of the cell, scaled by 12/13 with integer division: a 114
        // px cell gives 114 / 3 = 38, then 38 * 12 / 13 = 35 px, while the main digit uses 114 *
        // 30 / 38 = 90 px.
        int smallSz = cellSz / 3 * 12 / 13;
        for (TextView noteView : this.noteViews) {
            noteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSz);
        }
    }

    /**
     * 更新间隙视图
     *
     * @param shuDuCells 格子列表
     */
    public void updateGapView(List<ShuDuCell> shuDuCells) {
        // Without a full 81-cell list or a gap view, it returns at once and leaves the gap's
        // visibility as it was.
        if (shuDuCells == null || shuDuCells.size() != 81 || gapView == null) {
            return;
        }
        int rightIndex = index + 1;
        int bottomIndex = index + 9;
        // The last column has no right neighbour in its row (index 8 gives rightIndex 9, which is
        // in row 1), and the last row has no cell below it (bottomIndex 81 or more), so these
        // cells have no inner corner to fill and the gap is hidden.
        if (rightIndex >= shuDuCells.size() || rightIndex / 9 != index / 9 || bottomIndex >= shuDuCells.size()) {
            gapView.setVisibility(View.GONE);
            return;
        }
        ShuDuCell rightCell = shuDuCells.get(rightIndex);
        ShuDuCell bottomCell = shuDuCells.get(bottomIndex);
        // A gap square appears only at an inner corner: this cell has no thick edge to its right
        // or below, but its right neighbour has a thick bottom edge and its bottom neighbour has a
        // thick right edge. The gap fills that corner. This reads the box-edge flags of other cells,
        // so bindRelations must have run for all 81 cells first.
        if (rightCell.isBottomBoxEdge() && bottomCell.isRightBoxEdge() && !isRightBoxEdge() && !isBottomBoxEdge()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gapView.getLayoutParams();
            // The square measures thick minus thin line width, which matches the extra margin
            // bindRelations adds; with widths 6 and 2 it is 4 px on each side.
            params.width = thickLineWidth - thinLineWidth;
            params.height = thickLineWidth - thinLineWidth;
            gapView.setLayoutParams(params);
            gapView.setVisibility(View.VISIBLE);
        } else {
            gapView.setVisibility(View.GONE);
        }
    }

    // 建立格子之间的关联
    public void bindRelations(String type, List<ShuDuCell> shuDuCells) {
        // Relations are built only for a full 81-cell list; with any other list every relation
        // stays as it was.
        if (shuDuCells != null && shuDuCells.size() == 81) {
            if ("sd_jc".equals(type)) {
                // Only sd_jc resizes cells by box; the other types keep the every-third-line
                // margins from init.
                int rightIndex = this.index + 1;
                int bottomIndex = this.index + 9;

                // The cast assumes init has already set LinearLayout params. Width and
                // height are reset first, so a repeated call starts from the full cell size.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cellView.getLayoutParams();
                // All four values are reset together, so a cell that is no longer at a box edge
                // gets back its full size and zero trailing margins.
                params.rightMargin = 0;
                params.width = cellSize;
                params.bottomMargin = 0;
                params.height = cellSize;

                // 右侧格子属于不同的宫
                if (rightIndex < shuDuCells.size() && rightIndex / 9 == index / 9) {
                    // The extra right margin, added to the next cell's thin left margin, makes a
                    // thick line, and the width shrinks by the same amount so the row keeps its
                    // length: cellSize 100, thick 6 and thin 2 give a margin of 4 and a width of
                    // 96.
                    ShuDuCell rightCell = shuDuCells.get(rightIndex);
                    if (rightCell.getGong() != gong) {
                        params.rightMargin = thickLineWidth - thinLineWidth;
                        params.width = cellSize - params.rightMargin;
                        rightBoxEdge = true;
                    }
                }

                // 下方格子属于不同的宫
                if (bottomIndex < shuDuCells.size()) {
                    // Same rule for the box below: the bottom margin thickens the horizontal line,
                    // and the height shrinks to keep the row's height. Cells in the last row are
                    // skipped because bottomIndex is 81 or more.
                    ShuDuCell bottomCell = shuDuCells.get(bottomIndex);
                    if (bottomCell.getGong() != gong) {
                        params.bottomMargin = thickLineWidth - thinLineWidth;
                        params.height = cellSize - params.bottomMargin;
                        bottomBoxEdge = true;
                    }
                }

                cellView.setLayoutParams(params);
            }

            // rowCells, columnCells and boxCells all include this cell itself. The lists
            // are only appended to here; reset() empties them before a rebuild.
            int rowNum = index / 9;
            int columnNum = index % 9;

            // Index 23 (row 2, column 5) collects indices 18 to 26 as its row and 5, 14, …, 77 as
            // its column, both including 23 itself.
            for (int j = 0; j < 9; j++) {
                rowCells.add(shuDuCells.get(rowNum * 9 + j));
                columnCells.add(shuDuCells.get(j * 9 + columnNum));
            }

            // 同宫格子
            for (ShuDuCell cell : shuDuCells) {
                // Box membership comes from each cell's gong value, so the irregular sd_jc boxes
                // work the same way as regular ones, provided setData has run on every cell.
                if (gong == cell.getGong()) {
                    boxCells.add(cell);
                }
            }

            if ("sd_djx".equals(type)) {
                // index == row * 10 holds only on the main diagonal, and (row + 1) * 8 holds only
                // on the anti-diagonal. Index 40 in row 4 satisfies both, so the centre gathers
                // both lists, and contains() keeps repeats out.
                if (index == rowNum * 10) {
                    // 0 10 20 30 40 50 60 70 80
                    List<ShuDuCell> diagonalOne = board.getDiagonalOneCells();
                    if (diagonalOne != null) {
                        for (ShuDuCell cell : diagonalOne) {
                            if (!diagonalCells.contains(cell)) {
                                diagonalCells.add(cell);
                            }
                        }
                    }
                }
                if (index == (rowNum + 1) * 8) {
                    // 8-16-24-32-40-48-56-64-72
                    List<ShuDuCell> diagonalTwo = board.getDiagonalTwoCells();
                    if (diagonalTwo != null) {
                        for (ShuDuCell cell : diagonalTwo) {
                            if (!diagonalCells.contains(cell)) {
                                diagonalCells.add(cell);
                            }
                        }
                    }
                }
            }

            // Point x holds the row and y the column. For index 0 only (2, 1) and (1, 2) stay on
            // the board, giving knight cells 19 and 11; a central cell such as 40 keeps all eight.
            // The list is built for every type.
            List<Point> knightMoves = new ArrayList<Point>();
            knightMoves.add(new Point(rowNum - 2, columnNum - 1));
            knightMoves.add(new Point(rowNum - 2, columnNum + 1));
            knightMoves.add(new Point(rowNum + 2, columnNum - 1));
            knightMoves.add(new Point(rowNum + 2, columnNum + 1));
            knightMoves.add(new Point(rowNum - 1, columnNum - 2));
            knightMoves.add(new Point(rowNum + 1, columnNum - 2));
            knightMoves.add(new Point(rowNum - 1, columnNum + 2));
            knightMoves.add(new Point(rowNum + 1, columnNum + 2));
            for (Point point : knightMoves) {
                int newRow = point.x;
                int newColumn = point.y;
                if (newRow >= 0 && newColumn >= 0 && newRow < 9 && newColumn < 9) {
                    ShuDuCell knightCell = shuDuCells.get(newRow * 9 + newColumn);
                    knightCells.add(knightCell);
                }
            }
        }
    }

    // 清除之前选中格子相关的行/列/宫/数字等视图状态
    public final void clearRelatedCells(ShuDuCell selectedCell) {
        // Works entirely on selectedCell's lists, whichever cell it is called on. Re-applying each
        // neighbour's own state through setState repaints that state's colours, which removes the
        // light-blue tint selectCell laid on the row, column, box and diagonal. The selected cell
        // itself is skipped in these loops and is handled at the end.
        List<ShuDuCell> selectedColumnCells = selectedCell.getColumnCells();
        List<ShuDuCell> selectedRowCells = selectedCell.getRowCells();
        List<ShuDuCell> selectedBoxCells = selectedCell.getBoxCells();
        // If any of the three lists is null, nothing is undone, including the same-digit cells and
        // notes.
        if (selectedColumnCells == null || selectedRowCells == null || selectedBoxCells == null) {
            return;
        }
        for (ShuDuCell cell : selectedColumnCells) {
            int previousState = cell.getState();
            if (selectedCell != cell) {
                cell.setState(previousState);
            }
        }
        for (ShuDuCell cell : selectedRowCells) {
            int previousState = cell.getState();
            if (selectedCell != cell) {
                cell.setState(previousState);
            }
        }
        for (ShuDuCell cell : selectedBoxCells) {
            int previousState = cell.getState();
            if (selectedCell != cell) {
                cell.setState(previousState);
            }
        }

        if (selectedCell.hasDiagonalCells()) {
            List<ShuDuCell> diagonalCells = selectedCell.getDiagonalCells();
            for (ShuDuCell cell : diagonalCells) {
                int previousState = cell.getState();
                if (selectedCell != cell) {
                    cell.setState(previousState);
                }
            }
        }

        // Same-digit cells also get their state's number colour back through setState, and the
        // list is emptied so the next selection starts from nothing.
        List<ShuDuCell> similarCells = selectedCell.getSimilarCells();
        if (similarCells != null) {
            if (similarCells.size() > 0) {
                for (ShuDuCell cell : similarCells) {
                    if (cell == null) {
                        continue;
                    }
                    cell.setState(cell.getState());
                }
                similarCells.clear();
            }
        }

        // Highlighted notes go back to black, regular weight and a fully transparent background.
        int [] colorTextBold = new int[3];
        colorTextBold[0] = android.graphics.Color.parseColor("#000000");
        colorTextBold[1] = android.graphics.Color.parseColor("#00000000");
        List<TextView> highlightedNotes = selectedCell.getHighlightedNotes();
        if (highlightedNotes != null) {
            if (highlightedNotes.size() > 0) {
                for (TextView v : highlightedNotes) {
                    if (v == null) {
                        continue;
                    }
                    v.setTextColor(colorTextBold[0]);
                    v.getPaint().setFakeBoldText(false);
                    v.setBackgroundColor(colorTextBold[1]);
                }
                highlightedNotes.clear();
            }
        }

        // The selected cell leaves its selected look: 1 becomes 3 and 4 becomes 5. State 0 is
        // re-applied to replace the white-on-blue that selectCell set directly. State 2 stays red,
        // and 3 or 5 are left unchanged.
        int state = selectedCell.getState();
        if (state == 2) {
            // 填错的格子保持错误状态
            return;
        } else if (state == 1) {
            // 已填对的格子取消选中
            selectedCell.setState(3);
        } else if (state == 4) {
            // 空格子取消选中
            selectedCell.setState(5);
        } else if (state == 0) {
            // 题目给出的数字还原颜色
            selectedCell.setState(0);
        }
    }

    // 格子被选中
    public final void selectCell() {
        ShuDuCell tempCell;
        // The selection is recorded and the board state pushed before any colours change.
        this.board.setSelectedGrid(ShuDuCell.this);
        this.board.pushCurrentState();
        // 高亮同列、同行、同宫格子
        if (columnCells != null && boxCells != null && rowCells != null) {
            // Index 2 is the light-blue neighbour tint. Indices 3 and 4 are the blue background
            // and white digit for same-digit cells, 5 and 6 are the white text and blue background
            // for same-digit notes, and 0 and 1 are the colours for a selected given digit.
            int[] colorCell = new int[7];
            colorCell[0] = android.graphics.Color.parseColor("#047aff");
            colorCell[1] = android.graphics.Color.parseColor("#ffffff");
            colorCell[2] = android.graphics.Color.parseColor("#eaf4ff");
            colorCell[3] = android.graphics.Color.parseColor("#047aff");
            colorCell[4] = android.graphics.Color.parseColor("#ffffff");
            colorCell[5] = android.graphics.Color.parseColor("#ffffff");
            colorCell[6] = android.graphics.Color.parseColor("#047aff");
            // Wrong cells (state 2) keep their red background in every tint loop. The selected
            // cell is tinted as well; setState or the direct colour calls below repaint it, except
            // when it is wrong.
            for (int i = 0; i < this.columnCells.size(); i++) {
                tempCell = this.columnCells.get(i);
                if (tempCell.getState() != 2) {
                    tempCell.setCellBackground(colorCell[2]);
                }
            }
            for (int i = 0; i < rowCells.size(); i++) {
                tempCell = rowCells.get(i);
                if (tempCell.getState() != 2) {
                    tempCell.setCellBackground(colorCell[2]);
                }
            }
            for (int i = 0; i < boxCells.size(); i++) {
                tempCell = boxCells.get(i);
                if (tempCell.getState() != 2) {
                    tempCell.setCellBackground(colorCell[2]);
                }
            }

            // Only the diagonal loop skips the selected cell explicitly; the outcome is the same
            // because the cell is repainted below.
            if (hasDiagonalCells()) {
                for (int i = 0; i < diagonalCells.size(); i++) {
                    tempCell = diagonalCells.get(i);
                    if (tempCell.getState() != 2) {
                        if (tempCell != ShuDuCell.this) {
                            tempCell.setCellBackground(colorCell[2]);
                        }
                    }
                }
            }

            // 高亮数字相同的格子和笔记
            List<ShuDuCell> cellList = board.getGridCells();
            // Both highlight lists are emptied before refilling, so they hold only what this
            // selection tinted. Same-digit cells are painted after the neighbour tint, so their
            // blue overrides it.
            if (cellList != null) {
                similarCells.clear();
                highlightedNotes.clear();
                for (int i = 0; i < cellList.size(); i++) {
                    tempCell = cellList.get(i);
                    if (tempCell != null) {
                        if (tempCell != ShuDuCell.this) {
                            String cellValue = tempCell.getFillNum();
                            // Cell highlighting needs the similar-number switch (default on) and a
                            // digit in both cells; a wrong cell with the same digit stays red and
                            // is not recorded.
                            if (PreferenceManager.getInstance(context).getBoolean("key_similar_num_notice_switch", true)) {
                                if (!TextUtils.isEmpty(cellValue) && !TextUtils.isEmpty(value)) {
                                    if (cellValue.equals(value)) {
                                        if (tempCell.getState() != 2) {
                                            tempCell.setNumberColor(colorCell[4]);
                                            tempCell.setCellBackground(colorCell[3]);
                                            similarCells.add(tempCell);
                                        }
                                    }
                                }
                            }
                            List<TextView> textViewList = tempCell.getNoteViews();
                            if (!TextUtils.isEmpty(value)) {
                                // value must be a digit from 1 to 9 so that value - 1 picks the
                                // matching note; for value "4", the fourth note view of every
                                // other cell is checked.
                                TextView v = textViewList.get(Integer.parseInt(value) - 1);
                                if (v.getVisibility() == View.VISIBLE) {
                                    if (PreferenceManager.getInstance(context).getBoolean("key_similar_num_notice_switch", true)) {
                                        v.setTextColor(colorCell[5]);
                                        v.setBackgroundColor(colorCell[6]);
                                        v.getPaint().setFakeBoldText(true);
                                        highlightedNotes.add(v);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // state still holds the value from before this selection. A correct digit (1 or 3)
            // becomes selected state 1. A given digit gets white on blue while keeping state 0.
            // Anything else is reported as editable and turns into 4 unless it is wrong.
            if (state == 1 || state == 3) {
                // 已填对的格子被选中
                setState(1);
                board.onFixedGridSelected();
                board.refreshNumberKeys();
            } else if (state == 0) {
                // 题目给出的数字被选中：白字蓝底
                setNumberColor(colorCell[1]);
                setCellBackground(colorCell[0]);
                board.onFixedGridSelected();
                board.refreshNumberKeys();
            } else {
                board.onEditableGridSelected();
                if (state != 2) {
                    setState(4);
                    board.refreshNumberKeys();
                }
            }
        }
    }

    // 擦除格子数字
    public void clearNumber() {
        // Empties the cell but keeps it selected, so it ends in state 4 with both the digit and
        // the notes hidden.
        for (TextView v : noteViews) {
            v.setVisibility(View.INVISIBLE);
        }
        numberText.setVisibility(View.INVISIBLE);
        // The old digit is kept so the board's count for it can be lowered afterwards.
        String tempValue = this.value;
        setFillNum("");
        setState(4);
        int[] colorCell = new int[4];
        colorCell[0] = Color.parseColor("#eaf4ff");
        colorCell[1] = Color.parseColor("#000000");
        {
            // Same-digit cells that share a row, column, box or diagonal with this cell return to
            // the light-blue neighbour tint, since this cell is still selected; the others only
            // get their state colours back. Wrong cells keep red in both cases.
            List<ShuDuCell> cellList = this.similarCells;
            if (cellList != null) {
                if (cellList.size() > 0) {
                    for (ShuDuCell c : cellList) {
                        if (c == null) {
                            continue;
                        }
                        int previousState = c.getState();
                        if (rowCells.contains(c)
                                || columnCells.contains(c)
                                || boxCells.contains(c)
                                || (hasDiagonalCells() && diagonalCells.contains(c))) {
                            c.setState(previousState);
                            if (previousState != 2)
                                c.setCellBackground(colorCell[0]);
                        } else {
                            c.setState(previousState);
                        }
                    }
                    cellList.clear();
                }
            }
        }
        {
            List<TextView> noteViews = this.highlightedNotes;
            if (noteViews != null) {
                if (noteViews.size() > 0) {
                    for (TextView v : noteViews) {
                        if (v == null) {
                            continue;
                        }
                        v.setTextColor(colorCell[1]);
                        v.getPaint().setFakeBoldText(false);
                        v.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                    noteViews.clear();
                }
            }
        }
        // The board state is always pushed. Counting and history run only if a digit was removed,
        // so clearing an already empty cell records no step, and during replay the step is not
        // recorded again.
        this.board.pushCurrentState();
        // 更新计数
        if (!TextUtils.isEmpty(tempValue)) {
            board.updateNumberCount(Integer.parseInt(tempValue), false);
            board.refreshNumberKeys();
            if (!board.isReplaying()) {
                board.recordStep();
            }
        }
    }

    /**
     * 重置格子（恢复初始状态）
     */
    public void reset() {
        // Edge flags and every relation list are cleared because bindRelations only appends.
        // shown, number and gong are left for setData to overwrite, and the gap view and layout
        // size are not changed here.
        rightBoxEdge = false;
        bottomBoxEdge = false;

        setFillNum("");
        numberText.setVisibility(View.VISIBLE);
        setState(5);
        rowCells.clear();
        columnCells.clear();
        diagonalCells.clear();
        boxCells.clear();
        knightCells.clear();
        similarCells.clear();
        highlightedNotes.clear();

        for (TextView v : noteViews) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 切换格子笔记
     *
     * @param value 笔记数字
     */
    public void toggleNote(int value) {
        // 清空格子数字
        if (!TextUtils.isEmpty(this.value)) {
            // Toggling a note first removes any filled digit and lowers its count, leaving the
            // cell empty in selected state 4.
            board.updateNumberCount(Integer.parseInt(this.value), false);
        }
        setFillNum("");
        numberText.setVisibility(View.INVISIBLE);
        setState(4);
        int[] colorCell = new int[4];
        colorCell[0] = Color.parseColor("#eaf4ff");
        colorCell[1] = Color.parseColor("#000000");
        {
            List<ShuDuCell> cellList = this.similarCells;
            if (cellList != null) {
                if (cellList.size() > 0) {
                    for (ShuDuCell c : cellList) {
                        if (c == null) {
                            continue;
                        }
                        int previousState = c.getState();
                        if (rowCells.contains(c)
                                || columnCells.contains(c)
                                || boxCells.contains(c)
                                || (hasDiagonalCells() && diagonalCells.contains(c))) {
                            c.setState(previousState);
                            if (previousState != 2)
                                c.setCellBackground(colorCell[0]);
                        } else {
                            c.setState(previousState);
                        }
                    }
                    cellList.clear();
                }
            }
        }
        // The removed digit's notes in other cells lose their highlight, as on clear and fill.
        for (TextView note : highlightedNotes) {
            note.setTextColor(colorCell[1]);
            note.getPaint().setFakeBoldText(false);
            note.setBackgroundColor(Color.parseColor("#00000000"));
        }
        highlightedNotes.clear();
        // value must be 1 to 9, since the note for digit d is at index d - 1.
        TextView v = this.noteViews.get(value - 1);
        // 移除笔记
        if (v.getVisibility() == View.VISIBLE) {
            // Both branches refresh the number keys, push the board state, record a step outside
            // replay and re-enable taps.
            v.setVisibility(View.INVISIBLE);
            board.refreshNumberKeys();
            board.pushCurrentState();
            if (!board.isReplaying()) {
                board.recordStep();
            }
            // 启用点击
            board.setGameStarted(true);
        } else { // 添加笔记
            // 重置字体样式
            v.getPaint().setFakeBoldText(false);
            // A note shown again may still carry bold text from an earlier highlight, so its
            // weight and colour are reset.
            v.setVisibility(View.VISIBLE);
            v.setTextColor(colorCell[1]);
            board.refreshNumberKeys();
            board.pushCurrentState();
            if (!board.isReplaying()) {
                board.recordStep();
            }
            // 启用点击
            board.setGameStarted(true);
        }
    }

    // 填入格子数字
    public void fillNumber(int value) {
        // Replaces notes and any previous digit with value, then judges the fill against the
        // stored correct number.
        ShuDuCell tempCell;
        boolean gameOver = false;
        numberText.setVisibility(View.VISIBLE);
        for (TextView v : noteViews) {
            v.setVisibility(View.INVISIBLE);
        }
        // The previous digit's count is lowered before the new digit is set; the new digit's count
        // is raised below whether the fill is right or wrong.
        if (!TextUtils.isEmpty(this.value)) {
            board.updateNumberCount(Integer.parseInt(this.value), false);
        }
        setFillNum(value + "");
        int[] colorCell = new int[6];
        colorCell[0] = android.graphics.Color.parseColor("#eaf4ff");
        colorCell[1] = android.graphics.Color.parseColor("#000000");
        colorCell[2] = android.graphics.Color.parseColor("#ffffff");
        colorCell[3] = android.graphics.Color.parseColor("#047aff");
        colorCell[4] = android.graphics.Color.parseColor("#ffffff");
        colorCell[5] = android.graphics.Color.parseColor("#047aff");
        {
            // Same-digit cells from the previous digit go back to their state colours, or to the
            // light-blue neighbour tint when they share a row, column, box or diagonal with this
            // cell.
            List<ShuDuCell> cellList = this.similarCells;
            if (cellList != null) {
                if (cellList.size() > 0) {
                    for (ShuDuCell c : cellList) {
                        if (c == null) {
                            continue;
                        }
                        int previousState = c.getState();
                        if (rowCells.contains(c)
                                || columnCells.contains(c)
                                || boxCells.contains(c)
                                || (hasDiagonalCells() && diagonalCells.contains(c))) {
                            c.setState(previousState);
                            if (previousState != 2)
                                c.setCellBackground(colorCell[0]);
                        } else {
                            c.setState(previousState);
                        }
                    }
                    cellList.clear();
                }
            }
        }
        {
            List<TextView> noteViews = this.highlightedNotes;
            if (noteViews != null) {
                if (noteViews.size() > 0) {
                    for (TextView v : noteViews) {
                        if (v == null) {
                            continue;
                        }
                        v.setTextColor(colorCell[1]);
                        v.getPaint().setFakeBoldText(false);
                        v.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                    noteViews.clear();
                }
            }
        }
        // 高亮数字相同的格子和笔记
        List<ShuDuCell> cellList = board.getGridCells();
        // Same-digit highlighting is redone for the new digit: filling 6 tints other cells showing
        // 6 and every visible note 6.
        if (cellList != null) {
            for (int i = 0; i < cellList.size(); i++) {
                tempCell = cellList.get(i);
                if (tempCell != null) {
                    if (tempCell != ShuDuCell.this) {
                        String cellValue = tempCell.getFillNum();
                        if (PreferenceManager.getInstance(context).getBoolean("key_similar_num_notice_switch", true)) {
                            if (!TextUtils.isEmpty(cellValue) && !TextUtils.isEmpty(value+"")) {
                                if (cellValue.equals(value + "")) {
                                    if (tempCell.getState() != 2) {
                                        tempCell.setNumberColor(colorCell[2]);
                                        tempCell.setCellBackground(colorCell[3]);
                                        similarCells.add(tempCell);
                                    }
                                }
                            }
                        }
                        List<TextView> textViewList = tempCell.getNoteViews();
                        if (!TextUtils.isEmpty(value+"")) {
                            TextView v = textViewList.get(Integer.parseInt(value + "") - 1);
                            if (v.getVisibility() == View.VISIBLE) {
                                if (PreferenceManager.getInstance(context).getBoolean("key_similar_num_notice_switch", true)) {
                                    v.setTextColor(colorCell[4]);
                                    v.setBackgroundColor(colorCell[5]);
                                    v.getPaint().setFakeBoldText(true);
                                    highlightedNotes.add(v);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For a cell whose number is 5, filling 5 gives state 1 and filling 3 gives state 2, a red
        // cell.
        if (this.number == value) {
            setState(1);
            board.updateNumberCount(value, true);
            board.onFixedGridSelected();
            board.refreshNumberKeys();
            // 自动更新笔记
            if (PreferenceManager.getInstance(context).getBoolean("key_sd_auto_update_num_switch", true)) {
                // When auto-update is on (default), a correct digit removes the same note from
                // every other cell in its box, row and column, and in its diagonals for sd_djx.
                // Notes are matched by their text, so filling 5 hides each visible note reading
                // "5".
                List<TextView> noteViewList;
                { // 同宫格子
                    for (ShuDuCell gridCell : boxCells) {
                        if (gridCell != this) {
                            noteViewList = gridCell.getNoteViews();
                            for (TextView tv : noteViewList) {
                                if (tv.getVisibility() == View.VISIBLE) {
                                    String valueString = value + "";
                                    if (valueString.equals(tv.getText().toString())) {
                                        tv.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
                { // 同行格子
                    for (ShuDuCell gridCell : rowCells) {
                        if (gridCell != this) {
                            noteViewList = gridCell.getNoteViews();
                            for (TextView tv : noteViewList) {
                                if (tv.getVisibility() == View.VISIBLE) {
                                    String valueString = value + "";
                                    if (valueString.equals(tv.getText().toString())) {
                                        tv.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
                { // 同列格子
                    for (ShuDuCell gridCell : columnCells) {
                        if (gridCell != this) {
                            noteViewList = gridCell.getNoteViews();
                            for (TextView tv : noteViewList) {
                                if (tv.getVisibility() == View.VISIBLE) {
                                    String valueString = value + "";
                                    if (valueString.equals(tv.getText().toString())) {
                                        tv.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
                if (hasDiagonalCells()) { // 对角线
                    for (ShuDuCell gridCell : diagonalCells) {
                        if (gridCell != this) {
                            noteViewList = gridCell.getNoteViews();
                            for (TextView tv : noteViewList) {
                                if (tv.getVisibility() == View.VISIBLE) {
                                    String valueString = value + "";
                                    if (valueString.equals(tv.getText().toString())) {
                                        tv.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            board.saveState();
            board.pushCurrentState();
            // A correct fill is saved, then replaceLastHistory cuts the undo history to it.
            board.replaceLastHistory();
            // 检测完成情况
            if (board.isBoardComplete()) {
                // On a finished board taps are left disabled, because this return skips
                // setGameStarted(true) at the end.
                board.exitGame();
                return;
            }
        } else {
            // A wrong digit stays visible in red and keeps state 2 until it is replaced, cleared
            // or turned into a note.
            setState(2);
            board.pushCurrentState();
            // History and the wrong-number callback run only outside replay. A true result from
            // addWrongCount keeps clicks disabled.
            if (!board.isReplaying()) {
                board.recordStep();
                gameOver = board.addWrongCount();
            }
            // A wrong digit still raises its count, which balances the decrease made when it is
            // later replaced or cleared.
            board.updateNumberCount(value, true);
            board.refreshNumberKeys();
        }
        // Taps are re-enabled after every fill unless addWrongCount returned true or the board was
        // completed.
        if (!gameOver) {
            board.setGameStarted(true);
        }
    }

    // 设置格子状态
    public void setState(int state) {
        // Stores the code and repaints. State 5 changes only the background and keeps whatever
        // number colour was last set; codes outside 0 to 5 are stored but repaint nothing.
        this.state = state;
        // 各状态使用的颜色
        int colorWhite = Color.parseColor("#ffffff");
        int colorSelected = Color.parseColor("#047aff");
        int colorWriteErr = Color.parseColor("#ff6060");
        int colorBlack = Color.parseColor("#000000");
        int colorEditor = Color.parseColor("#2d60b7");
        int colorPureWhite = Color.parseColor("#ffffff");
        int colorErrText = Color.parseColor("#ffffff");
        switch (state) {
            case 0: // 题目给出的数字
                setNumberColor(colorBlack);
                setCellBackground(colorWhite);
                break;
            case 1: // 已填对且被选中
            case 4: // 被选中的空格子
                setNumberColor(colorPureWhite);
                setCellBackground(colorSelected);
                break;
            case 2: // 填写错误
                setNumberColor(colorErrText);
                setCellBackground(colorWriteErr);
                break;
            case 3: // 已填对未被选中  2d60b7
                setNumberColor(colorEditor);
                setCellBackground(colorWhite);
                break;
            case 5: // 未被选中的空格子
                setCellBackground(colorWhite);
                break;
        }
    }

    /**
     * These static accessors are used by the tap callback created in init.
     */
    public static ShuDuView getBoardOf(ShuDuCell cell) {
        return cell.board;
    }

    public static void clearCellRelated(ShuDuCell cell, ShuDuCell selectedCell) {
        cell.clearRelatedCells(selectedCell);
    }

    public static void triggerSelect(ShuDuCell cell) {
        cell.selectCell();
    }

    public static android.content.Context contextOf(ShuDuCell cell) {
        return cell.context;
    }

    /**
     * Reads the field directly and so returns the same value as getState.
     */
    public static int stateOf(ShuDuCell cell) {
        return cell.state;
    }

    public static java.util.List<TextView> noteViewsOf(ShuDuCell cell) {
        return cell.noteViews;
    }
}
