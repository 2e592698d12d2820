/*
 * Builds the game screen as a vertical stack: a top bar made in the constructor, then a ShuZhiView
 * board and a bottom button bar, both added on the first level load. init stores the game type,
 * difficulty list and finish listener. showSpinner then picks a difficulty, applyDifficulty
 * fetches that level over HTTP through queryLevel, and startLevel lays out the board. The bottom
 * buttons switch the board's action mode through setActionMode, which also swaps their icons, and
 * a hint first spends stamina through TiliManager. A main-looper Handler drives a one-second clock
 * in elapsedSeconds, which submitResult stops and reports to the GameListener.
 */
package com.lz.localgameshuqiang.activity.Game.ShuZhi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.Game.Float.NoTiShiFloatView;
import com.lz.localgameshuqiang.activity.Game.Jdsq.DifficultyDropdown;
import com.lz.localgameshuqiang.view.FitSizeImageView;
import com.lz.localgameshuqiang.view.FitSizeTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.DialogManager;
import unnamed.GameListener;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.OnViewClickListener;
import unnamed.PreferenceManager;
import unnamed.TimeFormatter;
import unnamed.TiliManager;
import unnamed.ToastUtil;
import unnamed.ErrorHandler;

public class GameShuZhiView extends LinearLayout {

    public ShuZhiView boardView;
    public DifficultyDropdown dropdownPopup;
    public FitSizeImageView dropdownIcon;
    public LinearLayout spinnerLayout;
    public View topBar, bottomBar;
    /**
     * Latest requested level key, such as "10x10". queryLevel compares it with the key of the
     * request that answered, and restartGame and submitResult reuse it.
     */
    public String levelKey;
    public String mtype;
    /**
     * True while a queryLevel request is outstanding. Both callbacks clear it so the next request
     * can go out.
     */
    public boolean querying;
    public Handler handler;
    public GameListener resultCallback;
    public ArrayList<String> difficultyList;
    public Gson gson = new Gson();
    /**
     * Dropdown position, passed to DifficultyDropdown when it is created or reselected.
     * applyDifficulty overwrites it with the chosen index.
     */
    public int selectedIndex = 0;
    public TextView timeText, titleText, modeText;
    public ImageView tianseIcon, biaokongIcon, tishiIcon;
    public FitSizeTextView tishiNotice;

    /**
     * Seconds counted by timerTask. startLevel and resetGame zero it.
     */
    public long elapsedSeconds;
    /**
     * Adds one second, redraws the clock and posts itself again after 1000 ms, so the count runs
     * until stopTimer or cancelCallbacks removes it. After 90 runs, elapsedSeconds is 90.
     */
    public Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Ends the chain quietly when the clock view or handler is missing.
            if (timeText == null || handler == null) return;
            elapsedSeconds++;
            timeText.setText(TimeFormatter.format(elapsedSeconds));
            handler.postDelayed(this, 1000);
        }
    };


    public GameShuZhiView(Context context) {
        this(context, null);
    }

    public GameShuZhiView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameShuZhiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Uses the main looper so timer ticks update views on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        initTopBar();
    }

    /**
     * The topBar null check keeps a second call from adding a duplicate bar. It wires the back
     * icon (which finishes the hosting Activity, so the context must be one), the help icon (which
     * opens ShuZhiRuleActivity), the difficulty dropdown, and a switch whose state is saved under
     * "shuzhi_auuo_biaokong".
     */
    public final void initTopBar() {
        // 顶部标题栏
        if (topBar == null) {
            topBar = View.inflate(getContext(), R.layout.view_top_time_and_kong_swtich, null);
            titleText = topBar.findViewById(R.id.tv_title);
            spinnerLayout = topBar.findViewById(R.id.fl_spinner);

            spinnerLayout.setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Before init has run there is no dropdown, so taps do nothing. The arrow
                    // shows the down icon while the list is open, and resetDropdownIcon restores
                    // it on dismiss.
                    if (dropdownPopup != null) {
                        dropdownIcon.setImageResource(R.mipmap.mine_date_down);
                        dropdownPopup.showDropdown();
                    }
                }
            });

            modeText = topBar.findViewById(R.id.tv_mode2);
            dropdownIcon = topBar.findViewById(R.id.iv_dropdownIcon);

            topBar.findViewById(R.id.iv_back).setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    ((Activity) getContext()).finish();
                }
            });
            topBar.findViewById(R.id.iv_help).setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    Intent intent = new Intent(getContext(), ShuZhiRuleActivity.class);
                    getContext().startActivity(intent);
                }
            });
            timeText = topBar.findViewById(R.id.tv_level_time);

            Switch autoKongSwitch = topBar.findViewById(R.id.switch_auto_kong);
            autoKongSwitch.setPadding(dpToPx(5), dpToPx(5), dpToPx(8), dpToPx(5));
            // Starts unchecked when nothing has been saved.
            autoKongSwitch.setChecked(PreferenceManager.getInstance(getContext())
                    .getBoolean("shuzhi_auuo_biaokong", false));
            autoKongSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                PreferenceManager.getInstance(getContext())
                        .putBoolean("shuzhi_auuo_biaokong", isChecked);
            });

            addView(topBar);
        }
    }

    /**
     * Runs only once; later calls return early, so the hideTishi value from the first startLevel
     * stays in force for the hint panel.
     */
    public final void initBottomButtons(boolean hideTishi) {
        if (bottomBar != null) return;
        bottomBar = inflate(getContext(), R.layout.view_game_bottom_btns, null);
        LinearLayout chexiao = bottomBar.findViewById(R.id.ll_chexiao);
        LinearLayout chongzhi = bottomBar.findViewById(R.id.ll_chongzhi);
        LinearLayout tianse = bottomBar.findViewById(R.id.ll_tianse);
        tianseIcon = bottomBar.findViewById(R.id.iv_tianse_icon);
        LinearLayout biaokong = bottomBar.findViewById(R.id.ll_biaokong);
        biaokongIcon = bottomBar.findViewById(R.id.iv_biaokong_icon);
        FrameLayout tishiClick = bottomBar.findViewById(R.id.fl_tishi_click);
        tishiIcon = bottomBar.findViewById(R.id.iv_tishi_icon);
        FrameLayout tishiContent = bottomBar.findViewById(R.id.fl_tishi_content);
        if (hideTishi) {
            tishiContent.setVisibility(View.GONE);
        } else {
            tishiContent.setVisibility(View.VISIBLE);
        }
        tishiNotice = bottomBar.findViewById(R.id.tv_tishi_notice);
        // A highlighted instruction to tap a number bar to pick the row or column for a hint.
        // setActionMode shows it only in mode 3.
        tishiNotice.setText(Html.fromHtml("<font color=" + "#ff4425" + ">" + "点击" + "</font>" + "数字栏选择需要提示的" + "<font color=" + "#ff4425" + ">" + "行" + "</font>" + "或" + "<font color=" + "#ff4425" + ">" + "列" + "</font>"));
        tishiNotice.setVisibility(View.GONE);

        chexiao.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (boardView == null) {
                    return;
                }

                boardView.undo();
            }
        });
        chongzhi.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (boardView == null) {
                    return;
                }

                boardView.clearSelection();
            }
        });
        tianse.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Ignored until the board's start button has been pressed. With no board, the call
                // falls through to setActionMode, which returns by itself.
                if (boardView != null && !boardView.hasClickStartBtn()) {
                    return;
                }

                setActionMode(0);
            }
        });
        biaokong.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (boardView != null && !boardView.hasClickStartBtn()) {
                    return;
                }

                setActionMode(1);
            }
        });
        tishiClick.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (boardView != null && !boardView.hasClickStartBtn()) {
                    return;
                }

                // Uses the same test as setActionMode, so no stamina is spent while a selection is
                // in progress or touch is disabled.
                if (boardView == null || boardView.isSelecting() || !boardView.isTouchEnable()) {
                    return;
                }

                String tsKey = TiliManager.getInstance(getContext()).getTsKey(mtype);
                // Spends the hint key and then enters mode 3. It runs at once when canUseTili
                // allows, otherwise after the NoTiShiFloatView dialog reports completion.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        TiliManager.getInstance(getContext()).spendTili(tsKey);
                        setActionMode(3);
                    }
                };

                if (TiliManager.getInstance(getContext()).canUseTili(tsKey)) {
                    runnable.run();
                } else {
                    NoTiShiFloatView floatView = new NoTiShiFloatView(getContext());
                    floatView.updateState(tsKey, false, 0);
                    floatView.setComplete(new NoTiShiFloatView.CompleteListener() {
                        @Override
                        public void onComplete() {
                            runnable.run();
                        }

                        // Closing the dialog leaves the mode as it is and spends nothing.
                        @Override
                        public void close() {

                        }
                    });
                    DialogManager.getInstance().show((Activity) getContext(), floatView);
                }
            }
        });
        addView(bottomBar);
    }

    /**
     * Creates and appends the board once, below the top bar. The bottom bar ends up under it
     * because startLevel calls initBottomButtons afterwards.
     */
    public final void ensureBoardView() {
        if (boardView != null) return;
        boardView = new ShuZhiView(getContext());
        addView(boardView);
    }

    public final void queryLevel(String key) {
        // Only one request runs at a time. A key asked for while one is pending is kept and
        // requested when the pending one answers.
        levelKey = key;
        if (querying) return;
        // The board size is the part before "x": "10x10" gives "10", which is later parsed as both
        // the row and the column count.
        String col = key.split("x")[0];

        querying = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryLevel");
        params.put("mtype", "sz");
        params.put("boardcol", col);
        // The callbacks capture key, the value this request was made for, while levelKey may have
        // changed since.
        HttpClient.getInstance().post(getContext(), "https://app.example//miniapp/sz/sz.ashx", params, "", new HttpClient.HttpCallback() {
            @Override
            public void requestFailure(HttpRequest request, IOException e) {
                // Shows a network toast and does not retry.
                querying = false;
                ToastUtil.show("请检查当前网络！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // Cleared first, so a body that fails to parse still lets the next level load.
                querying = false;
                // A newer key arrived while this request was pending, so this answer is dropped
                // and the newer key is requested. For example, with "5x5" pending and "10x10"
                // asked for, the "5x5" answer triggers a fetch of "10x10".
                if (!key.equals(levelKey)) {
                    queryLevel(levelKey);
                    return;
                }
                SzLevelDataBean bean = gson.fromJson(result, SzLevelDataBean.class);
                // Status 0 is success. Any other status goes with the raw body to ErrorHandler.
                if (bean.getStatus() == 0) {
                    List<List<Integer>> levelData = bean.getLevelData();
                    int size = Integer.parseInt(col);
                    startLevel(size, size, levelData, false);
                } else {
                    ErrorHandler.handle(getContext(), result);
                }
            }
        });
    }

    /**
     * Builds the board and zeroes the clock. Before the first start press the clock waits for
     * show(); once started, each new level (replay, other difficulty) restarts it through show().
     */
    public final void startLevel(int rows, int cols, List<List<Integer>> levelData, boolean free) {
        ensureBoardView();
        initBottomButtons(free);

        // The mode is reset before setupBoard. setActionMode acts only when the board is not
        // selecting and accepts touch.
        setActionMode(0);
        boardView.setupBoard(rows, cols, levelData);

        // Before the first start press the bottom bar stays hidden; show() later reveals it and
        // starts the clock.
        if (!boardView.hasClickStartBtn()) {
            bottomBar.setVisibility(GONE);
        } else {
            show();
        }

        elapsedSeconds = 0;
        if (timeText != null) timeText.setText(TimeFormatter.format(0));
    }

    /**
     * Clears the board styles and the clock, then fetches the current level key again, which ends
     * in startLevel.
     */
    public void restartGame() {
        resetGame();
        queryLevel(levelKey);
    }

    /**
     * Puts the board back in mode 0 with matching icons, hides the hint notice, and leaves the
     * clock stopped at zero without loading a new level.
     */
    public void resetGame() {
        if (boardView != null) {
            boardView.setActionMode(0);
            boardView.resetStyles();
        }
        stopTimer();
        elapsedSeconds = 0;
        if (timeText != null) timeText.setText(TimeFormatter.format(0));


        if (tianseIcon != null)
            tianseIcon.setImageResource(R.mipmap.play_btn_tson);
        if (biaokongIcon != null)
            biaokongIcon.setImageResource(R.mipmap.play_btn_zwoff);
        if (tishiIcon != null)
            tishiIcon.setImageResource(R.mipmap.play_btn_tishioff);
        if (tishiNotice != null)
            tishiNotice.setVisibility(GONE);
    }


    /**
     * Does nothing while the board is missing, selecting or not accepting touch. Modes 0, 1 and 3
     * each light one of the three button icons, and only mode 3 shows the hint notice. Any other
     * value reaches the board but leaves the icons as they are.
     */
    public void setActionMode(int mode) {
        if (boardView == null || boardView.isSelecting() || !boardView.isTouchEnable()) {
            return;
        }

        boardView.setActionMode(mode);
        if (mode == 0) {
            if (tianseIcon != null) tianseIcon.setImageResource(R.mipmap.play_btn_tson);
            if (biaokongIcon != null) biaokongIcon.setImageResource(R.mipmap.play_btn_zwoff);
            if (tishiIcon != null) tishiIcon.setImageResource(R.mipmap.play_btn_tishioff);
            if (tishiNotice != null) tishiNotice.setVisibility(GONE);
        } else if (mode == 1) {
            if (tianseIcon != null) tianseIcon.setImageResource(R.mipmap.play_btn_tsoff);
            if (biaokongIcon != null) biaokongIcon.setImageResource(R.mipmap.play_btn_zwon);
            if (tishiIcon != null) tishiIcon.setImageResource(R.mipmap.play_btn_tishioff);
            if (tishiNotice != null) tishiNotice.setVisibility(GONE);
        } else if (mode == 3) {
            if (tianseIcon != null) tianseIcon.setImageResource(R.mipmap.play_btn_tsoff);
            if (biaokongIcon != null) biaokongIcon.setImageResource(R.mipmap.play_btn_zwoff);
            if (tishiIcon != null) tishiIcon.setImageResource(R.mipmap.play_btn_tishion);
            if (tishiNotice != null) tishiNotice.setVisibility(VISIBLE);
        }
    }

    /**
     * Call it with a non-empty difficultyList, because showSpinner reads the first entry and
     * starts the first query right away.
     */
    public void init(String mtype, ArrayList<String> difficultyList, GameListener resultCallback) {
        this.mtype = mtype;
        this.difficultyList = difficultyList;
        this.resultCallback = resultCallback;
        showSpinner();
    }

    /**
     * Has no effect before the first level has built the bottom bar. Otherwise it restarts the
     * clock from the current elapsedSeconds.
     */
    public void show() {
        if (bottomBar == null) return;
        bottomBar.setVisibility(VISIBLE);
        restartTimer();
    }

    /**
     * Creates the dropdown only once; later calls only reselect selectedIndex. Both paths then load
     * the first list entry.
     */
    public final void showSpinner() {
        if (dropdownPopup == null) {
            dropdownPopup = new DifficultyDropdown(getContext(), spinnerLayout, difficultyList, selectedIndex, this::applyDifficulty);
            //dropdownPopup中弹窗自己消失的时候，恢复icon图标
            dropdownPopup.setOnDismissListener(this::resetDropdownIcon);
        } else {
            dropdownPopup.setSelectedIndex(selectedIndex);
        }
        applyDifficulty(difficultyList.get(0), difficultyList.get(0).split("x")[0], 0);
    }

    /**
     * Restores the up arrow when the dropdown dismisses itself.
     */
    private void resetDropdownIcon() {
        dropdownIcon.setImageResource(R.mipmap.mine_date_up);
    }

    /**
     * Called both by dropdown picks and by showSpinner. A boardCol of "8" shows a colored "8 x 8"
     * in the mode label.
     */
    private void applyDifficulty(String level, String boardCol, int index) {
        selectedIndex = index;
        String modeHtml = "<font color=" + "#6c99f0" + ">" + boardCol + "</font>" + " " + "<font color=" + "#B2DE75" + ">" + "x" + "</font>" + " " + "<font color=" + "#6c99f0" + ">" + boardCol + "</font>";
        modeText.setText(Html.fromHtml(modeHtml));

        // Asked for once an earlier pending query has answered.
        queryLevel(level);
    }

    /**
     * Stops the clock first so the reported seconds are final, then passes them with mtype and
     * levelKey to the listener given to init.
     */
    public void submitResult() {
        stopTimer();
        if (resultCallback != null) {
            resultCallback.onGameFinish(elapsedSeconds, mtype, levelKey);
        }
    }

    /**
     * Removes any pending tick before posting, so only one chain runs; the first tick comes one
     * second later.
     */
    public final void restartTimer() {
        if (handler != null && timerTask != null) {
            handler.removeCallbacks(timerTask);
            handler.postDelayed(timerTask, 1000);
        }
    }

    public final void stopTimer() {
        if (handler != null && timerTask != null) {
            handler.removeCallbacks(timerTask);
        }
    }

    /**
     * Removes every pending post on this handler, the timer included; the Activity calls it on
     * destroy.
     */
    public void cancelCallbacks() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * @des 设置标题
     */
    public void setTitle(String content) {
        // A null or empty title leaves the current text in place.
        if (TextUtils.isEmpty(content)) return;
        if (titleText != null) titleText.setText(content);
    }

    /**
     * Converts dp to pixels through DensityUtil with this view's context.
     */
    public final int dpToPx(float dp) {
        return DensityUtil.dp2px(getContext(), dp);
    }
}
