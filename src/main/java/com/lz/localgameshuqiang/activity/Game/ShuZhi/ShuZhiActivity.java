/*
 * Hosts the game screen. It reads the mtype and difficultyList extras, closes at once if either is
 * missing or empty, and hands both to GameShuZhiView.init along with a finish listener. When a
 * game finishes, the listener records it in the background, spends the stamina key, and shows a
 * GameFinishView whose start-again action reloads the current level. onDestroy clears the view's
 * pending handler posts.
 */
package com.lz.localgameshuqiang.activity.Game.ShuZhi;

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

public class ShuZhiActivity extends BaseActivity {

    public GameShuZhiView gameView;
    public String mtype;
    public ArrayList<String> difficultyList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuzhi);

        mtype = getIntent().getStringExtra("mtype");
        difficultyList = getIntent().getStringArrayListExtra("difficultyList");
        if (TextUtils.isEmpty(mtype) || difficultyList == null || difficultyList.size() == 0) {
            finish();
            return;
        }

        initGame();
    }

    public final void initGame() {
        gameView = findViewById(R.id.view_game);
        gameView.setTitle("数织");
        gameView.init(mtype, difficultyList, new GameListener() {
            @Override
            public void onGameFinish(long sec, String mtype, String level) {
                // The StatManager write runs off the UI thread.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        StatManager.getInstance(ShuZhiActivity.this).addGameRecord(mtype, level);
                    }
                });
                // Picks the key from the Activity's mtype field, not from the callback parameter
                // of the same name.
                String tiliKey = TiliManager.getInstance(ShuZhiActivity.this).getTiliKey(ShuZhiActivity.this.mtype);
                TiliManager.getInstance(ShuZhiActivity.this).spendTili(tiliKey);
                GameFinishView view = new GameFinishView(ShuZhiActivity.this, tiliKey);
                // The view reports whole seconds, so they are converted to milliseconds here.
                view.show(ShuZhiActivity.this.mtype, level, sec * 1000, new GameFinishCallback() {
                    @Override
                    public void onStartAgain() {
                        gameView.resetGame();
                        //重新生成一个游戏
                        gameView.restartGame();
                    }
                });
                DialogManager.getInstance().show(ShuZhiActivity.this, view);
            }
        });

        scheduleRepeatedTask(mtype);
    }


    @Override
    public void onViewClicked(View v) {
        if (clickFilter.isFastClick(v)) {
            return;
        }

        int id = v.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gameView != null) {
            // Keeps the clock from posting to views after the screen is gone.
            gameView.cancelCallbacks();
        }
    }
}
