/*
 * Offers either an ad-or-VIP panel or a VIP-only panel and reports the outcome through
 * CompleteListener. updateState must be called before any click so that adId is set for the
 * AdManager and TiliManager calls. Every exit first removes the view through DialogManager. The
 * close paths then call close(), and a successful ad or VIP purchase calls onComplete().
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

import unnamed.AdManager;
import unnamed.AdManager2;
import unnamed.ClickFilter;
import unnamed.DialogManager;
import unnamed.TiliManager;
import unnamed.VipCallback;
import unnamed.VipManager;

public class NoTiShiFloatView extends FrameLayout {

    public ClickFilter clickFilter;

    /**
     * Optional; every branch checks it for null before using it.
     */
    public CompleteListener completeListener;
    public LinearLayout vipAdLayout;
    public LinearLayout vipLayout;
    public TextView kspCountText;
    public String adId;

    public NoTiShiFloatView(@NonNull Context context) {
        // Delegates with no attributes and a default style of 0.
        this(context, null, 0);
    }

    public NoTiShiFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View contentView = inflate(context, R.layout.view_no_tishi_float, null);
        addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Created in the constructor before any listener is attached.
        clickFilter = new ClickFilter();
        vipAdLayout = contentView.findViewById(R.id.ll_ad_vip);
        vipLayout = contentView.findViewById(R.id.ll_vip);
        kspCountText = contentView.findViewById(R.id.tv_ksp_add_tili_cnt);

        contentView.findViewById(R.id.fl_root).setOnClickListener(clickListener);
        contentView.findViewById(R.id.btn_close).setOnClickListener(clickListener);
        contentView.findViewById(R.id.btn_ksp).setOnClickListener(clickListener);
        contentView.findViewById(R.id.fl_btn_getvip).setOnClickListener(clickListener);
        contentView.findViewById(R.id.btn_close_2).setOnClickListener(clickListener);
        contentView.findViewById(R.id.fl_btn_getvip_2).setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleClick(v);
        }
    };

    public final void handleClick(View v){
        if (clickFilter.isFastClick(v)){
            return;
        }

        int id = v.getId();
        // A tap on fl_root counts as a close, the same as either close button.
        if (id == R.id.fl_root || id == R.id.btn_close || id == R.id.btn_close_2){
            dismiss();
            if (completeListener != null){
                completeListener.close();
            }
        }else if (id == R.id.btn_ksp){
            // Ad show and error events are ignored, so the view stays until the ad reports
            // success.
            AdManager.getInstance().showAd(getContext(), adId, new AdManager2.AdCallback() {
                @Override
                public void onAdShow(AdShowBean bean) {

                }

                @Override
                public void onAdSuccess(AdSuccessBean bean) {
                    // The spend count is reset and the ad recorded before dismissing, so
                    // onComplete sees TiliManager already updated.
                    TiliManager.getInstance(getContext()).resetSpendCount(adId);
                    TiliManager.getInstance(getContext()).recordAdShown(adId);
                    dismiss();
                    if (completeListener != null){
                        completeListener.onComplete();
                    }
                }

                @Override
                public void onAdError(AdErrorBean bean) {

                }
            });
        }else if (id == R.id.fl_btn_getvip || id == R.id.fl_btn_getvip_2){
            VipManager.getInstance().openVip(new VipCallback() {
                @Override
                public void onSuccess() {
                    dismiss();
                    if (completeListener != null){
                        completeListener.onComplete();
                    }
                }
            });
        }
    }

    /**
     * Stores adId first so later clicks use it even when the method returns early. vipClick set to
     * true forces the VIP-only layout without consulting TiliManager, and kspCountText then keeps
     * its old text.
     */
    public void updateState(String adId, boolean vipClick, int clickCount){
        this.adId = adId;
        if (vipClick){
            vipAdLayout.setVisibility(GONE);
            vipLayout.setVisibility(VISIBLE);
            return;
        }

        // Otherwise AdStatus.VIP also selects the VIP-only layout; any other status shows the ad
        // layout with the count from getTiliNum.
        if (TiliManager.getInstance(getContext()).getAdStatus(adId) == TiliManager.AdStatus.VIP){
            vipAdLayout.setVisibility(GONE);
            vipLayout.setVisibility(VISIBLE);
        } else{
            vipAdLayout.setVisibility(VISIBLE);
            vipLayout.setVisibility(GONE);

            int tiliCount = TiliManager.getInstance(getContext()).getTiliNum(adId);
            kspCountText.setText(tiliCount + "");
        }
    }

    /**
     * Hands this view back to DialogManager; every exit path calls it before notifying the
     * listener.
     */
    public final void dismiss(){
        DialogManager.getInstance().dismiss(NoTiShiFloatView.this);
    }

    public void setComplete(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public CompleteListener getComplete() {
        return completeListener;
    }

    /**
     * onComplete follows a successful ad or VIP purchase; close follows a tap on the root or
     * either close button.
     */
    public interface CompleteListener {
        public void onComplete();
        public void close();
    }
}
