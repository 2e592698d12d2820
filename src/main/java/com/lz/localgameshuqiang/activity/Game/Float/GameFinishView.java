/*
 * Shows the end-of-game result panel. It saves this run's time and the best time for each game
 * type and level to preferences, and picks one of two panels from TiliManager.canUseTili(adId).
 * The constructor inflates view_gamefinish and wires every button to clickListener. show() must
 * run next, to fill in the times and store the callback that handleClick calls later. The close
 * buttons finish the host Activity, while the start-again button, a successful ad and a successful
 * VIP purchase all end in the same start-again branch. setZt restyles both panels and does not
 * depend on show().
 */
package com.lz.localgameshuqiang.activity.Game.Float;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.view.FitSizeFrameLayout;
import com.lz.localgameshuqiang.view.FitSizeTextView;
import com.lz.localgameshuqiang.view.FitSizeView;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;

import unnamed.AdManager;
import unnamed.AdManager2;
import unnamed.ClickFilter;
import unnamed.DensityUtil;
import unnamed.DialogManager;
import unnamed.GameFinishCallback;
import unnamed.OnViewClickListener;
import unnamed.PreferenceManager;
import unnamed.TiliManager;
import unnamed.TimeFormatter;
import unnamed.VipCallback;
import unnamed.VipManager;

public class GameFinishView extends FitSizeFrameLayout {

    public Context context;

    /**
     * Set by show() and null until then, so a start-again click before show() only dismisses the
     * panel.
     */
    public GameFinishCallback callback;

    /**
     * Shown when canUseTili is true; it holds the start-again button.
     */
    public LinearLayout successHasTiliLayout;

    public ImageView hasTiliIcon;
    public TextView thisTimeHasTili;
    public TextView bestTimeHasTili;
    public FitSizeTextView startAgainButton;

    /**
     * Passed to every AdManager and TiliManager call, so both the panel choice and the ad reward
     * apply to this id.
     */
    public String adId;

    /**
     * Shown when canUseTili is false; it holds the ksp and VIP buttons and kspAddTiliCount.
     */
    public LinearLayout successNoTiliLayout;

    public ImageView noTiliIcon;
    public TextView thisTimeNoTili;
    public TextView bestTimeNoTili;
    /**
     * Looked up with the same id as hasTiliIcon, so both fields name one ImageView; setZt changes
     * its image through this field.
     */
    public ImageView hasTiliIconImage;

    public FitSizeView hasTiliBgView;

    public FitSizeView noTiliBgView;

    public FrameLayout noTiliBackground;

    public FrameLayout hasTiliBackground;

    /**
     * setZt replaces its background, and show() sets its visibility.
     */
    public FitSizeFrameLayout kspButton;
    public FitSizeFrameLayout getVipButton;
    public TextView kspAddTiliCount;

    public GameFinishView(Context context, String adId) {
        super(context);

        this.context = context;
        this.adId = adId;

        View view = View.inflate(context, R.layout.view_gamefinish, null);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        successHasTiliLayout = findViewById(R.id.ll_success_has_tili);
        findViewById(R.id.btn_close_has_tili).setOnClickListener(clickListener);
        hasTiliIcon = findViewById(R.id.iv_top_icon_has_tili);
        thisTimeHasTili = findViewById(R.id.tv_this_time_has_tili);
        bestTimeHasTili = findViewById(R.id.tv_best_time_has_tili);
        startAgainButton = findViewById(R.id.tv_start_again);
        startAgainButton.setOnClickListener(clickListener);

        successNoTiliLayout = findViewById(R.id.ll_success_no_tili);
        findViewById(R.id.btn_close_no_tili).setOnClickListener(clickListener);
        noTiliIcon = findViewById(R.id.iv_top_icon_no_tili);
        thisTimeNoTili = findViewById(R.id.tv_this_time_no_tili);
        bestTimeNoTili = findViewById(R.id.tv_best_time_no_tili);
        kspButton = findViewById(R.id.btn_ksp);
        getVipButton = findViewById(R.id.fl_btn_getvip);

        kspButton.setOnClickListener(clickListener);
        getVipButton.setOnClickListener(clickListener);
        kspAddTiliCount = findViewById(R.id.tv_ksp_add_tili_cnt);

        hasTiliIconImage = findViewById(R.id.iv_top_icon_has_tili);
        hasTiliBgView = findViewById(R.id.v_pingjie_bg_has_tili);
        noTiliBgView = findViewById(R.id.v_pingjie_bg_no_tili);
        noTiliBackground = findViewById(R.id.fl_bg_no_tili);
        hasTiliBackground = findViewById(R.id.fl_bg_has_tili);
    }

    /**
     * Shared by all buttons; handleClick returns early when isFastClick reports that the view was
     * clicked too soon.
     */
    public ClickFilter clickFilter = new ClickFilter();
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            handleClick(view);
        }
    };

    /**
     * Routes a click by view id after the fast-click check; an id that is not listed has no
     * effect.
     */
    public final void handleClick(View view){
        if (clickFilter.isFastClick(view)){
            return;
        }

        int id = view.getId();
        if (id == R.id.btn_close_has_tili || id == R.id.btn_close_no_tili){
            // When the context is not an Activity, the close buttons do nothing.
            if (context instanceof Activity){
                ((Activity) context).finish();
            }
        }else if (id == R.id.tv_start_again){
            // The panel is dismissed before the callback runs, so onStartAgain runs with the panel
            // already handed back to DialogManager.
            DialogManager.getInstance().dismiss(this);

            if (callback != null){
                callback.onStartAgain();
            }
        }else if (id == R.id.btn_ksp){
            // Ad show and error events are ignored, so the panel stays as it is unless the ad
            // reports success.
            AdManager.getInstance().showAd(context, adId, new AdManager2.AdCallback() {
                @Override
                public void onAdShow(AdShowBean bean) {

                }

                @Override
                public void onAdSuccess(AdSuccessBean bean) {
                    // The spend count for adId is reset and the ad recorded before restarting, so
                    // TiliManager is already updated when onStartAgain runs.
                    TiliManager.getInstance(context).resetSpendCount(adId);
                    TiliManager.getInstance(context).recordAdShown(adId);
                    // Reuses the start-again path: performClick calls clickListener and so
                    // handleClick again, including its fast-click check.
                    startAgainButton.performClick();
                }

                @Override
                public void onAdError(AdErrorBean bean) {

                }
            });
        }else if (id == R.id.fl_btn_getvip){
            // Only success is handled; otherwise the panel stays open.
            VipManager.getInstance().openVip(new VipCallback() {
                @Override
                public void onSuccess() {
                    startAgainButton.performClick();
                }
            });
        }
    }

    /**
     *
     * @param time 完成时间-毫秒
     */
    public void show(String gameType, String level, long time, GameFinishCallback callback){
        // Integer division drops the milliseconds before formatting, so 61999 ms and 61000 ms both
        // format as 61 seconds.
        String timeString = TimeFormatter.format(time / 1000);
        thisTimeHasTili.setText(timeString);
        thisTimeNoTili.setText(timeString);

        this.callback = callback;

        // 记录本场时间
        String thisTimeKey = "key_new_history_" + gameType + "_" + level;
        // The latest time is written on every call, whether or not it is a best.
        PreferenceManager.getInstance(context).putLong(thisTimeKey, time);

        // 最近打过的关卡
        String showHistoryKey = "key_new_history_" + gameType;
        // Stores the level under the key built from the game type alone, so the most recently
        // finished level can be read back.
        PreferenceManager.getInstance(context).putString(showHistoryKey, level);

        // 记录最佳成绩
        String bestTimeKey = "key_best_history_" + gameType + "_" + level;
        // A missing key reads as 0, which the check below treats as no best yet.
        long bestTime = PreferenceManager.getInstance(context).getLong(bestTimeKey, 0);
        // The stored best is kept only when it is positive and strictly faster. Example: a stored
        // 50000 with time 62000 keeps 50000 and shows 50 seconds, while time 40000 or a stored 0
        // writes the new time. An equal time rewrites the same value.
        if (bestTime > 0 && bestTime < time){
            String bestTimeString = TimeFormatter.format(bestTime / 1000);
            bestTimeHasTili.setText(bestTimeString);
            bestTimeNoTili.setText(bestTimeString);
        }else{
            PreferenceManager.getInstance(context).putLong(bestTimeKey, time);
            bestTimeHasTili.setText(timeString);
            bestTimeNoTili.setText(timeString);
        }

        // Picks the panel from TiliManager; only in the no-tili case are the count label and the
        // ksp button refreshed.
        if (TiliManager.getInstance(context).canUseTili(adId)){
            successHasTiliLayout.setVisibility(VISIBLE);
            successNoTiliLayout.setVisibility(GONE);
        }else{
            successHasTiliLayout.setVisibility(GONE);
            successNoTiliLayout.setVisibility(VISIBLE);
            int count = TiliManager.getInstance(context).getTiliNum(adId);
            kspAddTiliCount.setText(count + "");

            // With AdStatus.VIP the ksp button is hidden, so only the VIP button remains in that
            // panel.
            if (TiliManager.getInstance(context).getAdStatus(adId) == TiliManager.AdStatus.VIP){
                kspButton.setVisibility(GONE);
            }else{
                kspButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Restyles for the theme names "normal", "yixing" and "fanxiang", each of which sets the top
     * icon and three colors. For any other name the icon is left as it is and the drawables get
     * only their corner radii, yet they still replace all five backgrounds.
     */
    public void setZt(String name){
        GradientDrawable kspButtonBg = new GradientDrawable();
        // Radii go through DensityUtil.dp2px so they scale with screen density: 21 for the ksp
        // button and 30 for the panels and bars.
        kspButtonBg.setCornerRadius(DensityUtil.dp2px(getContext(), 21));

        GradientDrawable bgBg = new GradientDrawable();
        bgBg.setCornerRadius(DensityUtil.dp2px(getContext(), 30));

        GradientDrawable btnBg = new GradientDrawable();
        btnBg.setCornerRadius(DensityUtil.dp2px(getContext(), 30));

        if ("normal".equals(name)){
            hasTiliIconImage.setImageResource(R.mipmap.play_float_ok);
            kspButtonBg.setColor(Color.parseColor("#8b6ced"));
            bgBg.setColor(Color.parseColor("#A593DF"));
            btnBg.setColor(Color.parseColor("#A593DF"));
        }else if ("yixing".equals(name)){
            hasTiliIconImage.setImageResource(R.mipmap.play_float_ok1);
            kspButtonBg.setColor(Color.parseColor("#f97d5b"));
            bgBg.setColor(Color.parseColor("#F48D71"));
            btnBg.setColor(Color.parseColor("#F48D71"));
        }else if ("fanxiang".equals(name)){
            hasTiliIconImage.setImageResource(R.mipmap.play_float_ok2);
            kspButtonBg.setColor(Color.parseColor("#38a4f6"));
            bgBg.setColor(Color.parseColor("#6CB4E6"));
            btnBg.setColor(Color.parseColor("#6CB4E6"));
        }

        kspButton.setBackground(kspButtonBg);
        // One drawable instance is set on both views here, and bgBg is shared the same way below,
        // so a later change to either drawable shows on both views.
        hasTiliBgView.setBackground(btnBg);
        noTiliBgView.setBackground(btnBg);

        noTiliBackground.setBackground(bgBg);
        hasTiliBackground.setBackground(bgBg);
    }
}
