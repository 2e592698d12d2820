/*
 * Hosts three category pages in a ViewPager with a matching row of three tabs. setupViewPager, run
 * from initViews, builds one FragmentCategoryXly per tab and keeps all of them alive through the
 * offscreen limit and an empty destroyItem. It also hooks page changes to updateTabStyle. A tab
 * click only moves the pager, and the highlight follows through onPageSelected, so the pager
 * position decides which tab is styled as selected.
 */
package com.lz.localgameshuqiang.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.fragment.XLY.FragmentCategoryXly;

import java.util.ArrayList;

import unnamed.OnViewClickListener;

public class FragmentXly extends BaseLazyFragment {

    public TextView textJdsd;
    public TextView textBtsq;
    public TextView textSwtz;
    public View indicatorJdsd;
    public View indicatorBtsq;
    public View indicatorSwtz;
    public FrameLayout tabJdsd;
    public FrameLayout tabBtsq;
    public FrameLayout tabSwtz;
    public ViewPager viewPager;
    public FragmentCategoryXly categoryJdsd;
    public FragmentCategoryXly categoryBtsq;
    public FragmentCategoryXly categorySwtz;

    /**
     * One listener shared by the three tab frames; onTabClick tells them apart by id.
     */
    public final OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            onTabClick(v);
        }
    };

    /**
     * Page list shared with TabPagerAdapter; its order fixes page indices 0 to 2, which onTabClick
     * and updateTabStyle assume.
     */
    public ArrayList<BaseLazyFragmentInner> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_xly;
    }

    @Override
    public void initViews(View view) {
        tabJdsd = view.findViewById(R.id.fl_tab_jdsd);
        tabBtsq = view.findViewById(R.id.fl_tab_btsq);
        tabSwtz = view.findViewById(R.id.fl_tab_swtz);
        indicatorJdsd = view.findViewById(R.id.indicator_jdsd);
        indicatorBtsq = view.findViewById(R.id.indicator_btsq);
        indicatorSwtz = view.findViewById(R.id.indicator_swtz);
        textJdsd = view.findViewById(R.id.text_jdsd);
        textBtsq = view.findViewById(R.id.text_btsq);
        textSwtz = view.findViewById(R.id.text_swtz);
        // Starting style for the first tab; updateTabStyle(0) at the end of setupViewPager applies
        // the same style again.
        textJdsd.setTextSize(17);
        textJdsd.getPaint().setFakeBoldText(true);
        tabJdsd.setOnClickListener(clickListener);
        tabBtsq.setOnClickListener(clickListener);
        tabSwtz.setOnClickListener(clickListener);

        viewPager = view.findViewById(R.id.viewpager);
        setupViewPager();
    }

    @Override
    public void loadData() {
        // Only the host version check runs here; each category page's loadData is driven by its
        // own visibility hints.
        if (activity.isMainReady()) {
            activity.checkVersion();
        }
    }

    // ===================== 业务方法 =====================

    public final void onTabClick(View v) {
        if (clickGuard.isFastClick(v)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.fl_tab_jdsd) {
            // The size check leaves the pager untouched before setupViewPager has added pages;
            // tapping the tab already shown returns early.
            if (viewPager != null && fragments.size() > 0 ) {
                if (viewPager.getCurrentItem() == 0) {
                    return;
                }
                // setCurrentItem fires onPageSelected, which restyles the tabs.
                viewPager.setCurrentItem(0);
            }
        } else if (id == R.id.fl_tab_btsq) {
            if (viewPager != null && fragments.size() > 0) {
                if (viewPager.getCurrentItem() == 1) {
                    return;
                }
                viewPager.setCurrentItem(1);
            }
        } else if (id == R.id.fl_tab_swtz) {
            if (viewPager != null && fragments.size() > 0) {
                if (viewPager.getCurrentItem() == 2) {
                    return;
                }
                viewPager.setCurrentItem(2);
            }
        }

    }

    /**
     * 设置ViewPager
     */
    public final void setupViewPager() {
        // The keys handed to the pages are jdsq, btsq and swtz, in pager order.
        categoryJdsd = new FragmentCategoryXly("jdsq");
        categoryBtsq = new FragmentCategoryXly("btsq");
        categorySwtz = new FragmentCategoryXly("swtz");
        fragments.add(categoryJdsd);
        fragments.add(categoryBtsq);
        fragments.add(categorySwtz);
        // Pages live in the child fragment manager, which ties them to this fragment's lifecycle.
        FragmentManager childFragmentManager = getChildFragmentManager();
        String[] titles = {"1", "2","3"};
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(childFragmentManager, titles, fragments);

        // With three pages the limit is 2, so every page stays attached next to the current one.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.setCurrentItem(0);
        // setCurrentItem(0) does not fire onPageSelected when the pager is already on page 0, so
        // this explicit call sets the initial tab style.
        updateTabStyle(0);
    }

    /**
     * Tab 页的 ViewPager 适配器
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public String[] titles;
        public ArrayList<BaseLazyFragmentInner> fragments;

        /**
         * Keeps the caller's list reference, so getCount and getItem see later changes to
         * fragments.
         */
        public TabPagerAdapter(FragmentManager fm,String[] titles, ArrayList<BaseLazyFragmentInner> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment is already registered for
            // that position, so these list entries are the instances used on first display.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles must have at least as many entries as fragments, or this index goes out of
            // bounds.
            return titles[position];
        }

        /** 不销毁页面 */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With destroyItem left empty, page fragments stay attached, and the superclass finds
            // an existing one in the manager by its tag.
            return super.instantiateItem(container, position);
        }
    }

    /**
     * 更新Tab样式
     *
     * @param pos 选中项的索引
     */
    public final void updateTabStyle(int pos) {
        // Resets all three tabs to 14 sp, plain text and a hidden indicator before styling the
        // selected one; a pos outside 0 to 2 leaves every tab in the reset state.
        indicatorJdsd.setVisibility(View.GONE);
        indicatorBtsq.setVisibility(View.GONE);
        indicatorSwtz.setVisibility(View.GONE);
        textJdsd.setTextSize(14);
        textBtsq.setTextSize(14);
        textSwtz.setTextSize(14);
        textJdsd.getPaint().setFakeBoldText(false);
        textBtsq.getPaint().setFakeBoldText(false);
        textSwtz.getPaint().setFakeBoldText(false);
        switch (pos) {
            case 0:
                indicatorJdsd.setVisibility(View.VISIBLE);
                textJdsd.setTextSize(17);
                textJdsd.getPaint().setFakeBoldText(true);
                break;
            case 1:
                indicatorBtsq.setVisibility(View.VISIBLE);
                textBtsq.setTextSize(17);
                textBtsq.getPaint().setFakeBoldText(true);
                break;
            case 2:
                indicatorSwtz.setVisibility(View.VISIBLE);
                textSwtz.setTextSize(17);
                textSwtz.getPaint().setFakeBoldText(true);
                break;
        }

    }
}
