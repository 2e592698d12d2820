// Stand-in for EasyNavigation's EasyNavigationBar: hosts the tab fragments and shows the selected one.
package com.next.easynavigation.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class EasyNavigationBar extends FrameLayout {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int navigationHeight;
    private int currentPosition;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Tab-row look (titles, icons, colours, sizes, scrolling): the app draws its own tab row over
    // the bottom of this bar, so these only keep the builder chain.
    public EasyNavigationBar c0(String[] titles) { return this; }
    public EasyNavigationBar L(int[] normalIcons) { return this; }
    public EasyNavigationBar R(int[] selectIcons) { return this; }
    public EasyNavigationBar P(ImageView.ScaleType scaleType) { return this; }
    public EasyNavigationBar b0(int textSize) { return this; }
    public EasyNavigationBar D(int iconSize) { return this; }
    public EasyNavigationBar W(int v) { return this; }
    public EasyNavigationBar X(int v) { return this; }
    public EasyNavigationBar M(int normalTextColor) { return this; }
    public EasyNavigationBar V(int selectTextColor) { return this; }
    public EasyNavigationBar y(boolean canScroll) { return this; }
    public EasyNavigationBar a0(boolean smoothScroll) { return this; }
    public EasyNavigationBar J(int v) { return this; }

    /** Background colour of the bar. */
    public EasyNavigationBar Y(int color) {
        setBackgroundColor(color);
        return this;
    }

    /** Height in px of the tab row at the bottom; the fragments are laid out above it. */
    public EasyNavigationBar K(int px) {
        navigationHeight = px;
        return this;
    }

    public EasyNavigationBar B(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar C(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Builds: adds every fragment into this bar, showing the first, as a pager would. */
    public void t() {
        setPadding(0, 0, 0, navigationHeight);
        currentPosition = 0;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            f.setUserVisibleHint(i == 0);
            ft.add(getId(), f);
            if (i != 0) {
                ft.hide(f);
            }
        }
        ft.commit();
    }

    /** Selects tab pos: shows its fragment and hides the current one. */
    public void T(int pos, boolean smoothScroll) {
        Fragment old = fragments.get(currentPosition);
        Fragment f = fragments.get(pos);
        currentPosition = pos;
        fragmentManager.beginTransaction().hide(old).show(f).commit();
        old.setUserVisibleHint(false);
        f.setUserVisibleHint(true);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
