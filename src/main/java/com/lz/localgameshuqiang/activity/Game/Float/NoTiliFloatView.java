/*
 * Shows a full-screen overlay that lets the player continue a module either by watching an ad or
 * by opening VIP. The constructor inflates the layout and sends the backdrop and every button to
 * one click listener, and handleClick routes each tap by view id. Close taps dismiss through
 * DialogManager and then call complete.close(). A successful ad records the ad and resets the
 * spend count for moduleId, while a successful VIP purchase touches no counters. Both success
 * paths then dismiss and call complete.onSuccess(). moduleId is read at click time, so the caller
 * assigns it after construction.
 */
package com.lz.localgameshuqiang.activity.Game.Float;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;

import unnamed.AdManager2;
import unnamed.ClickFilter;
import unnamed.DialogManager;
import unnamed.AdManager;
import unnamed.TiliManager;
import unnamed.VipCallback;
import unnamed.VipManager;

public class NoTiliFloatView extends FrameLayout {

    /**
     * Module key passed to the ad request and to both TiliManager calls after a successful ad; the
     * constructor leaves it null.
     */
    public String moduleId;
    public LinearLayout adVipLayout, vipLayout;
    /**
     * One filter instance is consulted for every click, before any branch in handleClick runs.
     */
    public ClickFilter clickFilter;
    public TextView addTiliCountText;

    /**
     * Optional listener; each use is null-checked, so the overlay still dismisses when none is
     * set.
     */
    public CompleteListener complete;


    /**
     * onSuccess follows an ad or VIP success, and close follows a backdrop or close-button tap.
     */
    public interface CompleteListener {
        void onSuccess();
        void close();
    }


    /**
     * Delegates with null attributes and style 0, so the layout setup lives only in the
     * three-argument constructor.
     */
    public NoTiliFloatView(@NonNull Context context) {
        this(context, null, 0);
    }

    public NoTiliFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = View.inflate(context, R.layout.view_no_tili_float, null);

        // The view is inflated with a null parent, so it is attached here and sized to fill this
        // frame.
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        clickFilter = new ClickFilter();

        adVipLayout = view.findViewById(R.id.ll_ad_vip);
        vipLayout = view.findViewById(R.id.ll_vip);
        addTiliCountText = view.findViewById(R.id.tv_ksp_add_tili_cnt);

        // A tap on the backdrop counts as a close, the same as the close buttons.
        view.findViewById(R.id.fl_root).setOnClickListener(clickListener);

        view.findViewById(R.id.btn_close).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_ksp).setOnClickListener(clickListener);
        view.findViewById(R.id.fl_btn_getvip).setOnClickListener(clickListener);

        // A second pair of close and VIP buttons, routed through the same ids as the first pair in
        // handleClick.
        view.findViewById(R.id.btn_close_2).setOnClickListener(clickListener);
        view.findViewById(R.id.fl_btn_getvip_2).setOnClickListener(clickListener);

    }


    public final void handleClick(View v) {
        // Repeated fast taps are dropped here, so one ad or VIP flow cannot start twice from a
        // double tap.
        if (clickFilter.isFastClick(v)) {
            return;
        }

        int id = v.getId();

        if (id == R.id.fl_root ||
                id == R.id.btn_close ||
                id == R.id.btn_close_2) {
            // Dismissal comes first, so the overlay is already gone when the listener reacts.
            dismiss();
            if (complete != null) {
                complete.close();
            }
        } else if (id == R.id.btn_ksp) {
            // Only onAdSuccess acts; the show and error callbacks are empty, so a failed ad leaves
            // the overlay open for another try.
            AdManager.getInstance().showAd(getContext(), moduleId, new AdManager2.AdCallback() {


                // 需要增加体力
                @Override
                public void onAdSuccess(AdSuccessBean successBean) {

                    // The ad is recorded before the spend count is reset, and both calls are keyed
                    // by the same moduleId.
                    TiliManager
                            .getInstance(getContext())
                            .recordAdShown(moduleId);

                    TiliManager
                            .getInstance(getContext())
                            .resetSpendCount(NoTiliFloatView.this.moduleId);

                    dismiss();
                    if (complete != null) {
                        complete.onSuccess();
                    }

                }

                // 广告展示
                @Override
                public void onAdShow(AdShowBean showBean) {
                }

                // 广告错误
                @Override
                public void onAdError(AdErrorBean errorBean) {
                }
            });
        } else if (id == R.id.fl_btn_getvip || id == R.id.fl_btn_getvip_2) {
            // VIP success follows the same dismiss-then-notify order as the ad path but changes no
            // tili counters.
            VipManager.getInstance()
                    .openVip(new VipCallback() {
                @Override
                public void onSuccess() {

                    dismiss();

                    if (complete != null) {
                        complete.onSuccess();
                    }

                }
            });
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener is already set when the
     * constructor attaches it to the buttons.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            handleClick(v);
        }
    };

    public final void dismiss() {
        // Removal goes through the DialogManager singleton, which is also how the activity shows
        // its own overlays.
        DialogManager.getInstance().dismiss(this);
    }

    public CompleteListener getComplete() {
        return complete;
    }

    public void setComplete(CompleteListener complete) {
        this.complete = complete;
    }
}
