/*
 * Runs a puzzle board on which the player drags between numbered cells to join them with
 * horizontal or vertical lines. onMove refuses a line that would cross another or would be a third
 * line between one pair of cells. setupLevels selects the first size name, which lays out the
 * background cells, clears the board and posts a level request. The reply is parsed into
 * SqLevelDataBean, and loadLevel places a ShuQiaoNumGridView for each "nomal" cell and starts a
 * one-second timer. Touch input arrives through TouchView.TouchListener, each finished line is
 * registered with both end cells before checkWin runs, and the enabled flag of linesLayout acts as
 * a lock while a line animates or after a win.
 */
package com.lz.localgameshuqiang.activity.Game.ShuQiao;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.Game.Float.NoTiShiFloatView;
import com.lz.localgameshuqiang.activity.Game.Jdsq.DifficultyDropdown;
import com.lz.localgameshuqiang.bean.ClickBean;
import com.lz.localgameshuqiang.view.FitSizeImageView;
import com.lz.localgameshuqiang.view.TouchView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.ClickFilter;
import unnamed.DensityUtil;
import unnamed.DialogManager;
import unnamed.ErrorHandler;
import unnamed.GameListener;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.JsonUtil;
import unnamed.OnViewClickListener;
import unnamed.TimeFormatter;
import unnamed.TiliManager;
import unnamed.ToastUtil;
import unnamed.ViewUtil;
import unnamed.WebPageLauncher;

public class ShuQiaoGameView extends FrameLayout implements TouchView.TouchListener {
    /**
     * Shared by the back, help, reset, tips and spinner views, which handleClick tells apart by
     * view id.
     */
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            handleClick(view);
        }
    };
    /**
     * Consulted first in handleClick, so a repeat tap that isFastClick reports is dropped before
     * any action.
     */
    public ClickFilter clickGuard = new ClickFilter();
    public TextView titleView;
    public TextView modeView;
    public TextView timeView;
    public FrameLayout gridsLayout;
    public TouchView touchView;
    public FrameLayout linesLayout;
    public FrameLayout numbersLayout;
    public LinearLayout toolsLayout;
    public FrameLayout tipsLayout;
    public LinearLayout spinnerLayout;
    public DifficultyDropdown levelPopup;
    public ArrayList<String> levelNames;
    public FitSizeImageView dropdownIcon;
    /**
     * Line being dragged from the pressed cell. onPress sets it, onMove gives it a target, and it
     * is cleared by its own connect callback or by the next onPress. It is not attached to
     * linesLayout until onMove accepts it.
     */
    public ShuQiaoLineView pendingLine;
    public Context context;
    /**
     * Cells per side, parsed from the text before the first x of the chosen size name, e.g. 5 from
     * "5x5".
     */
    public int boardDimension;
    /**
     * cellSize and gridGap are pixel sizes computed in layoutGrids; loadLevel reuses them so the
     * number cells line up over the background cells.
     */
    public int cellSize;
    public int gridGap;
    public String boardSize;
    public String levelKey;
    public GameListener levelListener;
    /**
     * Makes requestLevel a no-op while a request is pending or after a level has loaded; a size
     * change, reload or network failure clears it.
     */
    public boolean levelRequested;
    /**
     * gridPool holds every background cell ever made and lends out the first n*n of them, while
     * numGridPool and linePool hold only detached views waiting to be reused.
     */
    public List<View> gridPool;
    public List<ShuQiaoNumGridView> numGridPool;
    public List<ShuQiaoLineView> linePool;
    public Gson gson = new Gson();
    /**
     * Seconds since loadLevel reset it to zero; it is passed to onGameFinish on a win.
     */
    public long elapsedSeconds;
    /**
     * Bound to the main looper, so each tick and its label update run on the UI thread.
     */
    public Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 102 advances the clock; the label is left unchanged when the formatter
            // returns empty text.
            if (msg.what == 102) {
                elapsedSeconds++;
                String time = TimeFormatter.format(elapsedSeconds);
                if (timeView != null && !TextUtils.isEmpty(time)) {
                    timeView.setText(time);
                }
                // Each tick queues the next one, so the clock runs until stopTimer or cancelTimer
                // removes the pending message.
                restartTimer();
            }
        }
    };
    /**
     * Index of the chosen entry in levelNames, passed to the dropdown so that it shows the current
     * choice.
     */
    public int selectedIndex = 0;
    public ShuQiaoGameView(Context context) {
        this(context, null);
    }

    public ShuQiaoGameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("WrongViewCast")
    public ShuQiaoGameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The inflated layout fills this FrameLayout, and every findViewById below searches inside
        // it.
        addView(View.inflate(context, R.layout.view_game_shuqiao, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        findViewById(R.id.iv_help_center).setOnClickListener(clickListener);
        timeView = findViewById(R.id.tv_time);
        gridsLayout = findViewById(R.id.fl_grids);
        touchView = findViewById(R.id.fl_touch);
        linesLayout = findViewById(R.id.fl_lines);
        numbersLayout = findViewById(R.id.fl_numbers);
        toolsLayout = findViewById(R.id.ll_tools);
        tipsLayout = findViewById(R.id.fl_tips);

        // Presses and drags on the touch layer come back to onPress, onMove and onRelease.
        touchView.setmOnTouch(this);

        findViewById(R.id.btn_reset).setOnClickListener(clickListener);
        findViewById(R.id.btn_tips).setOnClickListener(clickListener);
        spinnerLayout = findViewById(R.id.fl_spinner);
        spinnerLayout.setOnClickListener(clickListener);
        modeView = findViewById(R.id.tv_mode2);
        dropdownIcon = findViewById(R.id.iv_dropdownIcon);
    }

    /**
     * Runs when the dropdown is dismissed, turning the arrow back up after handleClick turned it
     * down.
     */
    private void restoreSpinnerIcon() {
        dropdownIcon.setImageResource(R.mipmap.mine_date_up);
    }

    /**
     * Called by the dropdown and by showLevelPopup. Only title is parsed for the board size, while
     * boardCol feeds the label alone; e.g. ("6x6", "6", 1) shows 6 x 6 and builds a board with 6
     * cells per side.
     */
    private void updateLevelInfo(String title, String boardCol, int index) {
        selectedIndex = index;
        String htmlText = "<font color=#6c99f0>" + boardCol + "</font> <font color=#B2DE75>x</font> <font color=#6c99f0>" + boardCol + "</font>";
        modeView.setText(Html.fromHtml(htmlText));
        setBoard_col(title);
    }

    /**
     * Returns exactly boardDimension squared background cells and creates only the shortfall.
     * Every pooled cell is first detached from its parent so gridsLayout can take it again, and
     * cells beyond the count stay detached. E.g. going from 6 to 4 per side keeps 36 pooled cells
     * and hands out the first 16.
     */
    private List<View> getGridsFromPool() {
        if (gridPool == null) {
            gridPool = new ArrayList<>();
        }

        for (int i = 0; i < gridPool.size(); i++) {
            View target = gridPool.get(i);
            ViewGroup parentView = (ViewGroup) target.getParent();
            if (parentView != null) {
                parentView.removeView(target);
            }
        }

        int gridsCount = boardDimension * boardDimension;
        if (gridPool.size() < gridsCount) {
            int difference = gridsCount - gridPool.size();
            for (int i = 0; i < difference; i++) {
                View target = new View(getContext());
                target.setBackgroundColor(Color.parseColor("#e9eae8"));
                gridPool.add(target);
            }
        }

        List<View> gridViews = new ArrayList<>();
        for (int i = 0; i < gridsCount; i++) {
            gridViews.add(gridPool.get(i));
        }

        return gridViews;
    }

    /**
     * Hands out a pooled line or builds a new one. Only a newly built line gets this click
     * listener, and a pooled line keeps the listener it was built with, so every line made here
     * removes itself when tapped.
     */
    private ShuQiaoLineView getLineVFromPool() {
        ShuQiaoLineView target;
        if (linePool == null) {
            linePool = new ArrayList<>();
        }

        if (linePool.size() > 0) {
            target = linePool.get(0);
            linePool.remove(target);
        } else {
            target = new ShuQiaoLineView(getContext());
            target.setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (!(v instanceof ShuQiaoLineView)) {
                        return;
                    }
                    ShuQiaoLineView clickV = (ShuQiaoLineView) v;
                    // If the tapped line is half of a double, the other half slides back to the
                    // centre position before the tapped line is removed.
                    List<ShuQiaoLineView> lines = findDuplicateLines(clickV);
                    if (lines.size() > 0) {
                        lines.get(0).animateLine(ShuQiaoLineView.LinePosition.Center, false, null);
                    }
                    removeLine(clickV);
                    // The win test runs after every change to the set of lines.
                    checkWin();
                }
            });
        }

        return target;
    }

    /**
     * A reused number cell may still be scaled to 1.2 by the win animation in checkWin, so its
     * scale is reset to 1.
     */
    private ShuQiaoNumGridView getNumGridsFromPool() {
        if (numGridPool == null) {
            numGridPool = new ArrayList<>();
        }
        ShuQiaoNumGridView targetView;
        if (numGridPool.size() > 0) {
            targetView = numGridPool.get(0);
            targetView.setScaleX(1);
            targetView.setScaleY(1);
            numGridPool.remove(targetView);
        } else {
            targetView = new ShuQiaoNumGridView(getContext());
        }
        return targetView;
    }

    /**
     * The enabled flag of linesLayout is the lock that onPress, onMove and startConnect test
     * before touching the lines.
     */
    private void setBoardUserInteractionEnabled(boolean b) {
        linesLayout.setEnabled(b);
        toolsLayout.setEnabled(b);
    }

    //选择宫格
    private void setBoard_col(String boardCol) {
        // Changing the size lays out new background cells, returns all number cells and lines to
        // their pools, and asks the server for a level of that size.
        boardSize = boardCol;
        // Splitting on x keeps the leading part; if that part is not a whole number, parseInt
        // throws NumberFormatException.
        boardDimension = Integer.parseInt(boardCol.split("x")[0]);
        layoutGrids();
        clearBoard();
        // Every size change fetches a level, so the flag set by an earlier load is cleared.
        levelRequested = false;
        requestLevel();
    }

    /**
     * Builds the dropdown once and afterwards only updates its selection. Whatever was selected
     * before, it ends by selecting the first entry of levelNames, so levelNames must hold at least
     * one entry.
     */
    public final void showLevelPopup() {
        if (levelPopup == null) {
            levelPopup = new DifficultyDropdown(context, spinnerLayout, levelNames, selectedIndex,
                    (title, col, index) -> updateLevelInfo(title, col, index));

            levelPopup.setOnDismissListener(() -> restoreSpinnerIcon());
        } else {
            levelPopup.setSelectedIndex(selectedIndex);
        }

        String boardCol = levelNames.get(0);
        updateLevelInfo(boardCol, boardCol.split("x")[0], 0);
    }

    /**
     * Splits a width of 345 dp into n cells and n-1 gaps, each gap about a tenth of a cell. For
     * 1035 px and n = 5, gridGap = 1035 / 54 = 19 and cellSize = (1035 - 76) / 5 = 191, so cell
     * (i, j) sits at (210j, 210i).
     */
    public final void layoutGrids() {
        // Only the child count is compared; when it already matches, cellSize and gridGap keep
        // their earlier values.
        if (gridsLayout.getChildCount() == boardDimension * boardDimension) {
            return;
        }
        int gridsWidth = DensityUtil.dp2px(getContext(), 345); // px
        gridGap = gridsWidth / (boardDimension * 10 + boardDimension - 1);
        cellSize = (gridsWidth - gridGap * (boardDimension - 1)) / boardDimension;

        // getGridsFromPool has already removed these cells from gridsLayout, so each addView below
        // attaches a detached view.
        List<View> gridViews = getGridsFromPool();
        for (int i = 0; i < boardDimension; i++) {
            for (int j = 0; j < boardDimension; j++) {
                View grid = gridViews.get(i * boardDimension + j);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cellSize, cellSize);
                params.leftMargin = j * (cellSize + gridGap);
                params.topMargin = i * (cellSize + gridGap);
                gridsLayout.addView(grid, params);
            }
        }
    }

    /**
     * Dispatches by view id; an id not listed here does nothing.
     */
    public final void handleClick(View v) {
        if (clickGuard.isFastClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            ((Activity) context).finish();
        } else if (id == R.id.iv_help_center) {
            // Opens the rules page through WebPageLauncher with a click bean whose method is
            // WebView. Any failure while building the JSON or launching is printed and ignored.
            try {
                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("WebView");
                JSONObject webViewConfig = new JSONObject();
                webViewConfig.put("url", "https://app.example//miniapp/sq/page/规则/index.html");
                clickBean.setConfig(webViewConfig.toString());
                WebPageLauncher.launch(context, clickBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.btn_reset) {
            resetBoard();
        } else if (id == R.id.btn_tips) {
            showTips();
        } else if (id == R.id.fl_spinner) {
            // The spinner opens only after setupLevels has created the dropdown; the arrow turns
            // down here and back up on dismiss.
            if (levelPopup != null) {
                dropdownIcon.setImageResource(R.mipmap.mine_date_down);
                levelPopup.showDropdown();
            }
        }
    }

    /**
     * A status of 0 loads levelData with the tips button shown, and any other status goes to
     * ErrorHandler. A network failure is told with a toast and clears levelRequested.
     */
    public final void requestLevel() {
        // The flag is set before posting, so calls made while the reply is awaited do nothing.
        if (levelRequested) {
            return;
        }
        levelRequested = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryLevel");
        params.put("mtype", "jingdian");
        params.put("boardcol", "" + boardDimension);
        HttpClient.getInstance().post(getContext(), "https://app.example//miniapp/sq/sq.ashx", params, "", new HttpClient.HttpCallback() {
            @Override
            public void requestSuccess(String data) throws Exception {
                // An empty reply returns with levelRequested still true, so only setBoard_col or
                // reload can request again.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                JSONObject jobj = new JSONObject(data);
                int status = JsonUtil.getInt(jobj, "status", -1);
                if (status == 0) {
                    JSONObject levelObj = JsonUtil.getJSONObject(jobj, "levelData");
                    SqLevelDataBean bean = gson.fromJson(levelObj.toString(), new TypeToken<SqLevelDataBean>() {
                    }.getType());
                    loadLevel(bean, false);
                } else {
                    ErrorHandler.handle(getContext(), data);
                }
            }

            @Override
            public void requestFailure(HttpRequest request, IOException e) {
                levelRequested = false;
                ToastUtil.show("请检查当前网络");
            }
        });
    }

    /**
     * Drops every pending message on the handler, whereas stopTimer removes only the tick.
     */
    public void cancelTimer() {
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Undoes a line: both end cells drop it, its end references are cleared, it leaves its parent
     * and it goes back to linePool. The line must still have both ends and a parent, or a
     * NullPointerException follows.
     */
    public final void removeLine(ShuQiaoLineView lineV) {
        lineV.getFromNumV().removeLine(lineV);
        lineV.getToNumV().removeLine(lineV);
        lineV.setFromNumV(null);
        lineV.setToNumV(null);
        ((ViewGroup) (lineV.getParent())).removeView(lineV);
        linePool.add(lineV);
    }

    /**
     * Same board size, new level: the board and the request flag are cleared so requestLevel posts
     * again.
     */
    public void reload() {
        clearBoard();
        levelRequested = false;
        requestLevel();
    }

    /**
     * Removes every line but keeps the number cells and the running timer, so the same level
     * starts over with no lines. Each number cell clears its line list before the line views go
     * back to the pool.
     */
    public final void resetBoard() {
        List<View> childs = ViewUtil.getChildrenOfType(numbersLayout, ShuQiaoNumGridView.class);
        for (int i = 0; i < childs.size(); i++) {
            ShuQiaoNumGridView grid = (ShuQiaoNumGridView) childs.get(i);
            grid.clearLines();
        }
        childs = ViewUtil.getChildrenOfType(linesLayout, ShuQiaoLineView.class);
        for (int i = 0; i < childs.size(); i++) {
            ShuQiaoLineView line = (ShuQiaoLineView) childs.get(i);
            removeLine(line);
        }
        tipsLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Called by the host with the level key, the size names such as "5x5" and the finish listener;
     * showing the popup triggers the first level request.
     */
    public void setupLevels(String levelKey, ArrayList<String> levelList, GameListener listener) {
        this.levelKey = levelKey;
        this.levelNames = levelList;
        levelListener = listener;
        showLevelPopup();
    }

    /**
     * Latest level from the server; startConnect reads its answer lines.
     */
    public SqLevelDataBean levelData;

    /**
     * Resets the clock to zero, unlocks the board and replaces any number cells with cells for
     * this level. Only entries whose gtype is "nomal" get a view, and each view records its server
     * gid, its number and its row and column, which onMove, the crossing checks and startConnect
     * rely on.
     */
    public void loadLevel(SqLevelDataBean data, boolean hideTips) {
        levelData = data;
        if (hideTips) {
            findViewById(R.id.btn_tips).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_tips).setVisibility(View.VISIBLE);
        }

        elapsedSeconds = 0;
        timeView.setText(TimeFormatter.format(0));
        restartTimer();
        setBoardUserInteractionEnabled(true);
        clearBoard();
        List<List<SqGridBean>> rows = data.getGrids();
        for (int i = 0; i < rows.size(); i++) {
            List<SqGridBean> grids = rows.get(i);
            for (int j = 0; j < grids.size(); j++) {
                //获取宫格类型
                String gtype = grids.get(j).getGtype();
                //如果是普通宫格
                if (gtype.equals("nomal")) {
                    int gid = grids.get(j).getGid();
                    int num = grids.get(j).getNumber();
                    ShuQiaoNumGridView numGridView = getNumGridsFromPool();
                    numGridView.setGid(gid);
                    numGridView.setNum(num);
                    numGridView.setRow(i);
                    numGridView.setCol(j);

                    // The number cell is centred in its background cell. With cellSize 191 and
                    // gridGap 19 it is 140 px wide and offset by 25, so the cell at row 1, column
                    // 2 goes at left 445, top 235.
                    int numGridSize = (int) (cellSize * 0.7368421052631579);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(numGridSize, numGridSize);
                    params.leftMargin = (cellSize + gridGap) * j + (cellSize - numGridSize) / 2;
                    params.topMargin = (cellSize + gridGap) * i + (cellSize - numGridSize) / 2;
                    numbersLayout.addView(numGridView, params);
                }
            }
        }
    }

    /**
     * Removing the pending tick before queueing a new one keeps at most one tick waiting, so
     * repeated calls never make the clock advance more than once per second.
     */
    public final void restartTimer() {
        if (timerHandler == null) {
            return;
        }
        timerHandler.removeMessages(102);
        timerHandler.sendEmptyMessageDelayed(102, 1000);
    }

    /**
     * While the tips layer is visible, a tap on a number cell reveals that cell's answer instead
     * of starting a drag. A press outside any number cell starts no line, and a line left from an
     * earlier press that found no target is dropped.
     */
    @Override
    public void onPress(Point point) {
        // A locked board ignores presses, which also keeps pendingLine in place while its
        // animation runs, since the connect callback reads it.
        if (!linesLayout.isEnabled()) {
            return;
        }

        pendingLine = null;
        ShuQiaoNumGridView gird = findGridAt(point);
        if (gird != null) {
            if (tipsLayout.getVisibility() == View.VISIBLE) {
                startConnect(gird);
                return;
            }
            // The line is only borrowed from the pool here; onMove attaches it once it accepts a
            // target.
            pendingLine = getLineVFromPool();
            pendingLine.setFromNumV(gird);
        }
    }

    @Override
    public void onMove(Point downPoint, Point curPoint) {
        if (pendingLine == null) {
            return;
        }

        // Moves under 30 px on both axes are ignored.
        if (Math.abs(curPoint.x - downPoint.x) < 30 && Math.abs(curPoint.y - downPoint.y) < 30) {
            return;
        }
        // A target refused earlier in this drag is dropped, so the current direction finds its own.
        if (pendingLine.getParent() == null) {
            pendingLine.setToNumV(null);
        }

        ShuQiaoLineView.LineDirection direction;
        // The larger axis sets the direction, and a tie counts as vertical: a move of (+40, -40)
        // gives Down_Top.
        if (Math.abs(curPoint.x - downPoint.x) > (Math.abs(curPoint.y - downPoint.y))) {
            //横线
            if (curPoint.x - downPoint.x > 0) {
                direction = ShuQiaoLineView.LineDirection.Left_Right;
            } else {
                direction = ShuQiaoLineView.LineDirection.Right_Left;
            }
        } else {
            //竖线
            if (curPoint.y - downPoint.y > 0) {
                direction = ShuQiaoLineView.LineDirection.Top_Down;
            } else {
                direction = ShuQiaoLineView.LineDirection.Down_Top;
            }
        }

        // Each scan keeps the nearest number cell in the drag direction on the start cell's row or
        // column, so a line never passes over a number. Dragging right from row 2, column 1 with
        // numbers at columns 3 and 4 picks column 3. The casts expect numbersLayout to hold only
        // number cells.
        int totalCount = numbersLayout.getChildCount();

        //找到连接线的终点
        if (direction == ShuQiaoLineView.LineDirection.Left_Right) {
            //left right
            for (int k = 0; k < totalCount; k++) {
                ShuQiaoNumGridView numGrid = (ShuQiaoNumGridView) numbersLayout.getChildAt(k);
                if (numGrid.getRow() == pendingLine.getFromNumV().getRow() && numGrid.getCol() > pendingLine.getFromNumV().getCol()) {
                    if (pendingLine.getToNumV() == null) {
                        pendingLine.setToNumV(numGrid);
                    } else {
                        if (numGrid.getCol() < pendingLine.getToNumV().getCol()) {
                            pendingLine.setToNumV(numGrid);
                        }
                    }
                }
            }
        } else if (direction == ShuQiaoLineView.LineDirection.Right_Left) {
            //right left
            for (int k = 0; k < totalCount; k++) {
                ShuQiaoNumGridView numGrid = (ShuQiaoNumGridView) numbersLayout.getChildAt(k);
                if (numGrid.getRow() == pendingLine.getFromNumV().getRow() && numGrid.getCol() < pendingLine.getFromNumV().getCol()) {
                    if (pendingLine.getToNumV() == null) {
                        pendingLine.setToNumV(numGrid);
                    } else {
                        if (numGrid.getCol() > pendingLine.getToNumV().getCol()) {
                            pendingLine.setToNumV(numGrid);
                        }
                    }
                }
            }
        } else if (direction == ShuQiaoLineView.LineDirection.Top_Down) {
            //top down
            for (int k = 0; k < totalCount; k++) {
                ShuQiaoNumGridView numGrid = (ShuQiaoNumGridView) numbersLayout.getChildAt(k);
                if (numGrid.getCol() == pendingLine.getFromNumV().getCol() && numGrid.getRow() > pendingLine.getFromNumV().getRow()) {
                    if (pendingLine.getToNumV() == null) {
                        pendingLine.setToNumV(numGrid);
                    } else {
                        if (numGrid.getRow() < pendingLine.getToNumV().getRow()) {
                            pendingLine.setToNumV(numGrid);
                        }
                    }
                }
            }
        } else if (direction == ShuQiaoLineView.LineDirection.Down_Top) {
            //down top
            for (int k = 0; k < totalCount; k++) {
                ShuQiaoNumGridView numGrid = (ShuQiaoNumGridView) numbersLayout.getChildAt(k);
                if (numGrid.getCol() == pendingLine.getFromNumV().getCol() && numGrid.getRow() < pendingLine.getFromNumV().getRow()) {
                    if (pendingLine.getToNumV() == null) {
                        pendingLine.setToNumV(numGrid);
                    } else {
                        if (numGrid.getRow() > pendingLine.getToNumV().getRow()) {
                            pendingLine.setToNumV(numGrid);
                        }
                    }
                }
            }
        }

        // No number lies in that direction, so nothing is drawn; a later move in another direction
        // may still find one.
        if (pendingLine.getToNumV() == null) {
            return;
        }

        // A horizontal line is refused if a vertical line strictly spans its row at a column
        // strictly inside its span. A new line on row 2 from column 0 to column 4 is blocked by a
        // line in column 3 from row 1 to row 5, but not by one that ends on row 2.
        if (pendingLine.isSameRow()) {
            //判断横线是否与已绘制的其他线段重合
            int row = pendingLine.getFromNumV().getRow();
            int fromCol = Math.min(pendingLine.getFromNumV().getCol(), pendingLine.getToNumV().getCol());
            int toCol = Math.max(pendingLine.getFromNumV().getCol(), pendingLine.getToNumV().getCol());

            for (int i = 0; i < linesLayout.getChildCount(); i++) {
                ShuQiaoLineView line = (ShuQiaoLineView) linesLayout.getChildAt(i);
                if (line == pendingLine) {
                    continue;
                }

                if (line.isSameRow()) {
                    continue;
                }

                int minRow = Math.min(line.getFromNumV().getRow(), line.getToNumV().getRow());
                int maxRow = Math.max(line.getFromNumV().getRow(), line.getToNumV().getRow());
                if (minRow < row && maxRow > row) {
                    if (fromCol < line.getFromNumV().getCol() && toCol > line.getFromNumV().getCol()) {
                        return;
                    }
                }
            }
        }

        // Mirror of the row test: a vertical line is refused where a horizontal line's columns
        // strictly contain its column and its own rows strictly contain that line's row.
        if (pendingLine.isSameCol()) {
            //判断竖线是否与已绘制的其他线段重合
            int col = pendingLine.getFromNumV().getCol();
            int fromRow = Math.min(pendingLine.getFromNumV().getRow(), pendingLine.getToNumV().getRow());
            int toRow = Math.max(pendingLine.getFromNumV().getRow(), pendingLine.getToNumV().getRow());

            for (int i = 0; i < linesLayout.getChildCount(); i++) {
                ShuQiaoLineView line = (ShuQiaoLineView) linesLayout.getChildAt(i);
                if (line == pendingLine) {
                    continue;
                }

                if (line.isSameCol()) {
                    continue;
                }

                int minCol = Math.min(line.getFromNumV().getCol(), line.getToNumV().getCol());
                int maxCol = Math.max(line.getFromNumV().getCol(), line.getToNumV().getCol());
                if (minCol < col && maxCol > col) {
                    if (fromRow < line.getFromNumV().getRow() && toRow > line.getFromNumV().getRow()) {
                        return;
                    }
                }
            }
        }

        // At most two lines may join one pair of cells, so a third is refused.
        List<ShuQiaoLineView> duplicateLines = findDuplicateLines(pendingLine);
        if (duplicateLines.size() >= 2) {
            //重复连了2条及以上得线段
            return;
        }

        // While an earlier line is still animating the board is locked, so a drag cannot add a
        // line before the previous one is registered.
        if (!linesLayout.isEnabled()) {
            return;
        }

        // Locking before the animation makes later presses and moves wait until onLineConnected
        // unlocks.
        linesLayout.setEnabled(false);
        linesLayout.addView(pendingLine);

        ShuQiaoLineView.LinePosition linePosition = ShuQiaoLineView.LinePosition.Center;
        // For a double, the existing line slides to the First position and the new one animates
        // into Second; a single line stays at Center.
        if (duplicateLines.size() > 0) {
            ShuQiaoLineView line = duplicateLines.get(0);
            line.animateLine(ShuQiaoLineView.LinePosition.First, false, null);
            linePosition = ShuQiaoLineView.LinePosition.Second;
        }
        pendingLine.animateLine(linePosition, true, new ShuQiaoLineView.OnLineConnectedListener() {

            @Override
            public void onLineConnected(ShuQiaoLineView v) {
                // The end cells learn of the line only now, so the win test sees it; clearing
                // pendingLine ends the drag.
                pendingLine.getFromNumV().addLine(pendingLine);
                pendingLine.getToNumV().addLine(pendingLine);
                pendingLine = null;
                linesLayout.setEnabled(true);
                checkWin();
            }
        });
    }

    @Override
    public void onRelease(Point downPoint, Point point) {
        new StringBuilder().append("onTouchEnd: x:").append(point.x).append(" y:").append(point.y);
    }

    /**
     * Removes only the pending tick, halting the clock while elapsedSeconds keeps its value for
     * onGameFinish.
     */
    public final void stopTimer() {
        if (timerHandler == null) {
            return;
        }
        timerHandler.removeMessages(102);
    }

    public void setTitle(String value) {
        if (!TextUtils.isEmpty(value) && titleView != null) {
            titleView.setText(value);
        }
    }

    /**
     * Counts answer lines from startConnect whose animation has finished; the board unlocks when
     * it reaches their total.
     */
    public int linesConnected = 0;

    /**
     * Applies a tip to one cell, and only while the tips layer is shown and the board is unlocked.
     * Every line touching the chosen cell is removed, then one line is added for each answer entry
     * naming its gid. The tips layer is hidden at the end, so each tip covers a single cell.
     */
    public final void startConnect(ShuQiaoNumGridView selectGridView) {
        if (tipsLayout.getVisibility() == View.INVISIBLE) {
            return;
        }

        if (!linesLayout.isEnabled()) {
            return;
        }
        linesLayout.setEnabled(false);
        List<View> checkLines = ViewUtil.getChildrenOfType(linesLayout, ShuQiaoLineView.class);
        for (int k = 0; k < checkLines.size(); k++) {
            ShuQiaoLineView line = (ShuQiaoLineView) checkLines.get(k);
            if (line.getFromNumV() == selectGridView || line.getToNumV() == selectGridView) {
                removeLine(line);
            }
        }

        List<ShuQiaoLineView> lines = new ArrayList<>();
        // Each answer entry is two gids joined by a dash, matched in either order; e.g. "3-7" on
        // the cell with gid 7 gives a line to the cell with gid 3. An entry whose other gid has no
        // cell is skipped.
        for (String lineStr : levelData.getLines()) {
            ShuQiaoNumGridView endGrid = null;
            String[] array = lineStr.split("-");
            if (Integer.parseInt(array[0]) == selectGridView.getGid()) {
                endGrid = this.findGridByGid(Integer.parseInt(array[1]));
            }
            if (Integer.parseInt(array[1]) == selectGridView.getGid()) {
                endGrid = this.findGridByGid(Integer.parseInt(array[0]));
            }

            if (endGrid == null) {
                continue;
            }

            ShuQiaoLineView line = getLineVFromPool();
            line.setFromNumV(selectGridView);
            line.setToNumV(endGrid);
            // Duplicates here can only be lines added earlier in this loop, because the cell's old
            // lines are gone; a pair named a third time is skipped.
            List<ShuQiaoLineView> duplicateLines = findDuplicateLines(line);
            if (duplicateLines.size() >= 2) {
                continue;
            }
            linesLayout.addView(line);
            lines.add(line);
        }

        List<ShuQiaoLineView> linesCopy = new ArrayList<>();
        List<ShuQiaoLineView> regularLines = new ArrayList<>();
        List<ShuQiaoLineView> firstLines = new ArrayList<>();
        List<ShuQiaoLineView> secondLines = new ArrayList<>();

        linesCopy.addAll(lines);
        // Pairs doubled lines for placement. The first match of each pair goes to firstLines and
        // its partner to secondLines, and both leave linesCopy; a line with no partner goes to
        // regularLines and keeps the centre position.
        while (linesCopy.size() > 0) {
            ShuQiaoLineView line = linesCopy.get(0);
            List<ShuQiaoLineView> duplicateLines = findDuplicateLines(line);
            if (duplicateLines.size() > 0) {
                firstLines.add(duplicateLines.get(0));
                secondLines.add(line);
                linesCopy.remove(duplicateLines.get(0));
                linesCopy.remove(line);
            } else {
                regularLines.add(line);
                linesCopy.remove(line);
            }
        }

        // Each callback registers its line with both cells; when the last one finishes, the board
        // unlocks and the win test runs once.
        linesConnected = 0;
        for (final ShuQiaoLineView line : lines) {
            ShuQiaoLineView.LinePosition linePosition = ShuQiaoLineView.LinePosition.Center;
            if (firstLines.contains(line)) {
                linePosition = ShuQiaoLineView.LinePosition.First;
            } else if (secondLines.contains(line)) {
                linePosition = ShuQiaoLineView.LinePosition.Second;
            }
            line.animateLine(linePosition, true, new ShuQiaoLineView.OnLineConnectedListener() {

                @Override
                public void onLineConnected(ShuQiaoLineView v) {
                    linesConnected++;
                    line.getFromNumV().addLine(line);
                    line.getToNumV().addLine(line);
                    if (linesConnected == lines.size()) {
                        linesLayout.setEnabled(true);
                        checkWin();
                    }
                }
            });
        }
        tipsLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The board is won when every number cell reports GridStatus.Right, and the first cell that
     * does not ends the test. With no number cells the loop finds none wrong and the win path
     * runs.
     */
    public final void checkWin() {
        for (int i = 0; i < numbersLayout.getChildCount(); i++) {
            ShuQiaoNumGridView numGrid = (ShuQiaoNumGridView) numbersLayout.getChildAt(i);
            if (numGrid.getGridStatus() != ShuQiaoNumGridView.GridStatus.Right) { //not win
                return;
            }
        }

        // On a win the board locks and the clock stops, then every number cell grows to 1.2 scale
        // over 500 ms at the same time. When that ends, onGameFinish receives the elapsed seconds,
        // the level key and the size name.
        setBoardUserInteractionEnabled(false);
        stopTimer();

        List<Animator> anims = new ArrayList<>();
        for (int i = 0; i < numbersLayout.getChildCount(); i++) {
            ShuQiaoNumGridView numGrid = (ShuQiaoNumGridView) numbersLayout.getChildAt(i);
            ObjectAnimator animator = ObjectAnimator.ofFloat(numGrid, "scaleX", 1, 1.2f);
            animator.setDuration(500);
            animator.setInterpolator(new LinearInterpolator());
            anims.add(animator);
            animator = ObjectAnimator.ofFloat(numGrid, "scaleY", 1, 1.2f);
            animator.setDuration(500);
            animator.setInterpolator(new LinearInterpolator());
            anims.add(animator);
        }

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(anims);
        animSet.start();

        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (levelListener != null) {
                    levelListener.onGameFinish(elapsedSeconds, levelKey, boardSize);
                }
            }
        });
    }

    /**
     * Returns every number cell and line to its pool and hides the tips layer, leaving only the
     * background cells. Cells drop their line lists and leave numbersLayout before the line views
     * are taken down.
     */
    public void clearBoard() {
        List<View> childs = ViewUtil.getChildrenOfType(numbersLayout, ShuQiaoNumGridView.class);
        for (int i = 0; i < childs.size(); i++) {
            ShuQiaoNumGridView grid = (ShuQiaoNumGridView) childs.get(i);
            grid.clearLines();
            ViewUtil.removeFromParent(grid);
            numGridPool.add(grid);
        }
        childs = ViewUtil.getChildrenOfType(linesLayout, ShuQiaoLineView.class);
        for (int i = 0; i < childs.size(); i++) {
            ShuQiaoLineView line = (ShuQiaoLineView) childs.get(i);
            removeLine(line);
        }
        tipsLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the tips layer, spending through TiliManager under this level's tips key. When
     * canUseTili refuses, a NoTiShiFloatView dialog is shown instead, and the same spend-and-show
     * step runs only if that dialog completes; closing it does nothing.
     */
    public final void showTips() {
        if (tipsLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        final String key = TiliManager.getInstance(getContext()).getTsKey(levelKey);
        Runnable showTipsRunnable = new Runnable() {
            @Override
            public void run() {
                TiliManager.getInstance(getContext()).spendTili(key);
                tipsLayout.setVisibility(View.VISIBLE);
            }
        };
        if (!TiliManager.getInstance(getContext()).canUseTili(key)) {
            NoTiShiFloatView view = new NoTiShiFloatView(getContext());
            view.updateState(key, false, 0);
            view.setComplete(new NoTiShiFloatView.CompleteListener() {
                @Override
                public void close() {
                }

                @Override
                public void onComplete() {
                    showTipsRunnable.run();
                }
            });
            DialogManager.getInstance().show((Activity) getContext(), view);
            return;
        }
        showTipsRunnable.run();
    }

    /**
     * Linear search of numbersLayout by server gid; returns null when no cell has it.
     */
    public final ShuQiaoNumGridView findGridByGid(int gid) {
        int count = numbersLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ShuQiaoNumGridView grid = (ShuQiaoNumGridView) numbersLayout.getChildAt(i);
            if (grid.getGid() == gid) {
                return grid;
            }
        }
        return null;
    }

    /**
     * Returns the first number cell whose ViewUtil rectangle contains the point, or null, so the
     * point must use the same coordinates as those rectangles.
     */
    public final ShuQiaoNumGridView findGridAt(Point point) {
        int count = numbersLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ShuQiaoNumGridView grid = (ShuQiaoNumGridView) numbersLayout.getChildAt(i);
            Rect rect = ViewUtil.getViewRect(grid);
            if (rect.contains(point.x, point.y)) {
                return grid;
            }
        }
        return null;
    }

    /**
     * Collects the lines in linesLayout that join the same two cells as checkLine in either
     * direction, leaving out checkLine itself. onMove and startConnect allow a new line only while
     * fewer than two such lines exist.
     */
    public final List<ShuQiaoLineView> findDuplicateLines(ShuQiaoLineView checkLine) {
        List<ShuQiaoLineView> lines = new ArrayList<>();
        for (int i = 0; i < linesLayout.getChildCount(); i++) {
            ShuQiaoLineView line = (ShuQiaoLineView) linesLayout.getChildAt(i);
            if (line == checkLine) {
                continue;
            }
            if (line.getFromNumV() == checkLine.getFromNumV()
                    && line.getToNumV() == checkLine.getToNumV()) {
                lines.add(line);
            }

            if (line.getFromNumV() == checkLine.getToNumV()
                    && line.getToNumV() == checkLine.getFromNumV()) {
                lines.add(line);
            }
        }
        return lines;
    }
}
