/*
 * Shows a web page described by a JSON "config" intent extra in a WebView, with a title bar, a
 * back button and pull-to-refresh. onCreate sets the layout and then runs initWithConfig, which
 * reads url, refreshStatus and backfinish, wires the views and WebView clients, creates the
 * JsBridge and calls loadUrl. loadUrl adds appname and company query parameters from AppInfo
 * before loading. onRefresh either reloads through loadUrl or forwards an "onRefresh" event to the
 * page. The pageLoading flag is set in onPageStarted and cleared in onPageFinished, so the
 * bridge-ready events fire once per load.
 */
package com.lz.localgameshuqiang.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.AppInfo;
import unnamed.ContextProvider;
import unnamed.HttpClient;
import unnamed.JsBridge;
import unnamed.AndroidJsInterface;
import unnamed.DensityUtil;
import unnamed.JsEventSender;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;

/**
 * 通用H5页面
 */

public class CommonWebViewWithoutParams extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ContextProvider {

    public RelativeLayout backLayout;

    public SwipeRefreshLayout refreshLayout;//浏览器下拉刷新
    public WebView webView;//JS网页
    public String url; //传过来需要H5展示的地址
    public RelativeLayout titleLayout;

    public TextView appNameView;
    public TextView titleView;
    public JsBridge jsBridge;//JSBridge
    public String refreshStatus;//1表示使用JSBridge给网页发送下拉刷新事件。2表示禁用下拉刷新。其他或不传表示使用Native刷新
    public String backFinish;//此处传1时，会有当前webView回退功能。
    public boolean pageLoading = false;//网页是否正在加载,防止连续调用两次pageViewDidLoaded
    /**
     * Bound to the main looper; onRefresh uses it to stop the refresh spinner after a delay.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Must run after setContentView, because every view here comes from findViewById. The activity
     * finishes when the config extra or its url is empty. Any exception, such as malformed JSON,
     * is caught and printed, which can leave the activity open with only part of its setup done.
     */
    public final void initWithConfig() {
        try {
            String config = getIntent().getStringExtra("config");
            if (TextUtils.isEmpty(config)) {
                this.finish();
                return;
            }
            JSONObject jsonObject = new JSONObject(config);
            if (jsonObject.has("url")) {
                url = jsonObject.getString("url");
            }
            if (jsonObject.has("refreshStatus")){
                refreshStatus = jsonObject.getString("refreshStatus");
            }
            // The JSON key is lowercase "backfinish", although the field is named backFinish.
            if(jsonObject.has("backfinish")){
                backFinish = jsonObject.getString("backfinish");
            }

            if (TextUtils.isEmpty(url)) {
                this.finish();
                return;
            }

            // The url is decoded once here, and loadUrl later appends URL-encoded parameters to
            // the decoded string.
            url = URLDecoder.decode(url);
            titleLayout = this.findViewById(R.id.rl_tile);
            titleView = this.findViewById(R.id.tv_title);
            appNameView = this.findViewById(R.id.tv_wel_appname);
            appNameView.setText("欢迎您使用“" + AppInfo.getInstance(CommonWebViewWithoutParams.this).getAppName() + "”服务!");
            // The welcome line is hidden for URLs that contain either of these two markers.
            if(url.contains("规则")||url.contains("shudu")){
                appNameView.setVisibility(View.GONE);
            }else{
                appNameView.setVisibility(View.VISIBLE);
            }

            refreshLayout = this.findViewById(R.id.sw_web);
            refreshLayout.setColorSchemeColors(Color.parseColor("#ffc33e"));
            backLayout = this.findViewById(R.id.rl_back);
            backLayout.setOnClickListener(this);
            // Only "2" turns pull-to-refresh off. Any other value keeps it on and registers this
            // activity as the listener, and onRefresh then decides between sending a JS event and
            // reloading.
            if("2".equals(refreshStatus)) {
                refreshLayout.setEnabled(false);
            }else{
                refreshLayout.setEnabled(true);
                refreshLayout.setOnRefreshListener(this);
            }

            titleLayout.setVisibility(View.VISIBLE);

            webView = this.findViewById(R.id.web_common);
            webView.setBackgroundColor(Color.TRANSPARENT);
            WebSettings webSettings = webView.getSettings();

            HttpClient.getInstance().registerWebView(webView);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setDomStorageEnabled(true);
            // 使通过css设置网页自适应手机屏幕
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // 设置 缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            webSettings.setDefaultTextEncodingName("UTF-8");

            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
            webSettings.setTextZoom(100);//设置网页字体大小100%
            try {
                // Kept in its own try so that a failure here does not abort the rest of the setup.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            } catch (Exception e) {
                e.printStackTrace();
            }

            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(CommonWebViewWithoutParams.this, message);
                    }
                    result.confirm();
                    return true;
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // The title is shown only when it is not part of the decoded page URL, because
                    // WebView reports part of the URL as the title for pages without one. For
                    // example, with ".../index.html" and the title "index.html", the title is
                    // skipped. Decoding a title with a stray '%', such as "100%", throws
                    // IllegalArgumentException, so the catch shows that title unchanged.
                    if(titleView != null && !TextUtils.isEmpty(title)){
                        if(!TextUtils.isEmpty(view.getUrl())) {
                            try {
                                String loadedUrl = URLDecoder.decode(view.getUrl());
                                String viewTitle = URLDecoder.decode(title);
                                if(!loadedUrl.contains(viewTitle))
                                    titleView.setText(title);
                            } catch (IllegalArgumentException e) {
                                titleView.setText(title);//不是网址的标题，如"100%"
                            }
                        }
                    }
                }

            });

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // onPageFinished can fire more than once per load, and only the first call
                    // after onPageStarted sends the events. The order is: the bridge loads its
                    // plugins, then the ready event fires, then the page gets pageViewDidLoaded.
                    if (pageLoading) {
                        jsBridge.onPageFinished();//加载本地插件文件
                        jsBridge.fireEvent("LDJSBridgeServiceReady"); //JSBridge服务已经准备完毕的通知
                        JsEventSender.send(webView, "pageViewDidLoaded");
                    }
                    pageLoading = false;

                    // Stops the pull-to-refresh spinner as soon as a reload finishes, before
                    // onRefresh's delayed stop.
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    pageLoading = true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // URLs with the ldjsbridge scheme are calls from the page to the bridge, so
                    // they are handed to JsBridge and never navigated.
                    if (url.startsWith("ldjsbridge")) {
                        jsBridge.handleUrl(url);
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // Cancels on every SSL error, so a page whose certificate fails does not load.
                    sslErrorHandler.cancel();
                }
            });

            // The clients above read jsBridge only when their callbacks run, and it is created
            // here before loadUrl, so it is set by the time the first page finishes.
            if (jsBridge == null) {
                jsBridge = new JsBridge(webView, this, "PluginConfig.json");
            }

            // Page scripts reach AndroidJsInterface under the global name "android".
            webView.addJavascriptInterface(new AndroidJsInterface(this), "android");
            loadUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            // With backfinish "1", the back button first walks back through the WebView history
            // and closes the screen only when no history is left. With any other value it closes
            // at once.
            if("1".equals(backFinish)){
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    this.finish();
                }
            }else {
                this.finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        // Must follow setContentView, because initWithConfig looks up views in that layout.
        initWithConfig();
        DensityUtil.applyDensity(this);
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setStatusBarLightMode(this, true);
    }

    @Override
    public void onRefresh() {
        // The spinner is forced off after 2500 ms for a reload, or after 1000 ms when the page
        // handles refresh itself. If refreshStatus is "1" but webView is null, no event is sent
        // and the 2500 ms default applies.
        int delayMillis=2500;
        if("1".equals(refreshStatus)){
            if(webView!=null){
                delayMillis=1000;
                JsEventSender.send(webView,"onRefresh");
            }
        }else {
            loadUrl();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, delayMillis);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Fires on every resume, including the first one right after onCreate, which can come
            // before the page has finished loading.
            JsEventSender.send(webView, "pageViewDidAppear");
        }
    }

    public final void loadUrl() {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith("file://")) {
            if (!url.contains("appname=" + URLEncoder.encode(AppInfo.getInstance(this).getAppName()))) {
                if (url.contains("?")) {
                    url += "&";
                } else {
                    url += "?";
                }
                url += "appname=" + URLEncoder.encode(AppInfo.getInstance(this).getAppName())+"&"+"company=" + URLEncoder.encode(AppInfo.getInstance(this).getCompanyName());
                // Only file URLs also get company_s. It is a short name picked by substring match
                // on the company name, with "我们公司" as the default when neither fixed name is
                // found.
                String company_s = "我们公司";
                if(AppInfo.getInstance(this).getCompanyName().contains("星河")){
                    company_s = "星河";
                }else if(AppInfo.getInstance(this).getCompanyName().contains("云帆")){
                    company_s = "云帆";
                }
                url += "&company_s=" + URLEncoder.encode(company_s);
            }

            if (webView != null) {
                webView.loadUrl(url);
            }
        } else if(url.startsWith("http://")||(url.startsWith("https://")))  {
            if (!url.contains("appname=" + URLEncoder.encode(AppInfo.getInstance(this).getAppName()))) {
                if (url.contains("?")) {
                    url += "&" ;
                } else {
                    url += "?";
                }
                url += "appname=" + URLEncoder.encode(AppInfo.getInstance(this).getAppName()) + "&company=" + URLEncoder.encode(AppInfo.getInstance(this).getCompanyName());
            }

            if (webView != null) {
                webView.loadUrl(url);
            }
        }
        else {
            // Any other url is treated as a path under a fixed HTTPS host. For example,
            // "page/a.html" becomes that host plus "page/a.html?appname=...&company=...".
            url = "https://app.h5host.example/"+url;

            if (!url.contains("appname=" + URLEncoder.encode(AppInfo.getInstance(this).getAppName()))) {
                if (url.contains("?")) {
                    url += "&appname=" + URLEncoder.encode(AppInfo.getInstance(this).getAppName()) + "&company=" + URLEncoder.encode(AppInfo.getInstance(this).getCompanyName());
                } else {
                    url += "?appname=" + URLEncoder.encode(AppInfo.getInstance(this).getAppName()) + "&company=" + URLEncoder.encode(AppInfo.getInstance(this).getCompanyName());
                }
            }

            if (webView != null) {
                webView.loadUrl(url);
            }
        }
    }
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than this activity; callers that need the
        // activity use getActivity.
        return this.getApplicationContext();
    }
}
