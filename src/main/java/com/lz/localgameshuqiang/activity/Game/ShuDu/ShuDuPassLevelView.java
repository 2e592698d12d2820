/*
 * Fills the dialog shown after a level is cleared. bindData chooses the has-tili layout when this
 * was the last level or tili remains for the Sudoku entry. Otherwise it chooses the no-tili
 * layout, which offers a rewarded ad (hidden for VIP ad status) or a VIP purchase. Buttons dismiss
 * the dialog and then report 0 (next, return, or VIP bought) or 1 (ad watched) through
 * BtnClickCallback. Both close buttons instead finish the hosting activity directly, without the
 * listener. The tili key is looked up from "swtz_sd" each time, the same key ShuDuActivity spends.
 */
package com.lz.localgameshuqiang.activity.Game.ShuDu;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.view.FitSizeFrameLayout;
import com.lz.localgameshuqiang.view.FitSizeTextView;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;

import unnamed.AdManager2;
import unnamed.BtnClickCallback;
import unnamed.DialogManager;
import unnamed.OnViewClickListener;
import unnamed.TiliManager;
import unnamed.TimeFormatter;
import unnamed.AdManager;
import unnamed.VipCallback;
import unnamed.VipManager;

public class ShuDuPassLevelView extends FitSizeFrameLayout {

    public LinearLayout successTiliLayout;
    public TextView errorMaxTiliText;
    public TextView timeTiliText;
    public FitSizeTextView restartButton;
    public LinearLayout successNoTiliLayout;
    public TextView errorMaxNoTiliText;
    public TextView timeNoTiliText;
    public FitSizeFrameLayout kspButton;
    public FrameLayout getVipButton;
    public BtnClickCallback listener;
    public TextView kspAddTiliText;
    public String gameType;
    /**
     * Used for the TiliManager calls and cast to Activity by the close buttons, so the view needs
     * an Activity context; any other context throws ClassCastException on close.
     */
    public Context context;

    public ShuDuPassLevelView(Context context) {
        this(context, null);
    }

    /**
     * Called after ShuDuActivity has already spent this clear's tili. Level 5 of 5 shows the
     * has-tili layout with "返回". Level 3 of 5 with no tili left shows the no-tili layout. The
     * stats in both layouts are filled either way, so whichever is visible is complete.
     */
    public void bindData(String gameType, int currentLevel, int maxLevel, long time, int errorCnt, int maxErrorCnt) {

        this.gameType = gameType;

        String tiliKey = TiliManager.getInstance(context).getTiliKey("swtz_sd");
        if (currentLevel >= maxLevel) {
            successTiliLayout.setVisibility(VISIBLE);
            successNoTiliLayout.setVisibility(GONE);

            restartButton.setText("返回");
        } else {
            restartButton.setText("下一题");

            if (TiliManager.getInstance(context).canUseTili(tiliKey)) {
                successTiliLayout.setVisibility(VISIBLE);
                successNoTiliLayout.setVisibility(GONE);
            } else {
                successTiliLayout.setVisibility(GONE);
                successNoTiliLayout.setVisibility(VISIBLE);

                // VIP ad status hides the ad button, leaving only the VIP button in the no-tili
                // layout.
                if (TiliManager.getInstance(context).getAdStatus(tiliKey) == TiliManager.AdStatus.VIP) {
                    kspButton.setVisibility(GONE);
                } else {
                    kspButton.setVisibility(VISIBLE);
                    // The label shows how many tili one ad grants, as reported by getTiliNum for
                    // this key.
                    kspAddTiliText.setText("看广告获取" + TiliManager.getInstance(context).getTiliNum(tiliKey) + "次");
                }
            }
        }

        errorMaxTiliText.setText(errorCnt + "/" + maxErrorCnt);
        errorMaxNoTiliText.setText(errorCnt + "/" + maxErrorCnt);
        timeTiliText.setText(TimeFormatter.format(time));
        timeNoTiliText.setText(TimeFormatter.format(time));
    }

    public ShuDuPassLevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShuDuPassLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = View.inflate(context, R.layout.view_shudu_pass_level, null);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        successTiliLayout = findViewById(R.id.ll_success_has_tili);
        // This finishes the activity without dismissing the dialog or calling the listener.
        findViewById(R.id.btn_close_has_tili).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                ((Activity)context).finish();
            }
        });
        errorMaxTiliText = findViewById(R.id.tv_error_mx_has_tili);
        timeTiliText = findViewById(R.id.tv_time_has_tili);
        restartButton = findViewById(R.id.tv_start_again);
        restartButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                DialogManager.getInstance().dismiss(ShuDuPassLevelView.this);
                // The activity treats 0 as next level, or as finish when this was the last level.
                if (listener!=null) listener.onBtnClick(0);
            }
        });
        successNoTiliLayout = findViewById(R.id.ll_success_no_tili);
        findViewById(R.id.btn_close_no_tili).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                ((Activity)context).finish();
            }
        });
        errorMaxNoTiliText = findViewById(R.id.tv_error_mx_no_tili);
        timeNoTiliText = findViewById(R.id.tv_time_no_tili);
        kspButton = findViewById(R.id.btn_ksp);
        getVipButton = findViewById(R.id.fl_btn_getvip);

        kspButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The tili key doubles as the ad placement name. Only on success, after the dialog
                // is dismissed, the day's tili is given back and the ad recorded.
                String tiliKey = TiliManager.getInstance(context).getTiliKey("swtz_sd");
                AdManager.getInstance().showAd(context, tiliKey, new AdManager2.AdCallback() {
                    @Override
                    public void onAdError(AdErrorBean adErrorBean) {

                    }

                    @Override
                    public void onAdSuccess(AdSuccessBean adSuccessBean) {
                        DialogManager.getInstance().dismiss(ShuDuPassLevelView.this);

                        // 记录已看广告
                        TiliManager.getInstance(context).resetSpendCount(tiliKey);
                        TiliManager.getInstance(context).recordAdShown(tiliKey);

                        // Status 1 is sent only after the spend count is reset and the ad
                        // recorded; the activity handles it like 0.
                        if (listener!=null) listener.onBtnClick(1);
                    }

                    @Override
                    public void onAdShow(AdShowBean adShowBean) {

                    }
                });
            }
        });

        // A successful purchase dismisses the dialog and sends 0, the same as the next button, and
        // does not touch the tili counts.
        getVipButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                VipManager.getInstance().openVip(new VipCallback() {
                    @Override
                    public void onSuccess() {
                        DialogManager.getInstance().dismiss(ShuDuPassLevelView.this);
                        if (listener!=null) listener.onBtnClick(0);
                    }
                });
            }
        });

        kspAddTiliText = findViewById(R.id.tv_ksp_add_tili_cnt);
    }

    public void setOnBtnClick(BtnClickCallback listener) {
        this.listener = listener;
    }

    private String getGameType() {
        return gameType;
    }
}
