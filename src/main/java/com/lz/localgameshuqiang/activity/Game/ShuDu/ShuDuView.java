/*
 * Runs one 9x9 number-placement puzzle as a view: the board, the digit keys, the biji keys, a
 * one-second timer, a wrong-move counter with a limit, and an undo history. initView builds the
 * layout and the 81 ShuDuCell objects and sends every button tap through handleClick, which calls
 * one action method per button. loadLevel fills the cells from a ShuDuLevelBean, can restore a
 * saved board and progress from PreferenceManager, and then starts the timer. After an action
 * changes the board, saveState turns all 81 cells into JSON, pushCurrentState appends that JSON to
 * historyStack, and undoLastMove later replays an earlier entry. The gameStarted flag works as a
 * shared lock: most actions return early while it is false, and several clear it before handing
 * work to a cell. The text of the remaining-count labels is parsed back as the count, and that
 * count decides which digit keys are enabled.
 */
package com.lz.localgameshuqiang.activity.Game.ShuDu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.Game.Float.NoTiShiFloatView;
import com.lz.localgameshuqiang.bean.ClickBean;
import com.lz.localgameshuqiang.view.FitSizeFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ToastUtil;
import unnamed.OnViewClickListener;
import unnamed.PreferenceManager;
import unnamed.DialogManager;
import unnamed.TimeFormatter;
import unnamed.ClickFilter;
import unnamed.TiliManager;
import unnamed.WebPageLauncher;
import unnamed.DensityUtil;

/**
 * initView must run before loadLevel, because loadLevel and resetGame use the views, cell lists
 * and historyStack that initView creates. The three constructors only chain down to
 * FitSizeFrameLayout and create none of these.
 */
public class ShuDuView extends FitSizeFrameLayout {
    /**
     * Seconds of play. Each timer tick adds one, loadLevel restores it from the progress snapshot
     * when a level resumes, and resetGame sets it back to zero. It is passed unchanged to every
     * GameCallback method.
     */
    public long              elapsedTime;
    /** 棋盘大小 */
    public int               gridSize;
    /**
     * Pixel gap between cell groups. Together with lineWidth it enters the gridSize formula in
     * initView, and it is passed to the init of every cell.
     */
    public int               gapSize;
    public int               lineWidth;
    /** 单个格子大小 */
    public int               cellSize;
    /**
     * Undo history of board JSON strings produced by saveState. pushCurrentState keeps the top
     * entry equal to savedState, which is why undoLastMove restores the entry just below the top.
     */
    public List<String>      historyStack;
    /**
     * Holds all 81 cells in row-major order: loadLevel puts row i, column j at index i*9+j.
     * saveState, undoLastMove and the restore in loadLevel all read or write saved states by this
     * same index.
     */
    public List<ShuDuCell>   gridCells;
    /**
     * Holds the cells at indices 0, 10, 20 and so on up to 80, one per row, with the column equal
     * to the row. initView fills it.
     */
    public List<ShuDuCell>   diagonalOneCells;
    /**
     * Holds the cells at indices 8, 16, 24 and so on up to 72, which run from the top-right corner
     * to the bottom-left corner. The centre cell, index 40, is in both diagonal lists.
     */
    public List<ShuDuCell>   diagonalTwoCells;
    /** 当前是否允许操作 */
    public boolean           gameStarted;
    /** true 为笔记模式 */
    public boolean           bijiEnabled;
    public ImageView         pauseIcon;
    public ImageView         timeIcon;
    /** 笔记模式切换中 防止快速点击 */
    public boolean           bijiToggling;
    public Context           context;
    /**
     * The last JSON written by saveState. pushCurrentState and replaceLastHistory read it, and
     * resetGame empties it.
     */
    public String            savedState;
    public TextView          spentTimeText;
    /**
     * The cell that the digit, biji, erase and hint actions change. Code outside this class sets
     * it through setSelectedGrid, and resetGame sets it to null. saveState marks it in the saved
     * JSON so that a restore can select it again.
     */
    public ShuDuCell         selectedGrid;
    public TextView          errorCountText;
    /**
     * The labels show wrongCount as "n" and maxWrongTimes as "/m". When addWrongCount brings the
     * count up to the limit, the game ends through failGame. addExtraChance raises the limit by
     * one.
     */
    public int               wrongCount;
    public int               maxWrongTimes;
    /**
     * tishiBusy and clearBusy stop useHint's task and clearSelectedCell from starting again while
     * their own work is still running. resetGame clears both flags.
     */
    public boolean           tishiBusy = false;
    public boolean           clearBusy = false;
    public Gson              gson      = new Gson();
    public TextView          fillNumOne;
    public TextView          fillNumOneRemain;
    public TextView          fillNumTwo;
    public TextView          fillNumTwoRemain;
    public TextView          fillNumThree;
    public TextView          fillNumThreeRemain;
    public TextView          fillNumFour;
    public TextView          fillNumFourRemain;
    public TextView          fillNumFive;
    public TextView          fillNumFiveRemain;
    public TextView          fillNumSix;
    public TextView          fillNumSixRemain;
    public TextView          fillNumSeven;
    public TextView          fillNumSevenRemain;
    public TextView          fillNumEight;
    public TextView          fillNumEightRemain;
    public TextView          fillNumNine;
    public TextView          fillNumNineRemain;
    public View              fillLeftClick;
    public View              fillOneClick;
    public View              fillTwoClick;
    public View              fillThreeClick;
    public View              fillFourClick;
    public View              fillFiveClick;
    public View              fillSixClick;
    public View              fillSevenClick;
    public View              fillEightClick;
    public View              fillNineClick;
    public View              fillRightClick;
    public View              bijiLeftClick;
    public View              bijiOneClick;
    public View              bijiTwoClick;
    public View              bijiThreeClick;
    public View              bijiFourClick;
    public View              bijiFiveClick;
    public View              bijiSixClick;
    public View              bijiSevenClick;
    /**
     * The variant key, such as "sd_9g", "sd_djx", "sd_jc" or "sd_wm". It selects the mode label,
     * the diagonal overlay, the help path, the getKnightCells check and the keys used for Tili and
     * saved games. loadLevel sets this field; initView does not, and uses only its own parameter
     * for sizing.
     */
    public String            levelType;
    public ShuDuLevelBean    levelBean;
    public View              bijiEightClick;
    public View              bijiNineClick;
    public View              bijiRightClick;
    public TextView          bijiOneText;
    public TextView          bijiTwoText;
    public TextView          bijiThreeText;
    public TextView          bijiFourText;
    public TextView          bijiFiveText;
    public TextView          bijiSixText;
    public TextView          bijiSevenText;
    public TextView          bijiEightText;
    public TextView          bijiNineText;
    /**
     * resumeKey holds the board JSON and resumeStatusKey holds the ProgressSnapshot JSON.
     * loadLevel builds both from levelType and the bean's level.
     */
    public String            resumeKey;
    /**
     * Decides whether boards and snapshots are written to and read from PreferenceManager.
     * loadLevel sets it, and restartLevel passes the current value back into loadLevel.
     */
    public boolean           resumeEnabled;
    /**
     * Receives onPause, onFinish and onExit with the current time and error counts. Every call
     * site checks it for null first, so with no delegate set those events are dropped.
     */
    public GameCallback      delegate;
    public FrameLayout       bijiButtonsLayout;
    /**
     * qbbjCountText and tishiCountText show how much Tili is left for fillAllNotes and useHint.
     * updateQbbjCount and updateTishiCount refresh them after each use and on every loadLevel.
     */
    public TextView          qbbjCountText;
    public TextView          tishiCountText;
    public ImageView         bijiIcon;
    public TextView          modeText;
    /** 撤销进行中 */
    public boolean           undoBusy  = false;

    public String            resumeStatusKey;
    public TextView          errorMaxText;
    public TextView          titleText;
    /**
     * An overlay that loadLevel shows only for "sd_djx" levels and hides for every other level
     * type.
     */
    public View              diagonalView;

    /**
     * Drops repeated taps on the same view before handleClick does any other work.
     */
    public ClickFilter       clickFilter    = new ClickFilter();
    /**
     * The handler is bound to the main looper, so each tick and the view updates it makes run on
     * the UI thread. A message with what equal to 1 is the only kind of message it handles.
     */
    public Handler           timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage (Message msg) {
            super.handleMessage(msg);
            // Each tick adds one second, redraws the time label, schedules the next tick through
            // startTimer and, in resume mode, rewrites the progress snapshot. The stored time
            // therefore never falls more than one tick behind the clock.
            if (msg.what == 1) {
                elapsedTime++;
                String formatted = TimeFormatter.format(elapsedTime);
                if (spentTimeText != null && !TextUtils.isEmpty(formatted)) {
                    spentTimeText.setText(formatted);
                }
                // startTimer removes any pending tick before it posts a new one, so rescheduling
                // from inside the handler keeps exactly one tick in the queue.
                startTimer();
                if (resumeEnabled) {
                    // 保存当前进度
                    ProgressSnapshot status = new ProgressSnapshot();
                    status.setWrongCount(wrongCount);
                    status.setMaxWrongTimes(maxWrongTimes);
                    status.setElapsedTime(elapsedTime);
                    String json = gson.toJson(status);
                    PreferenceManager.getInstance(context).putString(resumeStatusKey, json);
                }
            }
        }
    };

    public OnViewClickListener clickListener  = new OnViewClickListener() {
        @Override
        public void onViewClick (View v) {
            handleClick(v);
        }
    };

    public ShuDuView (Context context) {
        this(context, null);
    }

    public ShuDuView (Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShuDuView (Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true while undoLastMove is replaying a saved board. fillAllNotes and loadLevel check
     * it so they do not push onto historyStack in the middle of a replay.
     */
    public boolean isReplaying () {
        return undoBusy;
    }

    public boolean isGameStarted () {
        return gameStarted;
    }

    /**
     * Reads the remaining-count switch again, using true when it is missing, and applies it to the
     * count labels and digit keys through setLeftNumNoticeStatus.
     */
    public void refreshLeftNumNotice () {
        boolean switchStatus = PreferenceManager.getInstance(context).getBoolean("key_sd_left_num_notice_switch", true);
        setLeftNumNoticeStatus(switchStatus);
    }

    public void resumeTimer () {
        startTimer();
    }

    /**
     * Unlike stopTimer, this removes every message and callback queued on the handler, not just
     * the pending tick.
     */
    public void clearHandler () {
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Events reported to the host. All three methods receive elapsedTime, wrongCount and
     * maxWrongTimes as they are at the moment the event happens.
     */
    public interface GameCallback {
        /**
         * 游戏退出
         */
        void onExit (long elapsedTime, int wrongCount, int maxWrongTimes);

        /**
         * 错误次数达到上限, 游戏结束
         */
        void onFinish (long elapsedTime, int wrongCount, int maxWrongTimes);

        /**
         * 游戏暂停
         */
        void onPause (long elapsedTime, int wrongCount, int maxWrongTimes);
    }

    /** 字段名即存档 JSON 的键, 不可改名 */
    public class ProgressSnapshot {
        /**
         * As the getters and setters show, a holds the wrong count, b the wrong-move limit and c
         * the elapsed seconds. The tick handler, addWrongCount and addExtraChance each build a new
         * snapshot and save it, and loadLevel reads it back.
         */
        public int  a;
        public int  b;
        public long c;

        public int getWrongCount () {
            return a;
        }

        public int getMaxWrongTimes () {
            return b;
        }

        public long getElapsedTime () {
            return c;
        }

        public void setWrongCount (int wrongCount) {
            a = wrongCount;
        }

        public void setMaxWrongTimes (int maxWrongTimes) {
            b = maxWrongTimes;
        }

        public void setElapsedTime (long elapsedTime) {
            c = elapsedTime;
        }
    }

    /** 一个格子的存档状态; 字段名即存档 JSON 的键, 不可改名 */
    public class CellState {
        /**
         * As the accessors show, a holds the cell's state code, b its digit text, c whether it was
         * selected, and d its visible note digits from 1 to 9. saveState leaves b null for a cell
         * with neither a digit nor a fixed value, and leaves d null for a cell with no notes.
         */
        public int           a;
        public String        b;
        public boolean       c;
        public List<Integer> d;

        public List<Integer> getCandidates () {
            return d;
        }

        public int getType () {
            return a;
        }

        public String getValue () {
            return b;
        }

        public boolean isSelected () {
            return c;
        }

        public void setCandidates (List<Integer> candidates) {
            d = candidates;
        }

        public void setSelected (boolean selected) {
            c = selected;
        }

        public void setType (int type) {
            a = type;
        }

        public void setValue (String value) {
            b = value;
        }
    }

    /**
     * Inflates the layout, gives the board its size, creates the 81 cells and connects every
     * button to clickListener. It stores context but not levelType; loadLevel stores levelType.
     */
    public void initView (Context context, String levelType) {
        this.context = context;
        setClipChildren(false);
        View view = View.inflate(context, R.layout.view_shudu, null);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gapSize = DensityUtil.dp2px(context, 3.0F);
        lineWidth = 1;
        cellSize = DensityUtil.dp2px(context, 38.0F);
        // Gives the board's side length in pixels. Example: if dp2px returns 76 for the cell and 6
        // for the gap, a standard board is 9*76 + 4*6 + 6*1 = 714 and an "sd_jc" board is 9*76 +
        // 2*6 + 8*1 = 704.
        if ( "sd_jc".equals(levelType) ) {
            // 锯齿数独: 8 条细线 + 2 个间距
            gridSize = (9 * cellSize) + (2 * gapSize) + 8 * lineWidth;
        } else {
            gridSize = (9 * cellSize) + (4 * gapSize) + 6 * lineWidth;
        }
        titleText = view.findViewById(R.id.tv_title);
        View backBtn = view.findViewById(R.id.iv_back);
        backBtn.setOnClickListener(clickListener);
        View settingsBtn = view.findViewById(R.id.iv_setting);
        settingsBtn.setOnClickListener(clickListener);
        View helpBtn = view.findViewById(R.id.iv_help);
        helpBtn.setOnClickListener(clickListener);
        // Forces the board background to a gridSize square. The cast requires its parent to be a
        // LinearLayout.
        FrameLayout bg = view.findViewById(R.id.fl_game_bg);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bg.getLayoutParams();
        lp.height = lp.width = gridSize;
        bg.setLayoutParams(lp);
        // historyStack has to exist before resetGame runs, because resetGame clears it.
        historyStack = new ArrayList<>();

        modeText = view.findViewById(R.id.tv_mode);
        errorCountText = view.findViewById(R.id.tv_error_cnt);
        errorMaxText = view.findViewById(R.id.tv_error_max_cnt);
        timeIcon = view.findViewById(R.id.iv_time_icon);
        spentTimeText = view.findViewById(R.id.tv_spent_time);
        LinearLayout ll_grid_parent = view.findViewById(R.id.ll_grid_container);
        gridCells = new ArrayList<>();
        diagonalOneCells = new ArrayList<>();
        diagonalTwoCells = new ArrayList<>();
        int line_color = Color.parseColor("#8bb4e7");
        // Creates the cells in index order and then passes each cell its sizes and its own index,
        // so index and position on the board always match.
        for (int cellIndex = 0; cellIndex < 81; cellIndex++) {
            ShuDuCell cell = new ShuDuCell(context, this);
            gridCells.add(cell);
            // 行号(从 1 开始), 用于挑出两条对角线上的格子
            int row = cellIndex / 9 + 1;
            // Example: index 40 is in row 5, and both 10*(5-1) and 8*5 equal 40, so the centre
            // cell goes into both diagonal lists. Index 8 is in row 1 and passes only the 8*row
            // test.
            if ( cellIndex == 10 * (row - 1) ) {
                diagonalOneCells.add(cell);
            }
            if ( cellIndex == 8 * row ) {
                diagonalTwoCells.add(cell);
            }
            // The gap view is coloured after init returns, so init must have created it by then.
            cell.init(levelType, ll_grid_parent, cellSize, gapSize, lineWidth, cellIndex);
            cell.getGapView().setBackgroundColor(line_color);
        }

        fillNumOne = view.findViewById(R.id.tv_fill_num_one);
        fillNumTwo = view.findViewById(R.id.tv_fill_num_two);
        fillNumThree = view.findViewById(R.id.tv_fill_num_three);
        fillNumFour = view.findViewById(R.id.tv_fill_num_four);
        fillNumFive = view.findViewById(R.id.tv_fill_num_five);
        fillNumSix = view.findViewById(R.id.tv_fill_num_six);
        fillNumSeven = view.findViewById(R.id.tv_fill_num_seven);
        fillNumEight = view.findViewById(R.id.tv_fill_num_eight);
        fillNumNine = view.findViewById(R.id.tv_fill_num_nine);
        fillNumOneRemain = view.findViewById(R.id.tv_fill_num_one_remain);
        fillNumTwoRemain = view.findViewById(R.id.tv_fill_num_two_remain);
        fillNumThreeRemain = view.findViewById(R.id.tv_fill_num_three_remain);
        fillNumFourRemain = view.findViewById(R.id.tv_fill_num_four_remain);
        fillNumFiveRemain = view.findViewById(R.id.tv_fill_num_five_remain);
        fillNumSixRemain = view.findViewById(R.id.tv_fill_num_six_remain);
        fillNumSevenRemain = view.findViewById(R.id.tv_fill_num_seven_remain);
        fillNumEightRemain = view.findViewById(R.id.tv_fill_num_eight_remain);
        fillNumNineRemain = view.findViewById(R.id.tv_fill_num_nine_remain);
        pauseIcon = view.findViewById(R.id.iv_pause);
        pauseIcon.setOnClickListener(clickListener);
        // 点击区域和真实图标拆开;
        fillLeftClick = view.findViewById(R.id.view_click_fill_num_left);
        fillOneClick = view.findViewById(R.id.view_click_fill_num_one);
        fillTwoClick = view.findViewById(R.id.view_click_fill_num_two);
        fillThreeClick = view.findViewById(R.id.view_click_fill_num_three);
        fillFourClick = view.findViewById(R.id.view_click_fill_num_four);
        fillFiveClick = view.findViewById(R.id.view_click_fill_num_five);
        fillSixClick = view.findViewById(R.id.view_click_fill_num_six);
        fillSevenClick = view.findViewById(R.id.view_click_fill_num_seven);
        fillEightClick = view.findViewById(R.id.view_click_fill_num_eight);
        fillNineClick = view.findViewById(R.id.view_click_fill_num_nine);
        fillRightClick = view.findViewById(R.id.view_click_fill_num_right);

        fillLeftClick.setOnClickListener(clickListener);
        fillOneClick.setOnClickListener(clickListener);
        fillTwoClick.setOnClickListener(clickListener);
        fillThreeClick.setOnClickListener(clickListener);
        fillFourClick.setOnClickListener(clickListener);
        fillFiveClick.setOnClickListener(clickListener);
        fillSixClick.setOnClickListener(clickListener);
        fillSevenClick.setOnClickListener(clickListener);
        fillEightClick.setOnClickListener(clickListener);
        fillNineClick.setOnClickListener(clickListener);
        fillRightClick.setOnClickListener(clickListener);

        // The biji key row uses the same layout as the digit row: nine click areas plus outer left
        // and right areas that handleClick maps to 1 and 9.
        bijiLeftClick = view.findViewById(R.id.view_click_fill_num_biji_left);
        bijiOneClick = view.findViewById(R.id.view_click_fill_num_biji_one);
        bijiTwoClick = view.findViewById(R.id.view_click_fill_num_biji_two);
        bijiThreeClick = view.findViewById(R.id.view_click_fill_num_biji_three);
        bijiFourClick = view.findViewById(R.id.view_click_fill_num_biji_four);
        bijiFiveClick = view.findViewById(R.id.view_click_fill_num_biji_five);
        bijiSixClick = view.findViewById(R.id.view_click_fill_num_biji_six);
        bijiSevenClick = view.findViewById(R.id.view_click_fill_num_biji_seven);
        bijiEightClick = view.findViewById(R.id.view_click_fill_num_biji_eight);
        bijiNineClick = view.findViewById(R.id.view_click_fill_num_biji_nine);
        bijiRightClick = view.findViewById(R.id.view_click_fill_num_biji_right);
        bijiLeftClick.setOnClickListener(clickListener);
        bijiOneClick.setOnClickListener(clickListener);
        bijiTwoClick.setOnClickListener(clickListener);
        bijiThreeClick.setOnClickListener(clickListener);
        bijiFourClick.setOnClickListener(clickListener);
        bijiFiveClick.setOnClickListener(clickListener);
        bijiSixClick.setOnClickListener(clickListener);
        bijiSevenClick.setOnClickListener(clickListener);
        bijiEightClick.setOnClickListener(clickListener);
        bijiNineClick.setOnClickListener(clickListener);
        bijiRightClick.setOnClickListener(clickListener);

        bijiOneText = view.findViewById(R.id.tv_fill_num_one_biji);
        bijiTwoText = view.findViewById(R.id.tv_fill_num_two_biji);
        bijiThreeText = view.findViewById(R.id.tv_fill_num_three_biji);
        bijiFourText = view.findViewById(R.id.tv_fill_num_four_biji);
        bijiFiveText = view.findViewById(R.id.tv_fill_num_five_biji);
        bijiSixText = view.findViewById(R.id.tv_fill_num_six_biji);
        bijiSevenText = view.findViewById(R.id.tv_fill_num_seven_biji);
        bijiEightText = view.findViewById(R.id.tv_fill_num_eight_biji);
        bijiNineText = view.findViewById(R.id.tv_fill_num_nine_biji);

        View qbbjBtn = view.findViewById(R.id.ll_qbbj_click);
        qbbjBtn.setOnClickListener(clickListener);
        View tishiBtn = view.findViewById(R.id.ll_tishi_click);
        tishiBtn.setOnClickListener(clickListener);
        View cachu = view.findViewById(R.id.ll_cachu_click);
        cachu.setOnClickListener(clickListener);
        View cxBtn = view.findViewById(R.id.ll_chexiao_click);
        cxBtn.setOnClickListener(clickListener);
        cxBtn = view.findViewById(R.id.ll_chexiao_click);
        cxBtn.setOnClickListener(clickListener);
        View bijiBtn = view.findViewById(R.id.ll_biji_click);
        bijiBtn.setOnClickListener(clickListener);
        qbbjCountText = view.findViewById(R.id.tv_qbbj_cnt);
        tishiCountText = view.findViewById(R.id.tv_tishi_cnt);
        bijiIcon = view.findViewById(R.id.iv_biji_click);
        bijiButtonsLayout = view.findViewById(R.id.fl_biji_btns);

        // bijiEnabled is false at this point unless a caller set it before initView. INVISIBLE
        // hides the biji row but keeps its space in the layout.
        if (bijiEnabled) {
            bijiButtonsLayout.setVisibility(VISIBLE);
            bijiIcon.setImageResource(R.mipmap.play_btn_bjon );
        } else {
            bijiButtonsLayout.setVisibility(INVISIBLE);
            bijiIcon.setImageResource(R.mipmap.play_btn_bjoff );
        }

        // loadLevel shows this overlay only for "sd_djx" levels.
        diagonalView = view.findViewById(R.id.view_duijiaoxian);

        // 笔记按钮超出底部区域时, 整体缩放以适配;
        final LinearLayout ll_bottom_scale = findViewById(R.id.ll_bottom_scale);
        // Uses two one-shot layout passes: the first reads the height of the bottom area, and the
        // second reads the bottom edge of the biji row. Each listener removes itself, so the
        // scaling runs only once per initView.
        ll_bottom_scale.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout () {
                ll_bottom_scale.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int preHeight = ll_bottom_scale.getHeight();
                bijiButtonsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout () {
                        bijiButtonsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int btnHeight = bijiButtonsLayout.getBottom();
                        // Example: the area is 300 px high and the biji row ends at 360 px. The
                        // area is grown to 360 px and scaled by 300/360, about 0.833, around its
                        // top centre, so it still looks 300 px tall and the whole row fits.
                        if (btnHeight > preHeight) {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_bottom_scale.getLayoutParams();
                            lp.height = btnHeight;
                            ll_bottom_scale.setLayoutParams(lp);
                            float scale = preHeight * 1.0f / btnHeight;
                            ll_bottom_scale.setPivotX(ll_bottom_scale.getWidth() * 0.5f);
                            ll_bottom_scale.setPivotY(0.0f);
                            ll_bottom_scale.setScaleX(scale);
                            ll_bottom_scale.setScaleY(scale);
                        }
                    }
                });
            }
        });
    }


    /**
     * Maps view ids to actions. In both key rows the outer left area acts as digit 1 and the outer
     * right area as 9. An id that is not listed does nothing.
     */
    public final void handleClick(View v) {
        if (clickFilter.isFastClick(v)) {
            return;
        }

        int vid = v.getId();
        if (vid == R.id.iv_back) {
            ((Activity) context).finish();
        } else if (vid == R.id.iv_setting) {
            Intent intent = new Intent(context, ShuDuSettingActivity.class);
            context.startActivity(intent);
        } else if (vid == R.id.iv_help) {
            // Builds a WebView ClickBean whose config JSON holds a help page path for three level
            // types; any other level type gets an empty object. Any failure while building the
            // JSON or opening the page is printed and ignored.
            try {
                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("WebView");
                JSONObject object = new JSONObject();
                if ("sd_9g".equals(levelType)) {
                    object.put("url", "/shudu/%E7%8E%A9%E6%B3%95%E4%BB%8B%E7%BB%8D/%E6%A0%87%E5%87%86%E6%95%B0%E7%8B%AC/help.html");
                } else if ("sd_djx".equals(levelType)) {
                    object.put("url", "/shudu/%E7%8E%A9%E6%B3%95%E4%BB%8B%E7%BB%8D/%E5%AF%B9%E8%A7%92%E7%BA%BF%E6%95%B0%E7%8B%AC/help.html");
                } else if ("sd_jc".equals(levelType)) {
                    object.put("url", "/shudu/%E7%8E%A9%E6%B3%95%E4%BB%8B%E7%BB%8D/%E9%94%AF%E9%BD%BF%E6%95%B0%E7%8B%AC/help.html");
                }

                clickBean.setConfig(object.toString());
                WebPageLauncher.launch(context, clickBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (vid == R.id.view_click_fill_num_left || vid == R.id.view_click_fill_num_one) {
            applyNumber(1);
        } else if (vid == R.id.view_click_fill_num_two) {
            applyNumber(2);
        } else if (vid == R.id.view_click_fill_num_three) {
            applyNumber(3);
        } else if (vid == R.id.view_click_fill_num_four) {
            applyNumber(4);
        } else if (vid == R.id.view_click_fill_num_five) {
            applyNumber(5);
        } else if (vid == R.id.view_click_fill_num_six) {
            applyNumber(6);
        } else if (vid == R.id.view_click_fill_num_seven) {
            applyNumber(7);
        } else if (vid == R.id.view_click_fill_num_eight) {
            applyNumber(8);
        } else if (vid == R.id.view_click_fill_num_nine || vid == R.id.view_click_fill_num_right) {
            applyNumber(9);
        } else if (vid == R.id.view_click_fill_num_biji_left || vid == R.id.view_click_fill_num_biji_one) {
            applyNote(1);
        } else if (vid == R.id.view_click_fill_num_biji_two) {
            applyNote(2);
        } else if (vid == R.id.view_click_fill_num_biji_three) {
            applyNote(3);
        } else if (vid == R.id.view_click_fill_num_biji_four) {
            applyNote(4);
        } else if (vid == R.id.view_click_fill_num_biji_five) {
            applyNote(5);
        } else if (vid == R.id.view_click_fill_num_biji_six) {
            applyNote(6);
        } else if (vid == R.id.view_click_fill_num_biji_seven) {
            applyNote(7);
        } else if (vid == R.id.view_click_fill_num_biji_eight) {
            applyNote(8);
        } else if (vid == R.id.view_click_fill_num_biji_nine || vid == R.id.view_click_fill_num_biji_right) {
            applyNote(9);
        } else if (vid == R.id.iv_pause) {
            pauseGame();
        } else if (vid == R.id.ll_tishi_click) {
            useHint();
        } else if (vid == R.id.ll_cachu_click) {
            clearSelectedCell();
        } else if (vid == R.id.ll_chexiao_click) {
            undoLastMove();
        } else if (vid == R.id.ll_biji_click) {
            toggleNote();
        } else if (vid == R.id.ll_qbbj_click) {
            fillAllNotes();
        }
    }

    /**
     * 暂停计时, 并通知回调.
     */
    public final void pauseGame() {
        // Does nothing while gameStarted is false, so a pause tapped while a dialog or cell
        // operation holds the lock sends no onPause. The timer stops before the callback, so the
        // time reported in onPause no longer changes.
        if (!gameStarted) {
            return;
        }
        stopTimer();
        if (delegate != null) {
            delegate.onPause(elapsedTime, wrongCount, maxWrongTimes);
        }
    }


    // 一键为所有空格填写候选数字笔记;
    public final void fillAllNotes() {
        if (!gameStarted) {
            return;
        }
        // Cleared at once so that other actions return early while the NoTiShiFloatView is showing
        // or the task is running. close() and the last step of the task set it to true again.
        gameStarted = false;
        // The Tili key depends on the level type; for example "sd_9g" gives "tl_sd_qbbj_sd_9g".
        // updateQbbjCount reads the same key to show how much is left.
        final String qbbjKey = "tl_sd_qbbj_" + levelType;
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // One use is spent before any cell changes, whether the task runs at once or after
                // the dialog completes.
                TiliManager.getInstance(context).spendTili(qbbjKey);
                updateQbbjCount();// 刷新button字体

                int bg_color = Color.parseColor("#eaf4ff");
                int text_color = Color.parseColor("#000000");

                // For each editable cell, the loop wipes the cell, removes the highlight left on
                // related cells, and then shows every digit that no cell in state 0, 1 or 3
                // already uses in its column, row, box and, for "sd_wm", its knight cells.
                for (ShuDuCell cell : gridCells) {
                    if (cell == null) {
                        continue;
                    }
                    List<ShuDuCell> listGridColumn = cell.getColumnCells();
                    List<ShuDuCell> listGridRow = cell.getRowCells();
                    List<ShuDuCell> listGridBox = cell.getBoxCells();
                    List<ShuDuCell> listGridKuaiMa = cell.getKnightCells();
                    List<TextView> array = cell.getNoteViews();
                    TextView selectedNumberTextView = cell.getNumView();
                    List<ShuDuCell> similarCells = cell.getSimilarCells();
                    List<TextView> highlightedNotes = cell.getHighlightedNotes();

                    // A cell with any of these lists missing is left as it is. A null knight list
                    // is allowed; it only skips the knight check further down.
                    if (listGridColumn == null || listGridRow == null ||
                            listGridBox == null || array == null ||
                            selectedNumberTextView == null || similarCells == null || highlightedNotes == null) {
                        continue;
                    }
                    int type = cell.getState();
                    // This loop never rewrites cells in states 0, 1 and 3, and only digits in
                    // those states rule out candidates below.
                    if (type == 0 || type == 1 || type == 3) {
                        continue;
                    }
                    for (TextView tv : array) {
                        tv.setVisibility(View.INVISIBLE);
                    }
                    String numKey = cell.getFillNum();
                    selectedNumberTextView.setVisibility(View.INVISIBLE);
                    cell.setFillNum("");
                    // The selected cell gets state 4 and every other cell gets 5, so the selection
                    // is kept through the wipe.
                    if (cell != ShuDuView.this.selectedGrid) {
                        cell.setState(5);
                    } else {
                        cell.setState(4);
                    }

                    // Every cell in the similar list has its own state set again. Those that share
                    // this cell's column, row or box also get the shared background, unless they
                    // are in state 2. The list is emptied afterwards.
                    if (similarCells.size() > 0) {
                        for (ShuDuCell tempGrid : similarCells) {
                            if (tempGrid == null) {
                                continue;
                            }
                            int tmpGridType = tempGrid.getState();
                            if (listGridColumn.contains(tempGrid) == false &&
                                    listGridRow.contains(tempGrid) == false &&
                                    listGridBox.contains(tempGrid) == false) {
                                tempGrid.setState(tmpGridType);
                            } else {
                                tempGrid.setState(tmpGridType);
                                if (tmpGridType != 2) {
                                    tempGrid.setCellBackground(bg_color);
                                }
                            }
                        }
                        similarCells.clear();
                    }

                    if (highlightedNotes.size() > 0) {
                        //不是固定的就还原
                        for (TextView textView : highlightedNotes) {
                            if (textView == null) {
                                continue;
                            }

                            textView.setTextColor(text_color);
                            textView.getPaint().setFakeBoldText(false);
                            textView.setBackgroundColor(Color.parseColor("#00000000"));
                        }
                        highlightedNotes.clear();
                    }

                    // A digit that was in the cell is handed back to its remaining count (placed
                    // false adds one).
                    if (TextUtils.isEmpty(numKey) == false) {
                        updateNumberCount(Integer.parseInt(numKey), false);
                    }

                    // Starts from all nine digits and removes the ones already placed. Example:
                    // the column holds 3 and 7 in state 0, the row holds 1, and the box holds 3
                    // again; the candidates left are 2, 4, 5, 6, 8 and 9. The contains check makes
                    // repeated digits harmless.
                    List<String> numArray = new ArrayList<>();
                    numArray.add("1");
                    numArray.add("2");
                    numArray.add("3");
                    numArray.add("4");
                    numArray.add("5");
                    numArray.add("6");
                    numArray.add("7");
                    numArray.add("8");
                    numArray.add("9");

                    // Cells handled earlier in this loop are now in state 4 or 5, so their wiped
                    // digits no longer remove candidates; only digits in states 0, 1 and 3 count.
                    for (ShuDuCell temp_grid : listGridColumn) {
                        if (temp_grid == null) {
                            continue;
                        }
                        int status = temp_grid.getState();
                        if (status == 0 || status == 1 || status == 3) {

                            String temp_num = temp_grid.getFillNum();

                            if (numArray.contains(temp_num) == true) {
                                numArray.remove(temp_num);
                            }
                        }
                    }

                    for (ShuDuCell temp_grid : listGridRow) {
                        if (temp_grid == null) {
                            continue;
                        }
                        int status = temp_grid.getState();
                        if (status == 0 || status == 1 || status == 3) {
                            String temp_num = temp_grid.getFillNum();

                            if (numArray.contains(temp_num) == true) {
                                numArray.remove(temp_num);
                            }
                        }
                    }

                    for (ShuDuCell temp_grid : listGridBox) {
                        if (temp_grid == null) {
                            continue;
                        }
                        int status = temp_grid.getState();
                        if (status == 0 || status == 1 || status == 3) {
                            String temp_num = temp_grid.getFillNum();

                            if (numArray.contains(temp_num) == true) {
                                numArray.remove(temp_num);
                            }
                        }
                    }

                    // Knight cells are checked only for "sd_wm" levels; for any other level type
                    // they never remove a candidate.
                    if ("sd_wm".equals(ShuDuView.this.levelType) && listGridKuaiMa != null) {
                        for (ShuDuCell temp_grid : listGridKuaiMa) {
                            if (temp_grid == null) {
                                continue;
                            }
                            int status = temp_grid.getState();
                            if (status == 0 || status == 1 || status == 3) {
                                String temp_num = temp_grid.getFillNum();

                                if (numArray.contains(temp_num) == true) {
                                    numArray.remove(temp_num);
                                }
                            }
                        }
                    }

                    // Digit d shows note view d-1, so a cell's note views must be ordered 1 to 9.
                    // An index outside the list is skipped.
                    for (String temp_num : numArray) {
                        if (TextUtils.isEmpty(temp_num) == true) {
                            continue;
                        }

                        int temp_num_index = Integer.parseInt(temp_num) - 1;
                        if (temp_num_index >= 0 && temp_num_index < array.size()) {
                            TextView tempTextView = array.get(temp_num_index);
                            tempTextView.setVisibility(View.VISIBLE);
                            tempTextView.setTextColor(text_color);
                            tempTextView.setBackgroundColor(Color.parseColor("#00000000"));
                        }
                    }

                }

                // gameStarted is true only while the selected cell's onSingleTap runs. It is false
                // again during the key refresh, the save and the push, and becomes true at the
                // end.
                ShuDuView.this.gameStarted = true;
                if (ShuDuView.this.selectedGrid != null) {
                    ShuDuView.this.selectedGrid.getTouchCallback().onSingleTap();
                }
                gameStarted = false;
                ShuDuView.this.refreshNumberKeys();
                // saveState records the new board, and pushCurrentState adds it as one undo step
                // unless an undo replay is running.
                saveState();
                if (!ShuDuView.this.isReplaying()) {
                    ShuDuView.this.pushCurrentState();
                }
                ShuDuView.this.gameStarted = true;
            }
        };
        // With enough Tili the task runs now. Otherwise a NoTiShiFloatView is shown: onComplete
        // runs the same task, and close() only lifts the lock set above.
        if (TiliManager.getInstance(context).canUseTili(qbbjKey)) {
            task.run();
        } else {
            NoTiShiFloatView view = new NoTiShiFloatView(getContext());
            view.updateState(qbbjKey, false, 0);
            view.setComplete(new NoTiShiFloatView.CompleteListener() {
                @Override
                public void onComplete() {
                    task.run();
                }

                @Override
                public void close() {
                    ShuDuView.this.gameStarted = true;
                }
            });
            DialogManager.getInstance().show((Activity) context, view);
        }
    }

    public final void useHint() {
        // Requires a started game and a selected cell whose state is not 0, 1 or 3. A selected
        // cell in one of those states gets a toast; with no selection the method returns without
        // any message.
        if (!gameStarted) {
            return;
        }
        if (selectedGrid == null) {
            return;
        }
        int status = selectedGrid.getState();
        if (status == 3 || status == 1 || status == 0) {
            ToastUtil.show(context, "请选择一个空格");
            return;
        }
        // The Tili key is built per level type, like the one in fillAllNotes, and updateTishiCount
        // reads the same key.
        final String tishiKey = "tl_sd_tishi_" + levelType;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // tishiBusy stops a second run of this task from starting before the first has
                // finished.
                if (tishiBusy == true) {
                    return;
                }
                tishiBusy = true;
                TiliManager.getInstance(context).spendTili(tishiKey);
                updateTishiCount();// 刷新按钮字体

                // The hint goes through applyNumber with the cell's correct digit, so it passes
                // the same checks as a tap on a digit key. applyNumber returns without any change
                // when the cell already shows that digit.
                int correctNum = selectedGrid.getCorrectNum();
                applyNumber(correctNum);
                tishiBusy = false;
            }
        };
        // Uses the same Tili gate as fillAllNotes, but with the hint key.
        if (TiliManager.getInstance(context).canUseTili(tishiKey)) {
            runnable.run();
        } else {
            NoTiShiFloatView view = new NoTiShiFloatView(getContext());
            view.updateState(tishiKey, false, 0);
            view.setComplete(new NoTiShiFloatView.CompleteListener() {
                @Override
                public void onComplete() {
                    runnable.run();
                }

                @Override
                public void close() {
                    ShuDuView.this.gameStarted = true;
                }
            });
            DialogManager.getInstance().show((Activity) context, view);
        }
    }

    /**
     * Shows a toast when nothing is selected and ignores cells in states 0, 1 and 3. It also
     * ignores a digit equal to the one already shown; for example, when the cell shows "5",
     * applyNumber(5) returns and applyNumber(6) continues to the cell's fillNumber.
     */
    public final void applyNumber(int newValue) {
        if (selectedGrid == null) {
            ToastUtil.show(context, "请选择一个空格");
            return;
        }
        int status = selectedGrid.getState();
        if (status == 3 || status == 1 || status == 0) {
            return;
        }
        String numStr = selectedGrid.getFillNum();
        String newStr = "" + newValue;
        if (newStr.equals(numStr)) {
            return;
        }

        // The gameStarted check comes after the toast and state checks, so the toast can appear
        // even while the lock is held. Nothing in this method sets the flag back to true.
        if (gameStarted == false) {
            return;
        }
        gameStarted = false;
        selectedGrid.fillNumber(newValue);
    }

    public final void clearSelectedCell() {
        if (gameStarted == false) {
            return;
        }

        if (selectedGrid == null) {
            return;
        }
        int status = selectedGrid.getState();
        if (status == 3 || status == 1 || status == 0) {
            return;
        }

        // 格子里有数字或笔记时才可擦除
        boolean word_biji = false;
        if (!TextUtils.isEmpty(selectedGrid.getFillNum())) {
            word_biji = true;
        } else {
            List<TextView> array = selectedGrid.getNoteViews();
            for (TextView tv : array) {
                if (tv.getVisibility() == View.VISIBLE) {
                    word_biji = true;
                    break;
                }
            }
        }

        if (word_biji == false) {
            return;
        }

        // clearBusy is set around clearNumber, so another call made while clearNumber is still
        // running returns early.
        if (clearBusy == true){
            return;
        }
        clearBusy = true;
        selectedGrid.clearNumber();
        clearBusy = false;

    }

    public final void undoLastMove() {

        // Requires at least one history entry, exactly 81 cells, a started game and no replay
        // already running. The position check below also returns when there is only one entry.
        if (historyStack == null || historyStack.size() <= 0) {
            return;
        }

        if (gridCells == null || gridCells.size() !=9*9) {
            return;
        }

        if  (gameStarted == false) {
            return;
        }
        if (undoBusy == true) {
            return;
        }
        undoBusy = true;
        // The top entry matches the board on screen, so the entry below it is the one restored.
        // Example: history [S0, S1, S2] restores S1 and ends as [S0, S1]. With only one entry the
        // position is -1, and the method clears undoBusy and returns.
        int markStatePosition = historyStack.size() - 2;
        if (markStatePosition < 0) {
            undoBusy = false;
            return;
        }

        String markListStr = historyStack.get(markStatePosition);
        Type type= new TypeToken<List<CellState>>(){}.getType();
        List<CellState> states = gson.fromJson(markListStr, type);
        // A saved list of a different length is rejected before any cell is touched, and undoBusy
        // is cleared.
        if (states.size() != gridCells.size()) {
            undoBusy = false;
            return;
        }

        // 每个数字需要填写的总数, 以及已填写的数量
        List<Integer> totalCount = new ArrayList<>();
        List<Integer> filledCount = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            totalCount.add(0);
            filledCount.add(0);
        }

        int bg_color = Color.parseColor("#eaf4ff");
        int text_color = Color.parseColor("#000000");

        ShuDuCell selectedCell = null;
        // Each cell is first wiped to state 5 with hidden notes and is then given its saved state,
        // digit or notes. Entry i in the list belongs to gridCells entry i.
        for (int i = 0; i < gridCells.size(); i++) {
            ShuDuCell grid = gridCells.get(i);
            List<TextView> markTextViews = grid.getNoteViews();
            for (TextView tv : markTextViews) {
                tv.setTextColor(text_color);
                tv.setBackgroundColor(Color.parseColor("#00000000"));
                tv.setVisibility(View.INVISIBLE);
            }
            grid.setFillNum("");
            grid.setState(5);

            CellState tmpState = states.get(i);
            if (tmpState.isSelected()) {
                selectedCell = grid;
            }

            String numStr = tmpState.getValue();
            int type1 = tmpState.getType();
            grid.setState(type1);
            if (!TextUtils.isEmpty(numStr)) {
                grid.setFillNum(numStr);
                grid.getNumView().setVisibility(View.VISIBLE);
                // Only cells whose state is not 0 add to filledCount, so given digits never lower
                // a remaining count.
                if(type1 != 0) {
                    filledCount.set(Integer.parseInt(numStr) - 1, filledCount.get(Integer.parseInt(numStr) - 1) + 1);
                }
            } else {
                List<Integer> markArray = tmpState.getCandidates();
                if (markArray != null && markArray.size() > 0) {

                    for (int j = 0; j < markArray.size(); j++) {
                        Integer curNum = markArray.get(j);
                        int markIndex = curNum -1;
                        if (markIndex >= 0 && markIndex < markTextViews.size()) {
                            TextView tv = markTextViews.get(markIndex);
                            tv.setTextColor(text_color);
                            tv.setBackgroundColor(Color.parseColor("#00000000"));
                            tv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // totalCount counts cells whose state is not 0 by their correct digit. The remaining
            // count is therefore open slots minus digits entered, wrong entries included, with a
            // floor of 0. Example: four such cells need 6 and two of them show 6, so the 6 label
            // reads 2.
            if (type1 != 0) {
                totalCount.set(grid.getCorrectNum() - 1, totalCount.get(grid.getCorrectNum() - 1) + 1);
            }
        }

        // After every cell is restored, the selected cell's touch callback gets onSingleTap, so
        // its selection handling runs against the restored board.
        if (selectedCell != null) {
            selectedCell.getTouchCallback().onSingleTap();
        }

        //处理每个数字被使用的量
        for (int i = 0; i < totalCount.size(); i++) {

            // The switch maps index i to the label for digit i+1.
            TextView remainTextView = null;
            switch (i) {
                case 0:
                    remainTextView = fillNumOneRemain;
                    break;
                case 1:
                    remainTextView = fillNumTwoRemain;
                    break;
                case 2:
                    remainTextView = fillNumThreeRemain;
                    break;
                case 3:
                    remainTextView = fillNumFourRemain;
                    break;
                case 4:
                    remainTextView = fillNumFiveRemain;
                    break;
                case 5:
                    remainTextView = fillNumSixRemain;
                    break;
                case 6:
                    remainTextView = fillNumSevenRemain;
                    break;
                case 7:
                    remainTextView = fillNumEightRemain;
                    break;
                case 8:
                    remainTextView = fillNumNineRemain;
                    break;
            }

            if (remainTextView != null) {
                int remainedNum = totalCount.get(i) - filledCount.get(i);
                if (remainedNum < 0) {
                    remainedNum = 0;
                }
                remainTextView.setText("" + remainedNum);
            }
        }

        // The labels get their new text before the switch and the key states are applied again,
        // because setLeftNumNoticeStatus and refreshNumberKeys read those texts.
        boolean switchStatus = PreferenceManager.getInstance(context).getBoolean("key_sd_left_num_notice_switch", true);
        setLeftNumNoticeStatus(switchStatus);
        refreshNumberKeys();

        // The top entry is removed only after a complete restore. saveState then makes savedState
        // equal to the new top, so a later pushCurrentState skips it as a duplicate.
        historyStack.remove(historyStack.size() - 1);
        saveState();
        undoBusy = false;
    }

    /**
     * Switches bijiEnabled and shows or hides the biji key row. refreshNumberKeys runs only when
     * turning the row on, because it returns at once when the row is off.
     */
    public final void toggleNote() {
        if (gameStarted == false) {
            return;
        }
        if (bijiToggling == true) {
            return;
        }
        bijiToggling = true;

        bijiEnabled = !bijiEnabled;

        if (bijiEnabled) {
            bijiButtonsLayout.setVisibility(VISIBLE);
            bijiIcon.setImageResource(R.mipmap.play_btn_bjon);
            refreshNumberKeys();
        } else {
            bijiButtonsLayout.setVisibility(INVISIBLE);
            bijiIcon.setImageResource(R.mipmap.play_btn_bjoff);
        }
        bijiToggling = false;
    }

    public final void applyNote(int num) {
        // 非笔记模式不处理
        if (bijiEnabled == false) {
            return;
        }

        // Runs the same checks as applyNumber, without the equal-digit test, and then holds the
        // lock while the cell's toggleNote handles the digit.
        if (this.selectedGrid == null) {
            ToastUtil.show(context, "请选择一个空格");
            return;
        }

        int status = this.selectedGrid.getState();
        if (status == 3 || status == 1 || status == 0) {
            return;
        }
        if (gameStarted == false) {
            return;
        }
        gameStarted = false;

        this.selectedGrid.toggleNote(num);
    }

    /** 棋盘上是否已没有空格或错误的格子 */
    public boolean isBoardComplete() {
        // A null cell list counts as not complete. An empty list, or one in which every cell is in
        // state 0, 1 or 3, counts as complete.
        if (gridCells == null) {
            return false;
        }
        for (ShuDuCell grid : gridCells) {
            if (grid == null) {
                continue;
            }
            int status = grid.getState();
            if (status == 2 || status == 4 || status == 5) {
                return false;
            }
        }
        return true;
    }

    /** 错误次数加一; 达到上限时结束游戏并返回 true */
    public boolean addWrongCount() {
        // Example: with maxWrongTimes 3 and wrongCount 2, this call raises the count to 3, saves
        // the snapshot, calls failGame and returns true.
        wrongCount++;
        errorCountText.setText("" + wrongCount);
        // The snapshot is saved before the limit check. After a loss, loadLevel therefore finds
        // wrongCount at the limit and discards the saved game.
        if (resumeEnabled) {
            ProgressSnapshot status = new ProgressSnapshot();
            status.setWrongCount(wrongCount);
            status.setMaxWrongTimes(maxWrongTimes);
            status.setElapsedTime(elapsedTime);
            String jsonStatus = gson.toJson(status);
            PreferenceManager.getInstance(context).putString(resumeStatusKey, jsonStatus);
        }
        if (wrongCount >= maxWrongTimes) {
            failGame();
            return true;
        }
        return false;
    }

    /**
     * Stops the clock and reports the final numbers. It leaves gameStarted and the saved data
     * unchanged, which lets addExtraChance continue the same board.
     */
    public final void failGame() {
        stopTimer();
        if (delegate != null) {
            delegate.onFinish(elapsedTime, wrongCount, maxWrongTimes);
        }
    }

    public void restartLevel() {
        // Empties both saved entries first, so loadLevel finds nothing to restore and starts the
        // level fresh with the same bean and the same resume setting.
        if (resumeEnabled) {
            PreferenceManager.getInstance(context).putString(resumeStatusKey, "");
            PreferenceManager.getInstance(context).putString(resumeKey, "");
        }
        loadLevel(levelType, levelBean, resumeEnabled);
    }

    /** 添加一个容错机会 */
    public void addExtraChance () {
        // Reopens a game after failGame: the lock is lifted, the limit grows by one and the clock
        // restarts. Example: a loss at 3/3 becomes 3/4, so the next wrong move ends the game
        // again.
        gameStarted = true;
        maxWrongTimes += 1;
        errorMaxText.setText("/" + maxWrongTimes);
        startTimer();
        if (resumeEnabled) {
            // 每次修改关卡状态时, 都存储一次;
            ProgressSnapshot status = new ProgressSnapshot();
            status.setWrongCount(wrongCount);
            status.setMaxWrongTimes(maxWrongTimes);
            status.setElapsedTime(elapsedTime);
            String jsonStatus = gson.toJson(status);
            PreferenceManager.getInstance(context).putString(resumeStatusKey, jsonStatus);
        }
    }

    // 退出这一局游戏, 并清除存档
    public void exitGame () {
        // Stops the clock and, in resume mode, wipes both saves before sending onExit, so a later
        // loadLevel of this level starts fresh.
        stopTimer();
        if (resumeEnabled) {
            PreferenceManager.getInstance(context).putString(resumeKey, "");
            PreferenceManager.getInstance(context).putString(resumeStatusKey, "");
        }
        if (delegate != null) {
            delegate.onExit(elapsedTime, wrongCount, maxWrongTimes);
        }
    }


    /** resumeStatusKey 存储当前时间和已犯错误数目的, 超过最大值, 就不继续显示游戏 */
    public void loadLevel(String levelType, ShuDuLevelBean bean, boolean resume) {
        this.resumeEnabled = resume;

        this.levelType = levelType;
        this.levelBean = bean;
        // The mode label appears only for "sd_9g". A resumed game gets plain text, and a new game
        // gets an HTML line with a coloured prefix.
        if (resume) {
            if ("sd_9g".equals(levelType)) {
                modeText.setVisibility(View.VISIBLE);
                modeText.setText("简单");
            } else {
                modeText.setVisibility(View.GONE);
            }
        } else {
            if ("sd_9g".equals(levelType)) {
                modeText.setVisibility(View.VISIBLE);
                modeText.setText(Html.fromHtml(
                        "<font color=#2d2d2d>数独</font>:" + "简单"));
            } else {
                modeText.setVisibility(View.GONE);
            }
        }

        // Only "sd_djx" levels show the overlay; every other level type hides it.
        if ("sd_djx".equals(levelType)) {
            diagonalView.setVisibility(View.VISIBLE);
        } else {
            diagonalView.setVisibility(View.GONE);
        }

        // resetGame has to run before the keys and counts below are set, because it zeroes the
        // timer, the counters and the history, resets every cell and disables every key.
        resetGame();

        int level = bean.getLevel();
        // Example: level 12 of "sd_9g" gives "sd_key_resume_level_sd_9g_12" and
        // "sd_key_resume_level_status_sd_9g_12".
        resumeKey = "sd_key_resume_level_" + levelType + "_" + level;
        resumeStatusKey = "sd_key_resume_level_status_" + levelType + "_" + level;

        updateQbbjCount();
        updateTishiCount();

        errorCountText.setText("0");
        // The limit comes from the bean here; the progress snapshot read further down may raise
        // it.
        maxWrongTimes = bean.getMaxWrongTimes();
        errorMaxText.setText("/" + maxWrongTimes);

        ShuDuLevelBean.LevelDataBean levelData = bean.getLevelData();
        List<Integer> remainCount = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            remainCount.add(0);
        }

        // The level is loaded only from a grid of 9 rows with 9 cells each. A row of another
        // length, a null entry, or a grid without exactly 9 rows leaves those cells as resetGame
        // left them.
        if (levelData != null) {
            List<List<ShuDuLevelBean.LevelDataBean.GridsBean>> levelDataList = levelData.getGrids();
            if (levelDataList!=null && levelDataList.size()==9) {
                for (int i = 0; i < levelDataList.size(); i++) {
                    List<ShuDuLevelBean.LevelDataBean.GridsBean> tmpArray = levelDataList.get(i);
                    if (tmpArray != null && tmpArray.size()==9) {
                        for (int j = 0; j < tmpArray.size(); j++) {
                            ShuDuLevelBean.LevelDataBean.GridsBean bigBean = tmpArray.get(j);
                            if (bigBean != null) {

                                // Index i*9 + j puts row i, column j in row-major order, which
                                // matches the diagonal indices set up in initView.
                                ShuDuCell cell = gridCells.get(i*9 + j);
                                cell.setData(bigBean);

                                int num = bigBean.getNum();
                                // A cell whose show value is not 1 is open and adds one to the
                                // remaining count of its digit. A digit outside 1 to 9 throws
                                // inside the try and is only printed. Example: three open cells
                                // with num 4 make the 4 label read 3.
                                boolean isFixed = (bigBean.getShow() == 1);
                                if (isFixed == false) {
                                    try {
                                        remainCount.set(num-1, remainCount.get(num-1) + 1);
                                    } catch (Exception exce) {
                                        exce.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        // Relations are bound in a separate pass, after every cell has received setData.
        for (ShuDuCell grid : gridCells) {
            if (grid == null) {
                continue;
            }
            grid.bindRelations(levelType, gridCells);
        }

        // Only "sd_jc" boards update their gap views against the full cell list.
        if ("sd_jc".equals(levelType)) {
            for (ShuDuCell grid : gridCells) {
                if (grid == null) {
                    continue;
                }
                grid.updateGapView(gridCells);
            }
        }

        for (int i = 0; i < remainCount.size(); i++) {

            TextView remainTextView = null;
            switch (i) {
                case 0:
                    remainTextView = fillNumOneRemain;
                    break;
                case 1:
                    remainTextView = fillNumTwoRemain;
                    break;
                case 2:
                    remainTextView = fillNumThreeRemain;
                    break;
                case 3:
                    remainTextView = fillNumFourRemain;
                    break;
                case 4:
                    remainTextView = fillNumFiveRemain;
                    break;
                case 5:
                    remainTextView = fillNumSixRemain;
                    break;
                case 6:
                    remainTextView = fillNumSevenRemain;
                    break;
                case 7:
                    remainTextView = fillNumEightRemain;
                    break;
                case 8:
                    remainTextView = fillNumNineRemain;
                    break;
            }
            if (remainTextView != null) {
                remainTextView.setText("" + remainCount.get(i));
            }
        }

        // The switch is applied to the fresh labels here. A resumed board recomputes the labels
        // below and applies the switch again.
        boolean switchStatus = PreferenceManager.getInstance(context).getBoolean("key_sd_left_num_notice_switch", true);
        setLeftNumNoticeStatus(switchStatus);

        // Every biji key starts enabled in the default colour. refreshNumberKeys narrows this once
        // a cell is selected while the biji row is on.
        int color = Color.parseColor("#646466");
        bijiOneText.setTextColor(color);
        bijiTwoText.setTextColor(color);
        bijiThreeText.setTextColor(color);
        bijiFourText.setTextColor(color);
        bijiFiveText.setTextColor(color);
        bijiSixText.setTextColor(color);
        bijiSevenText.setTextColor(color);
        bijiEightText.setTextColor(color);
        bijiNineText.setTextColor(color);
        bijiLeftClick.setClickable(true);
        bijiOneClick.setClickable(true);
        bijiTwoClick.setClickable(true);
        bijiThreeClick.setClickable(true);
        bijiFourClick.setClickable(true);
        bijiFiveClick.setClickable(true);
        bijiSixClick.setClickable(true);
        bijiSevenClick.setClickable(true);
        bijiEightClick.setClickable(true);
        bijiNineClick.setClickable(true);
        bijiRightClick.setClickable(true);

        // 在这一步之前, gameStarted是 false;
        gameStarted = true ;
        // A saved board is used only in resume mode; otherwise it is treated as empty.
        String keyStr = PreferenceManager.getInstance(context).getString(resumeKey, "");
        if (resumeEnabled == false) {
            keyStr = "";
        }
        // 存档中没有任何填写过的格子(或存档无法解析)
        boolean noGridFilled = false;
        // noGridFilled becomes true for a non-empty save and goes back to false at the first state
        // that has a value. saveState writes the correct digit for state-0 cells, so any board
        // that contains such a cell ends with noGridFilled false.
        try {
            if (!TextUtils.isEmpty(keyStr)) {
                noGridFilled = true;
                Type type= new TypeToken<List<CellState>>(){}.getType();
                List<CellState> states = gson.fromJson(keyStr, type);
                for (CellState state : states) {
                    if (!TextUtils.isEmpty(state.getValue())) {
                        noGridFilled = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 页面刚加载,进入游戏, 判断当前游戏是不是进行到了最后一次失败了;
        String resumeStatus = PreferenceManager.getInstance(context).getString(resumeStatusKey, "");
        if (resumeEnabled == false) {
            resumeStatus = "";
        }
        // The progress snapshot is read only in resume mode. Without one, the error count starts
        // at 0 and the time keeps the zero that resetGame set.
        if (TextUtils.isEmpty(resumeStatus) == false) {
            // 上次保存的进度
            ShuDuView.ProgressSnapshot status = gson.fromJson(resumeStatus, ShuDuView.ProgressSnapshot.class);
            int readWrongCount = status.getWrongCount();
            int readMaxWrongTimes = status.getMaxWrongTimes();
            // Example: the bean's limit is 3 and the save holds 2 of 4; the limit stays 4 and play
            // resumes at 2/4. A save of 3 of 3 gives 3 >= 3, so both saves are wiped, the counters
            // and time reset, and the board starts fresh.
            if (readMaxWrongTimes <= maxWrongTimes) {
                readMaxWrongTimes = maxWrongTimes;
            }
            // 是否应该不再继续游戏;
            boolean shouldStopGame = (readWrongCount >= readMaxWrongTimes);
            // Clearing keyStr here sends the code into the fresh-start branch below.
            if (shouldStopGame) {
                PreferenceManager.getInstance(context).putString(resumeKey, "");
                PreferenceManager.getInstance(context).putString(resumeStatusKey, "");
                maxWrongTimes = bean.getMaxWrongTimes();
                errorMaxText.setText("/" + maxWrongTimes);
                wrongCount = 0;
                errorCountText.setText("" + wrongCount);

                elapsedTime = 0;

                keyStr = "";
            } else {
                long elapsedTime = status.getElapsedTime();
                this.elapsedTime = elapsedTime;
                String formatted = TimeFormatter.format(elapsedTime);
                if (spentTimeText != null && !TextUtils.isEmpty(formatted)) {
                    spentTimeText.setText(formatted);
                }
                maxWrongTimes = readMaxWrongTimes;
                errorMaxText.setText("/" + maxWrongTimes);
                wrongCount = readWrongCount;
                errorCountText.setText("" + readWrongCount);
            }
        } else {
            wrongCount = 0;
            errorCountText.setText("" + wrongCount);
        }

        // 没有可恢复的盘面: 选中第一个空格;
        if (TextUtils.isEmpty(keyStr) || noGridFilled) {
            // The first cell in state 5, in row-major order, gets onSingleTap. If no cell is in
            // state 5, nothing is selected.
            for (ShuDuCell grid : gridCells) {
                if (grid.getState() == 5) {
                    DoubleTapListener.DoubleTapCallback helper = grid.getTouchCallback();
                    if (helper != null) {
                        helper.onSingleTap();
                    }
                    break;
                }
            }
        } else {
            // resumeKey 存储每一个格子的状态(比如是否获取焦点, 数字或标签集合); resumeStatusKey 是当前时间和已犯错误数目的;
            Type type= new TypeToken<List<CellState>>(){}.getType();
            // 每个格子的填入状态
            List<CellState> states = gson.fromJson(keyStr, type);

            // 每个数字需要填写的总数, 以及已填写的数量
            List<Integer> totalCount = new ArrayList<>();
            List<Integer> filledCount = new ArrayList<>();
            for (int i = 0; i < 9; i++) {
                totalCount.add(0);
                filledCount.add(0);
            }

            int text_color = Color.parseColor("#000000");
            ShuDuCell selectedCell = null;
            // Runs the same restore as undoLastMove, except that a cell with notes also has its
            // number view hidden. states must hold one entry per cell, because the list is read by
            // index.
            for (int i = 0; i < gridCells.size(); i++) {
                ShuDuCell grid = gridCells.get(i);
                List<TextView> markTextViews = grid.getNoteViews();
                for (TextView tv : markTextViews) {
                    tv.setTextColor(text_color);
                    tv.setBackgroundColor(Color.parseColor("#00000000"));
                    tv.setVisibility(View.INVISIBLE);
                }
                grid.setFillNum("");
                grid.setState(5);

                CellState tmpState = states.get(i);
                if (tmpState.isSelected()) {
                    selectedCell = grid;
                }

                String numStr = tmpState.getValue();
                int type1 = tmpState.getType();
                grid.setState(type1);
                if (!TextUtils.isEmpty(numStr)) {
                    grid.setFillNum(numStr);
                    grid.getNumView().setVisibility(View.VISIBLE);
                    if(type1 != 0) {
                        filledCount.set(Integer.parseInt(numStr) - 1, filledCount.get(Integer.parseInt(numStr) - 1) + 1);
                    }
                } else {
                    List<Integer> markArray = tmpState.getCandidates();
                    if (markArray != null && markArray.size() > 0) {
                        grid.getNumView().setVisibility(View.INVISIBLE);
                        for (int j = 0; j < markArray.size(); j++) {
                            Integer curNum = markArray.get(j);
                            int markIndex = curNum -1;
                            if (markIndex >= 0 && markIndex < markTextViews.size()) {
                                TextView tv = markTextViews.get(markIndex);
                                tv.setTextColor(text_color);
                                tv.setBackgroundColor(Color.parseColor("#00000000"));
                                tv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                if (type1 != 0) {
                    totalCount.set(grid.getCorrectNum() - 1, totalCount.get(grid.getCorrectNum() - 1) + 1);
                }
            }

            //处理每个数字被使用的量
            for (int i = 0; i < totalCount.size(); i++) {

                TextView remainTextView = null;
                switch (i) {
                    case 0:
                        remainTextView = fillNumOneRemain;
                        break;
                    case 1:
                        remainTextView = fillNumTwoRemain;
                        break;
                    case 2:
                        remainTextView = fillNumThreeRemain;
                        break;
                    case 3:
                        remainTextView = fillNumFourRemain;
                        break;
                    case 4:
                        remainTextView = fillNumFiveRemain;
                        break;
                    case 5:
                        remainTextView = fillNumSixRemain;
                        break;
                    case 6:
                        remainTextView = fillNumSevenRemain;
                        break;
                    case 7:
                        remainTextView = fillNumEightRemain;
                        break;
                    case 8:
                        remainTextView = fillNumNineRemain;
                        break;
                }

                if (remainTextView != null) {
                    int remainedNum = totalCount.get(i) - filledCount.get(i);
                    if (remainedNum < 0) {
                        remainedNum = 0;
                    }
                    remainTextView.setText("" + remainedNum);
                }
            }

            boolean switStatus = PreferenceManager.getInstance(context).getBoolean("key_sd_left_num_notice_switch", true);
            setLeftNumNoticeStatus(switStatus);

            // 刷新笔记按钮状态
            refreshNumberKeys();

            if (selectedCell != null) {
                selectedCell.getTouchCallback().onSingleTap();
            }
        }

        // Whichever branch ran, the board on screen is saved and, outside a replay, the history is
        // reset to that single entry. Undo therefore cannot go back past the loaded board.
        saveState();
        if ( ShuDuView.this.isReplaying() == false) {
            historyStack.clear();
            pushCurrentState();
        }

        // The clock starts last, after the board, counters and labels are in place.
        startTimer();
    }

    /** 根据剩余个数刷新数字按钮状态 */
    public void onEditableGridSelected() {
        // Recomputes all nine digit keys from their remaining labels. The keys for 1 and 9 also
        // set their outer left and right click areas.
        int canUseColor = Color.parseColor("#047aff");
        int canUserRemianColor = Color.parseColor("#9fccff");

        int disableColor = Color.parseColor("#8cc2ff");
        int disableRemainColor = Color.parseColor("#9fccff");


        // Each key is enabled when its label parses to more than 0, or whenever the switch is off:
        // the test reads as (non-empty and above 0) or switch off. Example: a label of "0"
        // disables the key with the switch on and enables it with the switch off.
        boolean switStatus = PreferenceManager.getInstance(context).getBoolean("key_sd_left_num_notice_switch", true);
        //开关未开启字体也要变蓝
        if (TextUtils.isEmpty(fillNumOneRemain.getText().toString()) == false && Integer.parseInt(fillNumOneRemain.getText().toString()) > 0 || switStatus == false) {
            fillNumOne.setTextColor(canUseColor);
            fillNumOneRemain.setTextColor(canUserRemianColor);
            fillLeftClick.setClickable(true);
            fillOneClick.setClickable(true);
        } else {
            fillNumOne.setTextColor(disableColor);
            fillNumOneRemain.setTextColor(disableRemainColor);
            fillLeftClick.setClickable(false);
            fillOneClick.setClickable(false);
        }

        if (TextUtils.isEmpty(fillNumTwoRemain.getText().toString()) == false && Integer.parseInt(fillNumTwoRemain.getText().toString()) > 0 || switStatus == false) {
            fillNumTwo.setTextColor(canUseColor);
            fillNumTwoRemain.setTextColor(canUserRemianColor);
            fillTwoClick.setClickable(true);
        } else {
            fillNumTwo.setTextColor(disableColor);
            fillNumTwoRemain.setTextColor(disableRemainColor);
            fillTwoClick.setClickable(false);
        }

        if (TextUtils.isEmpty(fillNumThreeRemain.getText().toString()) == false && Integer.parseInt(fillNumThreeRemain.getText().toString()) > 0 || switStatus == false) {
            fillNumThree.setTextColor(canUseColor);
            fillNumThreeRemain.setTextColor(canUserRemianColor);
            fillThreeClick.setClickable(true);
        } else {
            fillNumThree.setTextColor(disableColor);
            fillNumThreeRemain.setTextColor(disableRemainColor);
            fillThreeClick.setClickable(false);
        }

        if (TextUtils.isEmpty(fillNumFourRemain.getText().toString()) == false && Integer.parseInt(fillNumFourRemain.getText().toString()) > 0 || switStatus == false) {
            fillNumFour.setTextColor(canUseColor);
            fillNumFourRemain.setTextColor(canUserRemianColor);
            fillFourClick.setClickable(true);
        } else {
            fillNumFour.setTextColor(disableColor);
            fillNumFourRemain.setTextColor(disableRemainColor);
            fillFourClick.setClickable(false);
        }

        if (TextUtils.isEmpty(fillNumFiveRemain.getText().toString()) == false && Integer.parseInt(fillNumFiveRemain.getText().toString()) > 0 || switStatus == false) {
            fillNumFive.setTextColor(canUseColor);
            fillNumFiveRemain.setTextColor(canUserRemianColor);
            fillFiveClick.setClickable(true);
        } else {
            fillNumFive.setTextColor(disableColor);
            fillNumFiveRemain.setTextColor(disableRemainColor);
            fillFiveClick.setClickable(false);
        }

        if (TextUtils.isEmpty(fillNumSixRemain.getText().toString()) == false && Integer.parseInt(fillNumSixRemain.getText().toString()) > 0 || switStatus == false) {
            fillNumSix.setTextColor(canUseColor);
            fillNumSixRemain.setTextColor(canUserRemianColor);
            fillSixClick.setClickable(true);
        } else {
            fillNumSix.setTextColor(disableColor);
            fillNumSixRemain.setTextColor(disableRemainColor);
            fillSixClick.setClickable(false);
        }

        if (TextUtils.isEmpty(fillNumSevenRemain.getText().toString()) == false && Integer.parseInt(fillNumSevenRemain.getText().toString()) > 0 || switStatus == false) {
            fillNumSeven.setTextColor(canUseColor);
            fillNumSevenRemain.setTextColor(canUserRemianColor);
            fillSevenClick.setClickable(true);
        } else {
            fillNumSeven.setTextColor(disableColor);
            fillNumSevenRemain.setTextColor(disableRemainColor);
            fillSevenClick.setClickable(false);
        }

        if (TextUtils.isEmpty(fillNumEightRemain.getText().toString()) == false && Integer.parseInt(fillNumEightRemain.getText().toString()) > 0 || switStatus == false) {
            fillNumEight.setTextColor(canUseColor);
            fillNumEightRemain.setTextColor(canUserRemianColor);
            fillEightClick.setClickable(true);
        } else {
            fillNumEight.setTextColor(disableColor);
            fillNumEightRemain.setTextColor(disableRemainColor);
            fillEightClick.setClickable(false);
        }

        if (TextUtils.isEmpty(fillNumNineRemain.getText().toString()) == false && Integer.parseInt(fillNumNineRemain.getText().toString()) > 0 || switStatus == false) {
            fillNumNine.setTextColor(canUseColor);
            fillNumNineRemain.setTextColor(canUserRemianColor);
            fillNineClick.setClickable(true);
            fillRightClick.setClickable(true);
        } else {
            fillNumNine.setTextColor(disableColor);
            fillNumNineRemain.setTextColor(disableRemainColor);
            fillNineClick.setClickable(false);
            fillRightClick.setClickable(false);
        }
    }

    /**
     * With the switch off, the count labels become INVISIBLE but keep their space, and every digit
     * key is enabled. With the switch on, a key is disabled only when its label reads exactly "0",
     * so an empty label leaves the key enabled, unlike in onEditableGridSelected.
     */
    private void setLeftNumNoticeStatus (boolean switchStatus) {
        int visible = View.VISIBLE;
        if (!switchStatus) {
            visible = View.INVISIBLE;
        }

        fillNumOneRemain.setVisibility(visible);
        fillNumTwoRemain.setVisibility(visible);
        fillNumThreeRemain.setVisibility(visible);
        fillNumFourRemain.setVisibility(visible);
        fillNumFiveRemain.setVisibility(visible);
        fillNumSixRemain.setVisibility(visible);
        fillNumSevenRemain.setVisibility(visible);
        fillNumEightRemain.setVisibility(visible);
        fillNumNineRemain.setVisibility(visible);

        int canUseColor = Color.parseColor("#047aff");
        int canUserRemianColor = Color.parseColor("#9fccff");

        int disableColor = Color.parseColor("#8cc2ff");
        int disableRemainColor = Color.parseColor("#9fccff");

        if (switchStatus) {
            if ("0".equals(fillNumOneRemain.getText().toString())) {
                fillNumOneRemain.setTextColor(disableRemainColor);
                fillNumOne.setTextColor(disableColor);
                fillLeftClick.setClickable(false);
                fillOneClick.setClickable(false);
            } else {
                fillNumOneRemain.setTextColor(canUserRemianColor);
                fillNumOne.setTextColor(canUseColor);
                fillLeftClick.setClickable(true);
                fillOneClick.setClickable(true);
            }

            if ("0".equals(fillNumTwoRemain.getText().toString())) {
                fillNumTwoRemain.setTextColor(disableRemainColor);
                fillNumTwo.setTextColor(disableColor);
                fillTwoClick.setClickable(false);
            } else {
                fillNumTwoRemain.setTextColor(canUserRemianColor);
                fillNumTwo.setTextColor(canUseColor);
                fillTwoClick.setClickable(true);
            }

            if ("0".equals(fillNumThreeRemain.getText().toString())) {
                fillNumThreeRemain.setTextColor(disableRemainColor);
                fillNumThree.setTextColor(disableColor);
                fillThreeClick.setClickable(false);
            } else {
                fillNumThreeRemain.setTextColor(canUserRemianColor);
                fillNumThree.setTextColor(canUseColor);
                fillThreeClick.setClickable(true);
            }

            if ("0".equals(fillNumFourRemain.getText().toString())) {
                fillNumFourRemain.setTextColor(disableRemainColor);
                fillNumFour.setTextColor(disableColor);
                fillFourClick.setClickable(false);
            } else {
                fillNumFourRemain.setTextColor(canUserRemianColor);
                fillNumFour.setTextColor(canUseColor);
                fillFourClick.setClickable(true);
            }

            if ("0".equals(fillNumFiveRemain.getText().toString())) {
                fillNumFiveRemain.setTextColor(disableRemainColor);
                fillNumFive.setTextColor(disableColor);
                fillFiveClick.setClickable(false);
            } else {
                fillNumFiveRemain.setTextColor(canUserRemianColor);
                fillNumFive.setTextColor(canUseColor);
                fillFiveClick.setClickable(true);
            }

            if ("0".equals(fillNumSixRemain.getText().toString())) {
                fillNumSixRemain.setTextColor(disableRemainColor);
                fillNumSix.setTextColor(disableColor);
                fillSixClick.setClickable(false);
            } else {
                fillNumSixRemain.setTextColor(canUserRemianColor);
                fillNumSix.setTextColor(canUseColor);
                fillSixClick.setClickable(true);
            }

            if ("0".equals(fillNumSevenRemain.getText().toString())) {
                fillNumSevenRemain.setTextColor(disableRemainColor);
                fillNumSeven.setTextColor(disableColor);
                fillSevenClick.setClickable(false);
            } else {
                fillNumSevenRemain.setTextColor(canUserRemianColor);
                fillNumSeven.setTextColor(canUseColor);
                fillSevenClick.setClickable(true);
            }

            if ("0".equals(fillNumEightRemain.getText().toString())) {
                fillNumEightRemain.setTextColor(disableRemainColor);
                fillNumEight.setTextColor(disableColor);
                fillEightClick.setClickable(false);
            } else {
                fillNumEightRemain.setTextColor(canUserRemianColor);
                fillNumEight.setTextColor(canUseColor);
                fillEightClick.setClickable(true);
            }

            if ("0".equals(fillNumNineRemain.getText().toString())) {
                fillNumNineRemain.setTextColor(disableRemainColor);
                fillNumNine.setTextColor(disableColor);
                fillRightClick.setClickable(false);
                fillNineClick.setClickable(false);
            } else {
                fillNumNineRemain.setTextColor(canUserRemianColor);
                fillNumNine.setTextColor(canUseColor);
                fillRightClick.setClickable(true);
                fillNineClick.setClickable(true);
            }

        } else {
            // The remaining labels keep their current colour here; only the digit texts and the
            // click areas are reset.
            fillNumOne.setTextColor(canUseColor);
            fillNumTwo.setTextColor(canUseColor);
            fillNumThree.setTextColor(canUseColor);
            fillNumFour.setTextColor(canUseColor);
            fillNumFive.setTextColor(canUseColor);
            fillNumSix.setTextColor(canUseColor);
            fillNumSeven.setTextColor(canUseColor);
            fillNumEight.setTextColor(canUseColor);
            fillNumNine.setTextColor(canUseColor);

            fillLeftClick.setClickable(true);
            fillOneClick.setClickable(true);
            fillTwoClick.setClickable(true);
            fillThreeClick.setClickable(true);
            fillFourClick.setClickable(true);
            fillFiveClick.setClickable(true);
            fillSixClick.setClickable(true);
            fillSevenClick.setClickable(true);
            fillEightClick.setClickable(true);
            fillNineClick.setClickable(true);
            fillRightClick.setClickable(true);
        }

    }


    /** 更新笔记按钮的可点击状态 */
    public void refreshNumberKeys() {
        // Does nothing when the biji row is off or nothing is selected, so the biji keys keep
        // their last state until a later call.
        if (bijiEnabled == false) {
            return;
        }
        if (selectedGrid == null) {
            return;
        }
        int disabledColor = Color.parseColor("#aeaeae");
        int enabledColor = Color.parseColor("#646466");

        int status = selectedGrid.getState();
        // A selected cell in state 0, 1 or 3 greys out and disables every biji key, including the
        // outer left and right areas.
        if (status == 0 || status == 1 || status == 3) {
            bijiOneText.setTextColor(disabledColor);
            bijiTwoText.setTextColor(disabledColor);
            bijiThreeText.setTextColor(disabledColor);
            bijiFourText.setTextColor(disabledColor);
            bijiFiveText.setTextColor(disabledColor);
            bijiSixText.setTextColor(disabledColor);
            bijiSevenText.setTextColor(disabledColor);
            bijiEightText.setTextColor(disabledColor);
            bijiNineText.setTextColor(disabledColor);

            bijiLeftClick.setClickable(false);
            bijiOneClick.setClickable(false);
            bijiTwoClick.setClickable(false);
            bijiThreeClick.setClickable(false);
            bijiFourClick.setClickable(false);
            bijiFiveClick.setClickable(false);
            bijiSixClick.setClickable(false);
            bijiSevenClick.setClickable(false);
            bijiEightClick.setClickable(false);
            bijiNineClick.setClickable(false);
            bijiRightClick.setClickable(false);
            return;
        } else {
            // 剩余数量提示开关
            boolean switStatus = PreferenceManager.getInstance(context).getBoolean("key_sd_left_num_notice_switch", true);

            // A digit whose remaining count is empty or 0 gets a greyed note button. The button
            // stays enabled when the remaining-count switch is off.
            if ( TextUtils.isEmpty(fillNumOneRemain.getText().toString()) == false && Integer.parseInt(fillNumOneRemain.getText().toString()) > 0 || switStatus == false) {
                bijiOneText.setTextColor(enabledColor);
                bijiLeftClick.setClickable(true);
                bijiOneClick.setClickable(true);
            } else {
                bijiOneText.setTextColor(disabledColor);
                bijiLeftClick.setClickable(false);
                bijiOneClick.setClickable(false);
            }

            if ( TextUtils.isEmpty(fillNumTwoRemain.getText().toString()) == false && Integer.parseInt(fillNumTwoRemain.getText().toString()) > 0 || switStatus == false) {
                bijiTwoText.setTextColor(enabledColor);
                bijiTwoClick.setClickable(true);
            } else {
                bijiTwoText.setTextColor(disabledColor);
                bijiTwoClick.setClickable(false);
            }

            if ( TextUtils.isEmpty(fillNumThreeRemain.getText().toString()) == false && Integer.parseInt(fillNumThreeRemain.getText().toString()) > 0 || switStatus == false) {
                bijiThreeText.setTextColor(enabledColor);
                bijiThreeClick.setClickable(true);
            } else {
                bijiThreeText.setTextColor(disabledColor);
                bijiThreeClick.setClickable(false);
            }

            if ( TextUtils.isEmpty(fillNumFourRemain.getText().toString()) == false && Integer.parseInt(fillNumFourRemain.getText().toString()) > 0 || switStatus == false) {
                bijiFourText.setTextColor(enabledColor);
                bijiFourClick.setClickable(true);
            } else {
                bijiFourText.setTextColor(disabledColor);
                bijiFourClick.setClickable(false);
            }

            if ( TextUtils.isEmpty(fillNumFiveRemain.getText().toString()) == false && Integer.parseInt(fillNumFiveRemain.getText().toString()) > 0 || switStatus == false) {
                bijiFiveText.setTextColor(enabledColor);
                bijiFiveClick.setClickable(true);
            } else {
                bijiFiveText.setTextColor(disabledColor);
                bijiFiveClick.setClickable(false);
            }

            if ( TextUtils.isEmpty(fillNumSixRemain.getText().toString()) == false && Integer.parseInt(fillNumSixRemain.getText().toString()) > 0 || switStatus == false) {
                bijiSixText.setTextColor(enabledColor);
                bijiSixClick.setClickable(true);
            } else {
                bijiSixText.setTextColor(disabledColor);
                bijiSixClick.setClickable(false);
            }

            if ( TextUtils.isEmpty(fillNumSevenRemain.getText().toString()) == false && Integer.parseInt(fillNumSevenRemain.getText().toString()) > 0 || switStatus == false) {
                bijiSevenText.setTextColor(enabledColor);
                bijiSevenClick.setClickable(true);
            } else {
                bijiSevenText.setTextColor(disabledColor);
                bijiSevenClick.setClickable(false);
            }

            if ( TextUtils.isEmpty(fillNumEightRemain.getText().toString()) == false && Integer.parseInt(fillNumEightRemain.getText().toString()) > 0 || switStatus == false) {
                bijiEightText.setTextColor(enabledColor);
                bijiEightClick.setClickable(true);
            } else {
                bijiEightText.setTextColor(disabledColor);
                bijiEightClick.setClickable(false);
            }

            if ( TextUtils.isEmpty(fillNumNineRemain.getText().toString()) == false && Integer.parseInt(fillNumNineRemain.getText().toString()) > 0 || switStatus == false) {
                bijiNineText.setTextColor(enabledColor);
                bijiNineClick.setClickable(true);
                bijiRightClick.setClickable(true);
            } else {
                bijiNineText.setTextColor(disabledColor);
                bijiNineClick.setClickable(false);
                bijiRightClick.setClickable(false);
            }

            // 当前格子里已有的笔记数字始终可点(用于取消)
            List<TextView> array = selectedGrid.getNoteViews();
            // Example: the 5 label reads "0", so key 5 was greyed above, but a visible 5 note in
            // the selected cell turns it back on. Note texts must be the digits 1 to 9; any other
            // value matches no case.
            for (TextView tv : array) {
                boolean isShow = (tv.getVisibility() == View.VISIBLE);
                String str = tv.getText().toString();
                if (isShow == true) {
                    switch (Integer.parseInt(str)) {
                        case 1:
                            bijiOneText.setTextColor(enabledColor);
                            bijiLeftClick.setClickable(true);
                            bijiOneClick.setClickable(true);
                            break;
                        case 2:
                            bijiTwoText.setTextColor(enabledColor);
                            bijiTwoClick.setClickable(true);
                            break;
                        case 3:
                            bijiThreeText.setTextColor(enabledColor);
                            bijiThreeClick.setClickable(true);
                            break;
                        case 4:
                            bijiFourText.setTextColor(enabledColor);
                            bijiFourClick.setClickable(true);
                            break;
                        case 5:
                            bijiFiveText.setTextColor(enabledColor);
                            bijiFiveClick.setClickable(true);
                            break;
                        case 6:
                            bijiSixText.setTextColor(enabledColor);
                            bijiSixClick.setClickable(true);
                            break;
                        case 7:
                            bijiSevenText.setTextColor(enabledColor);
                            bijiSevenClick.setClickable(true);
                            break;
                        case 8:
                            bijiEightText.setTextColor(enabledColor);
                            bijiEightClick.setClickable(true);
                            break;
                        case 9:
                            bijiNineText.setTextColor(enabledColor);
                            bijiNineClick.setClickable(true);
                            bijiRightClick.setClickable(true);
                            break;
                    }
                }
            }
        }
    }

    public final void resetGame() {
        // The timer stops first so that no tick fires against the cleared state. gameStarted is
        // false when this method returns.
        this.stopTimer();

        gameStarted = false;

        this.elapsedTime = 0L;
        String noTime = TimeFormatter.format(0L);
        if (spentTimeText != null && !TextUtils.isEmpty(noTime)) {
            spentTimeText.setText(noTime);
        }

        // The limit of 0 holds only until loadLevel reads the bean's value.
        maxWrongTimes = 0;
        wrongCount = 0;

        selectedGrid = null;
        historyStack.clear();
        savedState = "";

        for (ShuDuCell grid : gridCells) {
            if (grid == null) {
                continue;
            }
            grid.reset();
        }

        tishiBusy = false;
        clearBusy = false;
        undoBusy = false;

        // Leaves every digit key and every biji key unclickable. loadLevel re-enables the biji
        // keys, and setLeftNumNoticeStatus re-enables the digit keys.
        bijiLeftClick.setClickable(false);
        bijiOneClick.setClickable(false);
        bijiTwoClick.setClickable(false);
        bijiThreeClick.setClickable(false);
        bijiFourClick.setClickable(false);
        bijiFiveClick.setClickable(false);
        bijiSixClick.setClickable(false);
        bijiSevenClick.setClickable(false);
        bijiEightClick.setClickable(false);
        bijiNineClick.setClickable(false);
        bijiRightClick.setClickable(false);

        fillLeftClick.setClickable(false);
        fillOneClick.setClickable(false);
        fillTwoClick.setClickable(false);
        fillThreeClick.setClickable(false);
        fillFourClick.setClickable(false);
        fillFiveClick.setClickable(false);
        fillSixClick.setClickable(false);
        fillSevenClick.setClickable(false);
        fillEightClick.setClickable(false);
        fillNineClick.setClickable(false);
        fillRightClick.setClickable(false);
    }

    public void onFixedGridSelected() {

        // Greys out every digit and remaining label and blocks every digit click area, regardless
        // of the counts or the switch. onEditableGridSelected or setLeftNumNoticeStatus turns them
        // back on.
        int disableColor = Color.parseColor("#8cc2ff");
        int disableRemainColor = Color.parseColor("#9fccff");
        fillNumOne.setTextColor(disableColor);
        fillNumTwo.setTextColor(disableColor);
        fillNumThree.setTextColor(disableColor);
        fillNumFour.setTextColor(disableColor);
        fillNumFive.setTextColor(disableColor);
        fillNumSix.setTextColor(disableColor);
        fillNumSeven.setTextColor(disableColor);
        fillNumEight.setTextColor(disableColor);
        fillNumNine.setTextColor(disableColor);
        fillNumOneRemain.setTextColor(disableRemainColor);
        fillNumTwoRemain.setTextColor(disableRemainColor);
        fillNumThreeRemain.setTextColor(disableRemainColor);
        fillNumFourRemain.setTextColor(disableRemainColor);
        fillNumFiveRemain.setTextColor(disableRemainColor);
        fillNumSixRemain.setTextColor(disableRemainColor);
        fillNumSevenRemain.setTextColor(disableRemainColor);
        fillNumEightRemain.setTextColor(disableRemainColor);
        fillNumNineRemain.setTextColor(disableRemainColor);

        fillLeftClick.setClickable(false);
        fillOneClick.setClickable(false);
        fillTwoClick.setClickable(false);
        fillThreeClick.setClickable(false);
        fillFourClick.setClickable(false);
        fillFiveClick.setClickable(false);
        fillSixClick.setClickable(false);
        fillSevenClick.setClickable(false);
        fillEightClick.setClickable(false);
        fillNineClick.setClickable(false);
        fillRightClick.setClickable(false);
    }

    /** 撤销历史只保留一条: 当前盘面, 没有时保留最早的一条 */
    public void replaceLastHistory() {
        // Example: history [S0, S1, S2] with savedState S2 becomes [S2]; with savedState empty it
        // becomes [S0]. An empty history stays empty.
        if (historyStack.size() > 0) {
            String topStateContent = historyStack.get(0);
            historyStack.clear();
            if (!TextUtils.isEmpty(savedState)) {
                historyStack.add(savedState);
            } else {
                historyStack.add(topStateContent);
            }
        }
    }

    /** 序列化当前盘面各个格子的状态, 并按需存档 */
    public String saveState() {
        // A null or empty cell list returns "" and leaves both savedState and the stored save
        // unchanged.
        if (this.gridCells == null || this.gridCells.size() <= 0) {
            return "";
        }
        List<CellState> states = new ArrayList<>();
        // Writes one CellState per cell in gridCells order, which undoLastMove and loadLevel read
        // back by index.
        for (ShuDuCell grid : this.gridCells) {
            CellState state = new CellState();
            int type = grid.getState();
            String numStr = grid.getFillNum();
            int correctNum = grid.getCorrectNum();
            // 保存固定数字、填写的数字、笔记集合
            state.setType(grid.getState());
            // Only the selected cell sets the flag; every other cell keeps the default value of
            // false.
            if (this.selectedGrid == grid) {
                state.setSelected(true);
            }

            if (type == 0) {  // 固定数字, 保存正确答案
                state.setValue("" + correctNum);
                states.add(state);
            } else if (!TextUtils.isEmpty(numStr)) { // 已填写的数字
                state.setValue(numStr);
                states.add(state);
            } else {
                // A cell that is neither given nor filled has its visible note texts parsed into
                // d. With no visible notes d stays null, and by default Gson leaves null fields
                // out of the JSON.
                List<TextView> selectedGridArr = grid.getNoteViews();
                List<Integer> gridNotes = new ArrayList<>();
                for (TextView numTextView : selectedGridArr) {
                    if (numTextView.getVisibility() == View.VISIBLE) {
                        gridNotes.add(Integer.parseInt(numTextView.getText().toString()));
                    }
                }
                if (gridNotes.size() > 0) {
                    state.setCandidates(gridNotes);
                }
                states.add(state);
            }
        }

        // savedState is updated on every call, but is written under resumeKey only in resume mode.
        // The JSON is returned in both cases.
        String json = this.savedState = gson.toJson(states);
        if (resumeEnabled) {
            PreferenceManager.getInstance(context).putString(resumeKey, savedState);
        }
        return json;

    }

    public ShuDuCell getSelectedGrid () {
        return this.selectedGrid;
    }

    public List<ShuDuCell> getGridCells () {
        return gridCells;
    }

    public List<ShuDuCell> getDiagonalOneCells () {
        return diagonalOneCells;
    }

    public List<ShuDuCell> getDiagonalTwoCells () {
        return diagonalTwoCells;
    }

    public void setDelegate(GameCallback callback) {
        this.delegate = callback;
    }

    public void setGameStarted(boolean gameStarted) {
        this.gameStarted = gameStarted;
    }

    public void setSelectedGrid(ShuDuCell selectedGrid) {
        this.selectedGrid = selectedGrid;
    }


    public void pushCurrentState() {
        // Skips an empty savedState and one equal to the current top, so saving an unchanged board
        // again adds no undo step. Example: history [S0, S1] stays the same when savedState is S1,
        // and becomes [S0, S1, S2] when savedState is S2.
        if ( TextUtils.isEmpty(this.savedState)) {
            return;
        }
        if (historyStack.size() > 0 && this.savedState.equals(historyStack.get(historyStack.size() - 1))) {
            return;
        }
        historyStack.add(this.savedState);
    }

    /** 一步操作后: 存档当前盘面并压入撤销历史 */
    public void recordStep() {
        // The order matters: saveState refreshes savedState, which pushCurrentState then appends.
        saveState();
        pushCurrentState();
    }

    /**
     * position must be 1 to 9; any other value is ignored. placed true takes one from the
     * remaining count, because a digit was placed. placed false gives one back. Digits 1 and 9
     * also drive the extra left and right click areas. Example: a count of "1" with placed true
     * becomes "0" and the digit is disabled; "0" stays "0".
     */
    public void updateNumberCount(int position, boolean placed) {

        if(position <= 0 || position > 9){
            return;
        }
        TextView fillNumTextView = null;
        TextView remainTextView = null;
        View remainClickView = null;
        View clickView = null;

        // Only digits 1 and 9 have a second click area; for every other digit remainClickView
        // stays null.
        switch (position) {
            case 1:
                fillNumTextView = fillNumOne;
                remainTextView = fillNumOneRemain;
                remainClickView = fillLeftClick;
                clickView= fillOneClick;
                break;
            case 2:
                fillNumTextView = fillNumTwo;
                remainTextView = fillNumTwoRemain;
                clickView= fillTwoClick;
                break;
            case 3:
                fillNumTextView = fillNumThree;
                remainTextView = fillNumThreeRemain;
                clickView= fillThreeClick;
                break;
            case 4:
                fillNumTextView = fillNumFour;
                remainTextView = fillNumFourRemain;
                clickView= fillFourClick;
                break;
            case 5:
                fillNumTextView = fillNumFive;
                remainTextView = fillNumFiveRemain;
                clickView= fillFiveClick;
                break;
            case 6:
                fillNumTextView = fillNumSix;
                remainTextView = fillNumSixRemain;
                clickView= fillSixClick;
                break;
            case 7:
                fillNumTextView = fillNumSeven;
                remainTextView = fillNumSevenRemain;
                clickView= fillSevenClick;
                break;
            case 8:
                fillNumTextView = fillNumEight;
                remainTextView = fillNumEightRemain;
                clickView= fillEightClick;
                break;
            case 9:
                fillNumTextView = fillNumNine;
                remainTextView = fillNumNineRemain;
                remainClickView = fillRightClick;
                clickView= fillNineClick;
                break;
        }

        if (fillNumTextView != null && remainTextView != null) {
            int canUseColor = Color.parseColor("#047aff");
            int canUserRemianColor = Color.parseColor("#9fccff");

            int disableColor = Color.parseColor("#8cc2ff");
            int disableRemainColor = Color.parseColor("#9fccff");

            // The count is parsed back from the label, so the label must hold a plain integer
            // before any call to this method.
            int remainNumber = Integer.parseInt(remainTextView.getText().toString());
            if (placed) {
                // 数字减1
                if (remainNumber <= 1) {
                    fillNumTextView.setTextColor(disableColor);
                    remainTextView.setTextColor(disableRemainColor);
                    remainTextView.setText("0");

                    if (remainClickView != null) {
                        remainClickView.setClickable(false);
                    }

                    if (clickView != null) {
                        clickView.setClickable(false);
                    }
                } else {
                    fillNumTextView.setTextColor(canUseColor);
                    remainTextView.setTextColor(canUserRemianColor);

                    remainTextView.setText("" + (remainNumber - 1));
                    if (remainClickView != null) {
                        remainClickView.setClickable(true);
                    }
                    if (clickView != null) {
                        clickView.setClickable(true);
                    }
                }
            } else {
                // Giving a digit back has no upper bound: "4" becomes "5" no matter how many of
                // that digit the puzzle holds.
                fillNumTextView.setTextColor(canUseColor);
                remainTextView.setTextColor(canUserRemianColor);

                remainTextView.setText("" + (remainNumber + 1));
                if (remainClickView != null) {
                    remainClickView.setClickable(true);
                }
                if (clickView != null) {
                    clickView.setClickable(true);
                }
            }

            //当数据减到0的时候关闭了开关，显示逻辑还是不被剩余数量影响
            boolean switchStatus = PreferenceManager.getInstance(context).getBoolean("key_sd_left_num_notice_switch", true);
            if (switchStatus == false){
                //显示逻辑
                fillNumTextView.setTextColor(canUseColor);
                remainTextView.setVisibility(View.INVISIBLE);

                if (remainClickView != null) {
                    remainClickView.setClickable(true);
                }
                if (clickView != null) {
                    clickView.setClickable(true);
                }
            }
        }
    }

    public final void updateQbbjCount() {
        // When isVip returns true the count label is hidden. Otherwise it shows the Tili left for
        // "tl_sd_qbbj_" plus levelType, with a negative value shown as 0.
        if (PreferenceManager.getInstance(context).isVip()) {
            qbbjCountText.setVisibility(View.INVISIBLE);
        } else {
            qbbjCountText.setVisibility(View.VISIBLE);

            String qbbjKey = "tl_sd_qbbj_" + levelType;
            TiliManager tiliManager = TiliManager.getInstance(context);
            int num = tiliManager.getLeftNum(qbbjKey);
            qbbjCountText.setText("" + Math.max(0, num));
        }
    }

    /**
     * Works like updateQbbjCount, but with the "tl_sd_tishi_" key that useHint spends.
     */
    public final void updateTishiCount() {
        if (PreferenceManager.getInstance(context).isVip()) {
            tishiCountText.setVisibility(View.INVISIBLE);
        } else {
            tishiCountText.setVisibility(View.VISIBLE);

            String tishiTag = "tl_sd_tishi_" + levelType;
            TiliManager tiliManager = TiliManager.getInstance(context);
            int num = tiliManager.getLeftNum(tishiTag);
            tishiCountText.setText("" + Math.max(0, num));
        }
    }

    public void setTitle (String title) {
        // An empty title is ignored, so the text already in the label stays.
        if (!TextUtils.isEmpty(title) && titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * Removing the pending tick before posting keeps at most one tick in the queue, so calling
     * this twice does not make the clock run twice as fast.
     */
    public final void startTimer () {
        if (timerHandler == null) {
            return;
        }
        timerHandler.removeMessages(1);
        timerHandler.sendEmptyMessageDelayed(1, 1000L);
    }

    /**
     * Cancels only the pending tick; clearHandler removes everything queued on the handler.
     */
    public final void stopTimer () {
        if (timerHandler == null) {
            return;
        }
        timerHandler.removeMessages(1);
    }
}
