/*
 * Shows one web page described by a JSON "config" intent extra and links it to native code.
 * onCreate calls initView, which reads the url, refreshStatus and backfinish keys, sets up the
 * title bar, pull-to-refresh and WebView, creates the JsBridge and loads the page. Page events go
 * through the bridge: ldjsbridge URLs are handed to JsBridge, a finished load fires the ready
 * events, and resume and refresh are sent to the page as named JS events. APK download callbacks
 * from the ApkDownloader singleton are passed on to the page as JS events, and the downloader is
 * released in onDestroy.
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

import org.json.JSONObject;

import unnamed.AndroidJsInterface;
import unnamed.ApkDownloadListener;
import unnamed.ApkDownloader;
import unnamed.AppInfo;
import unnamed.ContextProvider;
import unnamed.DensityUtil;
import unnamed.HttpClient;
import unnamed.JsBridge;
import unnamed.JsEventSender;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;

/**
 * As a ContextProvider it supplies itself as the activity and the application context as the
 * context.
 */
public class CommonWebView extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,ContextProvider {

    public SwipeRefreshLayout refreshLayout;
    public WebView webView;
    public RelativeLayout backLayout;
    public TextView titleText;
    public String url;
    /**
     * "2" disables pull-to-refresh, "1" hands refresh to the page through a JS event, and anything
     * else reloads the URL.
     */
    public String refreshStatus;
    /**
     * "1" makes the back button step back through web history before closing; any other value
     * closes at once.
     */
    public String backFinish;
    public JsBridge jsBridge;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so the ready events fire only for a load
     * that was seen to start.
     */
    public boolean pageLoading = false;
    public RelativeLayout titleLayout;
    public TextView welcomeText;
    /**
     * Bound to the main looper so the refresh-stop runnable can touch the SwipeRefreshLayout.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onClick(View v) {
        // Taps that follow too quickly are ignored, so a double tap cannot go back two pages or
        // finish twice.
        if(clickFilter.isFastClick(v)){
            return;
        }
        switch (v.getId()){
            case R.id.rl_back:
                if("1".equals(backFinish)){
                    if(webView!=null&&webView.canGoBack()){
                        webView.goBack();
                    }else{
                        finish();
                    }
                }else{
                    finish();
                }
                break;
        }
    }

    /**
     * Left empty because this activity handles clicks through onClick.
     */
    @Override
    public void onViewClicked(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The downloader is a singleton, so its listener, which holds this activity's webView, is
        // released when the activity goes away.
        ApkDownloader.getInstance().release();
    }

    public final void initView(){
        try{
            // Set first, so download events from the shared downloader go to this instance's page.
            ApkDownloader.getInstance().setListener(createDownloadListener());
            String params = getIntent().getStringExtra("config");
            // A missing config closes the activity; a malformed one throws and is caught at the
            // end, which leaves the screen empty.
            if(TextUtils.isEmpty(params)){
                finish();
                return;
            }
            // 解析URL
            JSONObject object = new JSONObject(params);
            // All three keys are optional, but a missing or empty url closes the activity just
            // below.
            if(object.has("url")){
                url = object.getString("url");
            }
            if(object.has("refreshStatus")){
                refreshStatus = object.getString("refreshStatus");
            }
            if(object.has("backfinish")){
                backFinish = object.getString("backfinish");
            }
            if(TextUtils.isEmpty(url)){
                finish();
                return;
            }
            // The single-argument decode uses the platform default charset, and it turns '+' into
            // a space.
            url = URLDecoder.decode(url);
            titleLayout = this.findViewById(R.id.rl_tile);
            titleText = this.findViewById(R.id.tv_title);
            welcomeText = this.findViewById(R.id.tv_wel_appname);
            welcomeText.setText("欢迎您使用“"+AppInfo.getInstance(this).getAppName()+"”服务!");
            // The welcome line is hidden for URLs that contain either of these two substrings.
            if(url.contains("规则") || url.contains("shudu")) {
                welcomeText.setVisibility(View.GONE);
            } else {
                welcomeText.setVisibility(View.VISIBLE);
            }
            refreshLayout = this.findViewById(R.id.sw_web);
            refreshLayout.setColorSchemeColors(Color.parseColor("#ffc33e"));
            backLayout = this.findViewById(R.id.rl_back);
            backLayout.setOnClickListener(this);

            // 刷新状态
            if("2".equals(refreshStatus)){
                // Refresh is disabled and no listener is set, so onRefresh is never called.
                refreshLayout.setEnabled(false);
            }else{
                refreshLayout.setEnabled(true);
                refreshLayout.setOnRefreshListener(this);
            }
            // The title text is later replaced by the page title in onReceivedTitle.
            titleLayout.setVisibility(View.VISIBLE);
            webView = this.findViewById(R.id.web_common);
            webView.setBackgroundColor(Color.TRANSPARENT);
            WebSettings wSet = webView.getSettings();
            // 注册webview
            HttpClient.getInstance().registerWebView(webView);
            wSet.setJavaScriptEnabled(true);
            wSet.setAllowFileAccess(true);
            wSet.setDomStorageEnabled(true);
            wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // No cache, so every load and reload fetches from the network.
            wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
            wSet.setDefaultTextEncodingName("UTF-8");
            wSet.setRenderPriority(WebSettings.RenderPriority.HIGH);  //提高渲染的优先级
            wSet.setTextZoom(100);
            try{
                // HTTP resources on an HTTPS page are blocked; any exception from this call is
                // logged and setup continues.
                wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }catch (Exception e){
                e.printStackTrace();
            }

            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public boolean onJsAlert(WebView view, String url, String message,
                                         JsResult result) {
                    // JS alert text appears as a toast; confirm must be called or the page's
                    // alert() call never returns.
                    if(!TextUtils.isEmpty(message)){
                        // 直接显示
                        ToastUtil.show(
                                CommonWebView.this,message);
                    }
                    result.confirm();
                    return true;
                }

                @Override
                public void onReceivedTitle(WebView view, String title){
                    super.onReceivedTitle(view,title);
                    // 获取网页title
                    if(titleText!=null &&!TextUtils.isEmpty(title)){
                        titleText.setText(title);
                    }
                }
            });

            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String s) {
                    super.onPageFinished(view, s);
                    // onPageFinished can arrive without a matching onPageStarted. The flag makes
                    // the bridge ready events fire once per started load, while the spinner is
                    // stopped every time.
                    if(pageLoading){
                        // 加载页面成功
                        jsBridge.onPageFinished();
                        // 调用LDJSBridgeServiceReady
                        jsBridge.fireEvent("LDJSBridgeServiceReady");
                        JsEventSender.send(webView,"pageViewDidLoaded");
                    }
                    pageLoading = false;
                    if(refreshLayout!=null){
                        refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String pageUrl, Bitmap favicon){
                    super.onPageStarted(view, pageUrl, favicon);
                    pageLoading = true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
                    // Bridge messages use the ldjsbridge scheme; returning true keeps the WebView
                    // from trying to navigate to them.
                    if(urlString.startsWith("ldjsbridge")){
                        jsBridge.handleUrl(urlString);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, urlString);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                // Any certificate error cancels the load, so the page stays blank and no message
                // is shown.
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                               SslError error)
                {
                    // 证书无效时不继续加载
                    handler.cancel();
                }
            });
            // The bridge is created once per activity and reads its plugin list from
            // PluginConfig.json.
            if(jsBridge == null){
                // 插入js引擎
                jsBridge = new JsBridge(webView,this,"PluginConfig.json");
            }
            /*映射*/
            webView.addJavascriptInterface(new AndroidJsInterface(this), "android");
            // Runs last, after the clients, bridge and "android" interface are attached, so the
            // first page load already sees them.
            loadUrl();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onRefresh()
    {  // 重新请求刷新
        // The spinner stops after a fixed delay, whether or not the page has finished: 1000 ms
        // when the page handles the refresh ("1" with a webView), otherwise 2500 ms.
        // onPageFinished may stop it sooner.
        int delay = 2500;
        if("1".equals(refreshStatus)){
            if(webView!=null){
                // 走js事件
                JsEventSender.send(webView,"onRefresh");
                delay = 1000;
            }
        }else{
            loadUrl();
        }
        // 延时结束刷新
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(refreshLayout!=null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, delay);
    }

    public final void loadUrl(){
        // The stored url is passed through HttpClient.buildUrl each time, so a reload uses a
        // freshly built address.
        String loadUrl = HttpClient.getInstance().buildUrl(this,url,"",null);
        if(webView!=null) {
            webView.loadUrl(loadUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first; pageViewDidAppear can therefore reach the
        // page before it has finished loading.
        DensityUtil.applyDensity(this);
        // 状态栏
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setStatusBarLightMode(this, true);
        if(webView!=null){
            JsEventSender.send(webView,"pageViewDidAppear");
        }
    }

    /**
     * Each downloader callback becomes a named JS event with its two arguments, and only while the
     * webView exists.
     */
    public final ApkDownloadListener createDownloadListener(){
        return new ApkDownloadListener() {
            @Override
            public void onFinish(String filePath, String folder) {
                if(webView!=null) {
                    JsEventSender.send(webView,
                            "downloadApkFileFinishListener", filePath, folder);
                }
            }

            @Override
            public void onProgress(String url, int process) {
                if(webView!=null) {
                    JsEventSender.send(webView,
                            "downloadApkFileProcessListener", url, process);
                }
            }

            @Override
            public void onError(String filePath, String errorMsg) {
                if(webView!=null) {
                    JsEventSender.send(webView,
                            "downloadApkFileErrorListener", filePath, errorMsg);
                }
            }
        };
    }

    /**
     * Returns this activity for the bridge code that needs an Activity.
     */
    @Override
    public Activity getActivity(){
        return this;
    }

    /**
     * Returns the application context, not the activity, so holders of it do not keep this screen
     * alive.
     */
    @Override
    public Context getContext(){
        return getApplicationContext();
    }

    public void noOp(){
    }
}
