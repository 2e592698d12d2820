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
    // tabRowSize, tabRowSpacing and tabRowOption stand for three more int settings of the tab row
    // (the app passes 21, 5 and 0) whose names in the library its use does not show.
    public EasyNavigationBar titleItems(String[] titles) { return this; }
    public EasyNavigationBar normalIconItems(int[] normalIcons) { return this; }
    public EasyNavigationBar selectIconItems(int[] selectIcons) { return this; }
    public EasyNavigationBar scaleType(ImageView.ScaleType scaleType) { return this; }
    public EasyNavigationBar tabTextSize(int textSize) { return this; }
    public EasyNavigationBar iconSize(int iconSize) { return this; }
    public EasyNavigationBar tabRowSize(int size) { return this; }
    public EasyNavigationBar tabRowSpacing(int spacing) { return this; }
    public EasyNavigationBar normalTextColor(int normalTextColor) { return this; }
    public EasyNavigationBar selectTextColor(int selectTextColor) { return this; }
    public EasyNavigationBar canScroll(boolean canScroll) { return this; }
    public EasyNavigationBar smoothScroll(boolean smoothScroll) { return this; }
    public EasyNavigationBar tabRowOption(int option) { return this; }

    /** Background colour of the bar. */
    public EasyNavigationBar navigationBackground(int color) {
        setBackgroundColor(color);
        return this;
    }

    /** Height in px of the tab row at the bottom; the fragments are laid out above it. */
    public EasyNavigationBar navigationHeight(int px) {
        navigationHeight = px;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Builds: adds every fragment into this bar, showing the first, as a pager would. */
    public void build() {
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
    public void selectTab(int pos, boolean smoothScroll) {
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
