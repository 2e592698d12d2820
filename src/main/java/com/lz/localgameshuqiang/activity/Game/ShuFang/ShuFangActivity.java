/*
 * Screen for the game. It reads the mtype and difficultyList extras and finishes at once if either
 * is missing or empty. Otherwise it sets up SfGameView with a title, an empty alias and
 * defaultMode false, so the tips button is shown. On a finished game it records the result on a
 * background executor, spends under its tili key, and shows GameFinishView, whose start-again
 * action restarts the board.
 */
package com.lz.localgameshuqiang.activity.Game.ShuFang;

import android.os.Bundle;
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

public class ShuFangActivity extends BaseActivity {

    public SfGameView gameView;
    public ArrayList<String> difficultyList;
    public String cacheKey;
    public String gameType;

    @Override
    public void onViewClicked(View v) {
        if (clickFilter.isFastClick(v)) {
            return;
        }
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shufang);

        gameType = getIntent().getStringExtra("mtype");
        difficultyList = getIntent().getStringArrayListExtra("difficultyList");
        if (TextUtils.isEmpty(gameType) ||
                (difficultyList == null || difficultyList.size() == 0)) {
            finish();
            return;
        }

        // Key from getTiliKey, spent once per finished game; tips inside the view use the separate
        // getTsKey key.
        cacheKey = TiliManager.getInstance(this).getTiliKey(gameType);

        gameView = findViewById(R.id.view_shufang);
        gameView.setTitle("数方");
        gameView.initGame(gameType, difficultyList, "", false, new GameListener() {
            @Override
            public void onGameFinish(long time, String st, String diff) {
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        StatManager.getInstance(ShuFangActivity.this).addGameRecord(st, diff);
                    }
                });
                TiliManager.getInstance(ShuFangActivity.this).spendTili(cacheKey);
                GameFinishView finishView = new GameFinishView(ShuFangActivity.this, cacheKey);
                // Elapsed seconds are sent as milliseconds, so 75 s becomes 75000.
                finishView.show(st, diff, time * 1000, new GameFinishCallback() {
                    @Override
                    public void onStartAgain() {
                        gameView.restart();
                    }
                });
                DialogManager.getInstance().show(ShuFangActivity.this, finishView);
            }
        });

        scheduleRepeatedTask(gameType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // gameView stays null when onCreate finished early on missing extras.
        if (gameView != null) {
            gameView.releaseResources();
        }
    }
}
