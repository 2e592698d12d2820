package com.lz.localgameshuqiang.activity.Mine;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;
import com.lz.localgameshuqiang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.io.IOException;

import org.json.JSONObject;

import unnamed.ErrorHandler;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.JsonUtil;
import unnamed.ToastUtil;

/**
 * QR-code login: the server signs the request with its WeChat ticket, WeChat's SDK shows a QR code
 * that WeChat on another phone scans, and the auth code it hands back logs in as the WeChat app's
 * code does (WXEntryActivity.login, then the login callback the opener set). On an error or a
 * timeout the refresh button asks again; leaving the page stops the auth.
 */
public class WxQrLoginActivity extends BaseActivity implements OAuthListener {

    public final IDiffDevOAuth oAuth = DiffDevOAuthFactory.getDiffDevOAuth();
    public ImageView qrcodeImage;
    public ImageView refreshImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_qr_login);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        qrcodeImage = findViewById(R.id.iv_qrcode);
        refreshImage = findViewById(R.id.iv_refresh_qrcode);
        refreshImage.setOnClickListener(clickListener);
        loadQrcode();
    }

    @Override
    public void onViewClicked(View v) {
        if (v.getId() == R.id.iv_refresh_qrcode) {
            loadQrcode();
        } else {
            finish();
        }
    }

    /** Asks the server for the signature, then WeChat for a QR code. */
    public final void loadQrcode() {
        refreshImage.setVisibility(View.GONE);
        HttpClient.getInstance().post(this, "https://app.service.example//webservice/base/WxQrSign.ashx", null, "",
                new HttpClient.HttpCallback() {
                    @Override
                    public void requestFailure(HttpRequest request, IOException e) {
                        ToastUtil.show("请检查当前网络!");
                        refreshImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        if (isFinishing()) {
                            return;
                        }
                        JSONObject json = new JSONObject(result);
                        if (JsonUtil.getInt(json, "status", -1) != 0) {
                            ErrorHandler.handle(WxQrLoginActivity.this, result);
                            refreshImage.setVisibility(View.VISIBLE);
                            return;
                        }
                        if (!oAuth.auth("YOUR_WX_APP_ID", "snsapi_userinfo", JsonUtil.getString(json, "noncestr", ""),
                                JsonUtil.getString(json, "timestamp", ""), JsonUtil.getString(json, "signature", ""),
                                WxQrLoginActivity.this)) {
                            onAuthFinish(OAuthErrCode.WechatAuth_Err_NormalErr, null);
                        }
                    }
                });
    }

    @Override
    public void onAuthGotQrcode(String path, byte[] image) {
        qrcodeImage.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
    }

    @Override
    public void onQrcodeScanned() {
        ToastUtil.show("已扫码，请在微信中确认登录");
    }

    @Override
    public void onAuthFinish(OAuthErrCode errCode, String code) {
        if (errCode == OAuthErrCode.WechatAuth_Err_OK) {
            WXEntryActivity.login(this, code);
            finish();
            return;
        }
        qrcodeImage.setImageDrawable(null);
        refreshImage.setVisibility(View.VISIBLE);
        ToastUtil.show(errCode == OAuthErrCode.WechatAuth_Err_Timeout ? "二维码已过期，请点击刷新" : "二维码获取失败，请点击刷新");
    }

    @Override
    public void onDestroy() {
        oAuth.removeAllListeners();
        oAuth.stopAuth();
        super.onDestroy();
    }
}
