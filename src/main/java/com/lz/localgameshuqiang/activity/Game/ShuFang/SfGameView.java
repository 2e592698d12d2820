/*
 * Hosts one game board. It inflates the layout, sizes the cells from the chosen difficulty,
 * fetches a level over HTTP, and hands the parsed cells to SfGridManager for drawing and to
 * ShuFangGameTouchView for play. initGame must be called first: it stores the game settings and
 * calls showSpinner, which builds the difficulty dropdown and loads the first entry of
 * difficultyList. Each size change runs setDifficultyData, then restart, then getLevelData. The
 * TimerManager singleton is started once a level is laid out, and its tick listener writes the
 * time label. The timer is stopped on an incomplete result or in releaseResources.
 */
package com.lz.localgameshuqiang.activity.Game.ShuFang;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;
import com.lz.localgameshuqiang.activity.Game.Float.NoTiShiFloatView;
import com.lz.localgameshuqiang.activity.Game.Jdsq.DifficultyDropdown;
import com.lz.localgameshuqiang.bean.ClickBean;
import com.lz.localgameshuqiang.view.FitSizeFrameLayout;
import com.lz.localgameshuqiang.view.FitSizeImageView;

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
import unnamed.ResourceManager;
import unnamed.TimeFormatter;
import unnamed.TimerManager;
import unnamed.TiliManager;
import unnamed.ToastUtil;
import unnamed.WebPageLauncher;

public class SfGameView extends FitSizeFrameLayout {

    public Context context;
    public TextView titleView;
    public TextView timeView;
    public FrameLayout gridContainer;
    public SfGridManager gridHelper;
    public ShuFangGameTouchView touchView;

    public LinearLayout resetButton, tipsButton, spinnerLayout;

    public TextView modeView;
    public ArrayList<String> difficultyList;
    public DifficultyDropdown difficultyPopup;
    public FitSizeImageView dropdownIcon;

    public String cacheKey;
    public boolean defaultMode;
    public String gameType;
    public GameListener gameListener;

    /**
     * Cells are square: boardRows and boardCols both take the number before the x in the
     * difficulty string. gridWidth and gridGap are pixel sizes worked out from the screen width in
     * setDifficultyData.
     */
    public int boardRows, boardCols, screenWidth, gridWidth, gridGap;
    public String difficulty;
    public Handler activityHandler;
    public Gson gson = new Gson();
    /**
     * Set while a level request is in flight, and cleared at the start of both HTTP callbacks.
     */
    public boolean levelLoading;

    public ClickFilter clickGuard = new ClickFilter();


    public SfGameView(@NonNull Context context) {
        this(context, null);
    }

    public SfGameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SfGameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        setClipChildren(false);

        View view = View.inflate(context, R.layout.view_game_shufang, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(view, params);

        // clickListener is a field initializer, which Java runs after super() and before the rest
        // of this body, so it is already set here.
        view.findViewById(R.id.iv_back).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_help_center).setOnClickListener(clickListener);

        titleView = view.findViewById(R.id.tv_title);
        timeView = view.findViewById(R.id.tv_time);
        gridContainer = view.findViewById(R.id.fl_grids_container);

        gridHelper = new SfGridManager(getContext(), gridContainer);
        touchView = view.findViewById(R.id.touchView);

        touchView.setDelegate(new ShuFangGameTouchView.CompleteCallback() {
            @Override
            public void onComplete(boolean isComplete) {
                // A complete board reports the elapsed seconds with the game type and difficulty;
                // an incomplete result only stops the timer.
                if (isComplete) {
                    if (gameListener != null) {
                        gameListener.onGameFinish(TimerManager.getInstance().getElapsedSeconds(), gameType, difficulty);
                    }
                } else {
                    TimerManager.getInstance().stop();
                }
            }
        });

        resetButton = view.findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(clickListener);
        tipsButton = view.findViewById(R.id.btn_tips);
        tipsButton.setOnClickListener(clickListener);
        spinnerLayout = view.findViewById(R.id.fl_spinner);
        spinnerLayout.setOnClickListener(clickListener);

        modeView = view.findViewById(R.id.tv_mode2);
        dropdownIcon = view.findViewById(R.id.iv_dropdownIcon);
        // The context must be a BaseActivity, because this cast throws ClassCastException
        // otherwise.
        activityHandler = ((BaseActivity) context).handler;

        TimerManager.getInstance().setOnTickListener(new TimerManager.OnTickListener() {
            @Override
            public void onTick(int i) {
                if (timeView != null) {
                    timeView.setText(TimeFormatter.format(i));
                }
            }
        });
    }

    public void initGame(String gameType, ArrayList<String> difficultyList, String alias, boolean defaultMode, GameListener gameListener) {
        this.gameType = gameType;
        // Tips are charged against this key from getTsKey, which is not the getTiliKey key
        // ShuFangActivity spends on finishing.
        this.cacheKey = TiliManager.getInstance(context).getTsKey(gameType);
        this.difficultyList = difficultyList;
        this.gameListener = gameListener;
        this.defaultMode = defaultMode;
        this.levelName = alias;

        showSpinner();
    }

    /**
     * Expects a string such as "6x6". Only the part before the first x is parsed, so a non-numeric
     * prefix throws NumberFormatException. The label shows that number twice around a coloured x,
     * for example 6 x 6.
     */
    private void setDifficultyData(String difficulty) {
        this.difficulty = difficulty;
        String row = difficulty.split("x")[0];
        int boardSize = Integer.parseInt(row);
        String color = "<font color=#6c99f0>" + row + "</font>";
        String color2 = "<font color=#B2DE75>x</font>";
        String modeHtml = color + " " + color2 + " " + color;
        modeView.setText(Html.fromHtml(modeHtml));
        this.boardRows = boardSize;
        this.boardCols = boardSize;
        screenWidth = DensityUtil.getScreenWidth(getContext());
        // Both side margins, at 15 units per side on a 375-wide reference screen. Integer division
        // truncates, so 1080 px gives 1080*15/375 = 43, doubled to 86.
        int spacing = screenWidth * 15 / 375 * 2;
        // each grid is ten gaps wide, with one gap between neighbouring grids
        gridGap = (screenWidth - spacing) / (10 * boardCols + boardCols - 1);
        // Example at 1080 px and 5 columns: gap = 994/54 = 18 and width = (994 - 4*18)/5 = 184.
        // The row then spans 992 px, and rounding leaves a couple of pixels spare.
        gridWidth = (screenWidth - spacing - (boardCols - 1) * gridGap) / boardCols;
        // Every size change reloads a level, which resets the time label and requests fresh data.
        restart();
    }

    public final void handleClick(View v){
        // Taps the filter judges too fast are dropped before any branch runs.
        if (clickGuard.isFastClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            ((Activity)context).finish();
        } else if (id == R.id.iv_help_center) {
            try {
                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("WebView");
                JSONObject config = new JSONObject();
                config.put("url", "https://app.example//miniapp/sf/page/数方规则/index.html");
                clickBean.setConfig(config.toString());
                WebPageLauncher.launch(context, clickBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.btn_reset) {
            // Reset and tips are ignored while the board is locked, such as during a level
            // request.
            if (!touchView.isTouchEnabled()) {
                return;
            }
            touchView.reset();
        } else if (id == R.id.btn_tips) {
            if (!touchView.isTouchEnabled()) {
                return;
            }
            // A tip needs a tip view to draw on, and it is not requested again while one is
            // already showing.
            if (touchView.getTipView() == null) {
                return;
            }
            if (touchView.isTipShowing()) {
                return;
            }
            // Spends under cacheKey before drawing the tip, so both paths below charge before
            // showing.
            Runnable spendAndShowTip = new Runnable() {
                @Override
                public void run() {
                    TiliManager.getInstance(getContext()).spendTili(cacheKey);
                    touchView.showTip();
                }
            };
            boolean isAble = TiliManager.getInstance(getContext()).canUseTili(cacheKey);
            // When canUseTili refuses, NoTiShiFloatView is shown in a dialog instead. Only its
            // onComplete callback spends and shows the tip, and close leaves the board unchanged.
            if (!isAble) {
                NoTiShiFloatView floatView = new NoTiShiFloatView(getContext());
                floatView.updateState(cacheKey, false, 0);
                floatView.setComplete(new NoTiShiFloatView.CompleteListener() {
                    @Override
                    public void onComplete() {
                        spendAndShowTip.run();
                    }

                    @Override
                    public void close() {

                    }
                });
                DialogManager.getInstance().show(((Activity) getContext()),floatView);
                return;
            }
            spendAndShowTip.run();
        } else if (id == R.id.fl_spinner) {
            // The dropdown exists only after showSpinner has run, so taps before initGame do
            // nothing.
            if (difficultyPopup == null)
                return;
            // The arrow icon is switched here and switched back in onSpinnerDismiss when the
            // dropdown closes.
            dropdownIcon.setImageResource(R.mipmap.mine_date_down);
            difficultyPopup.showDropdown();
        }
    }

    /**
     * Locking goes through the touch view's flag, which reset and tips also check before acting.
     */
    private void setGridCanClick(boolean b) {
        touchView.setTouchEnable(b);
    }


    /**
     * On later calls the dropdown is reused and only its selection is updated. Every call still
     * loads difficultyList.get(0), and an empty list throws IndexOutOfBoundsException.
     */
    public final void showSpinner() {
        spinnerLayout.setVisibility(View.VISIBLE);
        if (difficultyPopup == null) {
            difficultyPopup = new DifficultyDropdown(context, spinnerLayout, difficultyList, selectedIndex, (mode, modeShow, index) -> onDifficultySelected(mode, modeShow, index));
            difficultyPopup.setOnDismissListener(() -> onSpinnerDismiss());
        } else
            difficultyPopup.setSelectedIndex(selectedIndex);

        setDifficultyData(difficultyList.get(0));
    }

    private void onSpinnerDismiss() {
        dropdownIcon.setImageResource(R.mipmap.mine_date_up);
    }

    /**
     * Index handed to the dropdown as its selection; updated when the user picks an entry.
     */
    public int selectedIndex = 0;

    /**
     * The label set here from modeShow is then rewritten by setDifficultyData from mode, which
     * also reloads the level.
     */
    private void onDifficultySelected(String mode, String modeShow, int index) {
        selectedIndex = index;
        String color = "<font color=#6c99f0>" + modeShow + "</font>";
        String color2 = "<font color=#B2DE75>x</font>";
        String modeHtml = color + " " + color2 + " " + color;

        modeView.setText(Html.fromHtml(modeHtml));
        setDifficultyData(mode);
    }

    /**
     * ShuFangActivity calls this from onDestroy to stop the shared timer and release
     * ResourceManager.
     */
    public void releaseResources() {
        TimerManager.getInstance().stop();
        ResourceManager.getInstance(getContext()).release();
    }

    /**
     * Only clears the time label; the timer itself is started again once the new level is laid
     * out.
     */
    public void restart() {
        timeView.setText("00:00");
        getLevelData();
    }

    /**
     * Sent as the level request parameter; initGame overwrites it with the alias.
     */
    public String levelName = "";

    /**
     * A null or empty name leaves the current title in place.
     */
    public void setTitle(String levelName) {
        if (!TextUtils.isEmpty(levelName)) {
            if (titleView != null) {
                titleView.setText(levelName);
            }
        }
    }

    /**
     * Every view wired in the constructor shares this listener, so all taps pass through
     * handleClick and its fast-click filter.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleClick(v);
        }
    };

    /**
     * levelLoading drops overlapping requests; a reply for another size than the chosen one asks
     * again. The board stays locked, with reset and tips hidden, until a level is laid out.
     */
    private void getLevelData() {
        if (levelLoading) return;
        levelLoading = true;
        setGridCanClick(false);
        resetButton.setVisibility(GONE);
        tipsButton.setVisibility(GONE);
        // The callback reads this map later and compares its boardcol with the size current at
        // reply time.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("action", "queryLevel");
        map.put("mtype", "jingdian");
        map.put("boardcol", boardCols + "");
        map.put("level", levelName);

        HttpClient.getInstance().post(getContext(),
                "https://app.example//miniapp/sf/sf.ashx",
                map,
                "", new HttpClient.HttpCallback() {
                    @Override
                    public void requestFailure(HttpRequest request, IOException e) {
                        // On a network failure only the flag is reset. The board stays locked,
                        // with reset and tips hidden, until another load succeeds.
                        levelLoading = false;
                        ToastUtil.show("请检查当前网络");
                    }

                    @Override
                    public void requestSuccess(final String data) throws Exception {
                        levelLoading = false;
                        // A size chosen while this request ran is loaded instead of this reply.
                        if (!map.get("boardcol").equals(boardCols + "")) {
                            getLevelData();
                            return;
                        }
                        SfLevelBean levelBean = gson.fromJson(data, SfLevelBean.class);
                        // Status 0 marks a usable level; any other status passes the raw reply to
                        // ErrorHandler.
                        if (levelBean.getStatus() == 0) {

                            List<List<SfLevelBean.LevelDataBean>> levelData = levelBean.getLevelData();
                            // An empty level leaves the board locked and shows no error.
                            if (levelData == null || levelData.size() <= 0)  return;

                            // fillGrid receives the board size, cell size and level rows and
                            // returns the cell beans. The touch view is given that same list, so
                            // both work on the same objects.
                            List<SfGridBean> allGridBeans = gridHelper.fillGrid(boardRows, boardCols, gridWidth, gridGap, levelData);

                            touchView.setupGrid(boardRows, boardCols, gridWidth, gridGap, allGridBeans);

                            resetButton.setVisibility(VISIBLE);
                            // defaultMode hides tips; ShuFangActivity passes false, so tips are
                            // shown there.
                            if (defaultMode)
                                tipsButton.setVisibility(GONE);
                            else
                                tipsButton.setVisibility(VISIBLE);
                            // The timer starts and input unlocks only after the cells are in
                            // place.
                            TimerManager.getInstance().start();
                            setGridCanClick(true);

                        } else {
                            ErrorHandler.handle(getContext(), data);
                        }
                    }
                });
    }
}
