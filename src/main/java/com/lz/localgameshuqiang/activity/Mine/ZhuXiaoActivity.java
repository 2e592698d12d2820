package com.lz.localgameshuqiang.activity.Mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lz.localgameshuqiang.activity.BaseActivity;

import java.io.IOException;

import org.json.JSONObject;

import unnamed.AppDialogs;
import unnamed.AppInfo;
import unnamed.DialogCallback;
import unnamed.ErrorHandler;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.JsonUtil;
import unnamed.ToastUtil;

/**
 * Account deletion: a confirmation, the request, then RESULT_OK with zhuxiao_status=true to the caller.
 * Leaving the confirmation any other way closes the screen without a result.
 */
public class ZhuXiaoActivity extends BaseActivity {

    public boolean mRequestIng;

    @Override
    public void onViewClicked(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDialogs.getInstance().showLogoutDialog(this, "注销账号", "注销后账号数据将被清除且无法恢复，确定要注销吗？",
                "取消", "确定注销", true, new DialogCallback() {
                    @Override
                    public void onResult(Object... args) {
                        if ((Integer) args[0] == 1) {
                            zhuxiao();
                        }
                    }
                });
        AppDialogs.getInstance().getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!mRequestIng) {
                    finish();
                }
            }
        });
    }

    public final void zhuxiao() {
        mRequestIng = true;
        HttpClient.getInstance().post(this, "https://app.service.example//webservice/account/ZhuXiao.ashx",
                null, "", new HttpClient.HttpCallback() {
                    @Override
                    public void requestFailure(HttpRequest request, IOException e) {
                        ToastUtil.show("请检查当前网络!");
                        finish();
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        if (JsonUtil.getInt(new JSONObject(result), "status", -1) == 0) {
                            AppInfo.getInstance(ZhuXiaoActivity.this).setLogin(false);
                            setResult(RESULT_OK, new Intent().putExtra("zhuxiao_status", true));
                        } else {
                            ErrorHandler.handle(ZhuXiaoActivity.this, result);
                        }
                        finish();
                    }
                });
    }
}
