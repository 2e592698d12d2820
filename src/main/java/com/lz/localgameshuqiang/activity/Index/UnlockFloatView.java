/*
 * A dialog body that offers to unlock a scene by a rewarded ad or by a VIP purchase. The SceneType
 * given to the constructor fixes which button group is visible. setUnlockScene should be called
 * before the ad button is used, because its value forms the ad placement. setUnlockSuccess
 * registers the listener. Either success closes the view by programmatically clicking closeButton,
 * which re-enters handleClick and asks DialogManager to dismiss it, and then reports status 2 to
 * the listener.
 */
package com.lz.localgameshuqiang.activity.Index;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lz.localgameshuqiang.R;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;

import unnamed.OnViewClickListener;
import unnamed.DialogManager;
import unnamed.VipCallback;
import unnamed.VipManager;
import unnamed.AdManager;
import unnamed.AdManager2;
import unnamed.ClickFilter;

/** 解锁浮窗，可看广告或开通 VIP 解锁 */
public class UnlockFloatView extends FrameLayout {
    /**
     * Both success paths in handleClick pass 2; user closing reports nothing.
     */
    public interface UnlockCallback { void onUnlocked(int status); }

    public enum SceneType {
        AD_VIP, // 广告或者 VIP 都可以适用
        VIP,    // 只支持 VIP 解锁
    }

    /**
     * Appended to "unlock_" for the ad placement, e.g. "jd_4" gives "unlock_jd_4"; if never set,
     * Java concatenation gives "unlock_null".
     */
    public String unlockScene;
    /**
     * May be null; each use is guarded.
     */
    public UnlockCallback unlockSuccessListener;
    public ImageView closeButton;
    public SceneType sceneType;

    public ClickFilter clickFilter;

    /**
     * No AttributeSet is taken, so this view is built in code with an explicit scene type.
     */
    public UnlockFloatView(@NonNull Context context, SceneType expectSceneType) {
        this(context, null, 0, expectSceneType);
    }

    public UnlockFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, SceneType expectSceneType) {
        super(context, attrs, defStyleAttr);
        this.sceneType = expectSceneType;

        View view = View.inflate(context, R.layout.view_unlock_float, null);
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        clickFilter = new ClickFilter();

        LinearLayout vipAndAdLayout = view.findViewById(R.id.ll_ad_vip);
        LinearLayout vipLayout = view.findViewById(R.id.ll_vip);

        // Only VIP hides the ad group; AD_VIP and also a null scene type show both options.
        if (expectSceneType == SceneType.VIP) {
            vipAndAdLayout.setVisibility(View.GONE);
            vipLayout.setVisibility(View.VISIBLE);
        } else {
            vipAndAdLayout.setVisibility(View.VISIBLE);
            vipLayout.setVisibility(View.GONE);
        }

        // btn_close must be an ImageView in the layout, or this assignment throws.
        closeButton = view.findViewById(R.id.btn_close);

        // 设置点击事件
        view.findViewById(R.id.btn_close).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_ksp).setOnClickListener(clickListener);
        view.findViewById(R.id.fl_btn_getvip).setOnClickListener(clickListener);

        // These two ids map to the same close and VIP actions as btn_close and fl_btn_getvip in
        // handleClick.
        view.findViewById(R.id.btn_close_2).setOnClickListener(clickListener);
        view.findViewById(R.id.fl_btn_getvip_2).setOnClickListener(clickListener);
    }

    public void setUnlockScene(String unlockScene) {
        this.unlockScene = unlockScene;
    }

    public void setUnlockSuccess(UnlockCallback unlockSuccess) {
        this.unlockSuccessListener = unlockSuccess;
    }

    /**
     * Initialized before the constructor body runs, so the setOnClickListener calls above receive
     * a non-null listener.
     */
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override public void onViewClick(View view) {
            handleClick(view);
        }
    };

    public final void handleClick(View view) {
        if (clickFilter.isFastClick(view))
            return;
        int id = view.getId();

        if (id == R.id.btn_close || id == R.id.btn_close_2) { // 关闭
            // A user-initiated close does not call unlockSuccessListener, so the caller gets no
            // result.
            DialogManager.getInstance().dismiss(UnlockFloatView.this);

        } else if (id == R.id.btn_ksp) { // 看广告解锁
            // The show and error callbacks are empty; a failed ad leaves the float open with no
            // result reported.
            AdManager.getInstance().showAd(getContext(), "unlock_" + unlockScene, new AdManager2.AdCallback() {
                @Override public void onAdShow(AdShowBean adShowBean) { }
                @Override public void onAdError(AdErrorBean adErrorBean) { }
                @Override public void onAdSuccess(AdSuccessBean adSuccessBean) {
                    // Closing through a programmatic click routes through handleClick again,
                    // including its fast-click filter on closeButton, before the listener is
                    // notified.
                    closeButton.performClick();
                    if (unlockSuccessListener != null)
                        unlockSuccessListener.onUnlocked(2);
                }
            });

        } else if (id == R.id.fl_btn_getvip || id == R.id.fl_btn_getvip_2) { // 获取VIP
            VipManager.getInstance().openVip(new VipCallback() {
                @Override public void onSuccess() {
                    // Same order as the ad path: dismiss through the close button first, then
                    // report 2.
                    closeButton.performClick();
                    if (unlockSuccessListener != null)
                        unlockSuccessListener.onUnlocked(2);
                }
            });

        }
    }
}
