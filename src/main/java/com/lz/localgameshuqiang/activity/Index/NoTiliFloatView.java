/*
 * A dialog body shown when a tili key is used up, offering a rewarded ad or a VIP purchase. After
 * construction, bind must be called to set the key and choose which of two button groups is
 * visible. The VIP-only group shows when force is true or when TiliManager reports AdStatus.VIP;
 * otherwise the ad-and-VIP group shows with the current tili count. All buttons share one handler.
 * Close targets dismiss the view and call close() on the CompleteCallback. A finished ad resets
 * the key's spend count and records the ad. A successful VIP purchase only dismisses. Both the ad
 * and VIP paths then call onComplete().
 */
package com.lz.localgameshuqiang.activity.Index;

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

import unnamed.DialogManager;
import unnamed.VipCallback;
import unnamed.VipManager;
import unnamed.AdManager;
import unnamed.AdManager2;
import unnamed.ClickFilter;
import unnamed.TiliManager;

/** 体力不足的浮窗 */
public class NoTiliFloatView extends FrameLayout {

    /**
     * Holds both the ad and VIP options. bind makes exactly one of this and vipLayout visible.
     */
    public LinearLayout vipAdLayout;
    public LinearLayout vipLayout;

    public ClickFilter clickFilter;

    /**
     * May be null; every call site checks it before use.
     */
    public CompleteCallback completeListener;

    public interface CompleteCallback { void onComplete(); void close(); }

    public CompleteCallback getComplete() {
        return completeListener;
    }

    public void setComplete(CompleteCallback completeListener) {
        this.completeListener = completeListener;
    }

    // 作用范围 key
    public String tiliKey;

    /**
     * Filled only in the non-VIP branch of bind; in the other branches it keeps its layout text.
     */
    public TextView tiliCountText;

    public NoTiliFloatView(@NonNull Context context) {
        this(context, null, 0);
    }

    public void bind(String tiliKey, String adTitle, String vipTitle, boolean force) {
        this.tiliKey = tiliKey;
        // 强制或 VIP 状态时只显示 VIP 入口
        if (force) {
            vipAdLayout.setVisibility(View.GONE);
            vipLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Without force, a key in VIP ad status hides the ad option entirely.
        if (TiliManager.getInstance(getContext()).getAdStatus(tiliKey) == TiliManager.AdStatus.VIP) {
            vipAdLayout.setVisibility(View.GONE);
            vipLayout.setVisibility(View.VISIBLE);
        } else {
            vipAdLayout.setVisibility(View.VISIBLE);
            vipLayout.setVisibility(View.GONE);
            int count = TiliManager.getInstance(getContext()).getTiliNum(tiliKey);
            // The count is concatenated to a String because setText(int) would treat the number as
            // a string resource id.
            tiliCountText.setText("" + count);
        }
    }

    public NoTiliFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.view_no_tili_float, null);
        // The inflated layout fills this view on both axes.
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        clickFilter = new ClickFilter();

        vipAdLayout = view.findViewById(R.id.ll_ad_vip);
        vipLayout = view.findViewById(R.id.ll_vip);

        tiliCountText = view.findViewById(R.id.tv_ksp_add_tili_cnt);

        // Tapping the background root acts the same as either close button.
        view.findViewById(R.id.fl_root).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_close).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_ksp).setOnClickListener(clickListener);
        view.findViewById(R.id.fl_btn_getvip).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_close_2).setOnClickListener(clickListener);
        view.findViewById(R.id.fl_btn_getvip_2).setOnClickListener(clickListener);
    }

    /**
     * The view is not removed directly; DialogManager takes it down.
     */
    public final void dismiss() {
        DialogManager.getInstance().dismiss(this);
    }

    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            handleClick(view);
        }
    };

    public final void handleClick(View view) {
        if (clickFilter.isFastClick(view))
            return;
        int id = view.getId();
        // The view is dismissed before close() runs, so the callback sees the float already gone.
        if (id == R.id.fl_root || id == R.id.btn_close || id == R.id.btn_close_2) {
            dismiss();
            if (completeListener != null)
                completeListener.close();
        } else if (id == R.id.btn_ksp) {
            // The ad is requested under tiliKey. The show and error callbacks are empty, so a
            // failed ad leaves the float open and nothing changes.
            AdManager.getInstance().showAd(getContext(), tiliKey, new AdManager2.AdCallback() {
                @Override public void onAdShow(AdShowBean bean) { }
                @Override public void onAdError(AdErrorBean bean) { }
                @Override public void onAdSuccess(AdSuccessBean bean) {
                    // The spend count is reset before onComplete, so a caller that re-checks
                    // canUseTili there, as IndexFlView does, can pass.
                    TiliManager.getInstance(getContext()).resetSpendCount(tiliKey);
                    TiliManager.getInstance(getContext()).recordAdShown(tiliKey);
                    dismiss();
                    if (completeListener != null)
                        completeListener.onComplete();
                }
            });
        } else if (id==R.id.fl_btn_getvip || id==R.id.fl_btn_getvip_2) {
            // No TiliManager counts change on this path; on success the view is dismissed and
            // onComplete is called.
            VipManager.getInstance().openVip(new VipCallback() {
                @Override public void onSuccess() {
                    dismiss();
                    if (completeListener != null)
                        completeListener.onComplete();
                }
            });
        }
    }

}
