/*
 * Personal settings screen with rows for the user agreement, privacy policy, feedback and
 * about-us, plus a logout button. onCreate registers clickListener on each view, shows logout only
 * when AppInfo reports a login, and titles the feedback row from a channel id in the app's
 * manifest meta-data. In onViewClicked, the two policy rows open bundled HTML assets through
 * WebPageLauncher, the feedback row is launched with method OpenFanKui, and about-us starts
 * AboutUsActivity. logout posts to the server. On status 0 it clears the login flag, hides the
 * button and closes the screen.
 */
package com.lz.localgameshuqiang.activity.Mine;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;
import com.lz.localgameshuqiang.bean.ClickBean;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfo;
import unnamed.ErrorHandler;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.JsonUtil;
import unnamed.LoginCallback;
import unnamed.ToastUtil;
import unnamed.WebPageLauncher;

public class GrszActivity extends BaseActivity {

    public TextView logoutButton;

    public TextView channelTitle;

    @Override
    public void onViewClicked(View view) {
        if (clickFilter.isFastClick(view)){
            return;
        }
        int id =  view.getId();
        if (id == R.id.iv_back){
            finish();
            return;
        }
        if (id == R.id.ll_yhxy){
            try {
                ClickBean clickBeanNew = new ClickBean();
                // The page address goes in a JSON config string under the key url. If put throws,
                // the catch means nothing is launched for that tap.
                JSONObject configObj = new JSONObject();
                clickBeanNew.setMethod("WebViewWithoutParams");
                configObj.put("url", "file:///android_asset/yonghuxieyi.html");
                clickBeanNew.setConfig(configObj.toString());
                WebPageLauncher.launch(this,clickBeanNew);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        if (id == R.id.ll_yszc){
            try {
                ClickBean clickBeanNew = new ClickBean();
                JSONObject configObj = new JSONObject();
                clickBeanNew.setMethod("WebViewWithoutParams");
                configObj.put("url", "file:///android_asset/yinsizhengce.html");
                clickBeanNew.setConfig(configObj.toString());
                WebPageLauncher.launch(this,clickBeanNew);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        if (id == R.id.ll_yjfk){
            ClickBean clickBeanNew = new ClickBean();
            clickBeanNew.setMethod("OpenFanKui");
            WebPageLauncher.launch(this,clickBeanNew);
            return;
        }
        if (id == R.id.ll_about_us){
            startActivity(new Intent(this,AboutUsActivity.class));
            return;
        }
        if (id == R.id.tv_logout){
            logout(new LoginCallback() {
                @Override
                public void onSuccess() {
                    // Login state is cleared only after the server confirms logout, and this
                    // screen then closes.
                    AppInfo.getInstance(GrszActivity.this).setLogin(false);
                    logoutButton.setVisibility(View.GONE);
                    finish();
                }
            });
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grsz);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        findViewById(R.id.ll_yhxy).setOnClickListener(clickListener);
        findViewById(R.id.ll_yszc).setOnClickListener(clickListener);
        findViewById(R.id.ll_yjfk).setOnClickListener(clickListener);
        findViewById(R.id.ll_about_us).setOnClickListener(clickListener);
        logoutButton = findViewById(R.id.tv_logout);
        logoutButton.setOnClickListener(clickListener);
        // 是否登陆
        logoutButton.setVisibility(AppInfo.getInstance(this).isLogin() ? View.VISIBLE : View.GONE);
        channelTitle = findViewById(R.id.tv_yjfk_title);
        // 获取渠道
        try {
            PackageManager packageManager = getPackageManager();
            // metaData is null when the manifest has no meta-data. The resulting exception, like a
            // failed lookup, lands in the catch and leaves the layout's title. A missing key reads
            // as 0, which selects the default title. Only channel 10 gets the alternate one.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            int channelId = metaData.getInt("LZ_CHANNEL_ID");
            if (channelId == 10){
                channelTitle.setText("投诉举报");
            }else{
                channelTitle.setText("意见反馈");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 注销
    public boolean mRequestIng;
    /**
     * mRequestIng blocks a second tap until the first request returns; it is reset on failure and
     * when a response arrives.
     */
    public final void logout(final LoginCallback callback) {
        // While a logout post is pending, further taps return here without sending another
        // request.
        if (mRequestIng) {
            return;
        }
        mRequestIng = true;
        // No parameters are sent, so the request carries only what HttpClient adds itself.
        HttpClient.getInstance().post(this, "https://service.example//webservice/account/LoginOut.ashx",
                null, "", new HttpClient.HttpCallback() {
                    @Override
                    public void requestFailure(HttpRequest request, IOException e) {
                        ToastUtil.show("请检查当前网络!");
                        mRequestIng = false;
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // The flag is reset before parsing, so a malformed body cannot keep logout
                        // blocked. A missing status defaults to -1 and goes to ErrorHandler.
                        mRequestIng = false;
                        JSONObject object = new JSONObject(result);
                        if (JsonUtil.getInt(object, "status", -1) == 0) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            ErrorHandler.handle(GrszActivity.this, result);
                        }
                    }
                });
    }
}
