/*
 * Fills the dialog shown when the board is paused. It shows mode, level, elapsed time and error
 * count, and reports continue as 0 and back home as 1 through BtnClickCallback. Each button
 * dismisses itself via DialogManager first. It uses the same view ids as the failed dialog but has
 * no ad or VIP paths.
 */
package com.lz.localgameshuqiang.activity.Game.ShuDu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.view.FitSizeFrameLayout;

import unnamed.BtnClickCallback;
import unnamed.DialogManager;
import unnamed.OnViewClickListener;
import unnamed.TimeFormatter;

public class ShuDuPauseView extends FitSizeFrameLayout {
    /**
     * Set by setOnBtnClick; while it is null the buttons only dismiss the dialog.
     */
    public BtnClickCallback listener;
    public TextView modeText;
    public TextView levelText;
    public TextView timeText;
    public TextView errorCountText;
    public TextView errorMaxCountText;

    public ShuDuPauseView(Context context) {
        this(context, null);
    }


    /**
     * Needs the views from the constructor. Video mode hides mode and level; otherwise the mode
     * appears, as "简单", only for sd_9g. For example, errorCnt 2 and maxErrorCnt 5 show "2" and
     * "/5".
     */
    public void bindData(String gameType, int level, long time, int errorCnt, int maxErrorCnt, boolean isVideoMode) {
        if (isVideoMode) {
            modeText.setVisibility(View.GONE);
            levelText.setVisibility(View.GONE);
        } else {
            if ("sd_9g".equals(gameType)) {
                modeText.setVisibility(View.VISIBLE);
                modeText.setText("简单");
            } else {
                modeText.setVisibility(View.GONE);
            }
            levelText.setText("关卡" + level);
        }
        timeText.setText(TimeFormatter.format(time));
        errorCountText.setText("" + errorCnt);
        errorMaxCountText.setText("/" + maxErrorCnt);
    }

    public ShuDuPauseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance has its layout and both buttons
     * bound.
     */
    public ShuDuPauseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.view_shudu_pause, null);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        modeText = findViewById(R.id.tv_mode);
        levelText = findViewById(R.id.tv_level);
        timeText = findViewById(R.id.tv_time);
        errorCountText = findViewById(R.id.tv_error_cnt);
        errorMaxCountText = findViewById(R.id.tv_error_max_cnt);

        findViewById(R.id.fl_continue_game).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Dismissing first means the dialog is gone before the activity resumes the board
                // timer.
                DialogManager.getInstance().dismiss(ShuDuPauseView.this);
                if (listener != null) listener.onBtnClick(0);
            }
        });

        findViewById(R.id.tv_back_index).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                DialogManager.getInstance().dismiss(ShuDuPauseView.this);
                if (listener != null) listener.onBtnClick(1);
            }
        });
    }

    public void setOnBtnClick(BtnClickCallback listener) {
        this.listener = listener;
    }
}
