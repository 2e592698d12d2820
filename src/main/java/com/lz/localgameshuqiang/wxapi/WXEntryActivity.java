package com.lz.localgameshuqiang.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lz.localgameshuqiang.activity.Index.IndexActivity;
import com.lz.localgameshuqiang.bean.UserAccountBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;

import unnamed.ActivityStack;
import unnamed.AppInfo;
import unnamed.ErrorHandler;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.OnLoginSuccessListener;
import unnamed.ToastUtil;

/**
 * WeChat's reply to the login request (SendAuth). Its code is sent to the server, which answers
 * with the account; the login then completes through IndexActivity's login callback.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && !TextUtils.isEmpty(((SendAuth.Resp) resp).code)) {
            login(this, ((SendAuth.Resp) resp).code);
        }
        finish();
    }

    public static void login(final Context context, String code) {
        final AppInfo appInfo = AppInfo.getInstance(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        HttpClient.getInstance().post(context, "https://app.service.example//webservice/base/WxLogin.ashx", params, "", new HttpClient.HttpCallback() {
            @Override
            public void requestSuccess(String result) throws Exception {
                UserAccountBean bean = new Gson().fromJson(result, UserAccountBean.class);
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() != 0) {
                    ErrorHandler.handle(context, result);
                    return;
                }
                if (!TextUtils.isEmpty(bean.getUserid())) {
                    appInfo.setUserId(bean.getUserid());
                    appInfo.setToken(bean.getToken());
                }
                IndexActivity indexActivity = (IndexActivity) ActivityStack.getInstance().getActivity(IndexActivity.class);
                OnLoginSuccessListener listener = indexActivity == null ? null : indexActivity.getLoginCallback();
                if (listener != null) {
                    listener.onLoginSuccess(bean);
                }
            }

            @Override
            public void requestFailure(HttpRequest request, IOException e) {
                ToastUtil.show("请检查当前网络!");
            }
        });
    }
}
