/*
 * Hosts the same ShuQiangJcView game as ShuQiangJcActivity, for the challenge that
 * MrtzRankActivity launches. onCreate records the start time, validates the same parallel lists,
 * optionally reads a MrtzInfoBean from "mrtz_data", configures the view with the fixed "mrtz" key
 * and enables its bonus, then adds it to fl_root. When a game ends, a GameMrtzFinishView is shown
 * through DialogManager, and its action opens MrtzRankActivity with the same bean when the bean is
 * complete. onDestroy resets the board.
 */
package com.lz.localgameshuqiang.fragment.Mrtz;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;
import com.lz.localgameshuqiang.activity.Game.Float.GameMrtzFinishView;
import com.lz.localgameshuqiang.fragment.Jc.ShuQiangJcView;

import java.util.ArrayList;

import unnamed.DayChecker;
import unnamed.DialogManager;
import unnamed.GameFinishListener;
import unnamed.GameListener;
import unnamed.TiliManager;

public class Jdsq_MrtzActivity extends BaseActivity {
    public ShuQiangJcView gameView;
    public String moduleId;
    public String gameMode;
    public ArrayList<String> difficultyList;
    public ArrayList<String> levelList;
    public String moduleName;
    public long startTime;
    public MrtzInfoBean mrtzInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuqiang);
        // Taken when the screen is created and compared with the finish time in onGameFinish to
        // tell whether the game ended on the same day.
        startTime = System.currentTimeMillis();
        this.moduleId = this.getIntent().getStringExtra("moduleId");
        this.gameMode = "normal";
        this.difficultyList = this.getIntent().getStringArrayListExtra("difficultyList");
        this.levelList = this.getIntent().getStringArrayListExtra("levelList");
        // MrtzRankActivity always sends five levels and five difficulties, so its launches pass
        // this check when moduleId is non-empty.
        if (TextUtils.isEmpty(this.moduleId) || this.difficultyList == null || this.difficultyList.size() == 0 || this.levelList == null || this.levelList.size() == 0 || this.levelList.size() != this.difficultyList.size()) {
            finish();
            return;
        }
        // mrtz_data is optional; without it mrtzInfo stays null and "去排行榜" on the finish view
        // opens nothing.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("mrtz_data") != null)
            mrtzInfo = (MrtzInfoBean) getIntent().getExtras().getSerializable("mrtz_data");
        this.moduleName = TiliManager.getInstance(this).getTiliKey(this.moduleId);
        FrameLayout flRoot = findViewById(R.id.fl_root);
        gameView = new ShuQiangJcView(this);
        // A fixed "mrtz" id is used here, whatever moduleId is, unlike ShuQiangJcActivity, which
        // uses moduleId.
        String ts = TiliManager.getInstance(this).getTsKey("mrtz");
        gameView.configure(gameMode, moduleId, ts, difficultyList, levelList);
        // Enabled after configure and before the view is added, in the same order as the other
        // setup calls.
        gameView.enableBonus();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flRoot.addView(gameView, params);
        gameView.setOnGameListener(new GameListener() {
            @Override
            public void onGameFinish(long duration, String infoMsg, String errorMsg) {
                GameMrtzFinishView view = new GameMrtzFinishView(Jdsq_MrtzActivity.this);
                // levelList.get(0) is safe because the check in onCreate guarantees a non-empty
                // list. With lv "7" from MrtzRankActivity the levels are "7" to "11", so "7" is
                // shown. The same-day flag is false when the game ends on a later calendar day
                // than startTime.
                view.show(infoMsg, errorMsg, levelList.get(0), 1, duration, DayChecker.isSameDay(System.currentTimeMillis(), startTime), new GameFinishListener() {
                    @Override
                    public void onAction() {
                        // These are the same three fields that MrtzRankActivity's start button
                        // checks; if any is missing, the action does nothing.
                        if (mrtzInfo != null && mrtzInfo.getLv() != null && mrtzInfo.getTz_success() != null && mrtzInfo.getMtype() != null) {
                            Intent intent = new Intent(Jdsq_MrtzActivity.this, MrtzRankActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("mrtz_data", mrtzInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onNext() {

                    }
                });

                DialogManager.getInstance().show(Jdsq_MrtzActivity.this, view);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // gameView is null when onCreate finished early on invalid input.
        if (gameView != null) {
            gameView.resetBoard();
        }
    }

    @Override
    public void onViewClicked(View view) {

    }
}
