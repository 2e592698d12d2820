/*
 * Defers data loading until a ViewPager page is both visible and past onActivityCreated.
 * setUserVisibleHint(true) and onStart route into lazyLoad, which runs the subclass's loadData
 * only while activityCreated is true. onActivityCreated sets that flag and onDestroyView clears
 * it. The inflated view is cached in rootView and returned on later onCreateView calls, while
 * onViewCreated rebuilds gson and clickGuard and runs initViews on each view creation.
 */
package com.lz.localgameshuqiang.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lz.localgameshuqiang.activity.Index.IndexActivity;

import unnamed.ClickFilter;

/**
 * 支持 ViewPager 懒加载的 BaseFragment
 * 使用方式：继承此类，实现 getLayoutId()、initViews 和 loadData()
 * loadData() 会在 Fragment 对用户可见时被调用
 */
public abstract class BaseLazyFragment extends Fragment {
    /**
     * Set in onAttach; the host must be an IndexActivity or the cast throws ClassCastException.
     */
    public IndexActivity activity;
    public Gson gson;
    public ClickFilter clickGuard;
    /**
     * Gate read by lazyLoad: true from onActivityCreated until onDestroyView.
     */
    public boolean activityCreated;

    public View rootView;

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

        // Inflates only on the first call; later calls return the same view, so initViews runs
        // again on a view it has already set up.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // gson and clickGuard are null until the first onViewCreated, so subclasses must not use
        // them earlier.
        gson = new Gson();
        clickGuard = new ClickFilter();
        initViews(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible triggers a load, and there is no one-shot flag, so loadData can
        // run every time the page becomes visible.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 当前页面可见时再触发一次懒加载
        if (getUserVisibleHint()) {
            // A hint sent before onActivityCreated is dropped by lazyLoad; re-sending it here,
            // once the flag is true, loads a page that was visible from the start, and repeats the
            // load on every onStart while visible.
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
        activity = (IndexActivity) getActivity();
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
