/*
 * A full-size home screen that inflates index_view and sends taps on the mine icon and the VIP
 * area to MineActivity and CzVipActivity. Taps are dropped when ClickFilter reports a fast repeat
 * or when onResume has not yet run. On each onResume, a logged-in user triggers a getUserVipInfo
 * POST whose JSON body is parsed with Gson into VipInfoBean. On status 0 the isvip flag is stored
 * in AppInfo; any other status passes the body to ErrorHandler. Logged-out users go straight to
 * refreshVipState.
 */
package com.lz.localgameshuqiang.activity.Index;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.Mine.MineActivity;
import com.lz.localgameshuqiang.activity.Vip.CzVipActivity;
import com.lz.localgameshuqiang.bean.VipInfoBean;
import com.lz.localgameshuqiang.view.FitSizeFrameLayout;

import java.io.IOException;
import java.util.HashMap;

import unnamed.OnViewClickListener;
import unnamed.HttpClient;
import unnamed.AppInfo;
import unnamed.HttpRequest;
import unnamed.ClickFilter;
import unnamed.ErrorHandler;

public class IndexView extends FitSizeFrameLayout {

    /**
     * Assigned by initView and used for intents, AppInfo lookups and the HTTP request.
     */
    public Context context;
    public ClickFilter clickFilter = new ClickFilter();

    /**
     * Starts false and is set only in onResume, so every tap before the first onResume is ignored.
     */
    public boolean resumed;
    public Gson gson = new Gson();

    public IndexView(Context context) {
        this(context,null);
    }

    public final void initView(Context context) {

        this.context = context;

        // 加载布局文件
        View view = View.inflate(context, R.layout.index_view, null);
        // The inflated layout fills this view on both axes.
        addView(view,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        view.findViewById(R.id.iv_mine).setOnClickListener(clickListener);
        view.findViewById(R.id.ll_vip).setOnClickListener(clickListener);

    }

    /**
     * Field initializers run after the super constructor returns but before initView, so this
     * listener is non-null when initView attaches it.
     */
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override public void onViewClick(View view) {
            handleClick(view);
        }
    };

    public final void handleClick(View view) {
        // The fast-click check runs before the resumed check, so it sees every tap, including ones
        // later dropped.
        if (clickFilter.isFastClick(view))
            return;
        if (!resumed)
            return;

        int id = view.getId();
        if (id == R.id.iv_mine) {
            Intent intent = new Intent(context, MineActivity.class);
            context.startActivity(intent);
        }

        else if (id == R.id.ll_vip) {

            Intent intent = new Intent(context, CzVipActivity.class);
            context.startActivity(intent);
        }

    }

    public void onResume() {
        resumed = true;

        // Only logged-in users reach the network; otherwise the stored VIP state is used as is.
        if (AppInfo.getInstance(context).isLogin()) {
            getUserVipData();
        } else {
            refreshVipState();
        }
    }

    // 获取会员信息
    public void getUserVipData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserVipInfo");

        HttpClient.getInstance().post(context
                , "https://vip.example//miniapp/com/vip/vip.ashx"
                , params, "", new HttpClient.HttpCallback() {
                    @Override public void requestSuccess(String body) throws Exception {
                        // An empty body returns early, leaving the stored VIP flag unchanged.
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        VipInfoBean bean = gson.fromJson(body, VipInfoBean.class);

                        // A status of 0 is treated as success; any other value sends the raw body
                        // to ErrorHandler and keeps the old VIP flag.
                        if (bean.getStatus() == 0) {
                            String vip = bean.getIsvip();
                            // Only the exact string "1" marks VIP; null, "0" or any other value
                            // stores false.
                            AppInfo.getInstance(context).setVip("1".equals(vip));

                            boolean isOpenVip = "1".equals(vip);

                            refreshVipState();


                        } else {
                            ErrorHandler.handle(context, body);
                        }
                    }

                    // A network failure is ignored, so the previously stored VIP flag stays in
                    // effect.
                    @Override
                    public void requestFailure(HttpRequest request, IOException e) { }
                });
    }

    public final void refreshVipState() {

    }

    public IndexView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // By this point clickListener and gson are already initialized, so initView can attach the
        // listener.
        initView(context);
    }
}
