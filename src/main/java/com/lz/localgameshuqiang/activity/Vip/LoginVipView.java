/*
 * Shows a prompt to log in before buying VIP, offering WeChat app login and QR-code login, plus
 * links to the user agreement and the privacy policy. Both login buttons require the agreement
 * checkbox, then register a success listener on the running IndexActivity. That listener marks
 * AppInfo as logged in, closes this view by clicking its own close button, and notifies the
 * LoginCallback given to the constructor. The WeChat path sends an OpenSDK auth request, and the
 * QR path starts WxQrLoginActivity; the result reaches this view only through the listener set on
 * IndexActivity.
 */
package com.lz.localgameshuqiang.activity.Vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.Index.IndexActivity;
import com.lz.localgameshuqiang.activity.Mine.WxQrLoginActivity;
import com.lz.localgameshuqiang.bean.ClickBean;
import com.lz.localgameshuqiang.bean.UserAccountBean;
import com.lz.localgameshuqiang.view.CheckBoxView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStack;
import unnamed.AppInfo;
import unnamed.AppInstallChecker;
import unnamed.ClickFilter;
import unnamed.DialogManager;
import unnamed.LoginCallback;
import unnamed.OnLoginSuccessListener;
import unnamed.OnViewClickListener;
import unnamed.ToastUtil;
import unnamed.WebPageLauncher;

public class LoginVipView extends FrameLayout {
    public ImageView closeButton;
    public CheckBoxView agreementCheckBox;
    public LoginCallback loginCallback;


    public LoginVipView(@NonNull Context context, LoginCallback callback) {
        this(context, null, 0);
        // Assigned after the chained constructor has finished wiring the views; it is read only on
        // a successful login, so a null callback just skips that notification.
        this.loginCallback = callback;

    }

    public LoginVipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = View.inflate(context, R.layout.view_login_vip_float, null);
        addView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        clickFilter = new ClickFilter();
        closeButton = root.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(clickListener);
        TextView tv = root.findViewById(R.id.tv_title);
        // The title is parsed as HTML so that the word VIP renders in its own colour.
        tv.setText(Html.fromHtml("登录后可购买<font color=#ff9445>VIP</font>"));
        root.findViewById(R.id.btn_login).setOnClickListener(clickListener);
        root.findViewById(R.id.btn_login_qr).setOnClickListener(clickListener);
        agreementCheckBox = root.findViewById(R.id.cb_xieyi);
        TextView xieyiText = root.findViewById(R.id.tv_yonghuxieyi);
        TextView zhengceText = root.findViewById(R.id.tv_yinsizhengce);
        xieyiText.setOnClickListener(clickListener);
        zhengceText.setOnClickListener(clickListener);
    }

    public ClickFilter clickFilter;

    /**
     * Initialized as a field, so it is set right after super(...) and before the constructor body
     * attaches it to the buttons and links.
     */
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            handleClick(v);
        }
    };

    public final void handleClick(View v) {
        if (clickFilter.isFastClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_close) {
            DialogManager.getInstance().dismiss(this);
        } else if (id == R.id.btn_login) {
            // The agreement must be ticked before either login path starts; the early return means
            // no listener is registered and nothing is launched.
            if (!agreementCheckBox.isChecked()) {
                ToastUtil.show(getContext(), "请先勾选同意用户协议与隐私政策");
                return;
            }
            if (AppInstallChecker.isInstalled(getContext(), "com.tencent.mm")) {
                // The success hook lives on IndexActivity. If that activity is not in
                // ActivityStack, the auth request still goes out, but this view is never closed or
                // notified on success.
                Activity activity = ActivityStack.getInstance().getActivity(IndexActivity.class);
                if (activity != null){
                    ((IndexActivity) activity).setLoginCallback(new OnLoginSuccessListener() {
                        @Override
                        public void onLoginSuccess(UserAccountBean userBean) {
                            AppInfo.getInstance(getContext()).setLogin(true);
                            // Closing goes through the normal click path, so handleClick dismisses
                            // this view via DialogManager as if the user had tapped the close
                            // icon.
                            closeButton.performClick();
                            if (loginCallback != null){
                                loginCallback.onSuccess();
                            }
                        }
                    });
                }

                // The API object is created and registered on every tap, and it checks for WeChat
                // a second time through the SDK itself before sending.
                final IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                api.registerApp("YOUR_WECHAT_APP_ID");
                if (api.isWXAppInstalled()) {
                    final SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo requests profile access; state is returned unchanged in the
                    // auth response so the reply can be matched to this request.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_login";
                    api.sendReq(req);
                } else {
                    ToastUtil.show(getContext(), "您的设备未安装微信客户端");
                }
            } else {
                ToastUtil.show(getContext(), "您的设备未安装微信客户端");
            }
        } else if (id == R.id.btn_login_qr) {

                if (!agreementCheckBox.isChecked()) {
                    ToastUtil.show("请先勾选同意用户协议与隐私政策");
                    return;
                }

                // Registers the same hook as the WeChat path, before WxQrLoginActivity starts, so
                // it is in place whenever IndexActivity reports a login.
                Activity activity = ActivityStack.getInstance().getActivity(IndexActivity.class);
                if (activity != null){
                    ((IndexActivity) activity).setLoginCallback(new OnLoginSuccessListener() {
                        @Override
                        public void onLoginSuccess(UserAccountBean userBean) {
                            AppInfo.getInstance(getContext()).setLogin(true);
                            closeButton.performClick();
                            if (loginCallback != null){
                                loginCallback.onSuccess();
                            }
                        }
                    });
                }

                Intent intent = new Intent(getContext(), WxQrLoginActivity.class);
                getContext().startActivity(intent);
            }

            // This check sits outside the login if-chain and runs for every click that passed the
            // filter; because the ids are distinct, only the two agreement links match here.
            if (id == R.id.tv_yonghuxieyi) {
                try {
                    ClickBean cb = new ClickBean();
                    JSONObject data = new JSONObject();
                    cb.setMethod("WebViewWithoutParams");
                    data.put("url", "file:///android_asset/yonghuxieyi.html");
                    cb.setConfig(data.toString());
                    WebPageLauncher.launch(getContext(), cb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.tv_yinsizhengce) {
                try {
                    ClickBean cb = new ClickBean();
                    JSONObject data = new JSONObject();
                    cb.setMethod("WebViewWithoutParams");
                    data.put("url", "file:///android_asset/yinsizhengce.html");
                    cb.setConfig(data.toString());
                    WebPageLauncher.launch(getContext(), cb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
