/*
 * Defers data loading until a page is visible and its activity is created.
 * setUserVisibleHint(true) and onStart call lazyLoad, which runs the subclass's loadData only
 * while activityCreated is true, a flag set in onActivityCreated and cleared in onDestroyView.
 * onViewCreated creates gson and clickGuard before initViews, so both are null until the first
 * view exists. Each onCreateView inflates a fresh view from getLayoutId, and activity holds the
 * host as a plain Activity with no cast.
 */
package com.lz.localgameshuqiang.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import unnamed.ClickFilter;

/**
 * 支持 ViewPager 懒加载的 BaseFragment
 * 使用方式：继承此类，实现 getLayoutId()、initViews 和 loadData()
 * loadData() 会在 Fragment 对用户可见时被调用
 */
public abstract class BaseLazyFragmentInner extends Fragment {
    public Activity activity;
    public Gson gson;
    public ClickFilter clickGuard;
    public boolean activityCreated;

    // ===================== 子类需要实现的方法 =====================

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    /**
     * 懒加载数据回调，在 Fragment 对用户可见时触发
     */
    public abstract void loadData();

    // ===================== 生命周期 =====================


    /**
     * 不保存实例状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不调用 super，阻止系统自动保存 Fragment 状态
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No view cache here: each recreated view is inflated anew and passed through initViews.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gson = new Gson();
        clickGuard = new ClickFilter();
        initViews(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Dropped by lazyLoad if it arrives before onActivityCreated; the re-send in onStart
        // covers that case.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 当前页面可见时再触发一次懒加载
        if (getUserVisibleHint()) {
            // Re-sends the hint after activityCreated is true, so a page already visible at start
            // gets its loadData; this repeats on every onStart while visible.
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetLoadState();
    }



    // ===================== 懒加载判定 =====================

    /**
     * 触发真正的数据加载
     */
    public final void lazyLoad() {
        if (!activityCreated) {
            return;
        }
        loadData();
    }

    /**
     * 重置加载状态
     */
    public final void resetLoadState() {
        activityCreated = false;
    }

}
