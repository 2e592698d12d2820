/*
 * Runs a number puzzle in a FrameLayout: each level's rows come from an HTTP POST, are laid out as
 * a square of pooled GridCell views, and the board is rechecked after every tap or drag. configure
 * or startGame reset the counters and call loadLevel, which leads through setDifficultyData and
 * requestLevel to buildGrid; ready turns true only after that, so cell input, mode switches and
 * hints stay idle until the grid exists. Each touch goes through findCellAt and onCellTap to a
 * handler chosen by GameType, which updates statuses by actionMode, validates the board and on
 * success calls levelComplete, whose dialog calls advanceLevel. grids and board share row-major
 * order.
 */
package com.lz.localgameshuqiang.fragment.Jc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.Game.Float.GameJcFinishView;
import com.lz.localgameshuqiang.activity.Game.Float.GameMrtzFinishView;
import com.lz.localgameshuqiang.activity.Game.Float.NoTiShiFloatView;
import com.lz.localgameshuqiang.activity.Game.Jdsq.ShuQiangLevelBean;
import com.lz.localgameshuqiang.activity.Game.Jdsq.ShuQiangRuleActivity;
import com.lz.localgameshuqiang.view.FitSizeFrameLayout;
import com.lz.localgameshuqiang.view.FitSizeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ClickFilter;
import unnamed.DialogManager;
import unnamed.DensityUtil;
import unnamed.ErrorHandler;
import unnamed.GameFinishListener;
import unnamed.GameListener;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.TimeFormatter;
import unnamed.TiliManager;
import unnamed.TimerManager;
import unnamed.ToastUtil;

/**
 * clickFilter 用于防连点
 * clickListener 点击事件
 * reusableGrids 回收待复用的grid
 * grids 当前棋盘上的所有grid
 * board 内部当前关卡数据和状态
 * actionMode 操作状态
 */
public class ShuQiangJcView extends FitSizeFrameLayout {

    /**
     * Set to minus 15dp in the constructor and added to the plane icon's left margin in
     * updateProgress, so the icon is drawn shifted left of the progress point.
     */
    public int planeOffset = 0;
    /**
     * Pixel width of the progress track, read once after layout; updateProgress does nothing while
     * it is still 0.
     */
    public int width = 0;
    /**
     * Set only by enableBonus; when true, levelComplete shows the challenge dialog instead of the
     * normal one between levels.
     */
    public boolean bonus = false;
    /**
     * Zero-based position in boardList and difficultyList; increased only by advanceLevel and
     * reset to 0 by configure and startGame.
     */
    public int levelIndex = 0;
    /**
     * Copied from boardList.size(), so the last level is levelCount - 1; updateProgress skips all
     * work while this is 0.
     */
    public int levelCount;
    /**
     * One entry per finished level in milliseconds, already cut down to whole seconds; cleared by
     * configure and startGame and summed for onGameFinish after the last level.
     */
    public List<Long> usedTime = new ArrayList<>();
    public final Gson gson = new Gson();
    public Context context;
    /**
     * Expected to be "normal", "yixing" or "fanxiang"; it picks the tap handler, the fill image of
     * cells and the indicator colours, and with any other value taps change nothing.
     */
    public String GameType;
    public String GameName;
    public String GameDifficult;
    /**
     * Key passed to TiliManager to check and spend hint allowance, and to the normal finish
     * dialog.
     */
    public String tsKey;
    /**
     * The boardList entry of the current level, sent as the "level" parameter of requestLevel.
     */
    public String CurrentLevel;
    /**
     * One entry per level; only the text before the first "x" is used, sent as boardcol and parsed
     * as the board's side length.
     */
    public ArrayList<String> difficultyList;
    public ArrayList<String> boardList;
    /**
     * Input gate: tap handlers, clearHints, mode switches and requestHint return at once while
     * false. It becomes true only when requestLevel has built a grid, and is cleared by
     * clearBoard, setColorMode, levelComplete and at the start of each tap check.
     */
    public boolean ready;
    /**
     * Cell handled last in the current gesture, so a drag acts on each cell once when entering it
     * rather than on every move event inside it.
     */
    public GridCell lastChoiceGrid;
    /**
     * Decides what a tap does: action_tianse toggles the filled status, action_bk toggles the
     * BIAOKONG status, action_tishi highlights the region of a numbered cell.
     */
    public ActionMode actionMode;
    public FrameLayout scaleLayout;
    public FrameLayout gridLayout;
    public TextView timeText;
    public LinearLayout tishiLayout;
    public long startTime;
    public LinearLayout bottomLayout;
    /**
     * Pool of cells detached by clearBoard; getReusableGrid takes from here before inflating new
     * ones.
     */
    public List<GridCell> reusableGrids = new ArrayList<>();
    /**
     * Cells of the current board in row-major order, so the cell at row r and column c sits at
     * index r*side+c, matching board.get(r).get(c).
     */
    public List<GridCell> grids = new ArrayList<>();
    public final ClickFilter clickFilter = new ClickFilter();
    public FrameLayout tishiTextArea;
    public GameFinishListener gameFinishListener;
    public FitSizeView statusTianse;
    public ImageView statusTishi, statusBiaokong;
    /**
     * Rows from the level response; null between clearBoard and a successful requestLevel, which
     * makes getCurrentMode return 0.
     */
    public List<List<ShuQiangLevelBean.LevelDataBean.BoardBean>> board;
    public GameListener gameListener;
    public ImageView tishiIcon;
    public TextView tv_tz_title;
    public TextView current_level_text;
    public TextView all_level_text;
    public LinearLayout difficultLayout;


    public ShuQiangJcView(Context context) {
        this(context, null);
    }

    public ShuQiangJcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShuQiangJcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        planeOffset = -DensityUtil.dp2px(getContext(), 15);
        // Lets child views draw outside this layout's own bounds.
        setClipChildren(false);
        init(context);
    }

    /**
     * Inflates the layout into this view and binds views and click targets; setColorMode at the
     * end relies on tishiTextArea having been found first.
     */
    public final void init(Context context) {
        this.context = context;
        View.inflate(context, R.layout.view_shuqiangjc, this);
        scaleLayout = findViewById(R.id.fl_scale);
        gridLayout = findViewById(R.id.fl_container);
        timeText = findViewById(R.id.tv_time);
        tishiTextArea = findViewById(R.id.fl_tishi_des);
        tishiLayout = findViewById(R.id.ll_tishi);
        bottomLayout = findViewById(R.id.ll_title);
        statusTianse = findViewById(R.id.v_ts_status);
        statusBiaokong = findViewById(R.id.iv_biaokong_status);
        statusTishi = findViewById(R.id.iv_tishi_status);
        tishiIcon = findViewById(R.id.iv_tishi_icon);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        findViewById(R.id.ll_chongzhi).setOnClickListener(clickListener);
        findViewById(R.id.iv_help_center).setOnClickListener(clickListener);
        findViewById(R.id.ll_ts).setOnClickListener(clickListener);
        findViewById(R.id.ll_biaokong).setOnClickListener(clickListener);
        tishiLayout.setOnClickListener(clickListener);
        probarXuexiJindu = findViewById(R.id.probar_xuexi_jindu);
        ivFeiji = findViewById(R.id.iv_feiji);
        FrameLayout fl_jd = findViewById(R.id.fl_jd);
        tv_tz_title = findViewById(R.id.tv_tz_title);
        // The challenge title starts hidden with no right margin; enableBonus shows it and sets
        // the margin to 15dp.
        tv_tz_title.setVisibility(INVISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_tz_title.getLayoutParams();
        layoutParams.rightMargin = DensityUtil.dp2px(getContext(), 0);
        tv_tz_title.setLayoutParams(layoutParams);
        difficultLayout = findViewById(R.id.ll_jindu);
        current_level_text = findViewById(R.id.tv_currentLevel);
        all_level_text = findViewById(R.id.tv_allCount);
        // Width is 0 before layout, so it is read in a posted runnable, after which updateProgress
        // can place the plane icon; calls to updateProgress made before this return without
        // effect.
        fl_jd.post(() -> {
            width = fl_jd.getWidth();
            updateProgress();
        });
        setColorMode();
    }

    /**
     * 点击事件分发
     */
    private void onViewClick(View v) {
        // Clicks that ClickFilter reports as too fast are dropped before any action runs.
        if (clickFilter.isFastClick(v)) {
            return;
        }
        // 返回键
        if (v.getId() == R.id.iv_back) {
            ((Activity) context).finish();
            return;
        }
        //帮助
        if (v.getId() == R.id.iv_help_center) {
            // The rule screen receives GameType as an extra, so the click is ignored until
            // configure has set it.
            if (TextUtils.isEmpty(GameType))
                return;
            Intent intent = new Intent(context, ShuQiangRuleActivity.class);
            intent.putExtra("gameType", GameType);
            context.startActivity(intent);
            return;
        }
        // 重置
        if (v.getId() == R.id.ll_chongzhi) {
            // Reset only restores cell statuses through clearHints; the board, timer and level
            // stay as they are.
            clearHints();
            return;
        }
        // 填色
        if (v.getId() == R.id.ll_ts) {
            switchToFillMode();
            return;
        }
        // 标空
        if (v.getId() == R.id.ll_biaokong) {
            switchToMarkMode();
            return;
        }
        // 提示
        if (v.getId() == R.id.ll_tishi) {
            requestHint();
        }
    }

    /**
     * 清空棋盘：停止计时、移除格子并回收到复用池
     */
    public final void clearBoard() {
        // Stops timing and input, then moves every cell into the reuse pool after removeAllViews
        // has detached their views, so bind can add them to the container again; the cells keep
        // their old status and numbers until rebound.
        TimerManager.getInstance().stop();
        ready = false;
        gridLayout.removeAllViews();
        lastChoiceGrid = null;
        reusableGrids.addAll(grids);
        grids.clear();
        // With board null, getCurrentMode returns 0 until the next level arrives.
        board = null;

    }

    /**
     * 切换到提示模式
     */
    private void enterHintMode() {
        // Only shows the hint indicator and explanation; nothing is spent here, the allowance is
        // taken when a numbered cell is then tapped in a tap handler.
        actionMode = ActionMode.action_tishi;
        setSiblingVisibility(statusTianse, GONE);
        setSiblingVisibility(statusBiaokong, GONE);
        setSiblingVisibility(statusTishi, VISIBLE);
        tishiTextArea.setVisibility(View.VISIBLE);
    }

    /**
     * 显示计时器
     */
    private void showTime(int time) {
        if (timeText != null)
            timeText.setText(TimeFormatter.format(time));
    }

    /**
     * 获取或创建表格view
     * 获取一个可用的表格view（优先从回收池取，否则新建）
     */
    private GridCell getReusableGrid() {
        // Takes the oldest pooled cell first, so a new cell is inflated only when the pool is
        // empty.
        if (reusableGrids.size() > 0) {
            GridCell gridCell = reusableGrids.get(0);
            reusableGrids.remove(gridCell);
            return gridCell;
        } else {
            return new GridCell(context);
        }
    }

    /**
     * 根据board构建所有格子
     * 棋盘总宽345dp，外边距5dp，格子间距2dp，剩余宽度平均分给每格
     */
    public final void buildGrid(int count) {
        // Cell size is the 345dp width minus two 5dp margins and count-1 gaps, divided by count
        // and truncated. At density 3 with count 5: 1035 - 30 - 24 = 981, 981/5 = 196.2, so itemW
        // is 196 and the container becomes 5*196 + 24 + 30 = 1034 px, slightly under 345dp because
        // of the truncation.
        int margin = DensityUtil.dp2px(context, 5);
        int gap = DensityUtil.dp2px(context, 2);
        int w = DensityUtil.dp2px(context, 345);
        int itemLen = w - 2 * margin - (count - 1) * gap;
        int itemW = (int) (itemLen * 1.0f / count);
        int containerLen = count * itemW + (count - 1) * gap + margin * 2;
        {
            // 容器宽高
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gridLayout.getLayoutParams();
            lp.width = containerLen;
            lp.height = containerLen;
            gridLayout.setLayoutParams(lp);
        }
        int c = 0;
        // Walks count*count positions in row-major order, so each new cell is appended at index
        // i*count+j; board must have count rows of at least count entries, which requestLevel
        // checks against the row count and the first row.
        while (c < (count * count)) {
            GridCell grid = getReusableGrid();
            int i = c / count; // 当前行
            int j = c % count; // 当前列
            int left = margin + (itemW + gap) * j;
            int top = margin + (itemW + gap) * i;
            grid.bind(gridLayout, itemW, left, top, board.get(i).get(j));
            grids.add(grid);
            c++;
        }

        // Scaling is deferred to a posted call so scaleLayout's height is measured before it is
        // compared with the container.
        scheduleScale(containerLen);
        // The listener stays attached across levels; between levels it is held off by ready.
        gridLayout.setOnTouchListener(touchListener);
    }

    /**
     * 监听触摸事件
     * 按下或滑动到新的格子时处理该格子，抬起或取消时清除选中
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While not ready the gesture is not consumed; because ACTION_DOWN then returns false,
            // Android delivers no further events of that gesture here.
            if (!ready) {
                lastChoiceGrid = null;
                return false; // 不打断点击事件
            }
            float x = event.getX();
            float y = event.getY();
            // Coordinates are relative to the grid container, the same space as the cells' getX
            // and getY.
            GridCell findCell = findCellAt(x, y);
            switch (event.getAction()) {
                // ACTION_DOWN is consumed even when it lands in a gap between cells, so the
                // following move events still arrive and a drag started in a gap can pick up
                // cells.
                case MotionEvent.ACTION_DOWN:
                    if (findCell != null) {
                        lastChoiceGrid = findCell;
                        onCellTap(findCell, getCurrentMode());
                    }
                    return true; // 返回true表示消费掉事件
                case MotionEvent.ACTION_MOVE:
                    // A move acts only when it enters a different cell; without this check,
                    // staying inside one cell would toggle it on every move event.
                    if (findCell != null && findCell != lastChoiceGrid) {
                        lastChoiceGrid = findCell;
                        onCellTap(findCell, getCurrentMode());
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                // Ending or cancelling the gesture forgets the last cell, so the next touch can
                // act on the same cell again.
                case MotionEvent.ACTION_CANCEL:
                    lastChoiceGrid = null;
                    return true;
            }
            return false;
        }
    };

    /**
     * 查找触摸点命中的cell
     * 遍历所有格子判断触摸点是否落在格子范围内
     */
    public final GridCell findCellAt(float x, float y) {
        // Linear scan with inclusive bounds; touches in the 2dp gaps or outside the cells return
        // null, and since gaps separate cells at most one cell can match.
        for (GridCell cell : grids) {
            View child = cell.cellView;
            float left = child.getX();
            float top = child.getY();
            float right = left + child.getWidth();
            float bottom = top + child.getHeight();
            if (x >= left && x <= right && y >= top && y <= bottom) {
                return cell;
            }
        }
        return null;
    }

    /**
     * 收集相邻可连通的cell（递归DFS）
     */
    public final void collectAdjacentCells(ShuQiangLevelBean.LevelDataBean.BoardBean bean, List<GridCell> result,int count) {
        // Flood-fills by level data rather than by current statuses: from bean it adds 4-neighbour
        // cells whose BoardBean type is 1, then recurses from each newly added one. result also
        // serves as the visited set, so each cell is added once and the recursion ends; bean's own
        // cell is not added here, so callers put it in first.
        List<ShuQiangLevelBean.LevelDataBean.BoardBean> adjacent = new ArrayList<>();
        // 查找当前格子所在的行列
        int findCol = 0;
        int findRow = 0;
        // The bean's position is found by searching each row with contains and indexOf, which rely
        // on BoardBean's equals.
        for (int i = 0; i < board.size(); i++) {
            if (board.get(i).contains(bean)) {
                findRow = i;
                findCol = board.get(i).indexOf(bean);
                break;
            }
        }
        {
            // 上方
            if (findRow > 0) {
                // Cells are looked up in grids by row*count+col, which assumes board and grids
                // share row-major order and the board is square.
                ShuQiangLevelBean.LevelDataBean.BoardBean model = board.get(findRow - 1).get(findCol);
                GridCell grid = grids.get((findRow - 1) * count + findCol);
                if (model.getType() == 1 && !result.contains(grid)) {
                    result.add(grid);
                    adjacent.add(model);
                }
            }

        }
        {
            // 下方
            if (findRow < board.size() - 1) {
                ShuQiangLevelBean.LevelDataBean.BoardBean model = board.get(findRow + 1).get(findCol);
                GridCell grid = grids.get((findRow + 1) * count + findCol);
                if (model.getType() == 1 && !result.contains(grid)) {
                    result.add(grid);
                    adjacent.add(model);
                }

            }
            // 左侧
            if (findCol > 0) {
                ShuQiangLevelBean.LevelDataBean.BoardBean model = board.get(findRow).get(findCol - 1);
                GridCell grid = grids.get((findRow) * count + findCol - 1);
                if (model.getType() == 1 && !result.contains(grid)) {
                    result.add(grid);
                    adjacent.add(model);
                }
            }
        }
        {
            // 右侧
            if (findCol < count - 1) {
                ShuQiangLevelBean.LevelDataBean.BoardBean model = board.get(findRow).get(findCol + 1);
                GridCell grid = grids.get((findRow) * count + findCol + 1);
                if (model.getType() == 1 && !result.contains(grid)) {
                    result.add(grid);
                    adjacent.add(model);
                }
            }
        }
        // 对新加入的格子继续递归收集
        for (ShuQiangLevelBean.LevelDataBean.BoardBean model : adjacent) {
            collectAdjacentCells(model, result, count);
        }
    }

    /**
     * 关卡完成：计算用时、判断是否进入下一关或全部完成
     */
    public final void levelComplete() {
        TimerManager.getInstance().stop();
        ready = false;
        // 当前关卡耗时ms
        long curTime = (System.currentTimeMillis() - startTime) / 1000 * 1000;
        usedTime.add(curTime);
        // Any level before the last shows a finish dialog whose next action loads the following
        // level; the last level instead reports the summed time to gameListener.
        if (levelIndex < levelCount - 1) {
            // 未完成所有关卡
            if (bonus) {
                showMrtzFinish(curTime);
                return;
            }
            showJcFinish(curTime);
        } else {
            updateProgress();
            // 总耗时
            long total = 0;
            for (Long time : usedTime) {
                total += time;
            }
            if (gameListener != null)
                gameListener.onGameFinish(total, GameName, GameDifficult);
        }
    }

    /**
     * 刷新提示图标显示
     */
    public void refreshTishiIcon() {
        // Runs after configure and after each spent hint; the icon is shown while TiliManager
        // reports no usable hint for tsKey.
        if (!TiliManager.getInstance(getContext()).canUseTili(tsKey)) {
            tishiIcon.setVisibility(VISIBLE);
        } else {
            tishiIcon.setVisibility(GONE);

        }
    }

    /**
     * Puts the view in fill mode but also clears ready and stops the timer, so a load that sets
     * ready again must follow; the indicator views are not changed here.
     */
    public final void setColorMode() {
        ready = false;
        actionMode = ActionMode.action_tianse;
        TimerManager.getInstance().stop();
        tishiTextArea.setVisibility(View.INVISIBLE);

    }

    /**
     * 加载当前关卡数据
     */
    public final void loadLevel() {
        // Stops input and timing and clears the grid before reading this level's entries; the
        // network reply later rebuilds the grid and sets ready.
        setColorMode();
        clearBoard();
        // boardList and difficultyList are indexed by the same level number, so both need at least
        // levelCount entries. levelCount itself is taken from boardList.
        CurrentLevel = boardList.get(levelIndex);
        GameDifficult = difficultyList.get(levelIndex);
        setDifficultyData(GameDifficult);
    }


    /**
     * 点击事件处理
     */
    public final android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
        // One listener for all buttons; onViewClick branches on the view id.
        @Override
        public void onClick(View view) {
            ShuQiangJcView.this.onViewClick(view);
        }
    };

    /**
     * Board side length, passed to the tap handlers as mode for index-to-row and column math; 0
     * when no board is loaded, but the handlers only act once ready, which requires a board.
     */
    private int getCurrentMode() {
        return board != null ? board.size() : 0;
    }

    /**
     * 处理单元格点击，按游戏类型分发
     */
    public final void onCellTap(GridCell cell, int mode) {
        // normal and yixing share one validation, fanxiang has its own, and other types ignore
        // taps.
        if ("normal".equals(GameType) || "yixing".equals(GameType)) {
            handleNormalTap(cell, mode);
        } else if ("fanxiang".equals(GameType)) {
            handleFanxiangTap(cell, mode);
        }
    }

    /**
     * 反向模式点击处理
     */
    public final void handleFanxiangTap(GridCell cell, int mode) {
        if (cell == null) {
            return;
        }
        if (!ready) {
            return;
        }

        if (grids.size() <= 0) {
            return;
        }
        // ready is cleared for the length of the check; every early return restores it, while a
        // passing board leaves it false because levelComplete ends input.
        ready = false;

        // Forbidden and numbered cells can only be targeted in hint mode; in other modes the tap
        // is ignored.
        if (cell.status == NODE_STATUS.STATUS_FORBIDDEN || cell.status == NODE_STATUS.STATUS_NUM || cell.hasNumbers()) {
            if (actionMode != ActionMode.action_tishi) {
                ready = true;
                return;
            }
        }

        // In hint mode only a cell whose status is exactly STATUS_NUM is accepted, so an already
        // highlighted numbered cell cannot be hinted again.
        if (cell.status != NODE_STATUS.STATUS_NUM && actionMode == ActionMode.action_tishi) {
            ready = true;
            return;
        }

        if (actionMode == ActionMode.action_tianse) {
            NODE_STATUS status = cell.status;
            // In fill mode a filled cell is cleared and a normal or BIAOKONG cell is filled.
            if (status == NODE_STATUS.STATUS_FILL_COLOR) {
                cell.setStatus(NODE_STATUS.STATUS_NORMAL);
            } else if (status == NODE_STATUS.STATUS_TISHI) {
                int index = grids.indexOf(cell);
                int row = index / mode;
                int col = index % mode;
                ShuQiangLevelBean.LevelDataBean.BoardBean levelC = board.get(row).get(col);
                List<GridCell> tishiList = new ArrayList<>();
                tishiList.add(cell);
                collectAdjacentCells(levelC, tishiList, mode);
                for (GridCell ll : tishiList) {
                    if (ll.status == NODE_STATUS.STATUS_TISHI) {
                        if (ll.nums != null && ll.nums.size() > 0) {
                            ll.setStatus(NODE_STATUS.STATUS_NUM);
                        } else {
                            if (ll == cell) {
                                ll.setStatus(NODE_STATUS.STATUS_FILL_COLOR);
                            } else {
                                ll.setStatus(NODE_STATUS.STATUS_BIAOKONG);
                            }
                        }
                    }
                }

            } else {
                cell.setStatus(NODE_STATUS.STATUS_FILL_COLOR);
            }
        } else if (actionMode == ActionMode.action_bk) {
            NODE_STATUS status = cell.status;
            if (status == NODE_STATUS.STATUS_BIAOKONG) {
                cell.setStatus(NODE_STATUS.STATUS_NORMAL);
            } else if (status == NODE_STATUS.STATUS_TISHI) {
                int index = grids.indexOf(cell);
                int row = index / mode;
                int col = index % mode;
                ShuQiangLevelBean.LevelDataBean.BoardBean levelC = board.get(row).get(col);
                List<GridCell> tishiList = new ArrayList<>();
                tishiList.add(cell);
                collectAdjacentCells(levelC, tishiList, mode);

                for (GridCell ll : tishiList) {
                    if (ll.status == NODE_STATUS.STATUS_TISHI) {
                        if (ll.nums != null && ll.nums.size() > 0) {
                            ll.setStatus(NODE_STATUS.STATUS_NUM);
                        } else {
                            if (ll == cell) {
                                ll.setStatus(NODE_STATUS.STATUS_NORMAL);
                            } else {
                                ll.setStatus(NODE_STATUS.STATUS_BIAOKONG);
                            }
                        }
                    }
                }
            } else {
                cell.setStatus(NODE_STATUS.STATUS_BIAOKONG);
            }
        } else if (actionMode == ActionMode.action_tishi) {
            // The tapped numbered cell and its type-1 region from level data are highlighted
            // together; then the view returns to fill mode, one hint is spent for tsKey and the
            // icon is refreshed.
            int index = grids.indexOf(cell);
            int row = index / mode;
            int col = index % mode;
            ShuQiangLevelBean.LevelDataBean.BoardBean levelC = board.get(row).get(col);
            List<GridCell> tishiList = new ArrayList<>();
            tishiList.add(cell);
            collectAdjacentCells(levelC, tishiList, mode);

            for (GridCell ll : tishiList) {
                ll.setStatus(NODE_STATUS.STATUS_TISHI);
            }
            actionMode = ActionMode.action_tianse;
            setSiblingVisibility(statusTianse, VISIBLE);
            setSiblingVisibility(statusBiaokong, GONE);
            setSiblingVisibility(statusTishi, GONE);
            tishiTextArea.setVisibility(View.INVISIBLE);
            TiliManager.getInstance(getContext()).spendTili(tsKey);
            refreshTishiIcon();
        }

        // Rule one, for every numbered cell: its eight neighbours, taken clockwise from top-left,
        // are split into runs of consecutive filled cells, wrapping from the last back to the
        // first, and the run lengths must match its numbers as a multiset.
        for (int i = 0; i < grids.size(); i++) {
            GridCell current = grids.get(i);
            if (!current.hasNumbers()) {
                continue;
            }
            List<GridCell> adjacentList = new ArrayList<>();
            int row = i / mode;
            int col = i % mode;

            // 8相邻方向（顺时针从左上角开始）
            // 0: 左上
            GridCell model0 = (col > 0 && row > 0)
                    ? grids.get((row - 1) * mode + (col - 1))
                    : null;
            // Positions outside the board are kept as null so each list always has eight slots;
            // null counts as unfilled and breaks runs.
            adjacentList.add(model0);

            // 1: 上
            GridCell model1 = (row > 0)
                    ? grids.get((row - 1) * mode + col)
                    : null;
            adjacentList.add(model1);

            // 2: 右上
            GridCell model2 = (row > 0 && col < mode - 1)
                    ? grids.get((row - 1) * mode + (col + 1))
                    : null;
            adjacentList.add(model2);

            // 3: 右
            GridCell model3 = (col < mode - 1)
                    ? grids.get(row * mode + (col + 1))
                    : null;
            adjacentList.add(model3);

            // 4: 右下
            GridCell model4 = (row < mode - 1 && col < mode - 1)
                    ? grids.get((row + 1) * mode + (col + 1))
                    : null;
            adjacentList.add(model4);

            // 5: 下
            GridCell model5 = (row < mode - 1)
                    ? grids.get((row + 1) * mode + col)
                    : null;
            adjacentList.add(model5);

            // 6: 左下
            GridCell model6 = (row < mode - 1 && col > 0)
                    ? grids.get((row + 1) * mode + (col - 1))
                    : null;
            adjacentList.add(model6);

            // 7: 左
            GridCell model7 = (col > 0)
                    ? grids.get(row * mode + (col - 1))
                    : null;
            adjacentList.add(model7);

            List<List<GridCell>> conLists = new ArrayList<>();

            // 找到第一个不是填色的格子
            int startIndex = -1;
            // Scanning starts at the first unfilled position so a run that wraps past the top-left
            // corner is not split in two.
            for (int j = 0; j < adjacentList.size(); j++) {
                GridCell cell1 = adjacentList.get(j);
                if (cell1 == null || cell1.status != NODE_STATUS.STATUS_FILL_COLOR) {
                    startIndex = j;
                    break;
                }
            }

            // Only possible when all eight neighbours exist and are filled, which gives one run of
            // eight.
            if (startIndex == -1) {
                // 全是填色，直接一个连续块
                conLists.add(adjacentList);
            } else {
                // 从第一个不是填色的位置开始循环扫描
                List<GridCell> conList = null;
                // Example with nums [2,1] and ring F F N F N N N N: the scan starts at index 2,
                // finds the run {3}, then wraps to indices 0 and 1 for the run {0,1}; lengths 1
                // and 2 match the numbers.
                for (int j = startIndex; j < startIndex + adjacentList.size(); j++) {
                    GridCell cell1 = adjacentList.get(j % adjacentList.size());
                    if (cell1 != null && cell1.status == NODE_STATUS.STATUS_FILL_COLOR) {
                        if (conList == null) {
                            conList = new ArrayList<>();
                            conLists.add(conList);
                        }
                        conList.add(cell1);
                    } else {
                        conList = null;
                    }
                }
            }

            // The number of runs must equal the number of clues on the cell.
            if (conLists.size() != current.nums.size()) {
                ready = true;
                return;
            }
            // Each clue removes one run of equal length; the break right after remove avoids a
            // ConcurrentModificationException on the list being iterated. Any run left over means
            // some length did not match.
            for (Integer num:current.nums) {
                for (List<GridCell> conList:conLists) {
                    if (conList.size() == num) {
                        conLists.remove(conList);
                        break;
                    }
                }
            }
            if (!conLists.isEmpty()) {
                ready = true;
                return;
            }
        }

        // Rule two: all filled cells must form a single 4-connected group; a board without filled
        // cells fails too, since it yields zero groups.
        List<List<GridCell>> conLists = new ArrayList<>();
        for (GridCell cell1 : grids) {
            if (cell1.status != NODE_STATUS.STATUS_FILL_COLOR) {
                continue;
            }
            boolean contains = false;
            for (List<GridCell> conList : conLists) {
                if (conList.contains(cell1)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                List<GridCell> conList = new ArrayList<>();
                conList.add(cell1);
                collectFilledNeighbors(cell1, conList, mode);
                conLists.add(conList);
            }
        }
        if (conLists.size() != 1) {
            ready = true;
            return;
        }
        List<GridCell> conList = conLists.get(0);
        // Rule three: no 2×2 block of filled cells. Each filled cell that has a row below and a
        // column to the right checks its right, lower and lower-right neighbours; with side 5,
        // index 7 checks 8, 12 and 13.
        for (GridCell cell1 : conList) {
            int index = grids.indexOf(cell1);
            if (index + mode < grids.size() && index % mode < mode - 1) {
                GridCell model0 = grids.get(index + mode);
                GridCell model1 = grids.get(index + 1);
                GridCell model2 = grids.get(index + 1 + mode);
                if (model0.status == NODE_STATUS.STATUS_FILL_COLOR
                        && model1.status == NODE_STATUS.STATUS_FILL_COLOR
                        && model2.status == NODE_STATUS.STATUS_FILL_COLOR) {
                    ready = true;
                    return;
                }
            }
        }

        // All rules hold, so the level ends with ready still false.
        levelComplete();
    }

    /**
     * 普通模式点击处理（normal/yixing）
     */
    public final void handleNormalTap(GridCell cell, int mode) {
        // Input handling up to the board checks matches handleFanxiangTap; only the board rules
        // differ.
        if (cell == null) {
            return;
        }
        if (!ready) {
            return;
        }

        if (grids.size() <= 0) {
            return;
        }
        ready = false;

        if (cell.status == NODE_STATUS.STATUS_FORBIDDEN || cell.status == NODE_STATUS.STATUS_NUM || cell.hasNumbers()) {
            if (actionMode != ActionMode.action_tishi) {
                ready = true;
                return;
            }
        }

        if (cell.status != NODE_STATUS.STATUS_NUM && actionMode == ActionMode.action_tishi) {
            ready = true;
            return;
        }

        if (actionMode == ActionMode.action_tianse) {
            NODE_STATUS status = cell.status;
            if (status == NODE_STATUS.STATUS_FILL_COLOR) {
                cell.setStatus(NODE_STATUS.STATUS_NORMAL);
            } else if (status == NODE_STATUS.STATUS_TISHI) {
                int index = grids.indexOf(cell);
                int row = index / mode;
                int col = index % mode;
                ShuQiangLevelBean.LevelDataBean.BoardBean levelC = board.get(row).get(col);
                List<GridCell> tishiList = new ArrayList<>();
                tishiList.add(cell);
                collectAdjacentCells(levelC, tishiList, mode);
                for (GridCell ll : tishiList) {
                    if (ll.status == NODE_STATUS.STATUS_TISHI) {
                        if (ll.nums != null && ll.nums.size() > 0) {
                            ll.setStatus(NODE_STATUS.STATUS_NUM);
                        } else {
                            if (ll == cell) {
                                ll.setStatus(NODE_STATUS.STATUS_FILL_COLOR);
                            } else {
                                ll.setStatus(NODE_STATUS.STATUS_BIAOKONG);
                            }
                        }
                    }
                }

            } else {
                cell.setStatus(NODE_STATUS.STATUS_FILL_COLOR);
            }
        } else if (actionMode == ActionMode.action_bk) {
            NODE_STATUS status = cell.status;
            if (status == NODE_STATUS.STATUS_BIAOKONG) {
                cell.setStatus(NODE_STATUS.STATUS_NORMAL);
            } else if (status == NODE_STATUS.STATUS_TISHI) {
                int index = grids.indexOf(cell);
                int row = index / mode;
                int col = index % mode;
                ShuQiangLevelBean.LevelDataBean.BoardBean levelC = board.get(row).get(col);
                List<GridCell> tishiList = new ArrayList<>();
                tishiList.add(cell);
                collectAdjacentCells(levelC, tishiList, mode);

                for (GridCell ll : tishiList) {
                    if (ll.status == NODE_STATUS.STATUS_TISHI) {
                        if (ll.nums != null && ll.nums.size() > 0) {
                            ll.setStatus(NODE_STATUS.STATUS_NUM);
                        } else {
                            if (ll == cell) {
                                ll.setStatus(NODE_STATUS.STATUS_NORMAL);
                            } else {
                                ll.setStatus(NODE_STATUS.STATUS_BIAOKONG);
                            }
                        }
                    }
                }
            } else {
                cell.setStatus(NODE_STATUS.STATUS_BIAOKONG);
            }
        } else if (actionMode == ActionMode.action_tishi) {
            int index = grids.indexOf(cell);
            int row = index / mode;
            int col = index % mode;
            ShuQiangLevelBean.LevelDataBean.BoardBean levelC = board.get(row).get(col);
            List<GridCell> tishiList = new ArrayList<>();
            tishiList.add(cell);
            collectAdjacentCells(levelC, tishiList, mode);

            for (GridCell ll : tishiList) {
                ll.setStatus(NODE_STATUS.STATUS_TISHI);
            }
            actionMode = ActionMode.action_tianse;
            setSiblingVisibility(statusTianse, VISIBLE);
            setSiblingVisibility(statusBiaokong, GONE);
            setSiblingVisibility(statusTishi, GONE);
            tishiTextArea.setVisibility(View.INVISIBLE);
            TiliManager.getInstance(getContext()).spendTili(tsKey);
            refreshTishiIcon();
        }

        // Rule one: every 4-connected group of unfilled, non-forbidden cells, collected by
        // collectMarkedNeighbors, must hold exactly one cell with a single number, and the group's
        // size must equal that number; forbidden and filled cells act as walls.
        List<List<GridCell>> conLists = new ArrayList<>();
        for (GridCell cell1 : grids) {
            if (cell1.status == NODE_STATUS.STATUS_FORBIDDEN || cell1.status == NODE_STATUS.STATUS_FILL_COLOR) {
                continue;
            }
            boolean contains = false;
            for (List<GridCell> conList : conLists) {
                if (conList.contains(cell1)) {
                    contains = true;
                    break;
                }
            }

            if (!contains) {
                List<GridCell> conList = new ArrayList<>();
                conList.add(cell1);
                // rep holds the single-number clue found so far, -1 meaning none yet; cells with
                // two or more numbers are not counted.
                int rep = -1;
                collectMarkedNeighbors(cell1, conList, mode);
                for (GridCell cell2 : conList) {
                    if (cell2.status == NODE_STATUS.STATUS_NUM || cell2.status == NODE_STATUS.STATUS_TISHI) {
                        if (cell2.nums != null && cell2.nums.size() == 1) {
                            // A second single-number cell in the same group fails the board.
                            if (rep > 0) {
                                ready = true;
                                return;
                            } else {
                                rep = cell2.nums.get(0);
                            }
                        }
                    }
                }
                // 每个未填色区域只能有一个数字，且区域大小等于该数字
                if (!(rep > 0 && rep == conList.size())) {
                    ready = true;
                    return;
                }
                conLists.add(conList);
            }
        }


        // The list is reused for the filled groups; rules two and three follow, the same as in
        // handleFanxiangTap.
        conLists.clear();
        for (GridCell cell1 : grids) {
            if (cell1.status != NODE_STATUS.STATUS_FILL_COLOR) {
                continue;
            }
            boolean contains = false;
            for (List<GridCell> conList : conLists) {
                if (conList.contains(cell1)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                List<GridCell> conList = new ArrayList<>();
                conList.add(cell1);
                collectFilledNeighbors(cell1, conList, mode);
                conLists.add(conList);
            }
        }
        if (conLists.size() != 1) {
            ready = true;
            return;
        }
        List<GridCell> conList = conLists.get(0);
        for (GridCell cell1 : conList) {
            int index = grids.indexOf(cell1);
            if (index + mode < grids.size() && index % mode < mode - 1) {
                GridCell model0 = grids.get(index + mode);
                GridCell model1 = grids.get(index + 1);
                GridCell model2 = grids.get(index + 1 + mode);
                if (model0.status == NODE_STATUS.STATUS_FILL_COLOR
                        && model1.status == NODE_STATUS.STATUS_FILL_COLOR
                        && model2.status == NODE_STATUS.STATUS_FILL_COLOR) {
                    ready = true;
                    return;
                }
            }
        }

        levelComplete();
    }

    /**
     * 重置棋盘（停止计时，清空格子，不重新加载数据）
     */
    public void resetBoard() {
        // Leaves an empty board with ready false and requests nothing; loadLevel or startGame must
        // run before the board can be played again.
        TimerManager.getInstance().stop();
        clearBoard();
    }

    /**
     * 网络请求：获取某难度等级的数据
     */
    public final void requestLevel(String boardCol, String levelName) {
        // Posts action, boardcol, level and mode; the reply callback builds the grid and starts
        // timing.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryLevel");
        params.put("boardcol", boardCol);
        params.put("level", levelName);
        params.put("mode", GameType);
        HttpClient.getInstance().post(context, "https://app.example//miniapp/mtjs/shuqiang.ashx", params, "", new HttpClient.HttpCallback() {
            @Override
            public void requestSuccess(String result) throws Exception {
                ShuQiangLevelBean levelBean = gson.fromJson(result, ShuQiangLevelBean.class);
                // A nonzero status is handed to ErrorHandler and no grid is built.
                if (levelBean.getStatus() != 0) {
                    ErrorHandler.handle(context, result);
                    return;
                }
                ShuQiangLevelBean.LevelDataBean levelData = levelBean.getLevelData();
                if (levelData == null)
                    return;
                board = levelData.getBoard();
                int boardColInt = Integer.parseInt(boardCol);
                // The reply must match the requested size in row count and first-row length;
                // otherwise no grid is built and ready stays false, so nothing can be tapped.
                if (board == null || board.size() != boardColInt || board.get(0).size() != boardColInt) {
                    return;
                }
                buildGrid(boardColInt);
                // Only the first level registers the tick listener through startTimer; later
                // levels reset startTime and restart the timer, reusing that listener.
                if (levelIndex == 0) {
                    startTimer();
                } else {
                    startTime = System.currentTimeMillis();
                    TimerManager.getInstance().start();
                }
                // ready is set last, after the cells exist, so no touch can reach an empty grid.
                ready = true;
            }

            @Override
            public void requestFailure(HttpRequest request, IOException e) {
                // On failure only a toast is shown; the board stays empty and ready false until
                // another load.
                ToastUtil.show("请检查当前网络");
            }
        });
    }

    /**
     * 开始游戏：初始化关卡索引、计时、加载第一关
     */
    public void startGame() {
        // Needs boardList and difficultyList already stored, as configure does; it resets the
        // counters like configure but leaves the indicator colours and hint icon as they are.
        setColorMode();
        clearBoard();
        levelIndex = 0;
        levelCount = boardList.size();
        usedTime.clear();
        updateProgress();
        loadLevel();

    }

    /**
     * 所有标空提示状态收回
     */
    public final void clearHints() {
        // Ignored while no playable board is loaded.
        if (!ready) {
            return;
        }
        // Every non-forbidden cell goes back to its initial status, numbered or normal, removing
        // fills, marks and highlights; no hint allowance is given back.
        for (GridCell grid : grids) {
            if (grid.status == NODE_STATUS.STATUS_FORBIDDEN)
                continue;
            if (grid.nums != null && !grid.nums.isEmpty()) {
                grid.setStatus(NODE_STATUS.STATUS_NUM);
            } else {
                grid.setStatus(NODE_STATUS.STATUS_NORMAL);
            }
        }
    }

    /**
     * Progress bar and plane icon found in init; updateProgress returns early while either is
     * null.
     */
    public ImageView ivFeiji;
    public ProgressBar probarXuexiJindu;


    public final void scheduleScale(int containerLen) {
        scaleLayout.post(() -> scaleContainer(containerLen));
    }

    /**
     * If the grid plus 90dp twice is taller than the space available, the layout is made that tall
     * and scaled down from its top centre to fit. Example: h 1800 px and b 2100 px give s =
     * 1800/2100 ≈ 0.857, and 2100 × 0.857 ≈ 1800, so it fills the height exactly.
     */
    private void scaleContainer(int containerLen) {
        int h = scaleLayout.getHeight();
        int b = containerLen + DensityUtil.dp2px(context, 90) * 2;
        if (b > h) {
            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) scaleLayout.getLayoutParams();
            lp2.height = b;
            scaleLayout.setLayoutParams(lp2);
            float s = h * 1.0f / b;
            scaleLayout.setPivotX(scaleLayout.getWidth() * 0.5f);
            scaleLayout.setPivotY(0);
            scaleLayout.setScaleX(s);
            scaleLayout.setScaleY(s);
        }
    }

    /**
     * Stores the mode, names and level lists, then starts from the first level. Entries of difficultyList
     * are split on "x"; entries of board_level are sent as the level name.
     */
    public void configure(String mode, String gameName, String tsKey, ArrayList<String> difficultyList,
                          ArrayList<String> board_level) {
        // GameType and tsKey are assigned before the colour calls and refreshTishiIcon below,
        // which read them.
        GameType = mode;
        this.GameName = gameName;
        boardList = board_level;
        this.difficultyList = difficultyList;
        this.tsKey = tsKey;
        // The fill-mode indicator takes a colour per game type; other types keep its current
        // background.
        if ("normal".equals(GameType)) {
            statusTianse.setBackgroundColor(Color.parseColor("#9179df"));
        } else if ("yixing".equals(GameType)) {
            statusTianse.setBackgroundColor(Color.parseColor("#f48d71"));
        } else if ("fanxiang".equals(GameType)) {
            statusTianse.setBackgroundColor(Color.parseColor("#4ea7e6"));
        }
        setSiblingVisibility(statusTianse, VISIBLE);
        setSiblingVisibility(statusBiaokong, GONE);
        setSiblingVisibility(statusTishi, GONE);
        levelIndex = 0;
        levelCount = boardList.size();
        usedTime.clear();
        refreshTishiIcon();
        updateProgress();
        loadLevel();
    }

    /**
     * Changes not v but the view right after it in the same parent, recolouring it with the game
     * type's colour, or a fixed green when v is the hint indicator. Nothing happens if v is null,
     * has no ViewGroup parent or is the last child.
     */
    public void setSiblingVisibility(View v, int visibility) {
        if (v == null || v.getParent() == null) {
            return;
        }

        if (!(v.getParent() instanceof ViewGroup)) {
            return;
        }


        ViewGroup parent = (ViewGroup) v.getParent();
        int currentIndex = parent.indexOfChild(v);
        if (currentIndex >= parent.getChildCount() - 1) {
            return;
        }


        View nextSibling = parent.getChildAt(currentIndex + 1);
        if (nextSibling == null) {
            return;
        }

        if ("normal".equals(GameType)) {
            nextSibling.setBackgroundColor(Color.parseColor("#a48fe7"));
        } else if ("yixing".equals(GameType)) {
            nextSibling.setBackgroundColor(Color.parseColor("#f48d71"));
        } else if ("fanxiang".equals(GameType)) {
            nextSibling.setBackgroundColor(Color.parseColor("#4ea7e6"));
        }

        if (v.getId() == R.id.iv_tishi_status) {
            nextSibling.setBackgroundColor(Color.parseColor("#b5e177"));
        }

        // Visibility is set only when it changes; the colour is applied either way.
        if (nextSibling.getVisibility() != visibility) {
            nextSibling.setVisibility(visibility);
        }
    }

    public void setOnGameFinishListener(GameFinishListener listener) {
        this.gameFinishListener = listener;
    }

    /**
     * 开启挑战标题显示
     */
    public void enableBonus() {
        // Shows the challenge title with a 15dp right margin and makes levelComplete use the
        // challenge dialog.
        bonus = true;
        tv_tz_title.setVisibility(VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_tz_title.getLayoutParams();
        layoutParams.rightMargin = DensityUtil.dp2px(getContext(), 15);
        tv_tz_title.setLayoutParams(layoutParams);
    }

    /**
     * 显示普通通关弹窗
     */
    public final void showJcFinish(long curTime) {
        // Requires an Activity context. The dialog's next action advances only while levels
        // remain; its other action does nothing.
        Activity owner = ((Activity) context);
        GameJcFinishView finishView = new GameJcFinishView(owner, tsKey);
        finishView.show(GameName, GameDifficult, 0, curTime, new GameFinishListener() {
            @Override
            public void onNext() {
                if (levelIndex < levelCount - 1) {
                    advanceLevel();
                }
            }

            @Override
            public void onAction() {
            }
        });
        DialogManager.getInstance().show(owner, finishView);
    }

    /**
     * 显示挑战通关弹窗
     */
    public final void showMrtzFinish(long curTime) {
        // reward is always 0 here, and the dialog receives the first boardList entry along with a
        // false flag.
        int reward = 0;
        Activity owner = ((Activity) context);
        GameMrtzFinishView finishView = new GameMrtzFinishView(owner);
        finishView.show(GameName, GameDifficult, boardList.get(0), reward, curTime, false, new GameFinishListener() {
            @Override
            public void onNext() {
                if (levelIndex < levelCount - 1) {
                    advanceLevel();
                }
            }

            @Override
            public void onAction() {
            }
        });
        DialogManager.getInstance().show(owner, finishView);
    }

    /**
     * Acts only when ready and not already in hint mode. With allowance left it enters hint mode
     * at once; otherwise it shows a dialog whose completion enters hint mode, while closing it
     * changes nothing. The allowance is spent only when a numbered cell is then tapped.
     */
    public final void requestHint() {
        if (!ready) {
            return;
        }

        if (actionMode == ActionMode.action_tishi) {
            return;
        }

        Runnable onComplete = () -> enterHintMode();

        if (TiliManager.getInstance(getContext()).canUseTili(tsKey)) {
            onComplete.run();
            return;
        }
        NoTiShiFloatView noTiShiFloatView = new NoTiShiFloatView(getContext());

        noTiShiFloatView.updateState(tsKey, false, 0);
        noTiShiFloatView.setComplete(new NoTiShiFloatView.CompleteListener() {
            @Override
            public void onComplete() {
                onComplete.run();
            }

            @Override
            public void close() {

            }
        });
        DialogManager.getInstance().show((Activity) getContext(), noTiShiFloatView);
    }


    /**
     * Resets the start time, routes each tick to showTime and starts the shared timer;
     * levelComplete measures elapsed time from startTime, not from the ticks.
     */
    public final void startTimer() {
        startTime = System.currentTimeMillis();
        TimerManager.getInstance().setOnTickListener((time) -> showTime(time));
        TimerManager.getInstance().start();
    }

    /**
     * Needs a playable board and does nothing if mark mode is already active; leaving hint mode
     * this way spends no hint.
     */
    public final void switchToMarkMode() {
        if (!ready)
            return;
        if (actionMode == ActionMode.action_bk)
            return;
        actionMode = ActionMode.action_bk;
        setSiblingVisibility(statusTianse, GONE);
        setSiblingVisibility(statusBiaokong, VISIBLE);
        setSiblingVisibility(statusTishi, GONE);
        tishiTextArea.setVisibility(View.INVISIBLE);
    }

    /**
     * Same rules as switchToMarkMode, for fill mode.
     */
    public final void switchToFillMode() {
        if (!ready)
            return;
        if (actionMode == ActionMode.action_tianse)
            return;
        actionMode = ActionMode.action_tianse;
        setSiblingVisibility(statusTianse, VISIBLE);
        setSiblingVisibility(statusBiaokong, GONE);
        setSiblingVisibility(statusTishi, GONE);
        tishiTextArea.setVisibility(View.INVISIBLE);

    }

    public final void advanceLevel() {
        // Called from the finish dialogs only while levels remain, so levelIndex stays below
        // levelCount before loadLevel reads the lists.
        levelIndex++;
        updateProgress();
        loadLevel();
    }

    /**
     * Shows levelIndex + 1 of levelCount and moves the plane to the same fraction of the track.
     * Example: levelIndex 1 of 4 gives 2/4, rate 0.5 and progress 50; with a 900 px track at
     * density 3 the left margin is 450 - 45 = 405 px.
     */
    public final void updateProgress() {
        if (probarXuexiJindu == null || ivFeiji == null)
            return;
        if (levelCount == 0)
            return;
        if (width <= 0)
            return;
        int next = levelIndex + 1;
        current_level_text.setText("" + (next));
        all_level_text.setText("/" + levelCount);
        float rate = next * 1.0f / levelCount;
        probarXuexiJindu.setProgress((int) (100 * rate));
        FrameLayout.LayoutParams planeParams = (FrameLayout.LayoutParams) ivFeiji
                .getLayoutParams();
        int feijiW = DensityUtil.dp2px(getContext(), 36);
        // If dp2px yields 0 or less the icon falls back to 144 px square.
        planeParams.width = feijiW > 0 ? feijiW : 48 * 3;
        planeParams.height = feijiW > 0 ? feijiW : 48 * 3;
        planeParams.leftMargin = (int) (width * rate) + planeOffset;
        ivFeiji.setLayoutParams(planeParams);
    }

    public void setDifficultyData(String difficultyData) {
        // Only the part before the first "x" is sent as boardcol; an entry such as "6x6" sends
        // "6". CurrentLevel must already be set, as loadLevel does.
        String[] split = difficultyData.split("x");
        clearBoard();
        requestLevel(split[0], CurrentLevel);
    }

    public void setOnGameListener(GameListener gameListener) {
        this.gameListener = gameListener;
    }

    /**
     * Per-cell state: FORBIDDEN for level type -1, NUM for clue cells, BIAOKONG is what mark mode
     * sets and shows the mark icon, NORMAL for untouched cells, FILL_COLOR for filled cells and
     * TISHI for cells highlighted by a hint.
     */
    public enum NODE_STATUS {
        STATUS_FORBIDDEN, // 禁止
        STATUS_NUM, //数字
        STATUS_BIAOKONG, // 标空
        STATUS_NORMAL, //准备态
        STATUS_FILL_COLOR, // 填色
        STATUS_TISHI, // 提示
    }

    public enum ActionMode {
        action_tianse,
        action_bk,
        action_tishi
    }

    /**
     * Depth-first collection of the 4-connected filled group around cell, by grid index; result is
     * also the visited set and must already contain cell. Recursion depth can reach the group
     * size, up to side squared.
     */
    public final void collectFilledNeighbors(GridCell cell, List<GridCell> result, int mode) {
        List<GridCell> adjacent = new ArrayList<>();
        int index = grids.indexOf(cell);
        // The column taken from the index decides the left and right bounds, so a neighbour is
        // never taken from the far end of the adjacent row.
        int findCol = index % mode;

        // 上
        if (index - mode >= 0) {
            GridCell model = grids.get(index - mode);
            if (model.status == NODE_STATUS.STATUS_FILL_COLOR && !result.contains(model)) {
                result.add(model);
                adjacent.add(model);
            }
        }

        // 下
        if (index + mode < grids.size()) {
            GridCell model = grids.get(index + mode);
            if (model.status == NODE_STATUS.STATUS_FILL_COLOR && !result.contains(model)) {
                result.add(model);
                adjacent.add(model);
            }
        }

        // 左
        if (findCol > 0) {
            GridCell model = grids.get(index - 1);
            if (model.status == NODE_STATUS.STATUS_FILL_COLOR && !result.contains(model)) {
                result.add(model);
                adjacent.add(model);
            }
        }

        // 右
        if (findCol < mode - 1) {
            GridCell model = grids.get(index + 1);
            if (model.status == NODE_STATUS.STATUS_FILL_COLOR && !result.contains(model)) {
                result.add(model);
                adjacent.add(model);
            }
        }

        // 递归
        for (GridCell adj : adjacent) {
            collectFilledNeighbors(adj, result, mode);
        }
    }

    /**
     * Same walk as collectFilledNeighbors, but it follows NORMAL, BIAOKONG, NUM and TISHI cells,
     * every status except FORBIDDEN and FILL_COLOR, giving the unfilled areas bounded by filled
     * and forbidden cells.
     */
    public final void collectMarkedNeighbors(GridCell cell, List<GridCell> result, int mode) {
        List<GridCell> adjacent = new ArrayList<>();
        int index = grids.indexOf(cell);
        int findCol = index % mode;

        // 上方
        if (index - mode >= 0) {
            GridCell model = grids.get(index - mode);
            if ((model.status == NODE_STATUS.STATUS_NORMAL
                    || model.status == NODE_STATUS.STATUS_BIAOKONG
                    || model.status == NODE_STATUS.STATUS_NUM
                    || model.status == NODE_STATUS.STATUS_TISHI)
                    && !result.contains(model)) {
                result.add(model);
                adjacent.add(model);
            }
        }

        // 下方
        if (index + mode < grids.size()) {
            GridCell model = grids.get(index + mode);
            if ((model.status == NODE_STATUS.STATUS_NORMAL
                    || model.status == NODE_STATUS.STATUS_BIAOKONG
                    || model.status == NODE_STATUS.STATUS_NUM
                    || model.status == NODE_STATUS.STATUS_TISHI)
                    && !result.contains(model)) {
                result.add(model);
                adjacent.add(model);
            }
        }

        // 左侧
        if (findCol > 0) {
            GridCell model = grids.get(index - 1);
            if ((model.status == NODE_STATUS.STATUS_NORMAL
                    || model.status == NODE_STATUS.STATUS_BIAOKONG
                    || model.status == NODE_STATUS.STATUS_NUM
                    || model.status == NODE_STATUS.STATUS_TISHI)
                    && !result.contains(model)) {
                result.add(model);
                adjacent.add(model);
            }
        }

        // 右侧
        if (findCol < mode - 1) {
            GridCell model = grids.get(index + 1);
            if ((model.status == NODE_STATUS.STATUS_NORMAL
                    || model.status == NODE_STATUS.STATUS_BIAOKONG
                    || model.status == NODE_STATUS.STATUS_NUM
                    || model.status == NODE_STATUS.STATUS_TISHI)
                    && !result.contains(model)) {
                result.add(model);
                adjacent.add(model);
            }
        }

        // 递归收集
        for (GridCell adj : adjacent) {
            collectMarkedNeighbors(adj, result, mode);
        }
    }

    /**
     * 棋盘上的单个格子
     */
    public class GridCell {
        public NODE_STATUS status;
        public List<Integer> nums;
        public final int emptyRes;
        public final int fillPurpleRes;
        public final int fillBlueRes;
        public final int fillOrangeRes;
        public final int normalRes;
        public final int tishiRes;
        public View cellView;
        public View bgView;
        public LinearLayout numRowTop;
        public LinearLayout numRowBottom;
        public TextView tvNum1;
        public TextView tvNum2;
        public TextView tvNum3;
        public TextView tvNum4;
        public ImageView biaokongIcon;

        public GridCell(Context context) {
            emptyRes = 0;
            fillPurpleRes = R.mipmap.play_icon_squarpurple;
            fillBlueRes = R.mipmap.play_icon_squarblue;
            fillOrangeRes = R.mipmap.play_icon_squarorange;
            normalRes = R.mipmap.play_icon_squargrey;
            tishiRes = R.mipmap.play_icon_squargreen;
            cellView = View.inflate(context, R.layout.view_grid_shuqiang, null);
            bgView = cellView.findViewById(R.id.view_bg);
            numRowTop = cellView.findViewById(R.id.ll_num_1_2);
            numRowBottom = cellView.findViewById(R.id.ll_num_3_4);
            tvNum1 = cellView.findViewById(R.id.tv_num_1);
            tvNum2 = cellView.findViewById(R.id.tv_num_2);
            tvNum3 = cellView.findViewById(R.id.tv_num_3);
            tvNum4 = cellView.findViewById(R.id.tv_num_4);
            biaokongIcon = cellView.findViewById(R.id.iv_biaokong);
        }

        /**
         * 设置格子状态并刷新背景与标空图标
         */
        public void setStatus(NODE_STATUS status) {
            // Updates only the background and mark icon; number views are set in bind. For
            // FILL_COLOR the image depends on GameType, and with any other type the previous
            // background stays.
            this.status = status;
            switch (status) {
                case STATUS_FORBIDDEN:
                    bgView.setBackgroundResource(0);
                    biaokongIcon.setVisibility(GONE);
                    break;
                case STATUS_NUM:
                    bgView.setBackgroundResource(normalRes);
                    biaokongIcon.setVisibility(GONE);
                    break;
                case STATUS_BIAOKONG:
                    bgView.setBackgroundResource(normalRes);
                    biaokongIcon.setVisibility(VISIBLE);
                    break;
                case STATUS_NORMAL:
                    bgView.setBackgroundResource(normalRes);
                    biaokongIcon.setVisibility(GONE);
                    break;
                case STATUS_FILL_COLOR:
                    if ("normal".equals(GameType)) {
                        bgView.setBackgroundResource(fillPurpleRes);
                    } else if ("yixing".equals(GameType)) {
                        bgView.setBackgroundResource(fillOrangeRes);
                    } else if ("fanxiang".equals(GameType)) {
                        bgView.setBackgroundResource(fillBlueRes);
                    }
                    biaokongIcon.setVisibility(GONE);
                    break;
                case STATUS_TISHI:
                    bgView.setBackgroundResource(tishiRes);
                    // Highlighted cells show the mark icon unless they hold numbers.
                    biaokongIcon.setVisibility(hasNumbers() ? GONE : VISIBLE);
                    break;
                default:
                    break;
            }
        }

        /**
         * 将格子加入容器并按关卡数据初始化显示
         */
        public void bind(FrameLayout parent, int size, int leftMargin, int topMargin,
                         ShuQiangLevelBean.LevelDataBean.BoardBean bean) {
            // cellView must have no parent when added; clearBoard's removeAllViews ensures that
            // for pooled cells.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
            parent.addView(cellView, params);
            FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) biaokongIcon.getLayoutParams();
            float cellSize = size;
            // The mark icon is 12/69 of the cell: a 196 px cell gives 34 px.
            iconParams.height = iconParams.width = (int) (12.0f * cellSize / 69.0f);
            biaokongIcon.setLayoutParams(iconParams);
            // All number views are hidden first because a pooled cell may still show a previous
            // level's numbers.
            numRowTop.setVisibility(GONE);
            numRowBottom.setVisibility(GONE);
            tvNum1.setVisibility(GONE);
            tvNum2.setVisibility(GONE);
            tvNum3.setVisibility(GONE);
            tvNum4.setVisibility(GONE);
            int type = bean.getType();
            List<Integer> beanNums = bean.getNums();
            nums = beanNums;
            // Type -1 makes the cell forbidden even if it lists numbers.
            if (type == -1) {
                setStatus(NODE_STATUS.STATUS_FORBIDDEN);
            } else if (beanNums != null && !beanNums.isEmpty()) {
                setStatus(NODE_STATUS.STATUS_NUM);
                // One number uses the first slot at 29/69 of the cell size, about 82 px text for a
                // 196 px cell.
                if (nums.size() == 1) {
                    numRowTop.setVisibility(VISIBLE);
                    tvNum1.setVisibility(VISIBLE);
                    tvNum1.setText(String.valueOf(nums.get(0)));
                    tvNum1.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * 29.0f / 69.0f);
                } else if (nums.size() == 2) {
                    numRowTop.setVisibility(VISIBLE);
                    numRowBottom.setVisibility(VISIBLE);
                    tvNum1.setVisibility(VISIBLE);
                    tvNum4.setVisibility(VISIBLE);
                    tvNum1.setText(String.valueOf(nums.get(0)));
                    tvNum4.setText(String.valueOf(nums.get(1)));
                    float textSize = cellSize * 0.5f * 50.0f / 69.0f;
                    tvNum1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    tvNum4.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                } else if (nums.size() == 3) {
                    numRowTop.setVisibility(VISIBLE);
                    numRowBottom.setVisibility(VISIBLE);
                    tvNum1.setVisibility(VISIBLE);
                    tvNum2.setVisibility(VISIBLE);
                    tvNum3.setVisibility(VISIBLE);
                    tvNum1.setText(String.valueOf(nums.get(0)));
                    tvNum2.setText(String.valueOf(nums.get(1)));
                    tvNum3.setText(String.valueOf(nums.get(2)));
                    float textSize = cellSize * 0.5f * 50.0f / 69.0f;
                    tvNum1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    tvNum2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    tvNum3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                } else {
                    numRowTop.setVisibility(VISIBLE);
                    numRowBottom.setVisibility(VISIBLE);
                    tvNum1.setVisibility(VISIBLE);
                    tvNum2.setVisibility(VISIBLE);
                    tvNum3.setVisibility(VISIBLE);
                    tvNum4.setVisibility(VISIBLE);
                    tvNum1.setText(String.valueOf(nums.get(0)));
                    tvNum2.setText(String.valueOf(nums.get(1)));
                    tvNum3.setText(String.valueOf(nums.get(2)));
                    tvNum4.setText(String.valueOf(nums.get(3)));
                    float textSize = cellSize * 0.5f * 50.0f / 69.0f;
                    tvNum1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    tvNum2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    tvNum3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    tvNum4.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            } else {
                setStatus(NODE_STATUS.STATUS_NORMAL);
            }
        }

        public boolean hasNumbers() {
            return nums != null && !nums.isEmpty();
        }
    }
}
