/*
 * Shared base for the app's activities: it fixes the font scale when the context is attached, adds
 * the activity to ActivityStack in onCreate and removes it in finish and onDestroy, and routes
 * clicks from clickListener to the abstract onViewClicked. checkVersion posts a version query and
 * may show the shared update dialog. apkPath, set through setApkPath, is read when request code
 * 101 comes back as an activity result or a permission result, to install that APK. Clearing the
 * handler in finish and onDestroy is what stops the self-repeating stat task.
 */
package com.lz.localgameshuqiang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.lz.localgameshuqiang.bean.VersionCheckBean;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppDialogs;
import unnamed.AppInfo;
import unnamed.AppInstallChecker;
import unnamed.ActivityStack;
import unnamed.BackgroundExecutor;
import unnamed.ClickFilter;
import unnamed.DensityUtil;
import unnamed.DialogManager;
import unnamed.ErrorHandler;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.OnViewClickListener;
import unnamed.StatManager;
import unnamed.ToastUtil;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate, so it is null until super.onCreate has run in a subclass.
     */
    public ClickFilter clickFilter;

    /**中间变量用于解决解决Android7.0以上权限问题，APK安装后可以直接打开*/
    public String apkPath = "";

    /**
     * Parses the version-check response in checkVersion.
     */
    public Gson gson = new Gson();

    //重复任务统计
    public Handler handler = new Handler();

    /**
     * Every activity built on this class gets a context whose font scale is 1.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(withFixedFontScale(base));
    }

    /**
     * Sets fontScale to 1 on the base resources' configuration and builds a new context from it,
     * so text sizes ignore the system font-size setting.
     */
    public static Context withFixedFontScale(Context base) {
        Configuration configuration = base.getResources().getConfiguration();
        configuration.fontScale = 1;
        return base.createConfigurationContext(configuration);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must be called before request code 101 comes back as an activity result or permission
     * result; with an empty path both branches do nothing.
     */
    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public int dpToPx(float dp) {
        return DensityUtil.dp2px(this, dp);
    }

    /**
     * Every 1000 ms this records a count of 1 for tag on a background thread and then posts itself
     * again, so the chain runs until handler callbacks are cleared in finish or onDestroy. Calling
     * it twice with the same tag starts two chains and doubles the rate.
     */
    public void scheduleRepeatedTask(String tag) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 异步统计一次
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        StatManager.getInstance(BaseActivity.this).record(tag,1);
                    }
                });

                // 递归继续等待1s
                scheduleRepeatedTask(tag);
            }
        }, 1000);
    }

    /**
     * 检测APP更新，包括强制更新，判断是否要更新
     * */
    public void checkVersion(){
        // Without both a user id and a project the request is never sent.
        String username = AppInfo.getInstance(this).getUserId();
        String project = AppInfo.getInstance(this).getProject();
        if(TextUtils.isEmpty(username)||TextUtils.isEmpty(project)) {
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("action","versionCheck");
        String url = "https://app.example//webservice/base/VersionCheck.ashx";
        HttpClient.getInstance().post(this, url, params, "", new HttpClient.HttpCallback(){
            @Override
            public void requestSuccess(String data) throws Exception {
                if(TextUtils.isEmpty(data)){
                    return;
                }
                // A body that parses to null is ignored without any message.
                VersionCheckBean bean = gson.fromJson(data,VersionCheckBean.class);
                if(bean!=null){
                    // Status 0 means a valid answer; any other status hands the raw body to
                    // ErrorHandler.
                    if(bean.getStatus()==0){
                        String version = bean.getVersionname();
                        String force = bean.getForceupdate();
                        String note = bean.getNote();
                        // 下载地址
                        String downloadUrl = bean.getUrl();
                        String dloadtype = bean.getDloadtype();
                        // A non-numeric forceupdate throws NumberFormatException here, which
                        // leaves requestSuccess through its throws clause.
                        int forceV = Integer.valueOf(force);
                        // With 1 the dialog is skipped if the user chose to ignore this version;
                        // with 2 it is shown whenever the version differs. Example: installed
                        // "1.0", server "1.1", ignored "1.1": 1 shows nothing, 2 shows the dialog.
                        // Any other value shows nothing.
                        if(forceV==1){
                            if(!version.equals(AppInfo.getInstance(BaseActivity.this).getVersionName())
                                    &&!version.equals(AppInfo.getInstance(BaseActivity.this).getIgnoredVersion())){
                                // 版本不同且未选不再提醒时展示弹窗
                                AppDialogs.getInstance().showUpdateDialog(BaseActivity.this,force,version,note,downloadUrl,dloadtype);
                            }
                        }else if(forceV==2&&!version.equals(AppInfo.getInstance(BaseActivity.this).getVersionName())){
                            AppDialogs.getInstance().showUpdateDialog(BaseActivity.this,force,version,note,downloadUrl,dloadtype);
                        }
                    }else{
                        ErrorHandler.handle(BaseActivity.this,data);
                    }
                }
            }

            // Network failures are silently dropped; no retry and no message.
            @Override
            public void requestFailure(HttpRequest request, IOException e) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 with RESULT_OK installs the APK whose path was stored earlier through
        // setApkPath.
        if(requestCode==101&&resultCode==RESULT_OK){
            if(!TextUtils.isEmpty(apkPath)){
                AppInstallChecker.installApk(this,new File(apkPath));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the removals in finish and onDestroy.
        ActivityStack.getInstance().add(this);
        // 统一实例化
        clickFilter = new ClickFilter();
    }

    /**
     * 回调给子类具体点击处理
     * */
    public abstract void onViewClicked(View v);

    /**
     * 关闭属于当前Activity的更新弹窗，并清除相关资源
     * */
    @Override
    public void onDestroy() {
        // AppDialogs holds one dialog for the whole app, so it is dismissed only when this
        // activity owns it; another activity's open update dialog is left alone.
        if(AppDialogs.getInstance().getDialog()!=null
        &&AppDialogs.getInstance().getDialog().getOwnerActivity()!=null
        ){
            Activity owner = AppDialogs.getInstance().getDialog().getOwnerActivity();
            if(owner!=null){
                if(owner == this){
                    AppDialogs.getInstance().getDialog().dismiss();
                }
            }
        }
        // 清除handler的全部消息
        handler.removeCallbacksAndMessages(null);
        // Runs before super.onDestroy so managers drop this activity while it still exists.
        DialogManager.getInstance().remove(this);
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * Forwards each click to the subclass's onViewClicked.
     */
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            onViewClicked(v);
        }
    };

    @Override
    public void finish() {
        // Also removed in onDestroy, so removal can happen twice; any exception here is logged so
        // that finish still goes ahead.
        try {
            ActivityStack.getInstance().remove(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Cleared here as well as in onDestroy so the repeating stat task stops as soon as the
        // activity starts finishing.
        handler.removeCallbacksAndMessages(null);
        super.finish();
    }

    /**
     * 安装APK及下载权限的回调
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the install-permission result and 102 the storage-permission result; other codes
        // are ignored.
        switch (requestCode){
            case 101:
                try{
                    // Without a stored path there is nothing to install.
                    if(TextUtils.isEmpty(apkPath)){
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri fileUri = FileProvider.getUriForFile(
                                this,
                                AppInstallChecker.getAuthority(this),
                                new File(apkPath)
                        );//在AndroidManifest中的android:authorities值
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
                    }
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 102:
                // 下载权限回调
                if(grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    // 获取失败
                    // 是否需要确认获取
                    if(permissions!=null&&permissions.length>0){
                        // After a denial, true means the user may still be asked, so only a toast
                        // is shown; false usually means the request is blocked, so a dialog offers
                        // the system settings screen instead.
                        boolean isShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[0]);
                        if(isShowRationale){
                            ToastUtil.show(this,"请先允许权限再下载！");
                        }else{
                            AlertDialog.Builder d = new AlertDialog.Builder(this);
                            d.setTitle("温馨提示");
                            d.setMessage("请在设置界面打开储存权限！");
                            d.setCancelable(false);
                            // The positive button only closes the dialog; the negative button
                            // opens settings.
                            d.setPositiveButton("任然拒绝",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                            d.setNegativeButton("去设置界面", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    AppInstallChecker.openSettings(BaseActivity.this);
                                }
                            });
                            AlertDialog alert = d.create();
                            alert.show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
