/*
 * Fills the dialog shown when a Sudoku level is lost. It shows mode, level, elapsed time and the
 * error count against its limit, and reports the chosen action as an int through BtnClickCallback.
 * Start again sends 1 and back home sends 2. Continue sends 0 immediately for VIP users, and
 * otherwise only after a rewarded ad succeeds. Each button dismisses the dialog through
 * DialogManager before calling the listener. VIP status is read once in the constructor to set the
 * upgrade row and ad icon, and again on every continue tap.
 */
package com.lz.localgameshuqiang.activity.Game.ShuDu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.view.FitSizeFrameLayout;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;

import unnamed.AdManager2;
import unnamed.BtnClickCallback;
import unnamed.DialogManager;
import unnamed.OnViewClickListener;
import unnamed.PreferenceManager;
import unnamed.TimeFormatter;
import unnamed.AdManager;
import unnamed.VipCallback;
import unnamed.VipManager;

/**
 * 对局失败挑战弹窗
 **/
public class ShuDuFailedView extends FitSizeFrameLayout {
    /**
     * Set by setOnBtnClick after construction; every handler checks it for null, so without it the
     * buttons only dismiss.
     */
    public BtnClickCallback listener;
    public TextView modeText;
    public TextView levelText;
    public TextView timeText;
    public TextView errorCountText;
    public TextView errorMaxCountText;
    public FrameLayout continueButton;
    public LinearLayout vipLayout;

    public ShuDuFailedView(Context context) {
        this(context, null);
    }


    /**
     * Must follow the constructor because it uses the views looked up there. Video mode hides the
     * mode, level, VIP row and continue button, leaving only restart and home. Otherwise the mode
     * text appears only for sd_9g. For example, errorCnt 3 and maxErrorCnt 3 show "3" and "/3".
     */
    public void bindData(String gameType, int level, long time, int errorCnt, int maxErrorCnt, boolean isVideoMode) {
        if (isVideoMode) {
            modeText.setVisibility(View.GONE);
            levelText.setVisibility(View.GONE);
            vipLayout.setVisibility(GONE);
            continueButton.setVisibility(GONE);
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

    public ShuDuFailedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance inflates the layout and binds all
     * buttons.
     */
    public ShuDuFailedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a root and then added with match_parent sizes, so the layout fills this
        // frame.
        View view = View.inflate(context, R.layout.view_shudu_failed, null);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        modeText = findViewById(R.id.tv_mode);
        levelText = findViewById(R.id.tv_level);
        timeText = findViewById(R.id.tv_time);
        errorCountText = findViewById(R.id.tv_error_cnt);
        errorMaxCountText = findViewById(R.id.tv_error_max_cnt);

        findViewById(R.id.tv_start_again).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                DialogManager.getInstance().dismiss(ShuDuFailedView.this);
                if (listener != null) listener.onBtnClick(1);
            }
        });

        continueButton = findViewById(R.id.fl_continue_game);
        continueButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // VIP is checked at tap time, so an upgrade bought while the dialog is open takes
                // the no-ad path.
                if (PreferenceManager.getInstance(context).isVip()) {
                    DialogManager.getInstance().dismiss(ShuDuFailedView.this);
                    if (listener != null) listener.onBtnClick(0);
                } else {
                    // The error and show callbacks are empty. If the ad fails, the dialog stays
                    // open and no status is sent; only onAdSuccess continues.
                    AdManager.getInstance().showAd(context, "sd_failed_continue", new AdManager2.AdCallback() {
                        @Override
                        public void onAdError(AdErrorBean adErrorBean) {

                        }

                        @Override
                        public void onAdSuccess(AdSuccessBean adSuccessBean) {
                            DialogManager.getInstance().dismiss(ShuDuFailedView.this);
                            if (listener != null) listener.onBtnClick(0);
                        }

                        @Override
                        public void onAdShow(AdShowBean adShowBean) {

                        }
                    });
                }
            }
        });

        findViewById(R.id.tv_back_index).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                DialogManager.getInstance().dismiss(ShuDuFailedView.this);
                if (listener != null) listener.onBtnClick(2);
            }
        });

        ImageView adIconView = findViewById(R.id.iv_ad_icon);

        vipLayout = findViewById(R.id.ll_czvip);
        // Visibility is set once at construction; bindData in video mode hides vipLayout again
        // regardless of VIP.
        if (PreferenceManager.getInstance(context).isVip()) {
            vipLayout.setVisibility(GONE);
            adIconView.setVisibility(GONE);
        } else {
            vipLayout.setVisibility(VISIBLE);
            adIconView.setVisibility(VISIBLE);
        }
        vipLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // After a purchase only the upgrade row and ad icon are hidden. The dialog stays
                // open, and a later continue tap takes the VIP branch.
                VipManager.getInstance().openVip(new VipCallback() {
                    @Override
                    public void onSuccess() {
                        vipLayout.setVisibility(GONE);
                        adIconView.setVisibility(GONE);
                    }
                });
            }
        });
    }

    public void setOnBtnClick(BtnClickCallback listener) {
        this.listener = listener;
    }
}
