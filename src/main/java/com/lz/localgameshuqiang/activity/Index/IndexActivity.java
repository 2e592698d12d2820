/*
 * Runs the app's home screen. A splash overlay stays up while startup work runs, in this order:
 * privacy consent, device and SDK setup, a remote app config fetch, then login or registration.
 * The config response fills local ad-slot settings in LocalStore, decides whether a splash ad is
 * shown, and may fetch an OAID, with a one-second timeout, before logging in. After login the
 * activity sets up its tab bar or single IndexView, an optional activation banner, and the scene
 * config. It also watches whole-process foreground and background changes to reopen SplashActivity
 * after a configured cooldown, and it hosts a WeChat login overlay.
 */
package com.lz.localgameshuqiang.activity.Index;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;
import com.lz.localgameshuqiang.activity.Mine.WxQrLoginActivity;
import com.lz.localgameshuqiang.activity.SplashActivity;
import com.lz.localgameshuqiang.bean.ClickBean;
import com.lz.localgameshuqiang.bean.LockPointBean;
import com.lz.localgameshuqiang.bean.StartAppConfigBean;
import com.lz.localgameshuqiang.bean.TiliBean;
import com.lz.localgameshuqiang.bean.TjPointBean;
import com.lz.localgameshuqiang.bean.UserAccountBean;
import com.lz.localgameshuqiang.view.MainTabbarView;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdPlayDetailBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.bean.Adids;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppDialogs;
import unnamed.ToastUtil;
import unnamed.HttpClient;
import unnamed.PreferenceManager;
import unnamed.DialogCallback;
import unnamed.PendingAdView;
import unnamed.LocalStore;
import unnamed.OaidHelper;
import unnamed.OnLoginSuccessListener;
import unnamed.SdkInitializer;
import unnamed.AppInfo;
import unnamed.AdManager2;
import unnamed.StatusBarHelper;
import unnamed.HttpRequest;
import unnamed.AppInstallChecker;
import unnamed.AdStatistics;
import unnamed.ActivityStack;
import unnamed.ErrorHandler;
import unnamed.TiliManager;
import unnamed.WebPageLauncher;
import unnamed.ViewSizeUtil;
import unnamed.DensityUtil;
import unnamed.ContextLockManager;
import unnamed.JsonUtil;

public class IndexActivity extends BaseActivity implements LifecycleObserver {
    /**
     * Wall-clock milliseconds of the last back press that showed the exit toast. Starting at 0
     * makes the first press always count as more than 2000 ms ago, so the first press never exits.
     */
    public long lastBackPressTime = 0;
    /**
     * Both dimensions are read once in initSplash. screenWidth later sizes the splash ad area and
     * the activation image.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * Bound to the main looper, so the delayed splash-hide and OAID-timeout tasks run on the UI
     * thread. removeCallbacks must use this same handler to cancel a task posted here.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public LinearLayout llSplashad;
    /**
     * Holder inside the inflated splash layout where the splash ad is drawn. hideSplash clears it
     * once the exit animation ends.
     */
    public FrameLayout splash_container;
    /**
     * Set by the OAID timeout task. It stops a late OAID result from starting a second
     * loginOrRegister.
     */
    public boolean isTimeOut;
    /**
     * Screen height plus status-bar height, passed to the splash ad as its height.
     */
    public int contentHeight;
    /**
     * Becomes true inside the hideSplash task. onResume runs checkVersion only after that.
     */
    public boolean isMainViewReady;
    /**
     * Set only after a successful login response. It decides whether onResume resumes mainView and
     * which branch the WeChat login callbacks take.
     */
    public boolean isLogin;
    public PendingAdView pendingAdView;
    /**
     * Raw config string, stored only when the config status is 0 and returned unchanged by
     * getShowPayConfirm.
     */
    public String showPayConfirm;
    /**
     * Only read in setupActivationView, and there only when the manifest channel id is 1.
     */
    public String str_forceActive;  //1，显示激活活动
    /**
     * Filled from the config's tj_points. Stays null until a status-0 config arrives, and until
     * then findTjPointByPath returns null.
     */
    public List<TjPointBean> tp_clicks;
    public String shareText;
    /**
     * Listener set by either login button on the WeChat overlay just before the login starts. Each
     * press replaces the previous listener.
     */
    public OnLoginSuccessListener loginCall;
    /**
     * Value is in seconds, and 0 means no stop is waiting to be checked.
     */
    public long backgroundTime = 0;//记录后台运行时间
    /**
     * Cooldown in seconds from the config. While it is 0 the foreground check never reopens the
     * splash.
     */
    public long kpCdSec = 0;
    /**
     * Set to null in initSplash when it has no tabs. Code that checks for null here is telling the
     * tab-bar layout apart from the single-view layout.
     */
    public MainTabbarView tabbar;
    /**
     * Created only when the tab bar is dropped, so at most one of tabbar and mainView is non-null
     * after initSplash.
     */
    public IndexView mainView;

    @Override
    public void onViewClicked(View view) {
        // A repeated tap that the inherited clickFilter reports as too fast is dropped before any
        // id handling.
        if (clickFilter.isFastClick(view)) {
            return;
        }
        view.getId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initSplash, because initSplash looks up views by id and
        // adds the splash and main views into it.
        setContentView(R.layout.activity_index);

        initSplash();
    }

    @Override
    public void onDestroy() {
        // Removes the process-lifecycle observer that loadAppConfig added, so a destroyed activity
        // no longer receives foreground and background events.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        super.onDestroy();
    }

    /**
     * A ProcessLifecycleOwner ON_START fires when the app as a whole returns to the foreground,
     * not on every activity start. Switching between this app's own activities does not trigger
     * it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForeground() {
        // Guests return before the reset below, so their stored backgroundTime stays until the
        // next stop overwrites it.
        boolean isGuest = PreferenceManager.getInstance(IndexActivity.this).isGuestMode();
        if (isGuest) {
            return;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        // The check runs only when the app really went to the background (backgroundTime > 0) and
        // config gave a positive cooldown (kpCdSec > 0). Both values are whole seconds, so the
        // comparison needs no unit change.
        if (this.backgroundTime > 0 && kpCdSec > 0) {
            // Example: backgroundTime 1000 and kpCdSec 30. Coming back at second 1030 or later
            // starts SplashActivity, while second 1029 does not.
            if (currentTime >= (backgroundTime + kpCdSec)) {  //大于等于
                // SplashActivity is started on top and this activity is not finished, so the home
                // screen is still there behind it.
                Intent intent = new Intent(this, SplashActivity.class);
                startActivity(intent);
            }

            //每次后台返回 都要清空本次
            backgroundTime = 0;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackground() {
        // This is stored in seconds, not milliseconds, so it compares directly with kpCdSec. A
        // later stop overwrites it, so only the most recent background time counts.
        this.backgroundTime = System.currentTimeMillis() / 1000;
    }

    /**
     * 初始化app必要数据
     */
    public final void initAppData() {
        // If no device id is stored, the Android ANDROID_ID setting is saved in its place. This
        // runs before the SDK init and the config request. initAppData is reached only through the
        // consent paths in initSplash.
        String deviceId = AppInfo.getInstance(this).getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            String aid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            AppInfo.getInstance(this).setDeviceId(aid);
        }

        // The SDKs are initialized only after consent, because every caller of initAppData is
        // behind the privacy check.
        SdkInitializer.init(IndexActivity.this);

        // From here, startup continues in the config callback, which ends by dismissing the splash
        // and logging in.
        loadAppConfig();
    }

    /**
     * 查询场景配置项
     */
    public final void querySceneConfig() {
        // Called only from the login success path, so the scene request always runs after a
        // session exists.
        String url = "https://app.service.example//webservice/config/sceneConfig.ashx";
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryScenesConfig");
        HttpClient.getInstance().post(
                IndexActivity.this,
                url,
                params,
                "",
                new HttpClient.HttpCallback() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // An empty body is ignored. TiliManager keeps whatever beans it already
                        // had.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing status field becomes -1 and takes the error branch, the same
                        // as any non-zero status.
                        int status = JsonUtil.getInt(jsonObject, "status", -1);
                        if (status == 0) {
                            JSONArray items = JsonUtil.getJSONArray(jsonObject, "items");
                            // A missing or empty items array leaves the TiliManager beans
                            // unchanged instead of clearing them.
                            if (items != null && items.length() > 0) {
                                // The TypeToken keeps the generic element type, so Gson builds
                                // TiliBean objects rather than plain maps.
                                List<TiliBean> tbs = gson.fromJson(
                                        items.toString(),
                                        new TypeToken<List<TiliBean>>() {
                                        }.getType());
                                TiliManager.getInstance(IndexActivity.this).setTiliBeans(tbs);
                            }
                        } else {
                            // Non-zero statuses go to ErrorHandler with the raw response body.
                            ErrorHandler.handle(IndexActivity.this, result);
                        }
                    }

                    @Override
                    public void requestFailure(HttpRequest request, IOException e) {
                    }
                });
    }

    /**
     * 加载app数据配置
     */
    public final void loadAppConfig() {
        // Posts the config request. The empty-body, null-bean, non-zero-status and network-failure
        // branches each call hideSplash and then loginOrRegister, so startup continues without
        // config in those cases.
        String url = "https://app.service.example//webservice/config/appConfig.ashx";
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getAppConfig");
        HttpClient.getInstance().post(this, url, params, "", new HttpClient.HttpCallback() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    hideSplash();
                    loginOrRegister();
                    return;
                }
                // Gson maps the whole response onto StartAppConfigBean, and the null check covers
                // the case where it produces nothing.
                StartAppConfigBean baseBean = gson.fromJson(result, StartAppConfigBean.class);
                if (baseBean == null) {
                    hideSplash();
                    loginOrRegister();
                    return;
                }
                // Only status 0 stores anything. Every later field, the ad settings and the
                // lifecycle registration depend on this branch.
                if (baseBean.getStatus() == 0) {
                    String awConfig = baseBean.getAw_plat_cfg();
                    String kpConfig = baseBean.getKp_plat_cfg();
                    String qpConfig = baseBean.getQp_plat_cfg();
                    String cpConfig = baseBean.getCp_plat_cfg();
                    String csjAwCodeId = baseBean.getCsj_aw_codeid();
                    String csjKpCodeId = baseBean.getCsj_kp_codeid();
                    String csjQpCodeId = baseBean.getCsj_qp_codeid();
                    String csjCpCodeId = baseBean.getCsj_cp_codeid();

                    String gdtAwCodeId = baseBean.getGdt_aw_codeid();
                    String gdtKpCodeId = baseBean.getGdt_kp_codeid();
                    String gdtQpCodeId = baseBean.getGdt_qp_codeid();
                    String gdtCpCodeId = baseBean.getGdt_cp_codeid();

                    String xxlCodeId = baseBean.getCsj_xxl_codeid();
                    // Saved for setupActivationView, which runs later in the login callback.
                    str_forceActive = baseBean.getForce_active();

                    //埋点任务
                    tp_clicks = baseBean.getTj_points();

                    //锁点
                    List<LockPointBean> lockPoints = baseBean.getLocked_points();
                    // The lock points go straight to ContextLockManager. A null list is passed on
                    // as it is.
                    ContextLockManager.getInstance(IndexActivity.this).saveLockBeans(lockPoints);

                    showPayConfirm = baseBean.getShow_pay_confirm();

                    // The share URL arrives URL-encoded and is stored decoded.
                    String userShareUrl = URLDecoder.decode(baseBean.getShare_url());
                    AppInfo.getInstance(IndexActivity.this).setShareUrl(userShareUrl);
                    //分享文案
                    shareText = baseBean.getShare_text();

                    // A null code id is turned into an empty string before saving, so the store
                    // never holds null for it.
                    if (TextUtils.isEmpty(xxlCodeId)) {
                        xxlCodeId = "";
                    }
                    LocalStore.getInstance(IndexActivity.this).setXxlCodeId(xxlCodeId);
                    //开屏冷却时长
                    kpCdSec = baseBean.getKp_cd_sec();

                    // The foreground/background callbacks start only after this registration,
                    // which happens only on a status-0 config response. Before that, no
                    // return-to-splash check runs. kpCdSec is set just above, so the cooldown
                    // is already known when the first callback arrives. onDestroy removes it.
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(IndexActivity.this);

                    // Declared outside the kp block because the splash-ad decision further down
                    // needs it. It stays null when kpConfig is empty, and then no splash ad is
                    // requested.
                    JSONArray kp_jsonArrays = null;
                    String ad_config;
                    // Each slot section (aw, kp, qp) follows the same steps. Decode the config.
                    // Keep only entries whose plat is csj, gdt or lz. Compare that filtered JSON
                    // with the stored copy. Only on a difference, rebuild this slot's entries in
                    // the shared play-details list.
                    if (!TextUtils.isEmpty(awConfig)) {
                        ad_config = URLDecoder.decode(awConfig);
                        JSONArray jsonArray = new JSONArray(ad_config);

                        JSONArray copyArray = new JSONArray();
                        for (int f = 0; f < jsonArray.length(); f++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(f);
                            String plat = "";
                            // An entry with no plat field gets the empty string, so it is dropped
                            // by the filter below.
                            if (jsonObject.has("plat")) {
                                plat = jsonObject.getString("plat");
                            }
                            if (!"csj".equals(plat)
                                    && !"gdt".equals(plat)
                                    && !"lz".equals(plat)) {
                                continue;
                            }
                            copyArray.put(jsonObject);
                        }

                        // The filtered array's string form is the change key. Any change in order,
                        // count or cnt makes it differ and triggers a rebuild.
                        ad_config = copyArray.toString();
                        String local_Aw_cfg = LocalStore
                                .getInstance(IndexActivity.this).getAwConfig();
                        // When the filtered config matches the stored one, nothing is rewritten,
                        // so the existing entries keep their played counts.
                        if (TextUtils.isEmpty(local_Aw_cfg)
                                || !local_Aw_cfg.equals(ad_config)) {
                            LocalStore
                                    .getInstance(IndexActivity.this).setAwConfig(ad_config);
                            // All slot types live in one JSON list under a single store key. Each
                            // section reads it, replaces only its own type and writes it back, so
                            // the sections must run one after another to see each other's writes.
                            String pageAdData = LocalStore.getInstance(IndexActivity.this).getAdPlayDetails();
                            ArrayList<AdPlayDetailBean> pageDetails;
                            if (!TextUtils.isEmpty(pageAdData)) {
                                pageDetails = gson
                                        .fromJson(
                                                pageAdData,
                                                new TypeToken<List<AdPlayDetailBean>>() {
                                                }.getType());
                            } else {
                                pageDetails = new ArrayList<>();
                            }
                            //先抹除原有的激励视频广告数据
                            if (pageDetails != null && pageDetails.size() > 0) {
                                // After a removal, the next element moves into index i, and i--
                                // makes the loop look at it again. Example: for [jl, jl, kp], the
                                // loop removes index 0, checks index 0 again and removes the
                                // second jl, then keeps kp.
                                for (int i = 0; i < pageDetails.size(); i++) {
                                    AdPlayDetailBean apdb = pageDetails.get(i);
                                    if (apdb != null && "jl".equals(apdb.getType())) {
                                        pageDetails.remove(i);
                                        i--;
                                    }
                                }
                            }

                            // The rebuild reads the original decoded config, not the filtered
                            // copy. Unsupported plats are skipped by the else branch below.
                            if (!TextUtils.isEmpty(awConfig)) {
                                ad_config = URLDecoder.decode(awConfig);
                                JSONArray jsonArray2 = new JSONArray(ad_config);
                                for (int j = 0; j < jsonArray2.length(); j++) {
                                    JSONObject jsonObject = jsonArray2.getJSONObject(j);
                                    if (jsonObject == null) {
                                        continue;
                                    }
                                    String plat = "";
                                    if (jsonObject.has("plat")) {
                                        plat = jsonObject
                                                .getString("plat");
                                    }
                                    // An entry with no cnt field gets a target play count of 0.
                                    int targetCount = 0;
                                    if (jsonObject.has("cnt")) {
                                        targetCount = jsonObject
                                                .getInt("cnt");
                                    }

                                    // Example: the entry {"plat":"csj","cnt":3} becomes type jl,
                                    // target 3, played 0, plat plat_csj, oritation 1.
                                    AdPlayDetailBean apdb = new AdPlayDetailBean();
                                    apdb.setTargetPlayCount(targetCount);
                                    // Rebuilt entries always start with 0 plays. A config change
                                    // therefore resets this slot's progress.
                                    apdb.setHasPlayCount(0);
                                    apdb.setType("jl");
                                    apdb.setOritation(1);

                                    // Each of csj, gdt and lz gets its own plat value, as for
                                    // "kp", "qp" and "cp".
                                    if ("csj".equals(plat)) {
                                        apdb.setPlat("plat_csj");
                                    } else if ("gdt".equals(plat)) {
                                        apdb.setPlat("plat_gdt");
                                    } else if ("lz".equals(plat)) {
                                        apdb.setPlat("plat_lz");
                                    } else {
                                        continue;
                                    }
                                    pageDetails.add(apdb);
                                }
                            }
                            // The whole list is written back, including the other types' entries
                            // that were kept unchanged.
                            LocalStore
                                    .getInstance(IndexActivity.this).setAdPlayDetails(
                                            gson.toJson(pageDetails));
                        }
                    }

                    //开屏专用
                    if (!TextUtils.isEmpty(kpConfig)) {
                        ad_config = URLDecoder.decode(kpConfig);
                        // Kept unfiltered in kp_jsonArrays. The copy loop below builds a separate
                        // filtered array only for the change check.
                        kp_jsonArrays = new JSONArray(ad_config);
                        JSONArray copyArray = new JSONArray();
                        for (int f = 0; f < kp_jsonArrays.length(); f++) {
                            JSONObject jsonObject = kp_jsonArrays.getJSONObject(f);
                            String plat = "";
                            if (jsonObject.has("plat")) {
                                plat = jsonObject.getString("plat");
                            }
                            if (!"csj".equals(plat)
                                    && !"gdt".equals(plat)
                                    && !"lz".equals(plat)) {
                                continue;
                            }
                            copyArray.put(jsonObject);
                        }

                        ad_config = copyArray.toString();
                        String local_kp_cfg = LocalStore
                                .getInstance(IndexActivity.this).getKpConfig();
                        // Same rule as the aw section: an unchanged filtered config keeps the
                        // existing kp entries and their played counts.
                        if (TextUtils.isEmpty(local_kp_cfg)
                                || !local_kp_cfg.equals(ad_config)) {
                            LocalStore
                                    .getInstance(IndexActivity.this).setKpConfig(ad_config);
                            String pageAdData = LocalStore.getInstance(IndexActivity.this).getAdPlayDetails();
                            ArrayList<AdPlayDetailBean> pageDetails;
                            if (!TextUtils.isEmpty(pageAdData)) {
                                pageDetails = gson
                                        .fromJson(
                                                pageAdData,
                                                new TypeToken<List<AdPlayDetailBean>>() {
                                                }.getType());
                            } else {
                                pageDetails = new ArrayList<>();
                            }
                            //先抹除原有的开屏广告数据
                            if (pageDetails != null && pageDetails.size() > 0) {
                                // Removes only kp entries, stepping back after each removal so the
                                // element moved into index i is checked too.
                                for (int i = 0; i < pageDetails.size(); i++) {
                                    AdPlayDetailBean apdb = pageDetails.get(i);
                                    if (apdb != null && "kp".equals(apdb.getType())) {
                                        pageDetails.remove(i);
                                        i--;
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(kpConfig)) {
                                ad_config = URLDecoder.decode(kpConfig);
                                JSONArray jsonArray2 = new JSONArray(ad_config);
                                for (int j = 0; j < jsonArray2.length(); j++) {
                                    JSONObject jsonObject = jsonArray2.getJSONObject(j);
                                    if (jsonObject == null) {
                                        continue;
                                    }
                                    String plat = "";
                                    if (jsonObject.has("plat")) {
                                        plat = jsonObject
                                                .getString("plat");
                                    }
                                    int targetCount = 0;
                                    if (jsonObject.has("cnt")) {
                                        targetCount = jsonObject
                                                .getInt("cnt");
                                    }

                                    AdPlayDetailBean apdb = new AdPlayDetailBean();
                                    apdb.setTargetPlayCount(targetCount);
                                    apdb.setHasPlayCount(0);
                                    // Example: {"plat":"gdt","cnt":2} becomes type kp, target 2,
                                    // played 0, plat plat_gdt.
                                    apdb.setType("kp");
                                    apdb.setOritation(1);

                                    if ("csj".equals(plat)) {
                                        apdb.setPlat("plat_csj");
                                    } else if ("gdt".equals(plat)) {
                                        apdb.setPlat("plat_gdt");
                                    } else if ("lz".equals(plat)) {
                                        apdb.setPlat("plat_lz");
                                    } else {
                                        continue;
                                    }
                                    pageDetails.add(apdb);
                                }
                            }
                            // The write goes back under the shared key, which the qp and cp
                            // sections read next.
                            LocalStore
                                    .getInstance(IndexActivity.this).setAdPlayDetails(
                                            gson.toJson(pageDetails));
                        }
                    }

                    // Same filter, compare and rebuild steps as above, for type qp.
                    if (!TextUtils.isEmpty(qpConfig)) {
                        ad_config = URLDecoder.decode(qpConfig);
                        JSONArray jsonArray = new JSONArray(ad_config);

                        JSONArray copyArray = new JSONArray();
                        for (int f = 0; f < jsonArray.length(); f++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(f);
                            String plat = "";
                            if (jsonObject.has("plat")) {
                                plat = jsonObject.getString("plat");
                            }
                            if (!"csj".equals(plat)
                                    && !"gdt".equals(plat)
                                    && !"lz".equals(plat)) {
                                continue;
                            }
                            copyArray.put(jsonObject);
                        }
                        ad_config = copyArray.toString();
                        String local_qp_cfg = LocalStore
                                .getInstance(IndexActivity.this).getQpConfig();
                        // A stored qp config equal to the new filtered one skips the rebuild and
                        // keeps the played counts.
                        if (TextUtils.isEmpty(local_qp_cfg)
                                || !local_qp_cfg.equals(ad_config)) {
                            LocalStore
                                    .getInstance(IndexActivity.this).setQpConfig(ad_config);
                            String pageAdData = LocalStore.getInstance(IndexActivity.this).getAdPlayDetails();
                            ArrayList<AdPlayDetailBean> pageDetails;
                            if (!TextUtils.isEmpty(pageAdData)) {
                                pageDetails = gson
                                        .fromJson(
                                                pageAdData,
                                                new TypeToken<List<AdPlayDetailBean>>() {
                                                }.getType());
                            } else {
                                pageDetails = new ArrayList<>();
                            }
                            //先抹除原有的一般广告数据
                            if (pageDetails != null && pageDetails.size() > 0) {
                                // Clears only qp entries before the rebuild. Entries of other
                                // types and null entries stay.
                                for (int i = 0; i < pageDetails.size(); i++) {
                                    AdPlayDetailBean apdb = pageDetails.get(i);
                                    if (apdb != null && "qp".equals(apdb.getType())) {
                                        pageDetails.remove(i);
                                        i--;
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(qpConfig)) {
                                ad_config = URLDecoder.decode(qpConfig);
                                JSONArray jsonArray2 = new JSONArray(ad_config);
                                for (int j = 0; j < jsonArray2.length(); j++) {
                                    JSONObject jsonObject = jsonArray2.getJSONObject(j);
                                    if (jsonObject == null) {
                                        continue;
                                    }
                                    String plat = "";
                                    if (jsonObject.has("plat")) {
                                        plat = jsonObject
                                                .getString("plat");
                                    }
                                    int targetCount = 0;
                                    if (jsonObject.has("cnt")) {
                                        targetCount = jsonObject
                                                .getInt("cnt");
                                    }

                                    AdPlayDetailBean apdb = new AdPlayDetailBean();
                                    apdb.setTargetPlayCount(targetCount);
                                    apdb.setHasPlayCount(0);
                                    // Example: {"plat":"lz","cnt":1} becomes type qp, target 1,
                                    // played 0, plat plat_lz.
                                    apdb.setType("qp");
                                    apdb.setOritation(1);

                                    if ("csj".equals(plat)) {
                                        apdb.setPlat("plat_csj");
                                    } else if ("gdt".equals(plat)) {
                                        apdb.setPlat("plat_gdt");
                                    } else if ("lz".equals(plat)) {
                                        apdb.setPlat("plat_lz");
                                    } else {
                                        continue;
                                    }
                                    pageDetails.add(apdb);
                                }
                            }
                            LocalStore
                                    .getInstance(IndexActivity.this).setAdPlayDetails(
                                            gson.toJson(pageDetails));
                        }
                    }

                    // Unlike the three sections above, this section compares and stores the raw,
                    // still-encoded cpConfig, with no plat filter and no non-empty check.
                    String local_cp_cfg = LocalStore.getInstance(IndexActivity.this).getCpConfig();
                    // When the stored value is empty, the block always runs, even if cpConfig is
                    // empty too. In that case it clears any cp entries and adds none.
                    if (TextUtils.isEmpty(local_cp_cfg)
                            || !local_cp_cfg.equals(cpConfig)) {
                        LocalStore
                                .getInstance(IndexActivity.this).setCpConfig(cpConfig);
                        String pageAdData = LocalStore.getInstance(IndexActivity.this).getAdPlayDetails();
                        ArrayList<AdPlayDetailBean> pageDetails;
                        if (!TextUtils.isEmpty(pageAdData)) {
                            pageDetails = gson
                                    .fromJson(
                                            pageAdData,
                                            new TypeToken<List<AdPlayDetailBean>>() {
                                            }.getType());
                        } else {
                            pageDetails = new ArrayList<>();
                        }
                        //先抹除原有的一般广告数据
                        if (pageDetails != null && pageDetails.size() > 0) {
                            // Clears only cp entries, with the same index step-back as the other
                            // removal loops.
                            for (int i = 0; i < pageDetails.size(); i++) {
                                AdPlayDetailBean apdb = pageDetails.get(i);
                                if (apdb != null && "cp".equals(apdb.getType())) {
                                    pageDetails.remove(i);
                                    i--;
                                }
                            }
                        }

                        // Entries are added only when cpConfig is non-empty, after it has been
                        // URL-decoded.
                        if (!TextUtils.isEmpty(cpConfig)) {
                            ad_config = URLDecoder.decode(cpConfig);
                            JSONArray jsonArray2 = new JSONArray(ad_config);
                            for (int j = 0; j < jsonArray2.length(); j++) {
                                JSONObject jsonObject = jsonArray2.getJSONObject(j);
                                if (jsonObject == null) {
                                    continue;
                                }
                                String plat = "";
                                if (jsonObject.has("plat")) {
                                    plat = jsonObject
                                            .getString("plat");
                                }
                                int targetCount = 0;
                                if (jsonObject.has("cnt")) {
                                    // As in the other sections, a missing cnt gives a target of 0.
                                    targetCount = jsonObject.getInt("cnt");
                                }

                                AdPlayDetailBean apdb = new AdPlayDetailBean();
                                apdb.setTargetPlayCount(targetCount);
                                apdb.setHasPlayCount(0);
                                apdb.setType("cp");
                                apdb.setOritation(1);

                                if ("csj".equals(plat)) {
                                    apdb.setPlat("plat_csj");
                                } else if ("gdt".equals(plat)) {
                                    apdb.setPlat("plat_gdt");
                                }
                                pageDetails.add(apdb);
                            }
                        }
                        // Writes the merged list back to the shared play-details key.
                        LocalStore
                                .getInstance(IndexActivity.this).setAdPlayDetails(
                                        gson.toJson(pageDetails));
                    }

                    //id
                    String local_ids = LocalStore
                            .getInstance(IndexActivity.this).getAdIds();
                    // The change check joins the eight code ids into one string. Java writes a
                    // null id as the text null.
                    String ids = csjAwCodeId
                            + csjKpCodeId + gdtAwCodeId
                            + gdtKpCodeId + csjQpCodeId
                            + csjCpCodeId + gdtQpCodeId
                            + gdtCpCodeId;
                    if (TextUtils.isEmpty(local_ids) || !local_ids.equals(ids)) {
                        LocalStore
                                .getInstance(IndexActivity.this).setAdIds(ids);

                        // Copies the eight code ids into an Adids bean, whose JSON is stored under
                        // the ad-ids key.
                        Adids adids = new Adids();
                        adids.setCsj_aw_codeid(csjAwCodeId);
                        adids.setCsj_kp_codeid(csjKpCodeId);
                        adids.setGdt_aw_codeid(gdtAwCodeId);
                        adids.setGdt_kp_codeid(gdtKpCodeId);

                        adids.setCsj_qp_codeid(csjQpCodeId);
                        adids.setCsj_cp_codeid(csjCpCodeId);
                        adids.setGdt_qp_codeid(gdtQpCodeId);
                        adids.setGdt_cp_codeid(gdtCpCodeId);
                        LocalStore
                                .getInstance(IndexActivity.this)
                                .setAdIds(gson.toJson(adids));
                    }

                    // isGuest holds isGuestMode(). The splash ad
                    // is requested only for non-guests, and only when the decoded kp config has at
                    // least one entry. The count uses the unfiltered array, so unsupported plats
                    // still count here.
                    boolean isGuest = PreferenceManager.getInstance(IndexActivity.this).isGuestMode();
                    //不是游客访问
                    if (!isGuest && kp_jsonArrays != null && kp_jsonArrays.length() != 0) {
                        //开屏广告获取
                        AdManager2.getInstance(IndexActivity.this).showSplashAd(IndexActivity.this,
                                splash_container, screenWidth,
                                contentHeight, new AdManager2.AdCallback() {
                                    @Override
                                    public void onAdError(AdErrorBean adErrorBean) {
                                        // Both the error and success callbacks dismiss the splash.
                                        // Because hideSplash guards against repeats, a second call
                                        // from either one does nothing.
                                        hideSplash();
                                    }

                                    @Override
                                    public void onAdSuccess(AdSuccessBean adSuccessBean) {
                                        hideSplash();
                                        if (adSuccessBean != null) {
                                            String thirdId = adSuccessBean.getCodeid();
                                            String thirdType = adSuccessBean.getType();
                                            int clickCount = adSuccessBean.getClickCnt();
                                            // The kp1 tag marks this report as the splash-slot ad,
                                            // with the network type, code id and click count from
                                            // the result.
                                            AdStatistics.report(IndexActivity.this, "kp1", thirdType, thirdId, clickCount);
                                        }
                                    }

                                    @Override
                                    public void onAdShow(AdShowBean adShowBean) {

                                    }
                                });
                    } else {
                        // With no splash ad, this waits 1000 ms and hideSplash then waits another
                        // 1000 ms, so the overlay starts leaving about two seconds after the
                        // config arrives.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideSplash();
                            }
                        }, 1000);

                    }

                    // When a certificate is present, login waits for the OAID result, for at most
                    // one second.
                    final String oaid_cert = baseBean.getOaid_cert();
                    if (!TextUtils.isEmpty(oaid_cert)) {
                        try {
                            // The timeout and the OAID result race for the same login. The first
                            // to arrive calls loginOrRegister. If the timeout wins, the late
                            // result still saves the OAID but sees isTimeOut and does not log in
                            // again.
                            final Runnable timeoutTask = new Runnable() {
                                @Override
                                public void run() {
                                    isTimeOut = true;
                                    //1秒后超时
                                    loginOrRegister();
                                }
                            };
                            // Posted before the request starts, so the timeout is in place however
                            // quickly the listener answers.
                            mainHandler.postDelayed(timeoutTask, 1000);

                            OaidHelper helper = new OaidHelper(new OaidHelper.OaidListener() {
                                @Override
                                public void onOaidResult(@NonNull String oaid) {
                                    //移除后续要执行的超时的子任务
                                    mainHandler.removeCallbacks(timeoutTask);
                                    //获取到了oaid
                                    if (!TextUtils.isEmpty(oaid)) {
                                        // An empty OAID is not saved, so any OAID stored earlier
                                        // is kept.
                                        AppInfo.getInstance(
                                                IndexActivity.this).setOaid(oaid);
                                    }

                                    //没有超时则走登录
                                    if (!isTimeOut) {
                                        loginOrRegister();
                                    }
                                }
                            });
                            // The certificate arrives URL-encoded and is passed to the helper
                            // decoded.
                            helper.requestOaid(IndexActivity.this, URLDecoder.decode(oaid_cert));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If setup throws, login goes ahead right away instead of waiting for
                            // the OAID.
                            loginOrRegister();
                        }
                    } else {
                        // With no certificate, no OAID is requested and login starts at once.
                        loginOrRegister();
                    }
                } else {
                    hideSplash();
                    loginOrRegister();
                }
            }

            @Override
            public void requestFailure(HttpRequest request, IOException e) {
                hideSplash();
                loginOrRegister();
            }
        });
    }

    /**
     * Finds the first tracking point whose URL-decoded tjpath equals the given class name and
     * whose tjid is non-empty. It returns null when no points are loaded, when the name is empty,
     * or when there is no match.
     */
    public TjPointBean findTjPointByPath(String viewClassName) { //匹配类路径
        if (tp_clicks != null && tp_clicks.size() > 0
                && !TextUtils.isEmpty(viewClassName)) {
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            if (topActivity == null) {
                return null;
            }

            // Java gives anonymous classes an empty simple name, so a top activity of that kind
            // also gives null.
            if (TextUtils.isEmpty(topActivity.getClass().getSimpleName())) {
                return null;
            }

            // The first match in config order wins, and later duplicates with the same path are
            // never returned.
            for (TjPointBean pb : tp_clicks) {
                String pbId = pb.getTjid();
                String tjp = pb.getTjpath();
                if (!TextUtils.isEmpty(pbId) && !TextUtils.isEmpty(tjp)) {
                    if (viewClassName.equals(URLDecoder.decode(tjp))) {
                        return pb;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Becomes true on the first hideSplash call.
     */
    public boolean isSplashDismissed;

    /**
     * Dismisses the splash after a fixed 1000 ms delay, with an exit animation. Only the first
     * call does so.
     */
    public final void hideSplash() {
        // The flag is set before the task is posted, so a second call during the 1000 ms wait
        // posts nothing.
        if (isSplashDismissed) {
            return;
        }
        isSplashDismissed = true;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The exit animation starts here, but the overlay is hidden only in
                // onAnimationEnd. isMainViewReady and checkVersion run at the start of the
                // animation, not after it.
                Animation animation = AnimationUtils.loadAnimation(
                        IndexActivity.this, R.anim.splash_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Setting the overlay to GONE and emptying the ad holder happen only after
                        // the animation, so the ad stays visible while it slides out.
                        llSplashad.setVisibility(View.GONE);
                        splash_container.removeAllViews();
                    }
                });
                llSplashad.startAnimation(animation);
                // From now on, onResume may call checkVersion as well, when there is no tab bar.
                isMainViewReady = true;
                checkVersion();
            }
        }, 1000);

    }


    /**
     * Called once from onCreate. It measures the screen, records launch statistics, inflates the
     * splash overlay, picks the tab-bar or single-view layout, and then runs the consent dialogs,
     * which lead to initAppData.
     */
    public final void initSplash() {
        screenHeight = DensityUtil.getScreenHeight(this);
        screenWidth = DensityUtil.getScreenWidth(this);
        // Example: a screen height of 1920 and a status bar of 72 give a contentHeight of 1992.
        contentHeight = DensityUtil.getScreenHeight(this) + StatusBarHelper.getStatusBarHeight(this);

        // The launch source is reset to empty at every start.
        AppInfo.getInstance(this).setLaunchSource("");
        //记录第一次启动时间
        if (TextUtils.isEmpty(AppInfo.getInstance(this).getFirstLaunchTime())) {
            // Stored as milliseconds in a string, and only when empty, so it keeps the very first
            // launch.
            AppInfo.getInstance(this).setFirstLaunchTime(System.currentTimeMillis() + "");
        }
        //启动次数+1
        int launchCount = AppInfo.getInstance(this).getLaunchCount();
        launchCount++;
        AppInfo.getInstance(this).setLaunchCount(launchCount);

        llSplashad = findViewById(R.id.ll_splashad);
        llSplashad.setVisibility(View.VISIBLE);

        // The splash layout fills the overlay, which starts VISIBLE and covers the main content
        // until hideSplash removes it.
        View splashView = View.inflate(this, R.layout.activity_splash, null);
        LinearLayout.LayoutParams splashParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llSplashad.addView(splashView, splashParams);

        splash_container = splashView.findViewById(R.id.splash_container);

        tabbar = findViewById(R.id.main_tabbar);
        // With no tabs, the tab bar is removed from the container, its field is set to null, and
        // an IndexView is added at full size in its place.
        if (!tabbar.hasTabs()) {
            ViewGroup container = findViewById(R.id.flIndexContainer);
            container.removeView(tabbar);
            tabbar = null;
            mainView = new IndexView(this);
            container.addView(mainView, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        // Consent chain. Result 0 from the privacy dialog starts initAppData. Result 1 opens the
        // user-agreement dialog, where 0 starts it and 1 opens the retain dialog, where only 0
        // starts it. Any other result leaves startup stopped behind the splash.
        if (!AppInfo.getInstance(this).isPrivacyAgreed()) {
            AppDialogs.getInstance().showPrivacyDialog(this, new DialogCallback() {
                @Override
                public void onResult(Object... obj) {
                    // obj[0] is unboxed with an int cast, so each dialog must send an Integer as
                    // its first value.
                    if (0 == (int) obj[0]) {
                        initAppData();
                    } else if (1 == (int) obj[0]) {
                        AppDialogs.getInstance().showUserAgreementDialog(IndexActivity.this, new DialogCallback() {
                            @Override
                            public void onResult(Object... args1) {
                                if (0 == (int) args1[0]) {
                                    initAppData();
                                } else if (1 == (int) args1[0]) {
                                    AppDialogs.getInstance().showRetainDialog(IndexActivity.this, new DialogCallback() {
                                        @Override
                                        public void onResult(Object... args2) {
                                            if (0 == (int) args2[0]) {
                                                initAppData();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // Consent given earlier skips all dialogs.
            initAppData();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back-key presses are handled here. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms shows the toast. A second press at 11500 is 1500 ms
            // later, within 2000, so the activity finishes. A second press at 12500 is 2500 ms
            // later, so the toast shows again and the timer restarts.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtil.show(this, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the key, so the default back action never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // type login opens the WeChat login overlay. type menu selects a tab by tabid and tagid.
        // Any other type is ignored.
        String type = intent.getStringExtra("type");
        if ("login".equals(type)) {
            showWxLoginPage();
        } else if ("menu".equals(type)) {
            String tabid = intent.getStringExtra("tabid");
            String tagid = intent.getStringExtra("tagid");
            // In single-view mode there is no tab bar, so menu intents have no effect.
            if (tabbar != null) {
                tabbar.selectTabById(tabid, tagid);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Full-screen mode and a transparent, light-mode status bar are set again on every resume.
        DensityUtil.setFullScreen(this);

        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setStatusBarLightMode(this, true);

        // Runs the version check on resume only in single-view mode and only after the splash task
        // has run. In tab-bar mode the only call is the one from the splash task.
        if ((tabbar == null || !tabbar.hasTabs()) && isMainViewReady) {
            checkVersion();
        }

        // IndexView is resumed only after login, because it is first set up from
        // setupActivationView.
        if (isLogin && mainView != null) {
            mainView.onResume();
        }
    }

    /**
     * Uses auto-login when both a user id and a token are stored, and registration otherwise. No
     * parameters are passed. It may run more than once, for example from the OAID paths or a later
     * WeChat login callback.
     */
    public final void loginOrRegister() {
        String url;

        String userId = AppInfo.getInstance(this).getUserId();
        String token = AppInfo.getInstance(this).getToken();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            url = "https://app.service.example//webservice/base/AutoLogin.ashx";
        } else {
            url = "https://app.service.example//webservice/base/UserReg.ashx";
        }

        HttpClient.getInstance().post(this, url, null, "", new HttpClient.HttpCallback() {
            @Override
            public void requestFailure(HttpRequest request, IOException e) {
                // A failed request only shows a toast. isLogin stays false and nothing retries it.
                ToastUtil.show("请检查当前网络!");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                UserAccountBean userAccountBean = gson.fromJson(result, UserAccountBean.class);
                if (userAccountBean == null) {
                    return;
                }
                if (userAccountBean.getStatus() == 0) {
                    String userId = userAccountBean.getUserid();
                    String token = userAccountBean.getToken();
                    // The user id is replaced only when the response has one, while the token is
                    // always replaced with the response value.
                    if (!TextUtils.isEmpty(userId)) {
                        AppInfo.getInstance(IndexActivity.this).setUserId(userId);
                    }
                    AppInfo.getInstance(IndexActivity.this).setToken(token);

                    // Setting isLogin before setupActivationView lets later resumes and WeChat
                    // callbacks take the logged-in branch.
                    isLogin = true;
                    setupActivationView();
                    //获取场景配置
                    querySceneConfig();
                } else {
                    ErrorHandler.handle(IndexActivity.this, result);
                }
            }
        });
    }

    /**
     * Sets up navigation for whichever layout exists, then decides whether to show the activation
     * banner. The banner shows only when the manifest channel id is 1, the config's force flag is
     * 1, and the device is not already marked activated.
     */
    public final void setupActivationView() {
        if (tabbar != null) {
            tabbar.setupNavigation(this);
        }
        if (mainView != null) {
            mainView.onResume();
        }

        boolean showActivation = false;
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 for a missing key. A null metaData bundle throws, and the
            // catch leaves showActivation false.
            int channelId = ai.metaData.getInt("LZ_CHANNEL_ID");
            if (channelId == 1) {
                showActivation = "1".equals(str_forceActive);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final FrameLayout fl_jihuo = findViewById(R.id.fl_jihuo);
        ImageView iv_jihuo = findViewById(R.id.iv_jihuo);
        // The height keeps a 750:446 ratio. Example: a width of 1080 gives 1080 * 446 / 750 = 642
        // after integer division.
        ViewSizeUtil.setSize(iv_jihuo, screenWidth, screenWidth * 446 / 750, null);
        if (AppInfo.getInstance(this).isActivated() || !showActivation) {
            fl_jihuo.setVisibility(View.GONE);
        } else {
            fl_jihuo.setVisibility(View.VISIBLE);
            iv_jihuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Activation is recorded before the ad is requested, so the banner does not
                    // come back even if the ad fails.
                    fl_jihuo.setVisibility(View.GONE);

                    AppInfo.getInstance(IndexActivity.this).setActivated(true);
                    //激活广告
                    AdManager2.getInstance(IndexActivity.this).showActivationAd(IndexActivity.this, new AdManager2.AdCallback() {
                        @Override
                        public void onAdError(AdErrorBean adErrorBean) {

                        }

                        @Override
                        public void onAdSuccess(AdSuccessBean adSuccessBean) {
                            if (adSuccessBean != null) {
                                String thirdId = adSuccessBean.getCodeid();
                                String thirdType = adSuccessBean.getType();
                                int clickCount = adSuccessBean.getClickCnt();
                                // The jh tag marks this report as coming from the activation ad.
                                AdStatistics.report(IndexActivity.this, "jh", thirdType, thirdId, clickCount);
                            }
                        }

                        @Override
                        public void onAdShow(AdShowBean adShowBean) {

                        }
                    });
                }
            });
        }
    }

    public boolean isWxLoginShowing() {
        return findViewById(R.id.fl_wx_login_page).getVisibility() == View.VISIBLE;
    }

    public final void showWxLoginPage() {
        final FrameLayout flWxLoginPage = findViewById(R.id.fl_wx_login_page);
        // An overlay that is already showing returns here, so its listeners and checkbox state are
        // not reset.
        if (flWxLoginPage.getVisibility() == View.VISIBLE) {
            return;
        }
        flWxLoginPage.setVisibility(View.VISIBLE);
        final ImageView checkBox = findViewById(R.id.iv_check_box_login);
        // Each time the overlay opens, the checkbox starts unchecked, both in its image and in its
        // tag.
        checkBox.setImageResource(R.mipmap.mine_wxz);
        checkBox.setTag(false);
        checkBox.setOnClickListener(new View.OnClickListener() {
            // The listener keeps its own checked flag and copies it to the view tag, which the
            // login buttons read.
            boolean checked;

            @Override
            public void onClick(View v) {
                if (checked) {
                    checkBox.setImageResource(R.mipmap.mine_wxz);
                } else {
                    checkBox.setImageResource(R.mipmap.mine_xz);
                }
                checked = !checked;
                checkBox.setTag(checked);
            }
        });
        TextView tvYinsiLogin = findViewById(R.id.tv_yinsi_login);
        tvYinsiLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClickBean cb = new ClickBean();
                    JSONObject jo = new JSONObject();
                    cb.setMethod("WebViewWithoutParams");
                    // Opens the privacy page from the app's bundled assets through WebPageLauncher
                    // with no extra parameters.
                    jo.put("url", "file:///android_asset/yinsizhengce.html");
                    cb.setConfig(jo.toString());
                    WebPageLauncher.launch(IndexActivity.this, cb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        TextView tvXieyiLogin = findViewById(R.id.tv_xieyi_login);
        tvXieyiLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClickBean cb = new ClickBean();
                    JSONObject jo = new JSONObject();
                    cb.setMethod("WebViewWithoutParams");
                    // Same launch pattern as the privacy link, pointing at the bundled
                    // user-agreement page.
                    jo.put("url", "file:///android_asset/yonghuxieyi.html");
                    cb.setConfig(jo.toString());
                    WebPageLauncher.launch(IndexActivity.this, cb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        TextView normal_login_text = findViewById(R.id.tv_login_index);
        normal_login_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag was set to false when the overlay opened, so the cast always finds a
                // Boolean.
                boolean agree = (boolean) checkBox.getTag();
                if (!agree) {
                    ToastUtil.show(IndexActivity.this, "请先勾选同意用户协议与隐私政策");
                    return;
                }
                // First checks by package name. The SDK's own isWXAppInstalled check follows
                // below.
                if (!AppInstallChecker.isInstalled(IndexActivity.this, "com.tencent.mm")) {
                    ToastUtil.show(IndexActivity.this,
                            "您的设备未安装微信客户端");
                    return;
                }
                // The callback is set before the auth request is sent, so it is already in place
                // when a result is delivered. It hides the overlay, then logs in when no session
                // exists, and otherwise calls onResume directly to refresh the screen.
                setLoginCallback(new OnLoginSuccessListener() {
                    @Override
                    public void onLoginSuccess(UserAccountBean userAccountBean) {
                        //第一步：隐藏登录页
                        flWxLoginPage.setVisibility(View.GONE);
                        if (!isLogin) {
                            //第二步：未登录则走登录
                            loginOrRegister();
                        } else {
                            IndexActivity.this.onResume();
                        }
                    }
                });
                // The same app id is given to createWXAPI and registerApp. The auth request is
                // sent through this API instance.
                IWXAPI api = WXAPIFactory.createWXAPI(IndexActivity.this, "YOUR_WX_APP_ID", false);
                api.registerApp("YOUR_WX_APP_ID");
                if (!api.isWXAppInstalled()) {
                    ToastUtil.show(IndexActivity.this,
                            "您的设备未安装微信客户端");
                    return;
                }
                // SendAuth asks for the snsapi_userinfo scope. The state string travels with the
                // request, and the response is not handled in this class.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_login";
                api.sendReq(req);
            }
        });
        findViewById(R.id.tv_login_index_qr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR path requires the same agreement checkbox but does not check whether
                // WeChat is installed.
                boolean agree = (boolean) checkBox.getTag();
                if (!agree) {
                    ToastUtil.show(IndexActivity.this, "请先勾选同意用户协议与隐私政策");
                    return;
                }
                setLoginCallback(new OnLoginSuccessListener() {
                    @Override
                    public void onLoginSuccess(UserAccountBean userAccountBean) {
                        //第一步：隐藏登录页
                        flWxLoginPage.setVisibility(View.GONE);
                        if (!isLogin) {
                            //第二步：未登录则走登录
                            loginOrRegister();
                        } else {
                            IndexActivity.this.onResume();
                        }
                    }
                });
                // The QR login screen opens as a separate activity, while the callback set just
                // above stays stored here.
                Intent intent = new Intent(IndexActivity.this, WxQrLoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Plain holder. Nothing in this class reads pendingAdView apart from the getter.
     */
    public void setPendingAd(PendingAdView pendingAdView) {
        this.pendingAdView = pendingAdView;
    }

    public PendingAdView getPendingAd() {
        return pendingAdView;
    }

    /**
     * Returns the listener set by the most recent login button press, or null if none has been
     * pressed.
     */
    public OnLoginSuccessListener getLoginCallback() {
        return loginCall;
    }

    public void setLoginCallback(OnLoginSuccessListener loginCall) {
        this.loginCall = loginCall;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShowPayConfirm() {
        return showPayConfirm;
    }

    /**
     * True once the splash-hide task has run, which happens about 1000 ms after the first
     * hideSplash call.
     */
    public boolean isMainReady() {
        return isMainViewReady;
    }
}
