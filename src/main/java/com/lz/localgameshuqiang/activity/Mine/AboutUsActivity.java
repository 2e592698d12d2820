/*
 * Shows the app name, installed version and filing text, and handles taps on the back arrow, a
 * manual version check, a customer-service entry and the filing link. onCreate calls initViews,
 * which reads the installed version into versionName and registers clickListener on each tappable
 * view so taps reach onViewClicked. checkVersionManually posts a versionCheck request and reads
 * the reply. On status 0 it either toasts that the app is current or opens the update dialog.
 * mRequestIng stops a second request from starting while one is pending.
 */
package com.lz.localgameshuqiang.activity.Mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;
import com.lz.localgameshuqiang.bean.ClickBean;
import com.lz.localgameshuqiang.bean.VersionCheckBean;

import java.io.IOException;
import java.util.HashMap;

import unnamed.AppDialogs;
import unnamed.AppInfo;
import unnamed.AppInstallChecker;
import unnamed.ErrorHandler;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.WebPageLauncher;

public class AboutUsActivity extends BaseActivity {

    /**
     * Installed version name read in initViews; checkVersionManually compares the server's version
     * against it. It stays null if the package lookup fails.
     */
    public String versionName;

    @Override
    public void onViewClicked(View view) {
        // Rapid repeat taps are filtered out before any id is checked, so a burst of taps does not
        // reach the handlers below.
        if (clickFilter.isFastClick(view)){
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back){
            finish();
        }
        if (id == R.id.fl_check_version){
            checkVersionManually();
            return;
        }
        if (id == R.id.fl_kefu){
            // 判断本地是否安装微信
            boolean isWeixinInstall = AppInstallChecker.isInstalled(this, "com.tencent.mm");//微信
            if (!isWeixinInstall){
                ToastUtil.show(this, "您的设备未安装微信客户端");
                return;
            }
            // WebPageLauncher acts on the ClickBean's method string. This entry sets only the
            // method, while the filing entry below also sets a URL for "Browser".
            ClickBean clickBeanNew = new ClickBean();
            clickBeanNew.setMethod("OpenWxfk");
            WebPageLauncher.launch(this, clickBeanNew);
            return;
        }
        if (id == R.id.tv_beian){
            ClickBean clickBeanNew = new ClickBean();
            clickBeanNew.setMethod("Browser");
            clickBeanNew.setUrl("https://beian.miit.gov.cn/");
            WebPageLauncher.launch(this, clickBeanNew);
            return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initViews();
    }
    public final void initViews(){
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setStatusBarLightMode(this,true);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        ((TextView)findViewById(R.id.tv_app_name)).setText(AppInfo.getInstance(this).getAppName());
        TextView textView = findViewById(R.id.tv_app_version);
        try {
            PackageManager packageManager = getPackageManager();
            // If the lookup throws, the catch leaves versionName null and the version TextView
            // keeps its layout text. On success, a versionName of 1.2.3 shows as V1.2.3.
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),PackageManager.GET_CONFIGURATIONS);
            versionName = packInfo.versionName;
            textView.setText("V" + versionName);
        }catch (Exception e){
            e.printStackTrace();
        }
        findViewById(R.id.fl_check_version).setOnClickListener(clickListener);
        findViewById(R.id.fl_kefu).setOnClickListener(clickListener);
        TextView tvBeian = findViewById(R.id.tv_beian);
        tvBeian.setText(AppInfo.getInstance(this).getCompanyName() + "（版权所有）\nAPP备案号：浙ICP备17039253号-47A");
        tvBeian.setOnClickListener(clickListener);
    }

    /**
     * Set before the version-check post and cleared at the top of both callbacks, so a tap while a
     * request is pending returns at once.
     */
    public boolean mRequestIng;

    public void checkVersionManually() {
        if (mRequestIng) {
            return;
        }
        mRequestIng = true;
        final HashMap<String, String> params = new HashMap<>();
        params.put("action", "versionCheck");
        HttpClient.getInstance().post(this, "https://service.example//webservice/base/VersionCheck.ashx",
                params, "", new HttpClient.HttpCallback() {
                    @Override
                    public void requestFailure(HttpRequest request, IOException e) {
                        // The flag is cleared before anything else so the user can retry after a
                        // network failure.
                        mRequestIng = false;
                        ToastUtil.show("请检查当前网络!");
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        mRequestIng = false;
                        // An empty body or a null parse result is dropped silently. Only a parsed
                        // reply with a non-zero status goes to ErrorHandler.
                        if (!TextUtils.isEmpty(result)) {
                            VersionCheckBean checkBean = gson.fromJson(result, VersionCheckBean.class);
                            if (checkBean != null) {
                                if (checkBean.getStatus() == 0) {
                                    // 版本号
                                    String versionname = checkBean.getVersionname();
                                    String forceupdate = checkBean.getForceupdate();
                                    // 更新内容
                                    String note = checkBean.getNote();
                                    // 更新地址
                                    String url = checkBean.getUrl();
                                    String dloadType = checkBean.getDloadtype();

                                    // The check is exact string equality. Server 1.2.3 against
                                    // installed 1.2.3 toasts that the app is up to date. Server
                                    // 1.2.4, an empty server version, or a null versionName from a
                                    // failed lookup all open the update dialog.
                                    if (!TextUtils.isEmpty(versionname) && versionname.equals(versionName)) {
                                        ToastUtil.show(AboutUsActivity.this, "当前已是最新版本");
                                    } else {
                                        AppDialogs.getInstance().showUpdateDialog(AboutUsActivity.this, "1", versionname, note, url, dloadType);
                                    }

                                } else {
                                    ErrorHandler.handle(AboutUsActivity.this, result);
                                }
                            }
                        }
                    }
                });
    }

}
