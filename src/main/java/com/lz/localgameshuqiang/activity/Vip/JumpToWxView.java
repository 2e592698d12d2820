package com.lz.localgameshuqiang.activity.Vip;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lz.localgameshuqiang.R;

import unnamed.AppInstallChecker;
import unnamed.ClickFilter;
import unnamed.DialogManager;
import unnamed.OnViewClickListener;
import unnamed.ToastUtil;

public class JumpToWxView extends FrameLayout {


    public JumpToWxView(@NonNull Context context) {
        this(context, null, 0);
    }

    /**
     * Drops repeated taps that isFastClick flags, so one press cannot trigger dismissal or the
     * WeChat launch twice.
     */
    public ClickFilter clickFilter;

    public JumpToWxView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = View.inflate(context, R.layout.view_float_go_wxkf, null);
        addView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        clickFilter = new ClickFilter();
        // clickListener is a field initializer, which runs right after super(...) returns, so it
        // is already non-null when it is attached here.
        root.findViewById(R.id.iv_close).setOnClickListener(clickListener);
        root.findViewById(R.id.fl_root).setOnClickListener(clickListener);
        root.findViewById(R.id.btn_confirm).setOnClickListener(clickListener);
    }

    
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
        if (id == R.id.iv_close || id == R.id.fl_root) {
            // Tapping the backdrop dismisses the prompt just like the close icon does;
            // DialogManager is handed this view to remove.
            DialogManager.getInstance().dismiss(this);
        } else if (id == R.id.btn_confirm) {
            if (AppInstallChecker.isInstalled(getContext(), "com.tencent.mm")) {
                // An off-screen WebView follows the customer service link and hands any weixin:// URL to WeChat
                WebView webView = new WebView(getContext());
                webView.getSettings().setJavaScriptEnabled(true); // 启用javascript
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        try {
                            if (url.startsWith("weixin://")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                getContext().startActivity(intent);
                                return true;
                            }
                        } catch (Exception e) {
                            // If building or launching the intent throws, returning false lets the
                            // WebView handle the URL instead of the exception escaping.
                            return false;
                        }
                        // Any other URL, such as an https redirect, gets the default handling and
                        // keeps loading inside this WebView.
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        handler.cancel();
                    }
                });
                webView.loadUrl("https://work.weixin.qq.com/kfid/YOUR_KF_ID");
            } else {
                ToastUtil.show(getContext(), "您的设备未安装微信客户端");
            }
        }
    }

}
