/*
 * Screen for the 数桥 game. onCreate reads the game type and the difficulty list from the launching
 * intent, and startGame passes them to the board view along with a listener for the end of a
 * level. When a level finishes, the listener records the result off the main thread, spends the
 * game's tili and shows a finish dialog. Restarting from that dialog reloads the board.
 */
package com.lz.localgameshuqiang.activity.Game.ShuQiao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;
import com.lz.localgameshuqiang.activity.Game.Float.GameFinishView;

import java.util.ArrayList;

import unnamed.BackgroundExecutor;
import unnamed.DialogManager;
import unnamed.GameFinishCallback;
import unnamed.GameListener;
import unnamed.StatManager;
import unnamed.TiliManager;

/**
 * 数桥游戏页面
 */
public class ShuQiaoActivity extends BaseActivity {

    public ShuQiaoGameView gameView;
    public String tiliKey;
    public String gameType;
    public ArrayList<String> difficultyList;

    @Override
    public void onViewClicked(View v) {
        if (clickFilter.isFastClick(v)) return;
        switch (v.getId()) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuqiao);
        // The screen closes at once unless "mtype" is non-empty and "difficultyList" has at least
        // one entry.
        gameType = getIntent().getStringExtra("mtype");
        tiliKey = TiliManager.getInstance(this).getTiliKey(gameType);
        difficultyList = getIntent().getStringArrayListExtra("difficultyList");

        if (!TextUtils.isEmpty(gameType) && difficultyList != null && difficultyList.size() != 0) {
            startGame();
        } else {
            finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gameView != null) {
            // The board's timer is cancelled when the screen is destroyed. gameView stays null if
            // startGame never ran, for example when the intent was missing data.
            gameView.cancelTimer();
        }
    }

    public final void startGame() {
        gameView = findViewById(R.id.board_view);
        gameView.setTitle("数桥");
        gameView.setupLevels(gameType, difficultyList, new GameListener() {
            @Override
            public void onGameFinish(final long time, final String statKey, final String difficulty) {
                // 记录游戏结果
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on BackgroundExecutor, so the record may be written after the
                        // dialog below is already shown.
                        StatManager.getInstance(ShuQiaoActivity.this).addGameRecord(statKey, difficulty);
                    }
                });
                // 扣除体力
                TiliManager.getInstance(ShuQiaoActivity.this).spendTili(tiliKey);
                // 显示游戏结束弹窗
                GameFinishView gameFinishView = new GameFinishView(ShuQiaoActivity.this, tiliKey);
                // The reported time is multiplied by 1000 before it goes to the dialog, so 42
                // becomes 42000.
                gameFinishView.show(gameType, difficulty, time * 1000L, new GameFinishCallback() {
                    @Override
                    public void onStartAgain() {
                        gameView.reload();
                    }
                });
                DialogManager.getInstance().show(ShuQiaoActivity.this, gameFinishView);
            }
        });
        scheduleRepeatedTask(gameType);
    }
}
