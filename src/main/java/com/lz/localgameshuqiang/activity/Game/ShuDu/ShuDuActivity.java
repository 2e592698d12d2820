/*
 * Runs one Sudoku level. It reads the game type, current level and level cap from the launching
 * intent, and finishes at once when the type is empty; otherwise it wires the board view and asks
 * the server for the level layout. The reply is parsed with gson into ShuDuLevelBean and passed to
 * ShuDuView, which reports back through GameCallback when a level is cleared, lost or paused. Each
 * callback opens a dialog view whose int status steers the activity: next level raises the level
 * field and loads again, retry or extra chance go back to the board, and home finishes the
 * activity. Progress lives in preferences keyed by the game type.
 */
package com.lz.localgameshuqiang.activity.Game.ShuDu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;

import java.io.IOException;
import java.util.HashMap;

import unnamed.BtnClickCallback;
import unnamed.DialogManager;
import unnamed.ErrorHandler;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.PreferenceManager;
import unnamed.TiliManager;
import unnamed.ToastUtil;

public class ShuDuActivity extends BaseActivity {
    /**
     * Set only in initView, so it stays null when onCreate returns early; onDestroy and onResume
     * check for that.
     */
    public ShuDuView shuDuView;
    /**
     * Intent extra "mtype". It is the suffix of every preference key written here and selects the
     * mtype sent to the server.
     */
    public String gameType;
    /**
     * Defaults to 1. The pass-dialog handler raises it by one before reloading, and
     * loadLevelConfig reads it at call time, so the field must change before the request is sent.
     */
    public int level;
    /**
     * Defaults to 1, in which case level 1 is also the last: clearing it shows the return label in
     * the pass dialog and finishes the activity.
     */
    public int maxLevel;

    @Override
    public void onViewClicked(View view) {
        // Taps that the filter rejects are dropped before any handling.
        if (clickFilter.isFastClick(view)) return;

        view.getId();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shudu);

        gameType = getIntent().getStringExtra("mtype");
        level = getIntent().getIntExtra("level", 1);
        maxLevel = getIntent().getIntExtra("max_level", 1);

        // The check comes before initView, so a missing type sets up no board and sends no
        // request, and returning skips the rest of onCreate.
        if (TextUtils.isEmpty(gameType)) {
            finish();
            return;
        }

        // initView ends by sending the first level request, so the board is filled asynchronously
        // after onCreate returns.
        initView();

        scheduleRepeatedTask(gameType);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shuDuView != null) {
            shuDuView.clearHandler();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the notice is refreshed on first show as
        // well as on return.
        if (shuDuView != null) {
            shuDuView.refreshLeftNumNotice();
        }
    }

    /**
     * Builds a queryLevelConfig request for the current level. Game types other than the three
     * listed send no mtype. For example, sd_djx at level 3 posts mtype=djx and level=3. Status 0
     * saves the level, sets the title and loads the board; any other status hands the raw reply to
     * ErrorHandler.
     */
    public final void loadLevelConfig() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryLevelConfig");
        if ("sd_9g".equals(gameType)) {
            params.put("mtype", "pt1");
        } else if ("sd_djx".equals(gameType)) {
            params.put("mtype", "djx");
        } else if ("sd_jc".equals(gameType)) {
            params.put("mtype", "jc");
        }
        params.put("level", level + "");
        HttpClient.getInstance().post(ShuDuActivity.this, "https://app.example//shudu/game/shudu.ashx", params, "", new HttpClient.HttpCallback() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // requestSuccess is declared to throw, so a gson parse exception propagates out of
                // this callback rather than being caught here.
                ShuDuLevelBean shuDuLevelBean = gson.fromJson(result, ShuDuLevelBean.class);
                if (shuDuLevelBean.getStatus() == 0) {
                    // Writing the current level only after a successful load means the saved level
                    // is one the board actually received.
                    String key = "user_current_level_" + getGameType();
                    PreferenceManager.getInstance(ShuDuActivity.this).putInt(key, getLevel());

                    getShuDuView().setTitle("关卡" + getLevel());
                    getShuDuView().loadLevel(getGameType(), shuDuLevelBean, true);
                } else {
                    ErrorHandler.handle(ShuDuActivity.this, result);
                }
            }

            @Override
            public void requestFailure(HttpRequest request, IOException e) {
                // A network failure only shows a toast. The board keeps its previous content and
                // level is not rolled back, so the next reload asks for the same value.
                ToastUtil.show("请检查当前网络");
            }
        });
    }

    /**
     * Must run after setContentView because it looks up view_shudu. It gives the board this
     * activity and the game type, installs the callback, and then starts the first load.
     */
    public final void initView() {

        shuDuView = findViewById(R.id.view_shudu);

        shuDuView.initView(this, gameType);
        shuDuView.setDelegate(new ShuDuView.GameCallback() {
            @Override
            public void onExit(long time, int errorCnt, int maxErrorCnt) {
                // Each cleared level spends the Sudoku entry's tili. This happens before the pass
                // dialog is built, so that dialog sees the remaining amount.
                String tiliKey = TiliManager.getInstance(ShuDuActivity.this).getTiliKey("swtz_sd");
                // The tili is spent before the dialog's bindData runs, because canUseTili must
                // report what is left after this clear.
                TiliManager.getInstance(ShuDuActivity.this).spendTili(tiliKey);

                // The saved current level is the next level, capped at maxLevel. Level 4 of 5
                // stores 5, and level 5 of 5 also stores 5.
                String key = "user_current_level_" + getGameType();
                if ((getLevel() + 1) <= getMaxLevel()) {
                    PreferenceManager.getInstance(ShuDuActivity.this).putInt(key, getLevel() + 1);
                } else {
                    PreferenceManager.getInstance(ShuDuActivity.this).putInt(key, getMaxLevel());
                }

                // The unlocked level only grows. With 7 stored, clearing level 3 gives 4, which is
                // not above 7, so nothing is written.
                String unlockLevelKey = "user_max_unlock_level_" + getGameType();
                int unlockLevel = PreferenceManager.getInstance(ShuDuActivity.this).getInt(unlockLevelKey, 1);
                if (unlockLevel < (getLevel() + 1)) {
                    PreferenceManager.getInstance(ShuDuActivity.this).putInt(unlockLevelKey, getLevel() + 1);
                }

                // Overwrites the previous entry with this clear's time; no best time is kept.
                String keyTime = "key_new_history_" + getGameType();
                PreferenceManager.getInstance(ShuDuActivity.this).putLong(keyTime, time);

                ShuDuPassLevelView view = new ShuDuPassLevelView(ShuDuActivity.this);
                view.bindData(getGameType(), getLevel(), getMaxLevel(), time, errorCnt, maxErrorCnt);
                view.setOnBtnClick(new BtnClickCallback() {
                    @Override
                    public void onBtnClick(Object... args) {
                        // The pass view sends 0 from its next/return button and after a VIP
                        // purchase, and 1 after a rewarded ad. Both move on in the same way.
                        int status = (int) args[0];
                        if (status == 0 || status == 1) {
                            // Uses the same test as the dialog's button label: below the cap it
                            // goes to the next level, and at the cap the activity closes.
                            if ((getLevel() + 1) <= getMaxLevel()) {
                                // 下一关
                                level++;
                                reloadLevel();
                            } else {
                                // 通关最后一题（返回首页）
                                finish();
                            }
                        }
                    }
                });
                DialogManager.getInstance().show(ShuDuActivity.this, view);
            }

            @Override
            public void onFinish(long time, int errorCnt, int maxErrorCnt) {
                ShuDuFailedView view = new ShuDuFailedView(ShuDuActivity.this);
                // The false argument keeps the mode, level and continue button visible in the
                // failed dialog.
                view.bindData(getGameType(), getLevel(), time, errorCnt, maxErrorCnt, false);
                view.setOnBtnClick(new BtnClickCallback() {
                    @Override
                    public void onBtnClick(Object... args) {
                        // Statuses from ShuDuFailedView: 0 is continue, sent after VIP or a
                        // successful ad; 1 is restart; 2 is home.
                        int status = (int) args[0];
                        switch (status) {
                            case 0:
                                // 继续游戏
                                getShuDuView().addExtraChance();
                                break;
                            case 1:
                                // 再来一局
                                getShuDuView().restartLevel();
                                break;
                            case 2:
                                // 返回主页
                                finish();
                                break;
                        }
                    }
                });
                DialogManager.getInstance().show(ShuDuActivity.this, view);
            }

            @Override
            public void onPause(long time, int errorCnt, int maxErrorCnt) {
                ShuDuPauseView view = new ShuDuPauseView(ShuDuActivity.this);
                view.bindData(getGameType(), getLevel(), time, errorCnt, maxErrorCnt, false);
                view.setOnBtnClick(new BtnClickCallback() {
                    @Override
                    public void onBtnClick(Object... args) {
                        // Statuses from ShuDuPauseView: 0 resumes the board timer and 1 closes the
                        // activity.
                        int status = (int) args[0];
                        switch (status) {
                            case 0:
                                // 继续游戏
                                getShuDuView().resumeTimer();
                                break;
                            case 1:
                                // 返回主页
                                finish();
                                break;
                        }
                    }
                });
                DialogManager.getInstance().show(ShuDuActivity.this, view);
            }
        });

        loadLevelConfig();

    }

    private String getGameType() {
        return gameType;
    }

    private int getLevel() {
        return level;
    }

    private ShuDuView getShuDuView() {
        return shuDuView;
    }

    private int getMaxLevel() {
        return maxLevel;
    }

    /**
     * Re-runs loadLevelConfig, which reads level when called, so the caller increments level
     * first.
     */
    private void reloadLevel() {
        loadLevelConfig();
    }
}
