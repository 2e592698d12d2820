/*
 * Shows the VIP purchase screen. On creation it sets up full-screen status bar styling, wires the
 * click targets and requests the ware list; when the user is logged in, it also requests VIP
 * status from the same endpoint with a different action. The wares become CzVipWaresView tiles in
 * a horizontal row, and one tile is preselected; tapping a tile moves the selection and updates
 * the price. The buy button checks login, whether the ware can be bought and, when IndexActivity
 * asks for it, agreement consent. It then opens SelectPayTypeFloatView through DialogManager with
 * payHandler. finish() clears payHandler and may notify a session callback.
 */
package com.lz.localgameshuqiang.activity.Vip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;
import com.lz.localgameshuqiang.activity.Index.IndexActivity;
import com.lz.localgameshuqiang.bean.ClickBean;
import com.lz.localgameshuqiang.bean.VipInfoBean;
import com.lz.localgameshuqiang.bean.VipWaresBean;
import com.lz.localgameshuqiang.view.CheckBoxView;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStack;
import unnamed.AppInfo;
import unnamed.AppInstallChecker;
import unnamed.DensityUtil;
import unnamed.DialogManager;
import unnamed.ErrorHandler;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.LoginCallback;
import unnamed.PreferenceManager;
import unnamed.SessionManager;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.WebPageLauncher;

public class CzVipActivity extends BaseActivity {

    public TextView vipInfoText;
    public LinearLayout loginVipArea;
    public LinearLayout noLoginVipArea;

    public HorizontalScrollView waresScrollView;
    public LinearLayout waresListLayout;
    /**
     * Holds the tiles in the same order as waresItems; it is cleared before each rebuild.
     */
    public List<CzVipWaresView> waresViews = new ArrayList<>();
    /**
     * The tile that is checked now, or null; buyVip does nothing while it is null.
     */
    public CzVipWaresView selectedWares;

    public List<VipWaresBean.ItemsBean> waresItems;

    public TextView priceText;

    public LinearLayout notConfirmArea;
    public LinearLayout needConfirmArea;
    public CheckBoxView agreementCheckBox;
    /**
     * Copied from IndexActivity.getShowPayConfirm; "1" shows the consent area and makes buyVip
     * require the checkbox. It stays null when IndexActivity is not in the stack, which selects
     * the no-consent layout.
     */
    public String indexType;

    public int statusBarHeight;

    /**
     * A main-looper handler passed to the pay flow; finish() removes all of its callbacks and
     * messages.
     */
    public Handler payHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_czvip);

        initViews();

    }

    /**
     * Each view used by a network callback is looked up before the request that fills it starts.
     */
    public final void initViews() {
        DensityUtil.setFullScreen(this);
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setStatusBarLightMode(this, true);
        statusBarHeight = StatusBarHelper.getStatusBarHeight(this);

        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        findViewById(R.id.iv_kefu).setOnClickListener(clickListener);

        vipInfoText = findViewById(R.id.tv_vip_info);
        loginVipArea = findViewById(R.id.ll_login_vip);
        noLoginVipArea = findViewById(R.id.ll_nologin_vip);

        waresScrollView = findViewById(R.id.waresListScrollView);
        waresListLayout = findViewById(R.id.ll_wares_list);
        findViewById(R.id.tvKaiTong).setOnClickListener(clickListener);
        priceText = findViewById(R.id.tv_btn_price);

        loadVipWares();

        notConfirmArea = findViewById(R.id.ll_not_confirm_area);
        TextView huiyuanxieyi = findViewById(R.id.tv_huiyuanxieyi);
        TextView yonghuxieyi = findViewById(R.id.tv_yonghuxieyi);
        huiyuanxieyi.setOnClickListener(clickListener);
        yonghuxieyi.setOnClickListener(clickListener);

        needConfirmArea = findViewById(R.id.ll_need_confirm_area);
        agreementCheckBox = findViewById(R.id.cb_xieyi);
        findViewById(R.id.tv_huiyuanxieyi_confirm).setOnClickListener(clickListener);

        // IndexActivity is looked up in ActivityStack and may be absent, in which case the consent
        // setting keeps its null default.
        IndexActivity indexActivity = (IndexActivity) ActivityStack.getInstance()
                .getActivity(IndexActivity.class);
        if(indexActivity != null)
        {
            indexType = indexActivity.getShowPayConfirm();
        }
        if("1".equals(indexType))
        {
            needConfirmArea.setVisibility(View.VISIBLE);
            notConfirmArea.setVisibility(View.GONE);
        }
        else
        {
            needConfirmArea.setVisibility(View.GONE);
            notConfirmArea.setVisibility(View.VISIBLE);
        }

        // Logged-out users get the not-opened state at once, with no request.
        if(AppInfo.getInstance(this).isLogin()) {
            loadUserVipInfo();
        }
        else {
            vipInfoText.setText("还没开通");
            noLoginVipArea.setVisibility(View.VISIBLE);
            loginVipArea.setVisibility(View.GONE);
        }
    }

    /**
     * Posts action getUserVipInfo. On status 0 it stores in AppInfo whether isvip equals "1", then
     * shows either the expiry date in a grey font or the not-opened text; other statuses go to
     * ErrorHandler. buyVip calls it again after a login succeeds.
     */
    public final void loadUserVipInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserVipInfo");
        HttpClient.getInstance().post(this,
                "https://api.example//miniapp/com/vip/vip.ashx", params, "",
                new HttpClient.HttpCallback()
                {
                    @Override
                    public void requestSuccess(String json) throws Exception
                    {
                        if(TextUtils.isEmpty(json))
                        {
                            return;
                        }
                        VipInfoBean vipInfoBean = gson.fromJson(json, VipInfoBean.class);
                        if(vipInfoBean.getStatus() == 0) {
                            String isVip = vipInfoBean.getIsvip();
                            AppInfo.getInstance(CzVipActivity.this).setVip("1".equals(isVip));
                            if("1".equals(isVip)) {
                                String expireData = vipInfoBean.getExpire_date();
                                vipInfoText.setText(Html.fromHtml("到期: " + "<font color=#716f78>" + expireData + "</font>"));
                                noLoginVipArea.setVisibility(View.GONE);
                                loginVipArea.setVisibility(View.VISIBLE);
                            }
                            else {
                                vipInfoText.setText("还没开通");
                                noLoginVipArea.setVisibility(View.VISIBLE);
                                loginVipArea.setVisibility(View.GONE);
                            }
                        }
                        else {
                            ErrorHandler.handle(CzVipActivity.this, json);
                        }
                    }

                    @Override
                    public void requestFailure(HttpRequest request, IOException e)
                    {

                    }
                });
    }

    /**
     * Posts action getVipWares and builds one tile per returned item. An empty or null response,
     * or an empty item list, leaves the row unchanged.
     */
    public final void loadVipWares() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getVipWares");
        HttpClient.getInstance().post(this,
                "https://api.example//miniapp/com/vip/vip.ashx", params, "",
                new HttpClient.HttpCallback()
                {
                    @Override
                    public void requestSuccess(String json) throws Exception
                    {
                        if(TextUtils.isEmpty(json))
                        {
                            return;
                        }
                        VipWaresBean vipWaresBean = gson.fromJson(json, VipWaresBean.class);
                        if(vipWaresBean == null)
                        {
                            return;
                        }
                        if(vipWaresBean.getStatus() == 0)
                        {
                            waresItems = vipWaresBean.getItems();
                            if(waresItems == null || waresItems.size() <= 0)
                            {
                                return;
                            }
                            // The layout work is deferred through post so that waresScrollView
                            // already has its measured width.
                            waresScrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    int leftMargin = DensityUtil.dp2px(CzVipActivity.this, 20);
                                    int rightMargin = DensityUtil.dp2px(CzVipActivity.this, 20);
                                    int middleMargin = DensityUtil.dp2px(CzVipActivity.this, 8);
                                    int normalWidth = DensityUtil.dp2px(CzVipActivity.this, 115);
                                    int wideWidth = DensityUtil.dp2px(CzVipActivity.this, 150);
                                    // Example: three normal tiles need 3×115 + 2×8 = 361 dp; in a
                                    // 400 dp scroll view, the left margin becomes (400−361)/2 = 19
                                    // dp and the right margin 0, which centres the row, otherwise
                                    // both ends keep 20 dp.
                                    int totalWidth = 0;
                                    for(int i = 0; i < waresItems.size(); i++)
                                    {
                                        VipWaresBean.ItemsBean waresBean = waresItems.get(i);
                                        if("1".equals(waresBean.getWidth_type()))
                                        {
                                            totalWidth += wideWidth;
                                        }
                                        else
                                        {
                                            totalWidth += normalWidth;
                                        }
                                        // Gaps are added only between tiles, so n tiles add n−1
                                        // gaps.
                                        if(i > 0)
                                        {
                                            totalWidth += middleMargin;
                                        }
                                    }
                                    if(totalWidth < waresScrollView.getWidth())
                                    {
                                        leftMargin = (waresScrollView.getWidth() - totalWidth) / 2;
                                        rightMargin = 0;
                                    }
                                    waresViews.clear();
                                    for(int i = 0; i < waresItems.size(); i++)
                                    {
                                        VipWaresBean.ItemsBean waresBean = waresItems.get(i);
                                        CzVipWaresView waresView = new CzVipWaresView(CzVipActivity.this);
                                        waresView.setWaresBean(waresBean);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout
                                                .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        if(i == 0) //第一个
                                        {
                                            layoutParams.leftMargin = leftMargin;
                                        }
                                        else
                                        {
                                            layoutParams.leftMargin = middleMargin;
                                        }
                                        // The last tile gets the right margin; a single tile is
                                        // both first and last, so it gets both margins.
                                        if(i == waresItems.size() - 1)
                                        {
                                            layoutParams.rightMargin = rightMargin;
                                        }
                                        if("1".equals(waresBean.getWidth_type()))
                                        {
                                            layoutParams.width = wideWidth;
                                        }
                                        else
                                        {
                                            layoutParams.width = normalWidth;
                                        }
                                        waresListLayout.addView(waresView, layoutParams);
                                        waresView.setOnClickListener(clickListener);
                                        waresViews.add(waresView);
                                    }
                                    // Preselection only happens when nothing is selected yet. It
                                    // picks the first tile whose canbuy is not "0" (a null canbuy
                                    // counts as buyable) and falls back to the first tile.
                                    if(selectedWares == null)
                                    {
                                        //选中第一个可以购买的 否则第一个
                                        for(CzVipWaresView waresView : waresViews)
                                        {
                                            if(!"0".equals(waresView.getWaresBean().getCanbuy()))
                                            {
                                                selectWares(waresView);
                                                break;
                                            }
                                        }
                                        if(selectedWares == null)
                                        {
                                            selectWares(waresViews.get(0));
                                        }
                                    }
                                }
                            });
                        }
                        else
                        {
                            ErrorHandler.handle(CzVipActivity.this, json);
                        }
                    }

                    @Override
                    public void requestFailure(HttpRequest request, IOException e)
                    {

                    }
                });
    }

    /**
     * Fast repeat taps are dropped by clickFilter. Ware tiles are matched by type because each has
     * no fixed id.
     */
    @Override
    public void onViewClicked(View view) {
        if(clickFilter.isFastClick(view))
        {
            return;
        }
        int viewId = view.getId();
        if(viewId == R.id.iv_back) {
            finish();
        }
        else if(viewId == R.id.iv_kefu) {
            //判断手机是否安装微信
            boolean isInstalled = AppInstallChecker.isInstalled(this, "com.tencent.mm");
            if (!isInstalled) {
                ToastUtil.show(CzVipActivity.this, "您的设备未安装微信客户端");
                return;
            }
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("OpenWxfk");
            WebPageLauncher.launch(this, clickBean);
        }
        else if(view instanceof CzVipWaresView)
        {
            // The previous tile is unchecked first so that only one tile stays checked; tapping
            // the selected tile unchecks and then rechecks it.
            if(selectedWares != null)
            {
                deselectWares(selectedWares);
            }
            selectWares((CzVipWaresView) view);
        }
        else if(viewId == R.id.tv_huiyuanxieyi || viewId == R.id.tv_huiyuanxieyi_confirm) {
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject config = new JSONObject();
                clickBean.setMethod("WebView");
                config.put("url", "https://api.example//miniapp/com/page/vip_fwxy.aspx");
                clickBean.setConfig(config.toString());
                WebPageLauncher.launch(this, clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(viewId == R.id.tv_yonghuxieyi) {
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject config = new JSONObject();
                clickBean.setMethod("WebViewWithoutParams");
                // The user agreement is loaded from a bundled asset rather than from the server.
                config.put("url", "file:///android_asset/yonghuxieyi.html");
                clickBean.setConfig(config.toString());
                WebPageLauncher.launch(this, clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(viewId == R.id.tvKaiTong)
        {
            buyVip();
        }
    }

    /**
     * Centres the tile in the scroll view using scrollX = left − (viewWidth − tileWidth)/2,
     * clamped at 0; for example, left 600 px, width 300 px in a 1000 px view gives 600 − 350 =
     * 250. Prices are parsed as BigDecimal, so a non-numeric oprice or nprice throws here.
     */
    public final void selectWares(CzVipWaresView waresView)
    {
        waresView.setChecked(true);
        selectedWares = waresView;
        int scrollX = selectedWares.getLeft() -
                (waresScrollView.getWidth() - selectedWares.getWidth()) / 2;
        if(scrollX < 0)
        {
            scrollX = 0;
        }
        waresScrollView.smoothScrollTo(scrollX, 0);
        String totalPrice = waresView.getWaresBean().getNprice();
        BigDecimal op = new BigDecimal(waresView.getWaresBean().getOprice());
        BigDecimal np = new BigDecimal(totalPrice);
        priceText.setText(totalPrice);
    }

    /**
     * Clears the selection so that buyVip has nothing to buy until another tile is selected.
     */
    public final void deselectWares(CzVipWaresView waresView)
    {
        waresView.setChecked(false);
        selectedWares = null;
    }

    //购买VIP
    public final void buyVip()
    {
        if(selectedWares == null)
        {
            return;
        }
        if(!AppInfo.getInstance(CzVipActivity.this).isLogin()) {
            // A login dialog opens instead of payment; after a successful login, only the VIP info
            // reloads, so the user taps buy again.
            LoginVipView loginVipView = new LoginVipView(CzVipActivity.this, new LoginCallback() {
                @Override
                public void onSuccess() {
                    loadUserVipInfo();
                }
            });
            DialogManager.getInstance().show(CzVipActivity.this, loginVipView);
            return;
        }
        VipWaresBean.ItemsBean wares = selectedWares.getWaresBean();
        if(wares == null)
        {
            return;
        }
        // canbuy "0" blocks the purchase and shows the URL-decoded buymsg, if there is one.
        if("0".equals(wares.getCanbuy()))
        {
            String buyMsg = wares.getBuymsg();
            if(!TextUtils.isEmpty(buyMsg))
            {
                ToastUtil.show(URLDecoder.decode(buyMsg));
            }
            return;
        }

        if("1".equals(indexType))
        {
            if(!agreementCheckBox.isChecked())
            {
                ToastUtil.show("请先同意会员服务协议");
                return;
            }
        }
        SelectPayTypeFloatView payTypeFloatView = new SelectPayTypeFloatView(this);
        // On success the user is marked VIP locally, a toast is shown and the screen finishes.
        payTypeFloatView.startPay(wares, payHandler, new SelectPayTypeFloatView.PayTypeCallback() {
            @Override
            public void onPaySuccess() {
                AppInfo.getInstance(CzVipActivity.this).setVip(true);
                ToastUtil.show("VIP升级成功，已开启无限畅玩");
                CzVipActivity.this.finish();
            }

            @Override
            public void close() {

            }
        });
        DialogManager.getInstance().show(this, payTypeFloatView);
    }

    @Override
    public void finish()
    {
        // After the activity finishes, every callback and message on payHandler is removed, so
        // nothing posted by the pay flow runs later. If PreferenceManager is enabled and
        // SessionManager holds a callback, onFinished is then notified.
        super.finish();
        if(payHandler != null)
        {
            payHandler.removeCallbacksAndMessages(null);
        }
        if(PreferenceManager.getInstance(this).isEnabled())
        {
            if(SessionManager.getInstance().getCallback() != null)
            {
                SessionManager.getInstance().getCallback().onFinished();
            }
        }
    }
}
