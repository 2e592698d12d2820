/*
 * Profile screen. onCreate binds the header, the VIP card and the navigation buttons, and every
 * onResume calls refreshUserState, so the screen matches the login flag in AppInfo whenever it
 * comes back. When logged in, refreshUserState sends two independent POSTs, one for VIP status and
 * one for profile data; each parses its reply with gson and updates its own views on a zero
 * status. When logged out, it resets only the header. Tapping the profile area opens the account
 * screen or shows LoginView, whose success callback refreshes again.
 */
package com.lz.localgameshuqiang.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;
import com.lz.localgameshuqiang.activity.Vip.CzVipActivity;
import com.lz.localgameshuqiang.bean.UserInfoBean;
import com.lz.localgameshuqiang.bean.VipInfoBean;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import unnamed.AppInfo;
import unnamed.DensityUtil;
import unnamed.DialogManager;
import unnamed.ErrorHandler;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.ImageLoader;
import unnamed.LoginCallback;
import unnamed.OnViewClickListener;
import unnamed.StatusBarHelper;
import unnamed.TextFormatter;

public class MineActivity extends BaseActivity {

    /**
     * VIP状态相关布局
     */
    public TextView vipTitleView;

    /**
     * Shows the expiry date for a VIP or a promotion line otherwise; only loadVipInfo writes it.
     */
    public TextView vipInfoView;

    public TextView vipButton;

    /**
     * 个人信息相关布局
     */
    public ImageView avatarView;

    public TextView nicknameView;

    /**
     * Second header line; the logged-out reset and a successful profile load each set their own
     * text.
     */
    public TextView loginDesView;

    @Override
    public void onViewClicked(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, even with RESULT_OK.
        if (data == null) return;
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Only an explicit true extra triggers a refresh; a missing extra defaults to false.
            boolean zhuxiaoSuccess = data.getBooleanExtra("zhuxiao_status", false);
            if (zhuxiaoSuccess) {
                refreshUserState();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        DensityUtil.applyDensity(this);
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setStatusBarLightMode(this, true);

        avatarView = findViewById(R.id.iv_user_head);
        nicknameView = findViewById(R.id.tv_user_nick);
        loginDesView = findViewById(R.id.tv_login_des);

        vipTitleView = findViewById(R.id.tv_vip_title);
        vipInfoView = findViewById(R.id.tv_vip_info);
        vipButton = findViewById(R.id.tv_vip_btn);

        findViewById(R.id.iv_back).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // clickFilter is inherited from BaseActivity. Only the back button is throttled on
                // this screen.
                if (clickFilter.isFastClick(v)) return;
                finish();
            }
        });
        findViewById(R.id.iv_share).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                ShareFloatView shareFloatView = new ShareFloatView(MineActivity.this);
                DialogManager.getInstance().show(MineActivity.this, shareFloatView);
            }
        });
        // Kept in a local so the profile-area listener can reuse its click to open the account
        // screen.
        View szView = findViewById(R.id.iv_sz);
        szView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(MineActivity.this, AccountActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.ll_uinfo).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // A logged-in user is sent to the account screen by clicking the settings icon
                // instead of seeing the login dialog.
                if (AppInfo.getInstance(MineActivity.this).isLogin()) {
                    //个人信息
                    szView.performClick();
                    return;
                }
                //登录
                LoginView loginView = new LoginView(MineActivity.this, new LoginCallback() {
                    @Override
                    public void onSuccess() {
                        refreshUserState();
                    }
                });
                DialogManager.getInstance().show(MineActivity.this, loginView);
            }
        });
        findViewById(R.id.fl_vip).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                //跳转VIP会员页面
                Intent intent = new Intent(MineActivity.this, CzVipActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on every resume also picks up changes made on the account, VIP and QR login
        // screens.
        refreshUserState();
    }

    /**
     * 刷新用户状态UI
     */
    public void refreshUserState() {
        // When logged out, the VIP card keeps whatever it last showed; only the header is reset.
        if (AppInfo.getInstance(this).isLogin()) {
            // The two requests run independently; either may finish first and neither waits for
            // the other.
            loadVipInfo();
            loadUserInfo();
        } else {
            avatarView.setImageResource(R.mipmap.mrtx);
            nicknameView.setText("点击登录");
            loginDesView.setText("登录体验更顺畅");
        }
    }

    /**
     * 用户个人信息
     */
    public void loadUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserInfo");
        HttpClient.getInstance().post(this, "https://app.service.example//webservice/account/UserInfo.ashx", params, "", new HttpClient.HttpCallback() {
            // Network failures are ignored, leaving the header as it was.
            @Override
            public void requestFailure(HttpRequest request, IOException e) {

            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body is dropped before gson runs, so no bean is built and no views
                // change.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                UserInfoBean userInfoBean = gson.fromJson(result, UserInfoBean.class);
                if (userInfoBean.getStatus() == 0) {
                    String imageUrl = userInfoBean.getHeadurl();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        // Avatar URL and nickname arrive URL-encoded and are decoded before use.
                        // URLDecoder also turns '+' into a space, so "a%20b+c" becomes "a b c".
                        ImageLoader.load(MineActivity.this, avatarView, URLDecoder.decode(imageUrl));
                    } else {
                        avatarView.setImageResource(R.mipmap.mrtx);
                    }
                    String nickname = userInfoBean.getNickname();
                    // An empty nickname leaves the previous text, which may still be the
                    // logged-out prompt.
                    if (!TextUtils.isEmpty(nickname)) {
                        nicknameView.setText(TextFormatter.format(URLDecoder.decode(nickname)));
                    }
                    loginDesView.setText("逻辑无处不在");
                } else {
                    // A non-zero status hands the raw body to ErrorHandler and leaves the header
                    // unchanged.
                    ErrorHandler.handle(MineActivity.this, result);
                }
            }
        });
    }

    /**
     * VIP信息
     */
    public final void loadVipInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserVipInfo");
        HttpClient.getInstance().post(this, "https://app.service.example//miniapp/com/vip/vip.ashx", params, "", new HttpClient.HttpCallback() {

            @Override
            public void requestFailure(HttpRequest request, IOException e) {

            }

            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                VipInfoBean vipInfoBean = gson.fromJson(result, VipInfoBean.class);
                if (vipInfoBean.getStatus() == 0) {
                    String vip = vipInfoBean.getIsvip();
                    // Only the exact string "1" counts as VIP. Any other value, including null,
                    // stores false and shows the purchase prompt.
                    AppInfo.getInstance(MineActivity.this).setVip("1".equals(vip));
                    if ("1".equals(vip)) {
                        String endTime = vipInfoBean.getExpire_date();
                        vipTitleView.setText("尊享VIP权益");
                        // The expiry date is shown exactly as the server sent it.
                        vipInfoView.setText("到期时间: " + endTime);
                        vipButton.setText("查看VIP");
                    } else {
                        vipTitleView.setText("开通尊享VIP权益");
                        vipInfoView.setText("限时特惠 立即开通");
                        vipButton.setText("开通VIP");
                    }
                } else {
                    ErrorHandler.handle(MineActivity.this, result);
                }
            }
        });
    }
}
