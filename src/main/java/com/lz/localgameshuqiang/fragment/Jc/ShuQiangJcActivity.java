/*
 * Hosts a ShuQiangJcView game inside fl_root. onCreate reads a module id and two parallel lists of
 * difficulties and levels from the intent, closes at once if they are invalid, and otherwise
 * configures the view in "normal" mode with keys from TiliManager. It then adds the view and
 * registers a listener that, when a game ends, shows a GameJcFinishView through DialogManager. The
 * finish view's "again" action restarts the game in the same view, and onDestroy resets the board.
 */
package com.lz.localgameshuqiang.fragment.Jc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;
import com.lz.localgameshuqiang.activity.Game.Float.GameJcFinishView;

import java.util.ArrayList;

import unnamed.DialogManager;
import unnamed.GameFinishListener;
import unnamed.GameListener;
import unnamed.TiliManager;

public class ShuQiangJcActivity extends BaseActivity {

    public ShuQiangJcView gameView;
    public String moduleId;
    public String gameMode;
    public ArrayList<String> difficultyList;
    public ArrayList<String> levelList;
    public String moduleName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuqiang);
        this.moduleId = this.getIntent().getStringExtra("moduleId");
        this.gameMode = "normal";
        this.difficultyList = this.getIntent().getStringArrayListExtra("difficultyList");
        this.levelList = this.getIntent().getStringArrayListExtra("levelList");
        // The input must have a non-empty moduleId and two non-null, non-empty lists of equal
        // length. For example, three difficulties with two levels fails, and the screen finishes.
        // The return keeps gameView null, which is why onDestroy checks it.
        if (TextUtils.isEmpty(this.moduleId) || this.difficultyList == null || this.difficultyList.size() == 0 || this.levelList == null || this.levelList.size() == 0 || this.levelList.size() != this.difficultyList.size()) {
            finish();
            return;
        }
        // The key from getTiliKey is stored so the finish view can be built with it later.
        this.moduleName = TiliManager.getInstance(this).getTiliKey(this.moduleId);
        FrameLayout flRoot = findViewById(R.id.fl_root);
        gameView = new ShuQiangJcView(this);
        // This key is derived from the module id itself; Jdsq_MrtzActivity uses the fixed id
        // "mrtz" instead.
        String ts = TiliManager.getInstance(this).getTsKey(moduleId);
        // Configured before being added and before the listener is set, so the view has its mode,
        // ids and lists in place first.
        gameView.configure(gameMode, moduleId, ts, difficultyList, levelList);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flRoot.addView(gameView, params);
        gameView.setOnGameListener(new GameListener() {
            @Override
            public void onGameFinish(long duration, String infoMsg, String errorMsg) {
                // A new finish view is built for each finished game, using moduleName as read in
                // onCreate.
                GameJcFinishView view = new GameJcFinishView(ShuQiangJcActivity.this, moduleName);
                view.show(infoMsg, errorMsg, 1, duration, new GameFinishListener() {
                    @Override
                    public void onAction() {
                        // "Again" starts the same configured game again in the same view.
                        gameView.startGame();
                    }

                    // "Next" (no such button on this screen) leaves the finished board as it is.
                    @Override
                    public void onNext() {
                    }
                });
                // The finish view is built and its callbacks are set before DialogManager shows it
                // over this activity.
                DialogManager.getInstance().show(ShuQiangJcActivity.this, view);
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
