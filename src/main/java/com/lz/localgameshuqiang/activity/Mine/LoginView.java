/*
 * Login dialog content. The constructor inflates view_login_float as a full-size child and routes
 * the close button, both login buttons and both agreement links through one listener into
 * handleClick. Both login paths require the agreement box to be ticked. They then register an
 * OnLoginSuccessListener on the IndexActivity found on the activity stack, and either send a
 * WeChat SDK auth request or open WxQrLoginActivity. When IndexActivity reports success, that
 * listener sets the login flag, closes this dialog by clicking the close button and calls
 * loginListener.
 */
package com.lz.localgameshuqiang.activity.Mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.Index.IndexActivity;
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

public class LoginView extends FrameLayout {

    /**
     * Kept as a field so the success listener can dismiss the dialog by clicking it, which reuses
     * the close branch of handleClick.
     */
    public ImageView closeButton;

    /**
     * 同意协议view
     */
    public CheckBoxView agreementCheckBox;
    /**
     * 登录成功监听
     */
    public LoginCallback loginListener;

    /**
     * 设置登录回调监听
     */
    public LoginView(@NonNull Context context, LoginCallback listener) {
        // Delegates to the three-argument constructor, which builds all the views. The listener is
        // stored afterwards, which is enough because it is read only on later clicks.
        this(context, null, 0);
        loginListener = listener;
    }

    public ClickFilter clickFilter;

    public final void handleClick(View v) {
        // Fast repeat taps rejected by ClickFilter never reach any branch.
        if (clickFilter.isFastClick(v)) return;
        int id = v.getId();
        if (id == R.id.iv_close) {
            DialogManager.getInstance().dismiss(this);
        } else if (id == R.id.btn_login) {
            // Checked first, so an unticked box blocks both the auth request and the callback
            // registration.
            if (!agreementCheckBox.isChecked()) {
                ToastUtil.show(getContext(), "请先勾选同意用户协议与隐私政策");
            } else {
                //判断是否安装微信
                if (!AppInstallChecker.isInstalled(getContext(), "com.tencent.mm")) {
                    ToastUtil.show(getContext(), "您的设备未安装微信客户端");
                } else {
                    // The login result comes back through IndexActivity. If that activity is not
                    // on the stack, no callback is set but the auth request is still sent, so this
                    // dialog stays open and nothing here sets the login flag.
                    Activity activity = ActivityStack.getInstance().getActivity(IndexActivity.class);
                    if (activity != null) {
                        ((IndexActivity) activity).setLoginCallback(new OnLoginSuccessListener() {
                            @Override
                            public void onLoginSuccess(UserAccountBean accountBean) {
                                AppInfo.getInstance(getContext()).setLogin(true);
                                // The login flag is set before this click and before loginListener
                                // runs, so a listener that refreshes the UI reads the new state.
                                closeButton.performClick();
                                if (loginListener != null) loginListener.onSuccess();
                            }
                        });
                    }
                    // The client is created and registered with the app id before any request is
                    // sent through it.
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID_PLACEHOLDER", false);
                    wxapi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
                    if (!wxapi.isWXAppInstalled()) {
                        ToastUtil.show(getContext(), "您的设备未安装微信客户端");
                        return;
                    }
                    // Asks for the snsapi_userinfo scope; state is a fixed string that comes back
                    // with the auth response.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_login";
                    wxapi.sendReq(req);
                }
            }
        } else if (id == R.id.btn_login_qr) {
            if (!agreementCheckBox.isChecked()) {
                ToastUtil.show("请先勾选同意用户协议与隐私政策");
            } else {
                Activity activity = ActivityStack.getInstance().getActivity(IndexActivity.class);
                // Same registration as the SDK path, done before the QR activity starts, so a
                // login completed there can be reported through it.
                if (activity != null) {
                    ((IndexActivity) activity).setLoginCallback(new OnLoginSuccessListener() {
                        @Override
                        public void onLoginSuccess(UserAccountBean accountBean) {
                            AppInfo.getInstance(getContext()).setLogin(true);
                            closeButton.performClick();
                            if (loginListener != null) loginListener.onSuccess();
                        }
                    });
                }
                Intent intent = new Intent(getContext(), WxQrLoginActivity.class);
                getContext().startActivity(intent);
            }
        }
        // A separate if chain rather than else-if. Each id matches only one branch, so a login
        // click falls through it without effect.
        if (id == R.id.tv_yonghuxieyi) {
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject params = new JSONObject();
                clickBean.setMethod("WebViewWithoutParams");
                params.put("url", "file:///android_asset/yonghuxieyi.html");
                clickBean.setConfig(params.toString());
                WebPageLauncher.launch(getContext(), clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tv_yinsizhengce) {
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject params = new JSONObject();
                clickBean.setMethod("WebViewWithoutParams");
                params.put("url", "file:///android_asset/yinsizhengce.html");
                clickBean.setConfig(params.toString());
                WebPageLauncher.launch(getContext(), clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public LoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent, then added with MATCH_PARENT params so the content fills this
        // FrameLayout.
        View dialog_view = View.inflate(context, R.layout.view_login_float, null);
        LinearLayout.LayoutParams dialog_layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LoginView.this.addView(dialog_view, dialog_layout_params);
        clickFilter = new ClickFilter();
        closeButton = dialog_view.findViewById(R.id.iv_close);
        // clickListener is a field initializer, so it already exists before the constructor body
        // attaches it.
        closeButton.setOnClickListener(clickListener);
        dialog_view.findViewById(R.id.btn_login).setOnClickListener(clickListener);
        dialog_view.findViewById(R.id.btn_login_qr).setOnClickListener(clickListener);
        agreementCheckBox = dialog_view.findViewById(R.id.cb_xieyi);
        TextView agreementText = dialog_view.findViewById(R.id.tv_yonghuxieyi);
        TextView privacyText = dialog_view.findViewById(R.id.tv_yinsizhengce);
        agreementText.setOnClickListener(clickListener);
        privacyText.setOnClickListener(clickListener);

    }

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            handleClick(v);
        }
    };

}
