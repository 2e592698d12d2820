/*
 * Hosts one game of the module named in the launching Intent, building a ShuQiangView from the
 * Intent's game type and difficulty list. A missing module id or empty difficulty list ends the
 * activity before any view is built. When a game finishes, the record is written on a background
 * thread, tili is spent under the module's key, and a GameFinishView is shown through
 * DialogManager. That view's replay option reloads the level in the same game view. onDestroy
 * stops the game.
 */
package com.lz.localgameshuqiang.activity.Game.Jdsq;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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

public class ShuQiangActivity extends BaseActivity {

    /**
     * Key returned by getTiliKey for moduleId; used both for spending tili and for the finish
     * view.
     */
    public String moduleName;                      // 模块名称
    public ShuQiangView gameView;
    public String moduleId;
    public String gameType;
    public ArrayList<String> difficultyList;         // 可选难度

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuqiang);

        Intent intent = getIntent();
        moduleId = intent.getStringExtra("moduleId");
        gameType = intent.getStringExtra("gameType");
        difficultyList = getIntent().getStringArrayListExtra("difficultyList");

        // finish() alone would not stop onCreate, so the return keeps the game view from being
        // built with bad input.
        if (TextUtils.isEmpty(moduleId) || difficultyList == null || difficultyList.size() == 0) {
            finish();
            return;
        }

        moduleName = TiliManager
                .getInstance(ShuQiangActivity.this)
                .getTiliKey(moduleId);


        FrameLayout rootLayout = findViewById(R.id.fl_root);

        gameView = new ShuQiangView(this);
        gameView.setLevelData(gameType, moduleId, difficultyList, "");
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(gameView, mLayoutParams);

        gameView.setOnGameListener(new GameListener() {
            @Override
            public void onGameFinish(final long gameTime, final String gameName, final String gameDiff) {

                // Only the stat write leaves the main thread; the tili spend and the dialog below
                // stay on the calling thread.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        StatManager.getInstance(ShuQiangActivity.this)
                                .addGameRecord(gameType, gameDiff);
                    }
                });

                // Tili is spent when a game finishes, not when it starts. A replay through
                // onStartAgain reloads the level and spends again only at its own finish.
                TiliManager
                        .getInstance(ShuQiangActivity.this)
                        .spendTili(moduleName);

                // A new finish view is created for each finished game.
                GameFinishView gameFinishView = new GameFinishView(ShuQiangActivity.this, moduleName);
                gameFinishView.setZt(gameType);
                gameFinishView.show(gameName, gameDiff, gameTime, new GameFinishCallback() {
                    @Override
                    public void onStartAgain() {
                        // A replay reuses this activity and game view instead of starting a new
                        // activity.
                        gameView.reloadLevel();
                    }
                });

                DialogManager
                        .getInstance()
                        .show(ShuQiangActivity.this, gameFinishView);
            }
        });

        // Reached only after the guard, so moduleId is non-empty here.
        scheduleRepeatedTask(moduleId);
    }

    /**
     * No clicks on this screen are routed through this override.
     */
    @Override
    public void onViewClicked(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // gameView is still null when onCreate finished early at the guard.
        if (gameView != null) {
            gameView.stopGame();
        }
    }
}
