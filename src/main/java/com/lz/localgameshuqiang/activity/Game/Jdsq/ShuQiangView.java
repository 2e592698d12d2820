/*
 * Runs a number-wall grid puzzle inside a custom frame layout. setLevelData picks the mode and
 * size, and setDifficultyData clears the grid and calls queryLevel. Its reply fills board, and
 * buildBoard then lays out pooled GridCell views before the timer starts and canInteract opens
 * input. Touches on the grid container are mapped to a cell by findGridAt and sent through
 * validateMove to validateNormal or validateFanxiang. Those two first change the cell's status
 * according to inputMode, then test the whole grid and call onPuzzleSolved when every rule holds.
 * gridCells is kept in row-major order matching board, and every row and column computation below
 * depends on that order.
 */
package com.lz.localgameshuqiang.activity.Game.Jdsq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.Game.Float.NoTiShiFloatView;
import com.lz.localgameshuqiang.view.FitSizeFrameLayout;
import com.lz.localgameshuqiang.view.FitSizeImageView;
import com.lz.localgameshuqiang.view.FitSizeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ClickFilter;
import unnamed.DensityUtil;
import unnamed.DialogManager;
import unnamed.ErrorHandler;
import unnamed.GameFinishCallback;
import unnamed.GameListener;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.TimeFormatter;
import unnamed.TiliManager;
import unnamed.TimerManager;
import unnamed.ToastUtil;

/**
 * <pre>
 *     desc   : 数墙
 * </pre>
 */

public class ShuQiangView extends FitSizeFrameLayout {

    public final  Gson        gson                = new Gson();
    //    模式
    public        String      gameType;
    /**
     * Size label such as "6x6"; the text before the first "x" is sent to the server as the column
     * count and is compared with each reply.
     */
    public        String      difficulty;
    //    难度列表
    public        ArrayList<String> difficultyOptions;
    /**
     * Parent of all cell views; it also receives the touch listener, so touch coordinates are
     * relative to it.
     */
    public        FrameLayout                gridContainer;
    /**
     * Detached GridCell objects waiting for reuse; clearBoard moves every cell from gridCells into
     * it and getReusableGrid takes from its front.
     */
    public        List<GridCell>             gridPool        = new ArrayList<>();
    /**
     * Live cells in row-major order, so index = row * size + col; with size 5, index 12 is row 2,
     * column 2.
     */
    public        List<GridCell>             gridCells       = new ArrayList<>();
    //    当前选中的cell
    public        GridCell                   selectedGrid;
    //    游戏状态
    public        boolean                    canInteract;
    public        TextView                   timeText;
    /**
     * Kept across setLevelData calls, so a rebuilt dropdown or label starts from the last chosen
     * difficulty.
     */
    public        int                        difficultyIndex = 0;//默认难度
    /**
     * Level layout from the server, indexed board[row][col]; null whenever no grid is built, which
     * makes getBoardSize return 0.
     */
    public        List<List<ShuQiangLevelBean.LevelDataBean.BoardBean>> board;
    //    限制连点
    public final  ClickFilter                clickGuard      = new ClickFilter();
    // 模式
    public        TextView                   modeText;
    //默认作用状态
    public        InputMode                  inputMode;
    public        TextView                   modeText2;
    public        LinearLayout               tishiLayout;
    //    图标
    public        ImageView                  tishiIcon;
    //    回调监听
    public        GameListener               onGameListener;
    /**
     * Stored by its setter; nothing in this class calls it.
     */
    public        GameFinishCallback         onGameFinishListener;
    //    等级
    public        String                     level;
    public        LinearLayout               titleLayout;
    public        FrameLayout                tishiDescLayout;
    public        TextView                   titleText;
    public        FitSizeView                tsStatusView;
    public        ImageView                  biaokongStatusIcon;
    public        ImageView                  tishiStatusIcon;
    /**
     * Set by startTimer; the finish callback reads elapsed time from TimerManager instead.
     */
    public        long                       startTime;
    /**
     * Identifies the current level; refreshTishiIcon derives the tili key from it on every call.
     */
    public        String                     levelKey;
    public        FrameLayout                dropdownLayout;
    public        FitSizeImageView           dropdownIcon;
    //    缩放区域容器
    public        FrameLayout                scaleContainer;
    /**
     * Created once on the first setLevelData call that has more than one option and reused
     * afterwards.
     */
    public        DifficultyDropdown         difficultyPopup;// 统一的难度下拉弹窗
    //    体力
    public        String                     tsKey;
    //    初始化点击事件
    public final  View.OnClickListener       clickListener   = v -> handleClick(v);
    /**
     * Cast to Activity for finish and for showing dialogs, so this view must be hosted by an
     * Activity context.
     */
    public        Context                    context;
    //    触摸
    public        View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Cells are changed on press and again each time the finger enters a different cell, so
        // one drag can paint a line of cells without toggling any cell twice in a row.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false while input is closed leaves the gesture unconsumed; no further
            // events of that gesture need to be handled.
            if (!canInteract) {
                selectedGrid = null;
                return false;
            }

            float x = event.getX();
            float y = event.getY();

            // A point in the gap between cells yields null, and selectedGrid stays as it was.
            GridCell cell = findGridAt(x, y);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (cell != null) {
                        selectedGrid = cell;
                        validateMove(cell, getBoardSize());
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Comparing with selectedGrid stops repeated move events inside one cell from
                    // toggling it back and forth; leaving into a gap and returning to the same
                    // cell also does not toggle it.
                    if (cell != null && cell != selectedGrid) {
                        selectedGrid = cell;
                        validateMove(cell, getBoardSize());
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Forgetting the selection lets the next press on the same cell act on it
                    // again.
                    selectedGrid = null;
                    return true;
                default:
                    return false;
            }
        }
    };
    //     填色格子 小红旗 感叹号
    public enum CellStatus {STATUS_FORBIDDEN, STATUS_NUM, STATUS_BIAOKONG, STATUS_NORMAL, STATUS_FILL_COLOR, STATUS_TISHI}
    /**
     * Fill, mark-empty and hint modes; which one is active decides what a tap does to a cell.
     */
    public enum InputMode{action_tianse, action_bk,action_tishi}
//    加载view
    public final void initViews(Context context) {
        // Switching clipping off lets children draw outside this layout's bounds, which the scaled
        // container may need.
        setClipChildren(false);
        this.context = context;
        // Inflates the layout into this view itself, so every findViewById below searches that
        // inflated tree.
        View.inflate(context, R.layout.view_shuqiang, this);
        scaleContainer = findViewById(R.id.fl_scale);
        gridContainer = findViewById(R.id.fl_container);
        timeText = findViewById(R.id.tv_time);
        modeText = findViewById(R.id.tv_mode);
        tishiDescLayout = findViewById(R.id.fl_tishi_des);
        tishiLayout = findViewById(R.id.ll_tishi);
        titleLayout = findViewById(R.id.ll_title);
        titleText = findViewById(R.id.tv_title);
        tsStatusView = findViewById(R.id.v_ts_status);
        biaokongStatusIcon = findViewById(R.id.iv_biaokong_status);
        tishiStatusIcon = findViewById(R.id.iv_tishi_status);
        tishiIcon = findViewById(R.id.iv_tishi_icon);

        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        findViewById(R.id.iv_help_center).setOnClickListener(clickListener);
        findViewById(R.id.ll_chongzhi).setOnClickListener(clickListener);
        findViewById(R.id.ll_ts).setOnClickListener(clickListener);
        findViewById(R.id.ll_biaokong).setOnClickListener(clickListener);
        tishiLayout.setOnClickListener(clickListener);
        //        难度下拉
        dropdownLayout = findViewById(R.id.fl_spinner);
        dropdownLayout.setOnClickListener(clickListener);
        modeText2 = findViewById(R.id.tv_mode2);
        dropdownIcon = findViewById(R.id.iv_dropdownIcon);

        // Must come after the lookups above, because resetState writes to timeText and
        // tishiDescLayout.
        resetState();
    }

    private void handleClick(View v) {
        // Taps on the same view that come too close together are dropped before any action runs.
        if (clickGuard.isFastClick(v)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_back) {
//            退出
            ((Activity) context).finish();
        } else if (id == R.id.iv_help_center) {

            // The rule screen needs the mode, which exists only after setLevelData.
            if (TextUtils.isEmpty(gameType)) {
                return;
            }

            Intent intent=new Intent(context,ShuQiangRuleActivity.class);
            intent.putExtra("gameType",gameType);
            context.startActivity(intent);
        } else if (id == R.id.ll_chongzhi) {
//                清除
            clearMarks();
        } else if (id == R.id.ll_ts) {
//                普通填色
            switchToTianse();
        } else if (id == R.id.ll_biaokong) {
//                标空
            switchToBiaokong();
        } else if (id == R.id.ll_tishi) {
//                提示
            onTishiClick();
        }  else if (id == R.id.fl_spinner) {
            // Only multi-difficulty levels create the popup, so the spinner does nothing before
            // that.
            if (difficultyPopup == null) {
                return;
            }
            // Icon flips while the list is open; resetDropdownIcon, registered as the dismiss
            // listener, flips it back.
            dropdownIcon.setImageResource(R.mipmap.mine_date_down);
//            弹窗
            difficultyPopup.showDropdown();
        }
    }

    private void resetDropdownIcon() {
        dropdownIcon.setImageResource(R.mipmap.mine_date_up);
    }

    /**
     * Row count of the level; used as the side length because the loaded board is checked to be
     * square.
     */
    private int getBoardSize() {
        return board != null ? board.size() : 0;
    }

    /**
     * selectedItem is the chosen difficulty string, and displayName is shown on both sides of the
     * "x".
     */
    private void onDifficultySelected(String selectedItem, String displayName, int index) {
        // Saving the index lets a later setLevelData reopen the popup on the same entry.
        this.difficultyIndex = index;

        String textStr2 = "<font color=" + "#6c99f0" + ">" + displayName + "</font> "
            + "<font color=#B2DE75>"
            + "x" + "</font> " + "<font color=" + "#6c99f0" + ">" + displayName + "</font>";
        modeText2.setText(Html.fromHtml(textStr2));

        // Sets difficulty, clears the current grid and requests a new level of that size.
        setDifficultyData(selectedItem);
    }

    /**
     * Only switches the mode and highlight; tili is spent when a hinted cell is actually revealed
     * in the validate methods.
     */
    private void enterHintMode() {
        //            提示
        inputMode = InputMode.action_tishi;

        setStatusBackground(tsStatusView, View.GONE);
        setStatusBackground(biaokongStatusIcon, View.GONE);
        setStatusBackground(tishiStatusIcon, View.VISIBLE);

        tishiDescLayout.setVisibility(VISIBLE);
    }

    /**
     * Called from the timer's tick listener; the null check covers ticks that arrive without a
     * bound text view.
     */
    private void updateTimer(int seconds) {
        if (timeText != null) {
            timeText.setText(TimeFormatter.format(seconds));
        }
    }

    //        fanxiang 模式
    public final void validateFanxiang(GridCell cell, int size) {
        // These three exits happen before canInteract is cleared, so they leave input state
        // untouched.
        if (cell == null) return;
        if (!canInteract) return;
        if (gridCells.size() <= 0) {
            return;
        }
        // Input is closed while the grid is tested; every return that means "not solved yet"
        // reopens it, and only onPuzzleSolved leaves it closed.
        canInteract = false;

        // Forbidden cells never change, and number cells cannot be filled or marked outside hint
        // mode.
        if (cell.status == CellStatus.STATUS_FORBIDDEN || ((cell.status == CellStatus.STATUS_NUM || cell.hasHintNums()) && inputMode != InputMode.action_tishi)) {
            canInteract = true;
            return;
        }

        // Together with the check above, the only taps that continue are non-forbidden cells
        // without numbers in fill or mark mode, and cells whose status is STATUS_NUM in hint mode.
        if (cell.status == CellStatus.STATUS_NUM || inputMode != InputMode.action_tishi) {

        } else {
            canInteract = true;
            return;
        }

        if (inputMode == InputMode.action_tianse) {
            // Filling toggles: a filled cell goes back to normal.
            if (cell.status == CellStatus.STATUS_FILL_COLOR) {
                cell.applyStatus(CellStatus.STATUS_NORMAL);
            } else if (cell.status == CellStatus.STATUS_TISHI) {
                // Row and column come from the list position; with size 6, index 14 gives row 2,
                // column 2.
                int gridIndex = gridCells.indexOf(cell);
                int row = gridIndex / size;
                int col = gridIndex % size;
                ShuQiangLevelBean.LevelDataBean.BoardBean bean = board.get(row).get(col);

                List<GridCell> setTipCells = new ArrayList<>();
                setTipCells.add(cell);
                // Adds every cell joined to this one through orthogonal neighbours whose board
                // type is 1.
                collectHintCells(bean, setTipCells, size);

                for (GridCell grid : setTipCells) {
                    if (grid.status == CellStatus.STATUS_TISHI) {
                        if (grid.hintNums != null && grid.hintNums.size() > 0) {
                            grid.applyStatus(CellStatus.STATUS_NUM);
                        } else if (grid == cell) {
                            grid.applyStatus(CellStatus.STATUS_FILL_COLOR);
                        } else {
                            grid.applyStatus(CellStatus.STATUS_BIAOKONG);
                        }
                    }
                }
            } else {
                // Normal, marked and other cells become filled.
                cell.applyStatus(CellStatus.STATUS_FILL_COLOR);
            }
        } else if (inputMode == InputMode.action_bk) {
            // Marking toggles: a marked cell returns to normal.
            if (cell.status == CellStatus.STATUS_BIAOKONG) {
                cell.applyStatus(CellStatus.STATUS_NORMAL);
            } else if (cell.status == CellStatus.STATUS_TISHI) {
                int gridIndex = gridCells.indexOf(cell);
                int row = gridIndex / size;
                int col = gridIndex % size;
                ShuQiangLevelBean.LevelDataBean.BoardBean bean = board.get(row).get(col);

                List<GridCell> setTipCells = new ArrayList<>();
                setTipCells.add(cell);
                collectHintCells(bean, setTipCells, size);

                for (GridCell grid : setTipCells) {
                    if (grid.status == CellStatus.STATUS_TISHI) {
                        if (grid.hintNums != null && grid.hintNums.size() > 0) {
                            grid.applyStatus(CellStatus.STATUS_NUM);
                        } else if (grid == cell) {
                            grid.applyStatus(CellStatus.STATUS_NORMAL);
                        } else {
                            grid.applyStatus(CellStatus.STATUS_BIAOKONG);
                        }
                    }
                }
            } else {
                // Normal and filled cells become marked empty.
                cell.applyStatus(CellStatus.STATUS_BIAOKONG);
            }
        } else if (inputMode == InputMode.action_tishi) {
            // The hint marks the cell and its linked type 1 cells, returns to fill mode, and only
            // then spends tili under tsKey and refreshes the icon.
            int gridIndex = gridCells.indexOf(cell);
            int row = gridIndex / size;
            int col = gridIndex % size;
            ShuQiangLevelBean.LevelDataBean.BoardBean bean = board.get(row).get(col);

            List<GridCell> setTipCells = new ArrayList<>();
            setTipCells.add(cell);
            collectHintCells(bean, setTipCells, size);

            for (GridCell grid : setTipCells) {
                grid.applyStatus(CellStatus.STATUS_TISHI);
            }

            // After one hint the mode falls back to fill, with the fill button highlighted and the
            // hint description hidden.
            inputMode = InputMode.action_tianse;
            setStatusBackground(tsStatusView, View.VISIBLE);
            setStatusBackground(biaokongStatusIcon, View.GONE);
            setStatusBackground(tishiStatusIcon, View.GONE);

            tishiDescLayout.setVisibility(INVISIBLE);

            TiliManager.getInstance(getContext()).spendTili(tsKey);

            refreshTishiIcon();
        }

        //检验所有数字目标
        for (int i = 0; i < gridCells.size(); i++) {
            GridCell oneCell = gridCells.get(i);
            if (!oneCell.hasHintNums()) continue;

            //从左上角开始顺时针取八个相邻格子
            List<GridCell> rangeOfCell = new ArrayList<>();
            // Neighbours outside the grid are stored as null, so the ring always has eight entries
            // and nulls count as unfilled.
            int y = i / size;
            int x = i % size;
            rangeOfCell.add(y > 0 && x > 0 ? gridCells.get((y - 1) * size + (x - 1)) : null);
            rangeOfCell.add(y > 0 ? gridCells.get((y - 1) * size + x) : null);
            rangeOfCell.add(y > 0 && x < size - 1 ? gridCells.get((y - 1) * size + (x + 1)) : null);
            rangeOfCell.add(x < size - 1 ? gridCells.get(y * size + (x + 1)) : null);
            rangeOfCell.add(y < size - 1 && x < size - 1 ? gridCells.get((y + 1) * size + (x + 1)) : null);
            rangeOfCell.add(y < size - 1 ? gridCells.get((y + 1) * size + x) : null);
            rangeOfCell.add(y < size - 1 && x > 0 ? gridCells.get((y + 1) * size + (x - 1)) : null);
            rangeOfCell.add(x > 0 ? gridCells.get(y * size + (x - 1)) : null);

            List<List<GridCell>> statusList = new ArrayList<>();

            //找到第一个非填色的位置
            int startIndex = -1;
            for (int j = 0; j < rangeOfCell.size(); j++) {
                GridCell cell1 = rangeOfCell.get(j);
                if (cell1 == null || cell1.status != CellStatus.STATUS_FILL_COLOR) {
                    startIndex = j;
                    break;
                }
            }
            // All eight neighbours filled give one run of length eight.
            if (startIndex == -1)//顺序一次找到，所有的符合条件
            {
                statusList.add(rangeOfCell);
            } else {//从非填色处开始环形遍历，统计每段连续的填色格子
                List<GridCell> oneStatus = null;
                for (int j = startIndex; j < rangeOfCell.size() + startIndex; j++) {
                    GridCell realCell = rangeOfCell.get(j % rangeOfCell.size());

                    if (realCell != null && realCell.status == CellStatus.STATUS_FILL_COLOR) {
                        if (oneStatus == null) {
                            oneStatus = new ArrayList<>();
                            statusList.add(oneStatus);
                        }
                    } else {
                        oneStatus = null;
                        continue;
                    }

                    oneStatus.add(realCell);
                }
            }

            // The number of runs must equal the number of clues before lengths are compared.
            if (statusList.size() != oneCell.hintNums.size()) {
                canInteract = true;
                return;
            }

            // Each clue removes the first remaining run of its length; the break right after the
            // removal ends the inner loop before the list is walked again.
            for (Integer number : oneCell.hintNums) {
                for (List<GridCell> oneStatus : statusList) {
                    if (oneStatus.size() == number) {
                        statusList.remove(oneStatus);
                        break;
                    }
                }
            }

            // Any run left means some clue found no run of its length, e.g. clues 1,3 against runs
            // 1,2.
            if (!statusList.isEmpty()) {
                canInteract = true;
                return;
            }
        }

        // All filled cells must form exactly one orthogonally connected area; zero filled cells
        // also fails.
        List<List<GridCell>> areaList = new ArrayList<>();
        for (GridCell oneCell : gridCells) {
            if (oneCell.status != CellStatus.STATUS_FILL_COLOR) {
                continue;
            }

            boolean isHaveArea = false;
            // Cells already collected into an earlier area are skipped, so each area is
            // flood-filled once.
            for (List<GridCell> cellArea : areaList) {
                if (cellArea.contains(oneCell)) {
                    isHaveArea = true;
                    break;
                }
            }
            if (isHaveArea) continue;

            List<GridCell> area = new ArrayList<>();
            area.add(oneCell);
            collectFillNeighbors(oneCell, area, size);
            areaList.add(area);
        }

        if (areaList.size() != 1) {
            canInteract = true;
            return;
        }

        // No 2x2 block may be fully filled: each filled cell is checked with its right, lower and
        // lower-right neighbours.
        for (GridCell oneCell : areaList.get(0)) {
            int index = gridCells.indexOf(oneCell);
            int row = index / size;
            int col = index % size;

            // Cells in the last row or column have no block below or to the right.
            if (row > size - 2 || col > size - 2) {
                continue;
            }

            GridCell bottomCell = gridCells.get(index + size);
            GridCell rightCell = gridCells.get(index + 1);
            GridCell rightBottomCell = gridCells.get(index + size + 1);

            if (bottomCell.status == CellStatus.STATUS_FILL_COLOR && rightCell.status == CellStatus.STATUS_FILL_COLOR
                && rightBottomCell.status == CellStatus.STATUS_FILL_COLOR) {
                canInteract = true;
                return;
            }
        }

//            完成状态
        onPuzzleSolved();
    }


    //        普通
    public final void validateNormal(GridCell cell, int size) {
        // Same entry checks, input lock and tap handling as validateFanxiang; only the
        // solved-state tests that follow differ.
        if (cell == null) return;
        if (!canInteract) return;
        if (gridCells.size() <= 0) {
            return;
        }
        canInteract = false;

        if (cell.status == CellStatus.STATUS_FORBIDDEN || ((cell.status == CellStatus.STATUS_NUM || cell.hasHintNums()) && inputMode != InputMode.action_tishi)) {
            canInteract = true;
            return;
        }

        if (cell.status == CellStatus.STATUS_NUM || inputMode != InputMode.action_tishi) {

        } else {
            canInteract = true;
            return;
        }

        if (inputMode == InputMode.action_tianse) {
            if (cell.status == CellStatus.STATUS_FILL_COLOR) {
                cell.applyStatus(CellStatus.STATUS_NORMAL);
            } else if (cell.status == CellStatus.STATUS_TISHI) {
                int gridIndex = gridCells.indexOf(cell);
                int row = gridIndex / size;
                int col = gridIndex % size;
                ShuQiangLevelBean.LevelDataBean.BoardBean bean = board.get(row).get(col);

                List<GridCell> setTipCells = new ArrayList<>();
                setTipCells.add(cell);
                collectHintCells(bean, setTipCells, size);

                for (GridCell grid : setTipCells) {
                    if (grid.status == CellStatus.STATUS_TISHI) {
                        if (grid.hintNums != null && grid.hintNums.size() > 0) {
                            grid.applyStatus(CellStatus.STATUS_NUM);
                        } else if (grid == cell) {
                            grid.applyStatus(CellStatus.STATUS_FILL_COLOR);
                        } else {
                            grid.applyStatus(CellStatus.STATUS_BIAOKONG);
                        }
                    }
                }
            } else {
                cell.applyStatus(CellStatus.STATUS_FILL_COLOR);
            }
        } else if (inputMode == InputMode.action_bk) {
            if (cell.status == CellStatus.STATUS_BIAOKONG) {
                cell.applyStatus(CellStatus.STATUS_NORMAL);
            } else if (cell.status == CellStatus.STATUS_TISHI) {
                int gridIndex = gridCells.indexOf(cell);
                int row = gridIndex / size;
                int col = gridIndex % size;
                ShuQiangLevelBean.LevelDataBean.BoardBean bean = board.get(row).get(col);

                List<GridCell> setTipCells = new ArrayList<>();
                setTipCells.add(cell);
                collectHintCells(bean, setTipCells, size);

                for (GridCell grid : setTipCells) {
                    if (grid.status == CellStatus.STATUS_TISHI) {
                        if (grid.hintNums != null && grid.hintNums.size() > 0) {
                            grid.applyStatus(CellStatus.STATUS_NUM);
                        } else if (grid == cell) {
                            grid.applyStatus(CellStatus.STATUS_NORMAL);
                        } else {
                            grid.applyStatus(CellStatus.STATUS_BIAOKONG);
                        }
                    }
                }
            } else {
                cell.applyStatus(CellStatus.STATUS_BIAOKONG);
            }
        } else if (inputMode == InputMode.action_tishi) {
            int gridIndex = gridCells.indexOf(cell);
            int row = gridIndex / size;
            int col = gridIndex % size;
            ShuQiangLevelBean.LevelDataBean.BoardBean bean = board.get(row).get(col);

            List<GridCell> setTipCells = new ArrayList<>();
            setTipCells.add(cell);
            collectHintCells(bean, setTipCells, size);

            for (GridCell grid : setTipCells) {
                grid.applyStatus( CellStatus.STATUS_TISHI);
            }

            inputMode = InputMode.action_tianse;
            setStatusBackground(tsStatusView, View.VISIBLE);
            setStatusBackground(biaokongStatusIcon, View.GONE);
            setStatusBackground(tishiStatusIcon, View.GONE);

            tishiDescLayout.setVisibility(INVISIBLE);

            TiliManager.getInstance(getContext()).spendTili(tsKey);

            refreshTishiIcon();
        }

        // Each region of unfilled, non-forbidden cells is flood-filled through normal, marked,
        // number and hint cells.
        List<List<GridCell>> areaList = new ArrayList<>();
        for (GridCell oneCell : this.gridCells) {

            if (oneCell.status == CellStatus.STATUS_FORBIDDEN || oneCell.status == CellStatus.STATUS_FILL_COLOR) {
                continue;
            }

            boolean isHaveArea = false;
            for (List<GridCell> cellArea : areaList) {
                if (cellArea.contains(oneCell)) {
                    isHaveArea = true;
                    break;
                }
            }
            if (isHaveArea) continue;

            List<GridCell> area = new ArrayList<>();
            area.add(oneCell);
            collectOpenNeighbors(oneCell, area, size);
            areaList.add(area);

            // A region passes only if it holds exactly one cell with a single clue number and that
            // number equals the region's size; cells with several numbers are not counted.
            int tip = 0;
            for (GridCell grid : area) {
                if (grid.status == CellStatus.STATUS_NUM || grid.status == CellStatus.STATUS_TISHI) {
                    if (grid.hintNums != null && grid.hintNums.size() == 1) {
                        // A second single-number cell in the same region fails the grid at once.
                        if (tip > 0) {//不允许多个目标格
                            canInteract = true;
                            return;
                        }
                        tip = grid.hintNums.get(0);
                    }
                }
            }
            // Example: a three-cell region with one "3" passes; a region with no single-number
            // cell has tip 0 and fails, as does a "3" in a four-cell region.
            if (tip <= 0 || tip != area.size()) {
                canInteract = true;
                return;
            }
        }

        // As in the other mode, all filled cells must form one connected area with no fully filled
        // 2x2 block.
        areaList = new ArrayList<>();
        for (GridCell oneCell : this.gridCells) {
            if (oneCell.status != CellStatus.STATUS_FILL_COLOR) {
                continue;
            }

            boolean isHaveArea = false;
            for (List<GridCell> cellArea : areaList) {
                if (cellArea.contains(oneCell)) {
                    isHaveArea = true;
                    break;
                }
            }
            if (isHaveArea) continue;

            List<GridCell> area = new ArrayList<>();
            area.add(oneCell);
            collectFillNeighbors(oneCell, area, size);
            areaList.add(area);
        }

        if (areaList.size() != 1) {
            canInteract = true;
            return;
        }

        for (GridCell oneCell : areaList.get(0)) {
            int index = gridCells.indexOf(oneCell);
            int row = index / size;
            int col = index % size;

            if (row > size - 2 || col > size - 2) continue;

            GridCell bottomCell = gridCells.get(index + size);
            GridCell rightCell = gridCells.get(index + 1);
            GridCell rightBottomCell = gridCells.get(index + size + 1);

            if (bottomCell.status == CellStatus.STATUS_FILL_COLOR && rightCell.status == CellStatus.STATUS_FILL_COLOR && rightBottomCell.status ==
                CellStatus.STATUS_FILL_COLOR) {
                canInteract = true;
                return;
            }
        }

//            完成状态
        onPuzzleSolved();
    }

    /**
     * Picks the rule set by mode; any other gameType leaves the tap unhandled.
     */
    public final void validateMove(GridCell cell, int size) {
        if ("normal".equals(gameType) || "yixing".equals(gameType)) {
            //            普通  异性
            validateNormal(cell, size);
        } else if ("fanxiang".equals(gameType)) {
            //            fanxiang 模式
            validateFanxiang(cell, size);
        }
    }

    //    收集与该格相连的填色格子
    public final void collectFillNeighbors(GridCell cell, List<GridCell> area, int boardCol) {
        List<GridCell> ringCells = new ArrayList<>();

        int currentIndex = gridCells.indexOf(cell);

        int topIndex = currentIndex - boardCol;
        // Rows are checked by index range, since one row up or down is exactly boardCol positions
        // away.
        if (topIndex >= 0) {
            GridCell topCell = gridCells.get(topIndex);
            if (topCell.status == CellStatus.STATUS_FILL_COLOR && !area.contains(topCell)) {
                area.add(topCell);
                ringCells.add(topCell);
            }
        }

        int bottomIndex = currentIndex + boardCol;
        if (bottomIndex < gridCells.size()) {
            GridCell bottomCell = gridCells.get(bottomIndex);
            if (bottomCell.status == CellStatus.STATUS_FILL_COLOR && !area.contains(bottomCell)) {
                area.add(bottomCell);
                ringCells.add(bottomCell);
            }
        }

        // Left and right use the column, because index ±1 would otherwise wrap onto the
        // neighbouring row.
        int x = currentIndex % boardCol;
        if (x > 0) {
            GridCell leftCell = gridCells.get(currentIndex - 1);
            if (leftCell.status == CellStatus.STATUS_FILL_COLOR && !area.contains(leftCell)) {
                area.add(leftCell);
                ringCells.add(leftCell);
            }
        }

        if (x < boardCol - 1) {
            GridCell rightCell = gridCells.get(currentIndex + 1);
            if (rightCell.status == CellStatus.STATUS_FILL_COLOR && !area.contains(rightCell)) {
                area.add(rightCell);
                ringCells.add(rightCell);
            }
        }

        for (GridCell getCell : ringCells) {
            collectFillNeighbors(getCell, area, boardCol);
        }
    }

    //    收集与该格相连的非填色格子
    public final void collectOpenNeighbors(GridCell cell, List<GridCell> area, int boardCol) {
        List<GridCell> ringCells = new ArrayList<>();

        int currentIndex = gridCells.indexOf(cell);

        int topIndex = currentIndex - boardCol;
        if (topIndex >= 0) {
            GridCell topCell = gridCells.get(topIndex);
            if ((topCell.status == CellStatus.STATUS_NORMAL || topCell.status == CellStatus.STATUS_BIAOKONG || topCell.status == CellStatus.STATUS_NUM || topCell.status ==
                CellStatus.STATUS_TISHI) && !area.contains(topCell)) {
                area.add(topCell);
                ringCells.add(topCell);
            }
        }

        int bottomIndex = currentIndex + boardCol;
        if (bottomIndex < gridCells.size()) {
            GridCell bottomCell = gridCells.get(bottomIndex);
            if ((bottomCell.status == CellStatus.STATUS_NORMAL || bottomCell.status == CellStatus.STATUS_BIAOKONG || bottomCell.status == CellStatus.STATUS_NUM ||
                bottomCell.status == CellStatus.STATUS_TISHI) && !area.contains(bottomCell)) {
                area.add(bottomCell);
                ringCells.add(bottomCell);
            }
        }

        int x = currentIndex % boardCol;
        if (x > 0) {
            GridCell leftCell = gridCells.get(currentIndex - 1);
            if ((leftCell.status == CellStatus.STATUS_NORMAL || leftCell.status == CellStatus.STATUS_BIAOKONG || leftCell.status == CellStatus.STATUS_NUM ||
                leftCell.status == CellStatus.STATUS_TISHI) && !area.contains(leftCell)) {
                area.add(leftCell);
                ringCells.add(leftCell);
            }
        }

        if (x < boardCol - 1) {
            GridCell rightCell = gridCells.get(currentIndex + 1);
            if ((rightCell.status == CellStatus.STATUS_NORMAL || rightCell.status == CellStatus.STATUS_BIAOKONG || rightCell.status == CellStatus.STATUS_NUM ||
                rightCell.status == CellStatus.STATUS_TISHI) && !area.contains(rightCell)) {
                area.add(rightCell);
                ringCells.add(rightCell);
            }
        }

        for (GridCell getCell : ringCells) {
            collectOpenNeighbors(getCell, area, boardCol);
        }
    }

    /**
     * Scans cells in order and returns the first whose view bounds contain the point; getX and
     * getY of a cell view give its position inside gridContainer, the same space as the touch
     * coordinates.
     */
    public final GridCell findGridAt(float x, float y) {
        for (GridCell grid : gridCells) {
            View container = grid.cellView;
            float left = container.getX();
            float top = container.getY();
            float right = left + container.getWidth();
            float bottom = top + container.getHeight();

            // Edges are inclusive, but neighbouring cells are separated by a gap, so at most one
            // cell matches.
            if (x >= left && x <= right && y >= top && y <= bottom) {
                return grid;
            }
        }
        return null;
    }

    //    收集与该格相连且 type 为 1 的格子
    public final void collectHintCells(ShuQiangLevelBean.LevelDataBean.BoardBean bean, List<GridCell> cells, int boardCol) {
        List<ShuQiangLevelBean.LevelDataBean.BoardBean> ringBeans = new ArrayList<>();

        int row = 0;
        int col = 0;
        // Finds the bean's position by searching the rows with contains and indexOf.
        for (int j = 0; j < board.size(); j++) {
            if (board.get(j).contains(bean)) {
                row = j;
                col = board.get(row).indexOf(bean);
                break;
            }
        }

        // Each side is bounds-checked before the neighbour is read; rows use board.size() and
        // columns use boardCol.
        if (row > 0) {
            ShuQiangLevelBean.LevelDataBean.BoardBean neighBean = board.get(row - 1).get(col);
            GridCell neighCell = gridCells.get((row - 1) * boardCol + col);

            if (neighBean.getType() == 1 && !cells.contains(neighCell)) {
                cells.add(neighCell);
                ringBeans.add(neighBean);
            }
        }

        if (row < board.size() - 1) {
            ShuQiangLevelBean.LevelDataBean.BoardBean neighBean = board.get(row + 1).get(col);
            GridCell neighCell = gridCells.get((row + 1) * boardCol + col);

            if (neighBean.getType() == 1 && !cells.contains(neighCell)) {
                cells.add(neighCell);
                ringBeans.add(neighBean);
            }
        }

        if (col > 0) {
            ShuQiangLevelBean.LevelDataBean.BoardBean neighBean = board.get(row).get(col - 1);
            GridCell neighCell = gridCells.get(row * boardCol + (col - 1));

            if (neighBean.getType() == 1 && !cells.contains(neighCell)) {
                cells.add(neighCell);
                ringBeans.add(neighBean);
            }
        }

        if (col < boardCol - 1) {
            ShuQiangLevelBean.LevelDataBean.BoardBean neighBean = board.get(row).get(col + 1);
            GridCell neighCell = gridCells.get(row * boardCol + (col + 1));

            if (neighBean.getType() == 1 && !cells.contains(neighCell)) {
                cells.add(neighCell);
                ringBeans.add(neighBean);
            }
        }

//            循环找
        for (ShuQiangLevelBean.LevelDataBean.BoardBean bean1 : ringBeans) {
            collectHintCells(bean1, cells, boardCol);
        }
    }

    /**
     * Leaves canInteract false, so the finished grid no longer reacts to touches or buttons.
     */
    public final void onPuzzleSolved() {
        TimerManager.getInstance().stop();

        canInteract = false;

        if (onGameListener != null) {
            // Elapsed whole seconds are multiplied by 1000, so the listener gets milliseconds.
            onGameListener.onGameFinish(TimerManager.getInstance().getElapsedSeconds() * 1000, levelKey, difficulty);
        }
    }

    /**
     * Shows tishiIcon when tili for this level's key cannot be used, and hides it otherwise.
     */
    public void refreshTishiIcon() {
        String mTsKey = TiliManager.getInstance(getContext()).getTsKey(levelKey);

        if (!TiliManager.getInstance(getContext()).canUseTili(mTsKey)) {
            tishiIcon.setVisibility(VISIBLE);
        } else {
            tishiIcon.setVisibility(View.GONE);
        }
    }

    //    重置
    public final void resetState() {
        canInteract = false;
        inputMode = InputMode.action_tianse;

        TimerManager.getInstance().stop();
        timeText.setText(TimeFormatter.format(0L));

        tishiDescLayout.setVisibility(INVISIBLE);
    }

    //    停止计时并清空棋盘
    public void stopGame() {
        // The grid views are removed and the cells pooled, so stopGame must be followed by
        // setDifficultyData or reloadLevel to play again.
        TimerManager.getInstance().stop();
        clearBoard();
    }

    //    网络请求
    public final void queryLevel(String boardcol, String level) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "queryLevel");
        map.put("boardcol", boardcol);
        map.put("level", level);
        map.put("mode", gameType);

        HttpClient.getInstance().post(context, "https://app.example//miniapp/mtjs/shuqiang.ashx", map, "", new HttpClient.HttpCallback() {
            @Override
            public void requestSuccess(String result) throws Exception {
                ShuQiangLevelBean levelBean = gson.fromJson(result, ShuQiangLevelBean.class);
                // A non-zero status is passed with the raw reply to ErrorHandler, and nothing is
                // built.
                if (levelBean.getStatus() != 0) {
                    ErrorHandler.handle(context, result);
                    return;
                }

                ShuQiangLevelBean.LevelDataBean levelDataBean = levelBean.getLevelData();
                // A reply for a size no longer chosen, or one after a board was built, is dropped.
                if (levelDataBean == null || !gridCells.isEmpty() || !boardcol.equals(difficulty.split("x")[0])) return;

                board = levelDataBean.getBoard();

                // boardcol is expected to be a decimal integer string.
                int boardCol = Integer.parseInt(boardcol);
                // The board must be square with exactly boardCol rows and columns; otherwise
                // nothing is built and input stays closed.
                if (board != null && board.size() == boardCol && board.get(0).size() == boardCol) {
                    buildBoard(boardCol);
                    // Timer starts and input opens only after the cells exist.
                    startTimer();
                    canInteract = true;
                }
            }

            @Override
            public void requestFailure(HttpRequest request, IOException e) {
                // Network failure only shows a toast; the grid stays empty and input stays closed.
                ToastUtil.show("请检查当前网络");
            }
        });
    }

    //    重新加载
    public void reloadLevel() {
        // Clears state and the grid, then requests the same difficulty again.
        resetState();
        clearBoard();
        setDifficultyData(difficulty);
    }

    //    清除
    public final void clearMarks() {
        // Ignored before a grid is loaded and after it is solved.
        if (!canInteract) return;

        for (GridCell grid : gridCells) {
            if (grid.status == CellStatus.STATUS_FORBIDDEN) continue;
            // Every cell goes back to its loaded look: clue cells become number cells, the rest
            // normal, and revealed hint cells are reset as well.
            if (grid.hintNums != null && !grid.hintNums.isEmpty()) {
                grid.applyStatus(CellStatus.STATUS_NUM);
            } else {
                grid.applyStatus( CellStatus.STATUS_NORMAL);
            }
        }
    }

    //    设置关卡数据
    public void setLevelData(String gametype, String levelKeyValue, ArrayList<String> difficultyList, String levelValue) {
        this.gameType = gametype;
        this.levelKey = levelKeyValue;
        this.level = levelValue;
        this.difficultyOptions = difficultyList;

        // The key for spending tili is computed once here and stored for hint use.
        tsKey = TiliManager.getInstance(getContext()).getTsKey(levelKey);

        // With several difficulties the dropdown and modeText2 are shown; with one, the plain
        // modeText label is shown instead.
        if (difficultyOptions.size() > 1) {
            modeText.setVisibility(GONE);
            dropdownLayout.setVisibility(VISIBLE);
//            难度选择
            if (difficultyPopup == null) {// 初始化下拉弹窗
                difficultyPopup = new DifficultyDropdown(context, dropdownLayout, difficultyOptions, difficultyIndex, (selectedItem, displayName, index) -> onDifficultySelected(selectedItem, displayName, index));
                difficultyPopup.setOnDismissListener(() -> resetDropdownIcon());// 设置隐藏监听
            } else {
                // On a repeat call the existing popup is reused and only its selection is updated.
                difficultyPopup.setSelectedIndex(difficultyIndex); // 重置选中状态
            }


            difficulty = difficultyOptions.get(difficultyIndex);
            // For "8x8" the label shows 8 on both sides of the x.
            String mode = difficulty.split("x")[0];

            String textStr2 = "<font color=" + "#6c99f0" + ">" + mode + "</font> "
                + "<font color=#B2DE75>"
                + "x" + "</font> " + "<font color=" + "#6c99f0" + ">" + mode + "</font>";
            modeText2.setText(Html.fromHtml(textStr2));
        } else {
            modeText.setVisibility(VISIBLE);
            dropdownLayout.setVisibility(GONE);

            difficulty = difficultyOptions.get(0);
        }

        if ("normal".equals(gameType)) {
            tsStatusView.setBackgroundColor(Color.parseColor("#9179df"));
            titleText.setText("经典数墙");
        } else if ("yixing".equals(gameType)) {
            tsStatusView.setBackgroundColor(Color.parseColor("#f48d71"));
            titleText.setText("异形数墙");
        } else if ("fanxiang".equals(gameType)) {
            tsStatusView.setBackgroundColor(Color.parseColor("#4ea7e6"));
            titleText.setText("数墙改");
        }

        // The input mode highlight is reset to fill for the new mode colours.
        setStatusBackground(tsStatusView, View.VISIBLE);
        setStatusBackground(biaokongStatusIcon, View.GONE);
        setStatusBackground(tishiStatusIcon, View.GONE);

        refreshTishiIcon();

        // Triggers the clear and the server request for the chosen size.
        setDifficultyData(difficulty);
    }

    //    设置作用按钮选中与未选中的背景
    public void setStatusBackground(View statusView, int visible) {
        // A view that is not attached to a ViewGroup parent is ignored.
        if (statusView == null || statusView.getParent() == null) {
            return;
        }
        if (!(statusView.getParent() instanceof ViewGroup)) {
            return;
        }

        int mBackGroundOneColor = Color.parseColor("#DFDFE1");
        int mBackGroundTwoColor = Color.parseColor("#f9f9f9");

        int normalOneBgColor = Color.parseColor("#D3C8F7");
        int normalTwoBgColor = Color.parseColor("#DDD3FC");

        int yixingOneBgColor = Color.parseColor("#F9C3B4");
        int yixingTwoBgColor = Color.parseColor("#FFD0C3");


        int fanxiangOneBgColor = Color.parseColor("#9ACBEE");
        int fanxiangTwoBgColor = Color.parseColor("#B1DBF9");

        int tsOneBgColor = Color.parseColor("#AFD975");
        int tsTwoBgColor = Color.parseColor("#C9F191");

        ViewGroup parentGroup = (ViewGroup) statusView.getParent();

        // The first two children of the parent are cast to FitSizeView.
        FitSizeView viewOne = (FitSizeView) parentGroup.getChildAt(0);
        FitSizeView viewTwo = (FitSizeView) parentGroup.getChildAt(1);

        // Parents with fewer than three children are not coloured.
        if (parentGroup.getChildCount() < 3) {
            return;
        }

        if (viewOne == null || viewTwo == null) {
            return;
        }

        GradientDrawable drawableOne = new GradientDrawable();
        drawableOne.setCornerRadius(DensityUtil.dp2px(getContext(), 2.0f));
        GradientDrawable drawableTwo = new GradientDrawable();
        drawableTwo.setCornerRadius(DensityUtil.dp2px(getContext(), 2.0f));

        if (visible == View.GONE) {
            drawableOne.setColor(mBackGroundOneColor);
            drawableTwo.setColor(mBackGroundTwoColor);
        } else {
            if ("normal".equals(gameType)) {
                drawableOne.setColor(normalOneBgColor);
                drawableTwo.setColor(normalTwoBgColor);
            } else if ("yixing".equals(gameType)) {
                drawableOne.setColor(yixingOneBgColor);
                drawableTwo.setColor(yixingTwoBgColor);
            } else if ("fanxiang".equals(gameType)) {
                drawableOne.setColor(fanxiangOneBgColor);
                drawableTwo.setColor(fanxiangTwoBgColor);
            }

            // The hint button's pair overrides the mode colours.
            if (statusView.getId() == R.id.iv_tishi_status) {
                drawableOne.setColor(tsOneBgColor);
                drawableTwo.setColor(tsTwoBgColor);
            }
        }

        viewOne.setBackground(drawableOne);
        viewTwo.setBackground(drawableTwo);
    }

    /**
     * Enters hint mode directly when tili can be used; otherwise shows NoTiShiFloatView, whose
     * completion refreshes the icon and then enters hint mode.
     */
    public final void onTishiClick() {
        if (!canInteract) return;
        // Tapping the hint button again while hint mode is active does nothing.
        if (inputMode == InputMode.action_tishi) return;

        Runnable callback = () -> enterHintMode();
        if (!TiliManager.getInstance(getContext()).canUseTili(tsKey)) {
            NoTiShiFloatView noTiShiFloatView = new NoTiShiFloatView(getContext());
            noTiShiFloatView.updateState(tsKey, false, 0);
            noTiShiFloatView.setComplete(new NoTiShiFloatView.CompleteListener() {
                @Override
                public void onComplete() {
                    refreshTishiIcon();

                    callback.run();
                }

                // Closing the dialog without completing leaves the mode unchanged.
                @Override
                public void close() {

                }
            });

            DialogManager.getInstance().show((Activity) getContext(), noTiShiFloatView);
        } else {
            callback.run();
        }
    }

    //    计时
    public final void startTimer() {
        startTime = System.currentTimeMillis();

        // Replaces any earlier tick listener, so only this view's label is updated each second.
        TimerManager.getInstance().setOnTickListener(seconds -> updateTimer(seconds));

        TimerManager.getInstance().start();
    }

    //    标空模式
    public final void switchToBiaokong() {
        if (!canInteract) return;
        if (inputMode == InputMode.action_bk) return;

        inputMode = InputMode.action_bk;

        setStatusBackground(tsStatusView, View.GONE);
        setStatusBackground(biaokongStatusIcon, View.VISIBLE);
        setStatusBackground(tishiStatusIcon, View.GONE);

        tishiDescLayout.setVisibility(INVISIBLE);
    }

    //    填色模式
    public final void switchToTianse() {
        if (!canInteract) {
            return;
        }
        if (inputMode == InputMode.action_tianse) {
            return;
        }

        inputMode = InputMode.action_tianse;

        setStatusBackground(tsStatusView, View.VISIBLE);
        setStatusBackground(biaokongStatusIcon, View.GONE);
        setStatusBackground(tishiStatusIcon, View.GONE);

        tishiDescLayout.setVisibility(INVISIBLE);
    }

    //    设置数据
    public void setDifficultyData(String difficultyValue) {
        this.difficulty = difficultyValue;
        String mode = difficulty.split("x")[0];

        String textStr = "";
        if ("normal".equals(gameType)) {//经典
            textStr = "<font color=" + "#a48fe7" + ">" + mode + "</font> "
                + "<font color=#B2DE75>"
                + "x" + "</font> " + "<font color=" + "#a48fe7" + ">" + mode + "</font>";
        } else if ("yixing".equals(gameType)) {//异性
            textStr = "<font color=" + "#efbf6d" + ">" + mode + "</font> "
                + "<font color=#B2DE75>"
                + "x" + "</font> " + "<font color=" + "#efbf6d" + ">" + mode + "</font>";
        } else if ("fanxiang".equals(gameType)) {//fanxiang
            textStr = "<font color=" + "#87d4ee" + ">" + mode + "</font> "
                + "<font color=#B2DE75>"
                + "x" + "</font> " + "<font color=" + "#87d4ee" + ">" + mode + "</font>";
        }
        modeText.setText(Html.fromHtml(textStr));

        clearBoard();
        queryLevel(mode, level);
    }

    //    清空棋盘
    public final void clearBoard() {
        TimerManager.getInstance().stop();
        canInteract = false;

        // 移除所有格子视图
        gridContainer.removeAllViews();
        selectedGrid = null;

        // 格子放回复用池
        gridPool.addAll(gridCells);
        gridCells.clear();

        // Clearing board makes queryLevel's empty-grid check pass and getBoardSize return 0 until
        // a new level arrives.
        board = null;
    }

    //    生成棋盘
    public final void buildBoard(int boardCol) {
        int basicSize = DensityUtil.dp2px(context, 5.0f);//棋盘间距
        int lineSize = DensityUtil.dp2px(context, 2.0f);//格子间距

        int fullSize = DensityUtil.dp2px(context, 345.0f);//棋盘宽度
        // Example with dp2px returning the dp values unchanged and boardCol 6: innerSize = 345 -
        // 10 - 10 = 325.
        int innerSize = fullSize - basicSize * 2 - lineSize * (boardCol - 1);//上下左右padding一样

        // 325 / 6 = 54.17, truncated to 54.
        int cellSize = (int) (innerSize * 1.0f / boardCol);//单个格子尺寸

        // Recomputed from the truncated cell size, so 10 + 324 + 10 = 344, one pixel below
        // fullSize.
        int boardSize = basicSize * 2 + cellSize * boardCol + lineSize * (boardCol - 1);

        // 设置容器实际尺寸（固定宽高比）
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) gridContainer.getLayoutParams();
        containerParams.width = boardSize;
        containerParams.height = boardSize;
        gridContainer.setLayoutParams(containerParams);

        // 遍历生成每个格子
        int cellAndLine = cellSize + lineSize;
        // With a cell step of 56, cell 7 has x 1 and y 1, giving left and top of 5 + 56 = 61.
        for (int i = 0; i < boardCol * boardCol; i++) {
            // 计算方块位置
            int x = i % boardCol;
            int y = i / boardCol;

            int left = basicSize + x * cellAndLine;
            int top = basicSize + y * cellAndLine;

            GridCell cell = getReusableGrid();
            // board must already hold at least boardCol rows and columns, which queryLevel checks
            // before calling this.
            cell.bindCell(gridContainer, cellSize, left, top, board.get(y).get(x));
            gridCells.add(cell);
        }

        // 动态适配缩放（保持固定宽高比）
        postScaleFit(boardSize);

        // Touch handling is attached only once cells exist.
        gridContainer.setOnTouchListener(touchListener);
    }

    //    动态长高  缩放适应屏幕,适应任意屏幕，可能有边距
    public final void postScaleFit(int boardSize) {
        scaleContainer.post(() -> fitScaleLayout(boardSize));
    }

    private void fitScaleLayout(int boardSize) {
        // Space needed is the board plus 90dp above and below; if it exceeds the container's
        // current height, the container is grown to that size and scaled back down.
        int fullSize = scaleContainer.getHeight();
        int size = boardSize + DensityUtil.dp2px(context, 90.0f) * 2;

        if (size > fullSize) {
            FrameLayout.LayoutParams scaleParams = (FrameLayout.LayoutParams) scaleContainer.getLayoutParams();
            scaleParams.height = size;
            scaleContainer.setLayoutParams(scaleParams);

            // 计算实际缩放比例
            float scaleRatio = fullSize * 1.0f / size;

            // 核心缩放逻辑：以顶部中心为原点缩放
            scaleContainer.setPivotX(scaleContainer.getWidth() * 0.5f);
            // A top pivot keeps the content anchored at the top while it shrinks.
            scaleContainer.setPivotY(0); // 顶部缩放

            scaleContainer.setScaleX(scaleRatio);
            scaleContainer.setScaleY(scaleRatio);
        }
    }

    //    复用格子，减少对象创建
    private GridCell getReusableGrid() {
        // Pooled cells are reused first; a new cell is inflated only when the pool is empty.
        if (!gridPool.isEmpty()) {
            GridCell grid = gridPool.get(0);
            gridPool.remove(0);
            return grid;
        } else {
            return new GridCell(context);
        }
    }

    //黑/白方格
    public class GridCell {
        /**
         * Clue numbers from the board entry; null or empty means the cell has no clue.
         */
        public List<Integer> hintNums;
        public  CellStatus   status;
        public  View         cellView;
        public  View         cellBackground;
        public  ImageView biaokongIcon;
        public  LinearLayout numLayout12;
        public  LinearLayout      numLayout34;
        public  TextView             num1Text;
        public  TextView             num2Text;
        public  TextView             num3Text;
        public  TextView             num4Text;

        /**
         * Resource 0 makes setBackgroundResource remove the background, so forbidden cells show no
         * square.
         */
        public final int forbiddenRes     = 0;
        public final int purpleRes        = R.mipmap.play_icon_squarpurple;
        public final int blueRes          = R.mipmap.play_icon_squarblue;
        public final int orangeRes        = R.mipmap.play_icon_squarorange;
        public final int greyRes          = R.mipmap.play_icon_squargrey;
        public final int greenRes         = R.mipmap.play_icon_squargreen;

        public GridCell(Context context) {
            // Inflated without a parent; bindCell attaches it to the grid container.
            this.cellView = View.inflate(context, R.layout.view_grid_shuqiang, null);
            this.cellBackground = this.cellView.findViewById(R.id.view_bg);
            this.numLayout12 = this.cellView.findViewById(R.id.ll_num_1_2);
            this.numLayout34 = this.cellView.findViewById(R.id.ll_num_3_4);
            this.num1Text = this.cellView.findViewById(R.id.tv_num_1);
            this.num2Text = this.cellView.findViewById(R.id.tv_num_2);
            this.num3Text = this.cellView.findViewById(R.id.tv_num_3);
            this.num4Text = this.cellView.findViewById(R.id.tv_num_4);
            this.biaokongIcon = this.cellView.findViewById(R.id.iv_biaokong);
        }

        /**
         * Attaches the view at the given margins, sizes its marker icon and number texts from the
         * cell length, and sets the status from the board entry.
         */
        public void bindCell(FrameLayout parent, int length, int left, int top, ShuQiangLevelBean.LevelDataBean.BoardBean bean) {
            FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(length, length);
            gridParams.leftMargin = left;
            gridParams.topMargin = top;
            parent.addView(cellView, gridParams);

            FrameLayout.LayoutParams hintParam = (FrameLayout.LayoutParams) biaokongIcon.getLayoutParams();
            // The marker is 12/69 of the cell side; a 54-pixel cell gives 9 pixels after
            // truncation.
            hintParam.width = (int) (length * 1.f * 12 / 69.f);
            hintParam.height = hintParam.width;
            biaokongIcon.setLayoutParams(hintParam);

            // All number views are hidden first, because a pooled cell may still show numbers from
            // its previous level.
            numLayout12.setVisibility(GONE);
            numLayout34.setVisibility(GONE);
            num1Text.setVisibility(GONE);
            num2Text.setVisibility(GONE);
            num3Text.setVisibility(GONE);
            num4Text.setVisibility(GONE);

            int type = bean.getType();
            hintNums = bean.getNums();
            // Type -1 marks a cell that is not part of the playable grid.
            if (type== - 1) {
                applyStatus(CellStatus.STATUS_FORBIDDEN);
            } else if (hintNums != null && !hintNums.isEmpty()) {
                applyStatus(CellStatus.STATUS_NUM);
                if (hintNums.size() == 1) {
                    numLayout12.setVisibility(VISIBLE);
                    num1Text.setVisibility(VISIBLE);

                    num1Text.setText(String.valueOf(hintNums.get(0)));
                    // A single clue uses 29/69 of the cell side as text size; multiple clues use
                    // half of 50/69 each.
                    num1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, length * 1.f * 29 / 69);
                } else if (hintNums.size() == 2) {
                    // Two clues go in the first and fourth slots, placing them diagonally.
                    numLayout12.setVisibility(VISIBLE);
                    numLayout34.setVisibility(VISIBLE);
                    num1Text.setVisibility(VISIBLE);
                    num4Text.setVisibility(VISIBLE);

                    num1Text.setText(String.valueOf(hintNums.get(0)));
                    num4Text.setText(String.valueOf(hintNums.get(1)));

                    num1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, length * 1.f * 0.5f * 50 / 69);
                    num4Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, length * 1.f * 0.5f * 50 / 69);
                } else if (hintNums.size() == 3) {
                    numLayout12.setVisibility(VISIBLE);
                    numLayout34.setVisibility(VISIBLE);
                    num1Text.setVisibility(VISIBLE);
                    num2Text.setVisibility(VISIBLE);
                    num3Text.setVisibility(VISIBLE);

                    num1Text.setText(String.valueOf(hintNums.get(0)));
                    num2Text.setText(String.valueOf(hintNums.get(1)));
                    num3Text.setText(String.valueOf(hintNums.get(2)));

                    num1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, length * 1.f * 0.5f * 50 / 69);
                    num2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, length * 1.f * 0.5f * 50 / 69);
                    num3Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, length * 1.f * 0.5f * 50 / 69);
                } else {
                    // Four or more clues fill all four slots, and only the first four numbers are
                    // shown.
                    numLayout12.setVisibility(VISIBLE);
                    numLayout34.setVisibility(VISIBLE);
                    num1Text.setVisibility(VISIBLE);
                    num2Text.setVisibility(VISIBLE);
                    num3Text.setVisibility(VISIBLE);
                    num4Text.setVisibility(VISIBLE);

                    num1Text.setText(String.valueOf(hintNums.get(0)));
                    num2Text.setText(String.valueOf(hintNums.get(1)));
                    num3Text.setText(String.valueOf(hintNums.get(2)));
                    num4Text.setText(String.valueOf(hintNums.get(3)));

                    num1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, length * 1.f * 0.5f * 50 / 69);
                    num2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, length * 1.f * 0.5f * 50 / 69);
                    num3Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, length * 1.f * 0.5f * 50 / 69);
                    num4Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, length * 1.f * 0.5f * 50 / 69);
                }
            } else {
                applyStatus(CellStatus.STATUS_NORMAL);
            }
        }

        /**
         * Updates status and background; filled colour depends on gameType, and an unknown mode
         * leaves the previous background in place.
         */
        public void applyStatus(CellStatus status) {
            this.status = status;

            switch (status) {
                case STATUS_FORBIDDEN:
                    cellBackground.setBackgroundResource(forbiddenRes);
                    biaokongIcon.setVisibility(GONE);
                    break;
                case STATUS_NUM:
                    cellBackground.setBackgroundResource(greyRes);
                    biaokongIcon.setVisibility(GONE);
                    break;
                case STATUS_BIAOKONG:
                    cellBackground.setBackgroundResource(greyRes);
                    biaokongIcon.setVisibility(VISIBLE);
                    break;
                case STATUS_NORMAL:
                    cellBackground.setBackgroundResource(greyRes);
                    biaokongIcon.setVisibility(GONE);
                    break;
                case STATUS_FILL_COLOR:
                    if ("normal".equals(gameType)) {
                        cellBackground.setBackgroundResource(purpleRes);
                    } else if ("yixing".equals(gameType)) {
                        cellBackground.setBackgroundResource(orangeRes);
                    } else if ("fanxiang".equals(gameType)) {
                        cellBackground.setBackgroundResource(blueRes);
                    }
                    biaokongIcon.setVisibility(GONE);
                    break;
                case STATUS_TISHI:
                    cellBackground.setBackgroundResource(greenRes);
                    // Revealed cells show the empty marker unless they carry numbers.
                    biaokongIcon.setVisibility(hasHintNums() ? GONE : VISIBLE);
                    break;
            }
        }

        public boolean hasHintNums() {
            return hintNums != null && !hintNums.isEmpty();
        }
    }

    public ShuQiangView(Context context) {
        this(context, null);
    }

    public ShuQiangView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor reaches this one, so the layout is always inflated and reset on creation.
     */
    public ShuQiangView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setOnGameFinishListener(GameFinishCallback listener) {
        this.onGameFinishListener = listener;
    }

    public void setOnGameListener(GameListener listener) {
        this.onGameListener = listener;
    }
}
