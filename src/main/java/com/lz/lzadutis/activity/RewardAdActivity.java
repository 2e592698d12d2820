/*
 * Full-screen host for the ad WebView held by AdManager. On creation it moves that WebView from
 * any current parent into its own container and tells the ad listener with state "0". It also
 * records the show time, appends the intent's ad id to a JSON list of ids kept per type in
 * LocalStore, and starts a background deletion of cached files older than one day. On destroy it
 * blanks the WebView and releases AdManager. The back key is swallowed.
 */
package com.lz.lzadutis.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.lzadutis.R$id;
import com.lz.lzadutis.R$layout;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.LocalStore;
import unnamed.PathProvider;
import unnamed.BackgroundExecutor;

public class RewardAdActivity extends AppCompatActivity {

    public String adId;
    public String appName;
    public String type;
    public FrameLayout container;

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids turn off the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView installs the layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R$layout.activity_reward_video);
        // 清理超过一天的缓存文件
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String path = PathProvider.getCachePath(RewardAdActivity.this);
                if (TextUtils.isEmpty(path)) return;
                File parent = new File(path);
                if (parent.exists() && parent.isDirectory()) {
                    File[] files = parent.listFiles();
                    for (File file : files) {
                        // 24*60*60*1000 = 86,400,000 ms. Only plain files in the cache directory
                        // are removed, and the work runs off the UI thread.
                        if (file.isFile() && System.currentTimeMillis() - file.lastModified() > 24 * 60 * 60 * 1000) {
                            file.delete();
                        }
                    }
                }
            }
        });

        adId = getIntent().getStringExtra("adid");
        appName = getIntent().getStringExtra("appname");
        type = getIntent().getStringExtra("type");
        // Missing extras become empty strings. appName is URL-decoded, so "a%20b" becomes "a b".
        adId = TextUtils.isEmpty(adId) ? "" : adId;
        appName = TextUtils.isEmpty(appName) ? "" : URLDecoder.decode(appName);
        container = findViewById(R$id.fl_container);
        LocalStore.getInstance(this).saveShowTime(type, System.currentTimeMillis());
        //将adId记录到sp中
        String ids = LocalStore.getInstance(this).getAdIds(type);
        List<Integer> list = new ArrayList<>();
        Gson mGson = new Gson();
        if (!TextUtils.isEmpty(ids)) {
            // The stored value is a JSON integer array. With "[3,7]" stored and adid "9", the list
            // saved back is "[3,7,9]"; duplicates are kept.
            list = mGson.fromJson(ids, new TypeToken<List<Integer>>() {
            }.getType());
        }
        // The list is written back only when an id arrived, so the stored ids stay as they were
        // otherwise.
        if (!TextUtils.isEmpty(adId)) {
            list.add(Integer.parseInt(adId));
            LocalStore.getInstance(this).saveAdIds(type, mGson.toJson(list));
        }
        if (AdManager.getInstance().getWebView() != null) {
            ViewParent parent = AdManager.getInstance().getWebView().getParent();
            // A view can have only one parent, and addView fails while the WebView is still
            // attached elsewhere, so it is detached first.
            if (parent != null) {
                ((ViewGroup) parent).removeView(AdManager.getInstance().getWebView());
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(AdManager.getInstance().getWebView(), params);
            if (AdManager.getInstance().getAdListener() != null)
                AdManager.getInstance().getAdListener().notifyState("0");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AdManager.getInstance().getWebView() != null)
            AdManager.getInstance().getWebView().loadUrl("about:blank");
        AdManager.getInstance().release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key, so it cannot close this screen. Other keys
            // return false and are left unhandled here.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return false;
        }
    }
}
