/*
 * Settings panel shown through DialogManager. The constructor inflates view_grsz_float and sends
 * every row's click through one OnViewClickListener into handleClick, which first drops fast
 * repeats via ClickFilter and then branches on the view id. The agreement and privacy rows build a
 * ClickBean whose config is a JSON string holding a local asset URL, then hand it to
 * WebPageLauncher. Feedback sends only a method name, and about-us starts an activity. Logout
 * posts to the server, and only a zero status makes the callback clear the login flag, hide the
 * button, close the panel and notify logoutListener.
 */
package com.lz.localgameshuqiang.activity.Mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.bean.ClickBean;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfo;
import unnamed.ClickFilter;
import unnamed.DialogManager;
import unnamed.ErrorHandler;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.JsonUtil;
import unnamed.LoginCallback;
import unnamed.OnViewClickListener;
import unnamed.ToastUtil;
import unnamed.WebPageLauncher;

public class GrszView extends FrameLayout {

    /**
     * Construction context, assigned before any listener is attached. handleClick and logout use
     * it to launch pages, start activities and send the request.
     */
    public Context context;

    public ClickFilter clickFilter;
    /**
     * Visible only while AppInfo reports a login, and hidden again after a successful logout.
     */
    public TextView logoutButton;

    /**
     * Set when logout posts and cleared on failure or on any reply, so overlapping requests are
     * refused.
     */
    public boolean loggingOut;

    /**
     * Optional outer listener, called last after a successful logout; null means nobody is told.
     * Nothing in this class assigns it, so callers set the public field directly.
     */
    public LoginCallback logoutListener;

    public final void handleClick(View v) {
        // A tap that ClickFilter reports as fast is ignored before any branch runs.
        if (clickFilter.isFastClick(v)) return;
        int id = v.getId();
        if (id == R.id.iv_back) {
            DialogManager.getInstance().dismiss(this);
        } else if (id == R.id.ll_yhxy) {
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject params = new JSONObject();
                clickBean.setMethod("WebViewWithoutParams");
                // The page to show travels as a JSON string in the bean's config, next to the
                // method name that tells WebPageLauncher how to open it.
                params.put("url", "file:///android_asset/yonghuxieyi.html");
                clickBean.setConfig(params.toString());
                WebPageLauncher.launch(context, clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.ll_yszc) {
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject params = new JSONObject();
                clickBean.setMethod("WebViewWithoutParams");
                params.put("url", "file:///android_asset/yinsizhengce.html");
                clickBean.setConfig(params.toString());
                WebPageLauncher.launch(context, clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.ll_yjfk) {
            ClickBean clickBean = new ClickBean();
            // Feedback needs no config; only the method name is set.
            clickBean.setMethod("OpenFanKui");
            WebPageLauncher.launch(context, clickBean);
        } else if (id == R.id.ll_about_us) {
            Intent intent = new Intent(context, AboutUsActivity.class);
            context.startActivity(intent);
        } else if (id == R.id.tv_logout) {
            // This callback runs only for a zero status. On a network failure or an error status
            // the local login state is left as it was.
            logout(new LoginCallback() {
                @Override
                public void onSuccess() {
                    // The login flag is cleared before logoutListener runs, so its handler already
                    // sees the logged-out state.
                    AppInfo.getInstance(context).setLogin(false);
                    logoutButton.setVisibility(GONE);
                    DialogManager.getInstance().dismiss(GrszView.this);
                    if (logoutListener != null) logoutListener.onSuccess();
                }
            });
        }
    }

    public GrszView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        this.context = context;
        // Inflates straight into this FrameLayout, so the findViewById calls below search the
        // inflated children.
        View.inflate(context, R.layout.view_grsz_float, this);
        clickFilter = new ClickFilter();
        // clickListener is a field initializer, and field initializers run before the constructor
        // body, so it is already non-null here.
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        findViewById(R.id.ll_yhxy).setOnClickListener(clickListener);
        findViewById(R.id.ll_yszc).setOnClickListener(clickListener);
        findViewById(R.id.ll_yjfk).setOnClickListener(clickListener);
        findViewById(R.id.ll_about_us).setOnClickListener(clickListener);
        logoutButton = findViewById(R.id.tv_logout);
        logoutButton.setOnClickListener(clickListener);
        // Visibility mirrors the login flag only at construction; afterwards only a successful
        // logout changes it.
        logoutButton.setVisibility((!AppInfo.getInstance(context).isLogin()) ? View.GONE : View.VISIBLE);
        feedbackTitle = findViewById(R.id.tv_yjfk_title);
        try {
            ApplicationInfo appInfo = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key reads as 0 and gets the else label. Null metaData or an unknown
            // package throws, and the catch below leaves the layout's own title text.
            if (appInfo.metaData.getInt("LZ_CHANNEL_ID") == 10) {
                feedbackTitle.setText("投诉举报");
            } else {
                feedbackTitle.setText("意见反馈");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            handleClick(v);
        }
    };

    public TextView feedbackTitle;

    /**
     * 注销登录
     */
    public final void logout(LoginCallback listener) {
        // Blocks a second request while one is in flight. The flag is cleared on network failure
        // and when a reply arrives, so a later tap can retry.
        if (loggingOut) return;
        loggingOut = true;
        // Posts with null params. HttpClient reports an IOException through requestFailure and
        // hands the body to requestSuccess.
        HttpClient.getInstance().post(context, "https://app.service.example//webservice/account/LoginOut.ashx", null, "", new HttpClient.HttpCallback() {
            @Override
            public void requestFailure(HttpRequest request, IOException e) {
                ToastUtil.show("请检查当前网络!");
                loggingOut = false;
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // Cleared before parsing, so a malformed body that makes the JSONObject
                // constructor throw still frees the flag for a retry.
                loggingOut = false;
                JSONObject jsonObject = new JSONObject(result);
                // A missing status reads as -1, which is handled like any non-zero code: the raw
                // body goes to ErrorHandler.
                int status = JsonUtil.getInt(jsonObject, "status", -1);
                if (status == 0) {
                    if (listener != null) listener.onSuccess();
                } else {
                    ErrorHandler.handle(context, result);
                }
            }
        });
    }

}
