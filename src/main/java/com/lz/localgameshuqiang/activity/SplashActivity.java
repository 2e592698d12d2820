/*
 * Shows a full-screen splash ad and closes itself once the ad finishes or fails. onCreate measures
 * the screen and hands the container and its size to AdManager2. Both the success and the error
 * callbacks go through startExit to exitWithAnimation, which plays splash_out on the ad layout and
 * then clears the views and finishes. A success also reports ad statistics under "kp2".
 */
package com.lz.localgameshuqiang.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lz.localgameshuqiang.R;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;

import unnamed.AdManager2;
import unnamed.AdStatistics;
import unnamed.DensityUtil;
import unnamed.StatusBarHelper;

/**
 * 此页面用来显示开屏广告，广告结束或出错后带动画退出
 */
public class SplashActivity extends BaseActivity {
    public FrameLayout splashContainer;
    public LinearLayout splashAdLayout;

    public int screenWidth, screenHeight;


    @Override
    public void finish() {
        // Turns off the system transition, because exitWithAnimation has already animated the
        // screen out.
        overridePendingTransition(0, 0);
        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        DensityUtil.applyDensity(this);
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setStatusBarLightMode(this, true);
        screenWidth = DensityUtil.getScreenWidth(this);
        // Adds the status bar height, made transparent above, so the requested ad area also covers
        // the status bar.
        screenHeight = DensityUtil.getScreenHeight(this) + StatusBarHelper.getStatusBarHeight(this);
        splashContainer = findViewById(R.id.splash_container);
        splashAdLayout = findViewById(R.id.ll_splashad);
        AdManager2.getInstance(this).showSplashAd(this, splashContainer, screenWidth, screenHeight, new AdManager2.AdCallback() {
            @Override
            public void onAdSuccess(AdSuccessBean successBean) {
                // The exit animation starts before the report, which is fine because the activity
                // finishes only when the animation ends.
                startExit(SplashActivity.this);
                if (successBean != null) {
                    String adCode = successBean.getCodeid();
                    String adType = successBean.getType();
                    int clickCnt = successBean.getClickCnt();
                    AdStatistics.report(SplashActivity.this, "kp2", adType, adCode, clickCnt);
                }
            }

            @Override
            public void onAdError(AdErrorBean errorBean) {
                startExit(SplashActivity.this);
            }

            // Intentionally empty: showing the ad does not close the screen; only success or error
            // does.
            @Override
            public void onAdShow(AdShowBean showBean) {
            }
        });
    }


    @Override
    public void onViewClicked(View v) {

    }

    /**
     * 退出有退出动画
     */
    public final void exitWithAnimation() {
        Animation exitAnim = AnimationUtils.loadAnimation(this, R.anim.splash_out);
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the layout and removes the ad views from the container only after the
                // animation has played, then closes the activity.
                splashAdLayout.setVisibility(View.GONE);
                if (splashContainer != null) {
                    splashContainer.removeAllViews();
                }
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        splashAdLayout.startAnimation(exitAnim);
    }

    /**
     * A static helper that the anonymous ad callback uses to start the animated exit on the
     * activity passed in.
     */
    private static void startExit(SplashActivity activity) {
        activity.exitWithAnimation();
    }
}
