/*
 * Builds the home screen. It fills the daily challenge panel from a network request, runs a
 * three-page banner that rotates on its own, and draws lock overlays on tutorial and feature
 * entries. initViews finds the views, gives every clickable view one shared listener and sets up
 * the banner; loadData then starts the challenge request and refreshes the locks. Each click goes
 * through handleClick, which either opens an activity directly or first passes a lock check
 * (checkUnlockThen, guardedOpen) or a stamina check (TiliManager with NoTiliFloatView). mrtzInfo
 * is shared by the network callback and the challenge and rank clicks. Scene ids are built by
 * adding "lock_" or "tl_" in front of a base id.
 */
package com.lz.localgameshuqiang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.Game.Jdsq.ShuQiangActivity;
import com.lz.localgameshuqiang.activity.Game.ShuDu.ShuDuActivity;
import com.lz.localgameshuqiang.activity.Game.ShuFang.ShuFangActivity;
import com.lz.localgameshuqiang.activity.Game.ShuQiao.ShuQiaoActivity;
import com.lz.localgameshuqiang.activity.Game.ShuZhi.ShuZhiActivity;
import com.lz.localgameshuqiang.activity.Index.NoTiliFloatView;
import com.lz.localgameshuqiang.bean.LockPointBean;
import com.lz.localgameshuqiang.fragment.Index.FragmentIndexBanner1;
import com.lz.localgameshuqiang.fragment.Index.FragmentIndexBanner2;
import com.lz.localgameshuqiang.fragment.Index.FragmentIndexBanner3;
import com.lz.localgameshuqiang.fragment.Jc.JcConfigBean;
import com.lz.localgameshuqiang.fragment.Jc.JcXueXiActivity;
import com.lz.localgameshuqiang.fragment.Jc.ShuQiangJcActivity;
import com.lz.localgameshuqiang.fragment.Mrtz.Jdsq_MrtzActivity;
import com.lz.localgameshuqiang.fragment.Mrtz.MrtzInfoBean;
import com.lz.localgameshuqiang.fragment.Mrtz.MrtzRankActivity;
import com.lz.localgameshuqiang.fragment.XLY.ModuleConfigBean;
import com.lz.localgameshuqiang.view.FitSizeImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ContextLockManager;
import unnamed.DensityUtil;
import unnamed.DialogManager;
import unnamed.ErrorHandler;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.JcConfigLoader;
import unnamed.ModuleConfigLoader;
import unnamed.OnViewClickListener;
import unnamed.PreferenceManager;
import unnamed.TiliManager;
import unnamed.ToastUtil;

/**
 * 首页
 */
public class FragmentIndex extends BaseLazyFragment {
    /**
     * One view per banner page; updateIndicators sets their backgrounds from the two shared
     * drawables.
     */
    public View indicator1, indicator2, indicator3;
    public ViewPager viewPager;
    public TextView myTimeText, myTimeSecondText, allBestText, allBestSecondText, daysText;
    public ImageView challengeButton;
    public LinearLayout rankLayout;
    /**
     * Set to null when a request starts and replaced by the parsed response. The challenge and
     * rank clicks do nothing until it is non-null and its lv, tz_success and mtype are set.
     */
    public MrtzInfoBean mrtzInfo;
    public GradientDrawable normalIndicatorDrawable, selectedIndicatorDrawable;
    /**
     * Kept because updateLockIcon and updateLockGroup look up overlays through it when they run
     * from loadData, outside initViews.
     */
    public View rootView; // 保存rootView

    // 点击监听器
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            handleClick(v);
        }
    };
    
    // 教程入口锁
    public String[] jcLockKeys = {"jc_rm_1","jc_jj_1","jc_gj_1"};
    public Integer[] jcLockViewIds = {R.id.fl_index_rm, R.id.fl_index_jj, R.id.fl_index_gj};
    /**
     * The same parallel-array rule as the tutorial locks, but these pairs go to updateLockGroup,
     * which handles whole groups rather than single overlays.
     */
    public String[] tjxlLockKeys = {"jdsq_gj", "sqg", "swtz_sd", "swtz_sz"};
    public Integer[] tjxlLockViewIds = {R.id.fl_tjxl_lock_1, R.id.fl_tjxl_lock_2, R.id.fl_tjxl_lock_3, R.id.fl_tjxl_lock_4};
    
    // Banner相关
    public ArrayList<BaseLazyFragmentInner> bannerFragments = new ArrayList<>();
    public FragmentIndexBanner1 banner1Fragment;
    public FragmentIndexBanner2 banner2Fragment;
    public FragmentIndexBanner3 banner3Fragment;
    /**
     * Bound to the main looper, so autoScrollTask runs on the UI thread and can move the
     * ViewPager.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable autoScrollTask;
    /**
     * Guards startAutoScroll from posting a second copy of the task, which would make the banner
     * scroll twice as often.
     */
    public boolean autoScrollStarted = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void initViews(View rootView) {
        this.rootView = rootView; // 保存rootView供refreshLocks使用
        
        // 初始化圆角矩形drawable
        normalIndicatorDrawable = new GradientDrawable();
        normalIndicatorDrawable.setColor(Color.parseColor("#ae9aee"));
        normalIndicatorDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 4)); // 4dp圆角
        
        selectedIndicatorDrawable = new GradientDrawable();
        selectedIndicatorDrawable.setColor(Color.parseColor("#a6e56f"));
        selectedIndicatorDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 4)); // 4dp圆角
        
        // The indicators must be found before initBanners runs, because initBanners calls
        // updateIndicators(0) at once.
        indicator1 = rootView.findViewById(R.id.v_banner1);
        indicator2 = rootView.findViewById(R.id.v_banner2);
        indicator3 = rootView.findViewById(R.id.v_banner3);
        
        // Must be assigned before initBanners, which sets the adapter and listener on it.
        viewPager = rootView.findViewById(R.id.viewpager);
        
        myTimeText = rootView.findViewById(R.id.tv_mrtz_mytime);
        myTimeSecondText = rootView.findViewById(R.id.tv_mrtz_mytime_s);
        allBestText = rootView.findViewById(R.id.tv_mrtz_allbest);
        allBestSecondText = rootView.findViewById(R.id.tv_mrtz_allbest_s);
        daysText = rootView.findViewById(R.id.tv_mrtz_days);
        challengeButton = rootView.findViewById(R.id.iv_btn_tiaozhan);
        rankLayout = rootView.findViewById(R.id.ll_mrtz_rank);
        
        // Both daily challenge views are wired here, but their clicks have no effect until
        // requestTodayMrtz has filled mrtzInfo.
        challengeButton.setOnClickListener(clickListener);
        rankLayout.setOnClickListener(clickListener);

        //挑战模块
        rootView.findViewById(R.id.fl_jdsq_rm).setOnClickListener(clickListener);
        rootView.findViewById(R.id.fl_jdsq_zj).setOnClickListener(clickListener);

        //新手教程模块
        rootView.findViewById(R.id.iv_xx_rm_1).setOnClickListener(clickListener);
        rootView.findViewById(R.id.iv_lx_rm_1).setOnClickListener(clickListener);
        rootView.findViewById(R.id.iv_xx_jj_1).setOnClickListener(clickListener);
        rootView.findViewById(R.id.iv_lx_jj_1).setOnClickListener(clickListener);
        rootView.findViewById(R.id.iv_xx_gj_1).setOnClickListener(clickListener);
        rootView.findViewById(R.id.iv_lx_gj_1).setOnClickListener(clickListener);

        //特色玩法模块
        rootView.findViewById(R.id.ll_gjsq).setOnClickListener(clickListener);
        rootView.findViewById(R.id.ll_sqg).setOnClickListener(clickListener);
        rootView.findViewById(R.id.ll_sd).setOnClickListener(clickListener);
        rootView.findViewById(R.id.ll_sz).setOnClickListener(clickListener);

        
        // 初始化Banner
        initBanners();
    }
    
    @Override
    public void loadData() {
        // The host's splash overlay, if still showing, is dismissed before the data requests
        // begin.
        if(!activity.isMainReady()){
            activity.hideSplash();
        }
        // The request runs asynchronously, so refreshLocks runs straight away without waiting for
        // the challenge data.
        requestTodayMrtz();
        // 初始化锁定状态
        refreshLocks();
    }
    
    public final void handleClick(View v) {
        // Rapid repeat clicks on a view are dropped before any dispatch, so a double tap does not
        // open two activities.
        if (clickGuard.isFastClick(v)) return;
        
        if (v.getId() == R.id.iv_btn_tiaozhan) {
            // 挑战按钮点击
            if (mrtzInfo != null && mrtzInfo.getLv() != null && mrtzInfo.getTz_success() != null && mrtzInfo.getMtype() != null) {
                // tz_success "1" means today's challenge is already done: the user only gets a
                // toast. Any other value opens the challenge.
                if ("1".equals(mrtzInfo.getTz_success())) {
                    ToastUtil.show("请明日再来");
                } else {
                    // 跳转到挑战页面
                    Intent intent = new Intent(activity, Jdsq_MrtzActivity.class);
                    intent.putExtra("moduleId", mrtzInfo.getMtype());
                    // 构造5个关卡（lv+0 到 lv+4），难度固定为 hardtype x hardtype
                    int start = Integer.parseInt(mrtzInfo.getLv());
                    ArrayList<String> difficulty = new ArrayList<>();
                    ArrayList<String> levels = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        levels.add(String.valueOf(start + i));
                        difficulty.add(mrtzInfo.getHardtype() + "x" + mrtzInfo.getHardtype());
                    }
                    intent.putStringArrayListExtra("difficultyList", difficulty);
                    intent.putStringArrayListExtra("levelList", levels);
                    intent.putExtra("mrtz", "1");
                    // 传递每日挑战实体给关卡页
                    Bundle bundle = new Bundle();
                    // Besides the separate extras, the whole bean is sent serialized so the
                    // challenge screen gets every field.
                    bundle.putSerializable("mrtz_data", mrtzInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        } else if (v.getId() == R.id.ll_mrtz_rank) {
            // 排行榜点击
            if (mrtzInfo != null && mrtzInfo.getLv() != null && mrtzInfo.getTz_success() != null && mrtzInfo.getMtype() != null) {
                    Intent intent = new Intent(activity, MrtzRankActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mrtz_data", mrtzInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
            }
        } else if (v.getId() == R.id.fl_jdsq_rm) {
            // 入门挑战
            if(!TiliManager.getInstance(activity).canUseTili("tl_jdsq_rm")){
                NoTiliFloatView f = new NoTiliFloatView(activity);
                f.bind("tl_jdsq_rm", "今日挑战次数已用完", "免费挑战次数已用完", false);
                f.setComplete(new NoTiliFloatView.CompleteCallback() {
                    @Override
                    public void onComplete() {
                        startShuQiangActivity("jdsq_rm");
                    }

                    @Override
                    public void close() {

                    }
                });
                DialogManager.getInstance().show(activity,f);
            }else{
                startShuQiangActivity("jdsq_rm");
            }
        } else if (v.getId() == R.id.fl_jdsq_zj) {
            // jdsq_zj 挑战
            if(!TiliManager.getInstance(activity).canUseTili("tl_jdsq_zj")){
                NoTiliFloatView f = new NoTiliFloatView(activity);
                f.bind("tl_jdsq_zj", "今日挑战次数已用完", "免费挑战次数已用完", false);
                f.setComplete(new NoTiliFloatView.CompleteCallback() {
                    @Override
                    public void onComplete() {
                        startShuQiangActivity("jdsq_zj");
                    }

                    @Override
                    public void close() {

                    }
                });
                DialogManager.getInstance().show(activity,f);
            }else{
                startShuQiangActivity("jdsq_zj");
            }
        } else if (v.getId() == R.id.iv_xx_rm_1) {  //新手教程-入门-学习
            // The learn entries pass their own Runnable, so once the lock flow reports back they
            // open JcXueXiActivity with the tutorial id instead of the practice screen.
            checkUnlockThen("jc_rm_1", new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, JcXueXiActivity.class);
                    intent.putExtra("jcid", "jc_rm_1");
                    startActivity(intent);
                }
            });
        } else if (v.getId() == R.id.iv_xx_jj_1) {  //新手教程-进阶-学习
            checkUnlockThen("jc_jj_1", new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, JcXueXiActivity.class);
                    intent.putExtra("jcid", "jc_jj_1");
                    startActivity(intent);
                }
            });
        } else if (v.getId() == R.id.iv_xx_gj_1) {  //新手教程-高级-学习
            checkUnlockThen("jc_gj_1", new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, JcXueXiActivity.class);
                    intent.putExtra("jcid", "jc_gj_1");
                    startActivity(intent);
                }
            });
        } else if (v.getId() == R.id.iv_lx_rm_1) {  //新手教程-入门-练习
            // A null action makes checkUnlockThen fall back to openJcActivity, which opens the
            // practice screen for the same tutorial id.
            checkUnlockThen("jc_rm_1", null);
        } else if (v.getId() == R.id.iv_lx_jj_1) {  //新手教程-进阶-练习
            checkUnlockThen("jc_jj_1", null);
        } else if (v.getId() == R.id.iv_lx_gj_1) {  //新手教程-高级-练习
            checkUnlockThen("jc_gj_1", null);
        } else if (v.getId() == R.id.ll_gjsq) {  //特色玩法-jdsq_gj
            // Type 0 sends the module to startShuQiangActivity; the type 1 entries below go to
            // openSwtzActivity.
            guardedOpen("jdsq_gj", 0);
        } else if (v.getId() == R.id.ll_sqg) {  //特色玩法-sqg
            guardedOpen("sqg", 0);
        } else if (v.getId() == R.id.ll_sd) {  //特色玩法-数独
            guardedOpen("swtz_sd", 1);
        } else if (v.getId() == R.id.ll_sz) {  //特色玩法-swtz_sz
            guardedOpen("swtz_sz", 1);
        }

    }
    
    public final void requestTodayMrtz() {
        // The panel is reset to placeholders first, so old values are not shown if the request
        // fails. The seconds labels stay hidden until a positive time arrives.
        myTimeText.setText("--");
        allBestText.setText("--");
        daysText.setText("0");
        myTimeSecondText.setVisibility(View.GONE);
        allBestSecondText.setVisibility(View.GONE);
        // Clearing the bean makes challenge and rank clicks do nothing while the request is
        // running.
        mrtzInfo = null;
        
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryMrtzToday");
        HttpClient.getInstance().post(activity, "https://app.example//miniapp/shuqiang/shuqiang.ashx", params, "", new HttpClient.HttpCallback() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // The parsed bean is stored before the status check, so an error response also
                // becomes mrtzInfo.
                mrtzInfo = gson.fromJson(result, MrtzInfoBean.class);
                if (mrtzInfo.getStatus() == 0) {
                    String moduleId = mrtzInfo.getMtype();
                    daysText.setText(mrtzInfo.getTz_days() + "");
                    
                    // 获取今日耗时及全区最快耗时（毫秒）
                    long todayMillis = (long)(Double.parseDouble(mrtzInfo.getToday_cj()) * 1000);
                    long allBestMillis = (long)(Double.parseDouble(mrtzInfo.getQwzj_cj()) * 1000);
                    
                    // 显示全区最快时间
                    if (allBestMillis > 0) {
                        allBestText.setText(formatSeconds(allBestMillis));
                        allBestSecondText.setVisibility(View.VISIBLE);
                    }
                    
                    // 显示今日时间
                    if (todayMillis > 0) {
                        myTimeText.setText(formatSeconds(todayMillis));
                        myTimeSecondText.setVisibility(View.VISIBLE);
                    }
                    
                    // 设置挑战按钮状态
                    if ("1".equals(mrtzInfo.getTz_success())) {
                        // Picks the button image from tz_success: index_btn_tz2 when the value is
                        // "1", index_btn_tz1 otherwise.
                        challengeButton.setImageResource(R.mipmap.index_btn_tz2);
                    } else {
                        challengeButton.setImageResource(R.mipmap.index_btn_tz1);
                    }
                } else {
                    // 处理错误状态
                    ErrorHandler.handle(activity, result);
                }
            }

            @Override
            public void requestFailure(HttpRequest request, IOException e) {
                // A network failure only shows a toast; mrtzInfo stays null, so the panel's clicks
                // remain inactive.
                ToastUtil.show("请检查当前网络");
            }
        });
    }
    
    /**
     * Integer division drops the fraction: 12345 ms gives "12", and 999 ms gives "0" even though
     * the caller only formats values above 0.
     */
    public final String formatSeconds(long totalMillis) {
        long seconds = totalMillis / 1000;
        return seconds + "";
    }

    // 刷新入口锁状态
    public void refreshLocks() {
        // Each entry's lock state is read from ContextLockManager every time this runs, so calling
        // it again redraws all seven overlays.
        for (int i = 0; i < jcLockViewIds.length; i++) {
            updateLockIcon(jcLockViewIds[i], jcLockKeys[i]);
        }
        for (int i = 0; i < tjxlLockViewIds.length; i++) {
            updateLockGroup(tjxlLockViewIds[i], tjxlLockKeys[i]);
        }
    }
    /**
     * Lock type 0, or a lock already unlocked, hides the overlay. Otherwise the overlay's first
     * child must be a FitSizeImageView inside a LinearLayout: type 1 shows the lock icon at 15x18
     * dp, and any other type shows the VIP icon at 16x16 dp. Any exception, such as a null bean or
     * a different child type, is caught and printed, and the overlay is left unchanged.
     */
    public final void updateLockIcon(int parentId, String baseId) {
        try {
            String lockid = "lock_" + baseId;
            LockPointBean lockBean = ContextLockManager.getInstance(getContext()).getLockBeanForScene(lockid);
            FrameLayout overlay = rootView.findViewById(parentId);
            if (lockBean.getLocktype() == 0) { // 0-无锁
                overlay.setVisibility(View.GONE);
                return;
            }
            if (lockBean.isUnlock()) { // 已解锁
                overlay.setVisibility(View.GONE);
            } else {
                overlay.setVisibility(View.VISIBLE);
                FitSizeImageView imageView = (FitSizeImageView) overlay.getChildAt(0);
                LinearLayout.LayoutParams pm = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                if (lockBean.getLocktype() == 1) { // 1-普通锁
                    imageView.setImageResource(R.mipmap.public_icon_lock);
                    pm.width = DensityUtil.dp2px(getContext(), 15);
                    pm.height = DensityUtil.dp2px(getContext(), 18);
                } else { // 其他-vip锁
                    imageView.setImageResource(R.mipmap.public_icon_vip);
                    pm.width = DensityUtil.dp2px(getContext(), 16);
                    pm.height = DensityUtil.dp2px(getContext(), 16);
                }
                imageView.setLayoutParams(pm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like updateLockIcon, except that it shows or hides a whole group and resizes the
     * group's last child, which must sit inside a FrameLayout.
     */
    public final void updateLockGroup(int groupId, String baseId) {
        try {
            String lockid = "lock_" + baseId;
            LockPointBean lockBean = ContextLockManager.getInstance(getContext()).getLockBeanForScene(lockid);
            ViewGroup group = rootView.findViewById(groupId);
            if (lockBean.getLocktype() == 0) { // 0-无锁
                group.setVisibility(View.GONE);
                return;
            }
            if (lockBean.isUnlock()) { // 已解锁
                group.setVisibility(View.GONE);
            } else {
                group.setVisibility(View.VISIBLE);
                // The icon is taken as the group's last child, so the lock image must stay last in
                // the layout.
                FitSizeImageView imageView = (FitSizeImageView) group.getChildAt(group.getChildCount()-1);
                FrameLayout.LayoutParams pm = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                if (lockBean.getLocktype() == 1) { // 1-普通锁
                    imageView.setImageResource(R.mipmap.public_icon_lock);
                    pm.width = DensityUtil.dp2px(getContext(), 15);
                    pm.height = DensityUtil.dp2px(getContext(), 18);
                } else { // 其他-vip锁
                    imageView.setImageResource(R.mipmap.public_icon_vip);
                    pm.width = DensityUtil.dp2px(getContext(), 16);
                    pm.height = DensityUtil.dp2px(getContext(), 16);
                }
                imageView.setLayoutParams(pm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Each call adds three more fragments to bannerFragments, so the method relies on running once
     * for each list.
     */
    public final void initBanners() {
        // 创建具体的Banner Fragment实例
        banner1Fragment = new FragmentIndexBanner1();
        banner2Fragment = new FragmentIndexBanner2();
        banner3Fragment = new FragmentIndexBanner3();
        
        // 添加到列表
        bannerFragments.add(banner1Fragment);
        bannerFragments.add(banner2Fragment);
        bannerFragments.add(banner3Fragment);
        
        // 创建适配器
        FragmentManager fragmentManager = getChildFragmentManager();
        // The three titles back getPageTitle, so there must be at least as many titles as
        // fragments.
        BannerPagerAdapter adapter = new BannerPagerAdapter(fragmentManager, new String[]{"1", "2", "3"}, bannerFragments);
        
        // 设置ViewPager
        viewPager.setOffscreenPageLimit(bannerFragments.size()-1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        
        // The listener is added before the adapter, and updateIndicators(0) draws the first
        // indicator directly instead of waiting for the listener.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        updateIndicators(0);
        
        // 启动自动滚动
        startAutoScroll();
    }
    
    /**
     * The task is created once and reused. Each run moves one page forward and wraps with a
     * modulo: with 3 pages, page 2 goes to (2+1)%3 = 0. It then posts itself again 5000 ms later.
     * If the list is empty, it stops rescheduling.
     */
    public final void startAutoScroll() {
        if (autoScrollTask == null) {
            autoScrollTask = new Runnable() {
                @Override
                public void run() {
                    if (viewPager != null && bannerFragments != null && bannerFragments.size() != 0) {
                        int currentItem = viewPager.getCurrentItem();
                        int nextItem = (currentItem + 1) % bannerFragments.size();
                        viewPager.setCurrentItem(nextItem, true);
                        handler.postDelayed(this, 5000); // 5秒后再次滚动
                    }
                }
            };
        }
        
        // Only the first call after a stop schedules the task, so onResume can call this safely
        // even when scrolling is already running.
        if (!autoScrollStarted) {
            handler.postDelayed(autoScrollTask, 5000);
            autoScrollStarted = true;
        }
    }
    
    /**
     * Removes any pending run and clears the flag, so the next startAutoScroll schedules the task
     * afresh.
     */
    public final void stopAutoScroll() {
        if (autoScrollTask != null) {
            handler.removeCallbacks(autoScrollTask);
        }
        autoScrollStarted = false;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Stops the self-posting task so the banner does not keep scrolling while the fragment is
        // paused.
        stopAutoScroll();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // viewPager is null until initViews has run, so this check keeps the scroller from
        // starting before the banner exists.
        if (viewPager != null && bannerFragments != null && bannerFragments.size() > 0) {
            startAutoScroll();
        }
    }
    
    /**
     * Every indicator is first reset to normal and then only the current one is highlighted; a
     * position above 2 leaves all three unhighlighted.
     */
    public final void updateIndicators(int position) {
        // 重置所有指示器
        indicator1.setBackground(normalIndicatorDrawable);
        indicator2.setBackground(normalIndicatorDrawable);
        indicator3.setBackground(normalIndicatorDrawable);
        
        // 设置当前指示器为选中状态
        switch (position) {
            case 0:
                indicator1.setBackground(selectedIndicatorDrawable);
                break;
            case 1:
                indicator2.setBackground(selectedIndicatorDrawable);
                break;
            case 2:
                indicator3.setBackground(selectedIndicatorDrawable);
                break;
        }
    }
    
    // 内部类：Banner适配器
    public class BannerPagerAdapter extends FragmentPagerAdapter {
        public String[] titles;
        public ArrayList<BaseLazyFragmentInner> fragments;
        
        public BannerPagerAdapter(FragmentManager fm, String[] titles, ArrayList<BaseLazyFragmentInner> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
        
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        
        @Override
        public int getCount() {
            return fragments.size();
        }
        
        /**
         * This override is left empty, so the adapter never removes a banner page once it has been
         * created.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面，保留Banner Fragment
        }
    }
    
    /**
     * 检查锁定状态，解锁后再执行，打开教程界面
     * @param jcid 教程id，例如 jc_rm_1
     * @param whenUnlocked 解锁后执行的操作，为空时打开教程练习界面
     */
    public final void checkUnlockThen(final String jcid, final Runnable whenUnlocked) {
        // Both ids come from the tutorial id: "jc_rm_1" gives "lock_jc_rm_1" and "tl_jc_rm_1".
        String lockid = "lock_" + jcid;
        String tlid="tl_" + jcid;
        // getContext() is cast to Activity, so the host must be an Activity. The callback runs the
        // action on every onResult call without looking at the int result, so when the action
        // happens depends on ContextLockManager.
        ContextLockManager.getInstance(getContext()).requestUnlock((Activity) getContext(), lockid, tlid, new ContextLockManager.UnlockCallback() {
            @Override
            public void onResult(int result) {
                if(whenUnlocked!=null) {
                    whenUnlocked.run();
                }else{
                    openJcActivity(jcid);
                }
            }
        });
    }

    // 检查锁定状态，解锁后进入玩法（type: 0-数墙玩法，其他-SWTZ类玩法）
    public final void guardedOpen(final String jcid, final int type) {
        // Builds the lock and stamina ids in the same way as checkUnlockThen, but uses the
        // activity field as both context and host.
        String lockid = "lock_" + jcid;
        String tlid="tl_" + jcid;
        ContextLockManager.getInstance(activity).requestUnlock(activity, lockid, tlid, new ContextLockManager.UnlockCallback() {
            @Override
            public void onResult(int result) {
                // After the lock flow reports back, the stamina check is still done in enterModule
                // before anything opens.
                enterModule(jcid, type);
            }
        });
    }
    /**
     * Returns without doing anything if JcConfigLoader has no entry for the id. Otherwise it
     * passes the config's id, difficulty list and level list to the practice screen.
     */
    public final void openJcActivity(String jcid){
        JcConfigBean jcBean = JcConfigLoader.getJcConfig(getContext(), jcid);
        if (jcBean == null) {
            return;
        }
        Intent intent = new Intent(activity, ShuQiangJcActivity.class);
        intent.putExtra("moduleId", jcBean.getId());
        intent.putStringArrayListExtra("difficultyList", (ArrayList<String>) jcBean.getDifficultyList());
        intent.putStringArrayListExtra("levelList", (ArrayList<String>) jcBean.getLevellist());
        startActivity(intent);
    }
    /**
     * With no stamina left, the dialog's complete callback calls this method again. Stamina is
     * therefore checked once more before launching, and the dialog shows again if it is still used
     * up.
     */
    public final void enterModule(String jcid, int type) {
        String tlid = "tl_" + jcid;
        if (!TiliManager.getInstance(activity).canUseTili(tlid)) {
            NoTiliFloatView f = new NoTiliFloatView(activity);
            f.bind(tlid, "今日挑战次数已用完", "免费挑战次数已用完", false);
            f.setComplete(new NoTiliFloatView.CompleteCallback() {
                @Override
                public void onComplete() {
                    enterModule(jcid, type);
                }

                @Override
                public void close() {

                }
            });
            DialogManager.getInstance().show(activity, f);
            return;
        }
        // Type 0 goes to the ShuQiang screen; any other value takes the SWTZ routing.
        if (type == 0) {
            startShuQiangActivity(jcid);
        } else {
            openSwtzActivity(jcid);
        }
    }
    // 启动对应的玩法Activity
    public final void startShuQiangActivity(String jcid) {
        // Returns without doing anything when the module has no config. difficultyList is only
        // added when the config has one, while gameType is always sent.
        ModuleConfigBean moduleBean = ModuleConfigLoader.getModuleConfig(activity, jcid);
        if( moduleBean == null) {
            return;
        }
        Intent intent = new Intent(activity, ShuQiangActivity.class);
        intent.putExtra("moduleId", moduleBean.getId());
        intent.putExtra("gameType", moduleBean.getGametype());
        if( moduleBean.getDifficultyList() != null) {
            intent.putStringArrayListExtra("difficultyList", (ArrayList<String>) moduleBean.getDifficultyList());
        }
        activity.startActivity(intent);
    }

    //SWTZ类，连接对应的玩法
    public final void openSwtzActivity(String jcid) {
        Intent intent = null;
        // 读取配置
        ModuleConfigBean moduleBean = ModuleConfigLoader.getModuleConfig(activity, jcid);
        switch (moduleBean.getId()) {
            case "swtz_sd":
                intent = new Intent(activity, ShuDuActivity.class);
                intent.putExtra("mtype", "sd_9g");
                intent.putExtra("level", PreferenceManager.getInstance(activity).getInt("user_max_unlock_level_" + "sd_9g", 1));
                intent.putExtra("max_level", 1500);
                break;
            case "swtz_sf":
                intent = new Intent(activity, ShuFangActivity.class);
                intent.putExtra("mtype", moduleBean.getId());
                if (moduleBean.getDifficultyList() != null) {
                    intent.putStringArrayListExtra("difficultyList", (ArrayList<String>) moduleBean.getDifficultyList());
                }
                break;
            case "swtz_sq":
                intent = new Intent(activity, ShuQiaoActivity.class);
                intent.putExtra("mtype", moduleBean.getId());
                if (moduleBean.getDifficultyList() != null) {
                    intent.putStringArrayListExtra("difficultyList", (ArrayList<String>) moduleBean.getDifficultyList());
                }
                break;
            case "swtz_sz":
                intent = new Intent(activity, ShuZhiActivity.class);
                intent.putExtra("mtype", moduleBean.getId());
                if (moduleBean.getDifficultyList() != null) {
                    intent.putStringArrayListExtra("difficultyList", (ArrayList<String>) moduleBean.getDifficultyList());
                }
                break;
            default:
                ToastUtil.show(moduleBean.getTitle() + "玩法未找到");
                break;
        }
        activity.startActivity(intent);
    }

}
