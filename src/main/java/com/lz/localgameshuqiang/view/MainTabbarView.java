/*
 * Builds the main screen's bottom tab bar from a fixed list of four menu entries, each tying
 * together an id, a title, two icons and a page fragment. The constructor inflates the layout,
 * fills a row of equally weighted item views that show the normal or selected icon and color, and
 * marks the first item selected. setupNavigation must then be called with the host activity to
 * hand the same entries to the EasyNavigationBar, which holds the fragments and the current
 * position. Tab clicks and selectTabById both move the navigation bar first and then mirror the
 * choice in the item row, so the two stay in step.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.Index.IndexActivity;
import com.lz.localgameshuqiang.fragment.BaseLazyFragment;
import com.lz.localgameshuqiang.fragment.FragmentIndex;
import com.lz.localgameshuqiang.fragment.FragmentJc;
import com.lz.localgameshuqiang.fragment.FragmentMine;
import com.lz.localgameshuqiang.fragment.FragmentXly;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickFilter;
import unnamed.DensityUtil;
import unnamed.OnViewClickListener;

public class MainTabbarView extends FrameLayout {

    //菜单列表
    public List<MenuBean> menus = new ArrayList<>();
    /**
     * Item views are kept in the same order as menus, so an item's index here equals its tag and
     * its position in the navigation bar.
     */
    public List<MainTabbarItemView> tabItemViews = new ArrayList<>();

    //正常颜色
    public int normalColor ;
    //选中颜色
    public int selectColor ;

    //点击过滤器
    public ClickFilter clickFilter = new ClickFilter();

    /**
     * Taken from the inflated layout in the constructor, and left unconfigured until
     * setupNavigation runs.
     */
    public EasyNavigationBar navigationBar;
    public LinearLayout tabbarLayout;

    public MainTabbarView(@NonNull Context context) {
        this(context,null);
    }

    public MainTabbarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MainTabbarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The order of these calls sets tab positions 0 to 3. The view tags, selectTab and the
        // navigation bar's fragment list all depend on that order.
        menus.add(new MenuBean("menu_index","首页", R.mipmap.toolbar_index_off,R.mipmap.toolbar_index_on,new FragmentIndex()));
        menus.add(new MenuBean("menu_all","训练营",R.mipmap.toolbar_all_off,R.mipmap.toolbar_all_on,new FragmentXly()));
        menus.add(new MenuBean("menu_bg","教程",R.mipmap.toolbar_tutorial_off,R.mipmap.toolbar_date_tutorial,new FragmentJc()));
        menus.add(new MenuBean("menu_mine","我的",R.mipmap.toolbar_mine_off,R.mipmap.toolbar_mine_on,new FragmentMine()));

        // Both colors get the same value, so between the normal and selected states only the icon
        // changes.
        normalColor= Color.parseColor("#2a292d");
        selectColor=Color.parseColor("#2a292d");

        // With no menus nothing is inflated and navigationBar stays null. hasTabs reports this
        // case, and selectTabById checks navigationBar for null.
        if(menus.size()==0) return;

        View root = View.inflate(getContext(), R.layout.main_tabbar_view, null);
        addView(root,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        navigationBar=findViewById(R.id.navigationBar);
        tabbarLayout=findViewById(R.id.ll_tabbar);


        // Colors are copied into each bean before its item view is built, because the item view's
        // constructor calls setSelected, which reads those colors.
        for (int i = 0; i <menus.size() ; i++) {
            MenuBean menuBean=menus.get(i);
            menuBean.setNormalcolor(normalColor);
            menuBean.setSelectcolor(selectColor);
            MainTabbarItemView itemView=new MainTabbarItemView(getContext(),menuBean);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            layoutParams.weight=1;
            tabbarLayout.addView(itemView,layoutParams);
            // onTabClick casts this index tag back to an int to find which tab was tapped.
            itemView.setTag(i);
            itemView.setOnClickListener(tabClickListener);

            tabItemViews.add(itemView);

            // Only the first item starts out selected.
            if(i==0) itemView.setSelected(true);
        }
    }

    /**
     * Clicks on any item view arrive here through OnViewClickListener and are passed on to
     * onTabClick.
     */
    public OnViewClickListener tabClickListener =new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            onTabClick(view);
        }
    };

    /**
     * 底部线性布局点击
     * @param view
     */
    public void onTabClick(View view) {
        // Rapid repeat clicks on a view are dropped by the filter before any state changes.
        if (clickFilter.isFastClick(view)) {
            return;
        }

        // A tap on the tab that is already current changes nothing.
        int currentpos=navigationBar.getCurrentPosition();

        int clickpos=(int) view.getTag();
        if(clickpos<0) return;
        if(clickpos==currentpos) return;

        // The navigation bar is switched first, and then the item row is updated to match it.
        navigationBar.selectTab(clickpos,false);
        selectTab(clickpos);
    }

    public void setupNavigation(IndexActivity activity){
        // The arrays are filled in menus order, so index i in each array and in the fragment list
        // describes the same tab. The fragments were created once in the constructor, so calling
        // this again hands over the same instances.
        String[] titles=new String[menus.size()];
        int[] normalIcons=new int[menus.size()];
        int[] selectIcons=new int[menus.size()];
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < menus.size(); i++) {
            MenuBean menuBean=menus.get(i);
            titles[i]=menuBean.getName();
            normalIcons[i]=menuBean.getNormalIcon();
            selectIcons[i]=menuBean.getSelectIcon();
            fragments.add(menuBean.getFragment());
        }

        // The bar height is 55 dp converted to pixels. The text colors reuse the same values that
        // were given to the item views.
        navigationBar.titleItems(titles)
                .normalIconItems(normalIcons)
                .selectIconItems(selectIcons).scaleType(ImageView.ScaleType.FIT_XY)
                .navigationBackground(Color.WHITE)
                .tabTextSize(11)
                .iconSize(21)
                .tabRowSize(21)
                .tabRowSpacing(5)
                .navigationHeight(DensityUtil.dp2px(getContext(),55))
                .normalTextColor(normalColor)
                .selectTextColor(selectColor)
                .canScroll(false)
                .smoothScroll(false)
                .fragmentList(fragments)
                .fragmentManager(activity.getSupportFragmentManager())
                .tabRowOption(0)
                .build();
    }

    /**
     * Updates only the item row, not the navigation bar. pos must lie between 0 and size minus 1,
     * or get throws IndexOutOfBoundsException. When the item is already selected the method
     * returns early.
     */
    public final void selectTab(int pos){
        if(tabItemViews.get(pos).isSelected()){
            return;
        }
        for (MainTabbarItemView itemView:tabItemViews ) {
            itemView.setSelected(false);
        }
        tabItemViews.get(pos).setSelected(true);
    }

    /**
     * 选择某个TabView
     * @param tabid
     */
    public void selectTabById(String tabid,String param){
        // A null or empty id, or a bar that was never inflated, is ignored.
        if(TextUtils.isEmpty(tabid)||navigationBar==null) return;

        int pos=-1;
        // Linear search on tab id where the first match wins. For example, "menu_mine" gives
        // position 3.
        for (int i = 0; i < menus.size(); i++) {
            MenuBean menuBean=menus.get(i);
            if(menuBean.getTabid().equals(tabid)){
                pos=i;
                break;
            }
        }

        // An unknown id leaves the current tab as it is.
        if(pos<0) return;
        int currentpos=navigationBar.getCurrentPosition();
        if(pos==currentpos) return;

        navigationBar.selectTab(pos,false);
        selectTab(pos);
    }

    /**
     * One tab cell. It keeps its own selected flag, separate from View's selected state, and swaps
     * its icon and title color from its bean.
     */
    public class MainTabbarItemView extends LinearLayout{
        public MenuBean menuBean;
        public ImageView iconView;
        public TextView titleView;

        public boolean selected;

        public MainTabbarItemView(Context context, MenuBean bean) {
            super(context);
            this.menuBean=bean;
            View root = View.inflate(getContext(), R.layout.main_tabbar_item, null);
            this.addView(root,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
            iconView=findViewById(R.id.iv_icon);
            titleView=findViewById(R.id.tv_text);

            titleView.setText(bean.name);
            // Shows the normal icon and color straight away, so the bean's colors must already be
            // set.
            this.setSelected(false);
        }


        /**
         * Does not call super, so only the flag, the icon and the title color change. isSelected
         * reads back this flag.
         */
        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;

            if(selected){
                iconView.setImageResource(menuBean.selectIcon);
                titleView.setTextColor(menuBean.getSelectcolor());

            }else{
                iconView.setImageResource(menuBean.normalIcon);
                titleView.setTextColor(menuBean.getNormalcolor());
            }

        }

        @Override
        public boolean isSelected() {
            return selected;
        }
    }

    /**
     * Data for one tab. The two colors are not passed to the constructor; the tab view sets them
     * later, before it builds the item views.
     */
    public static class MenuBean{
        private String tabid;
        private String name;
        private int normalIcon;
        private int selectIcon;
        private int normalcolor;
        private int selectcolor;
        private BaseLazyFragment fragment;

        public MenuBean(String tabid,String name,int normalIcon, int selectIcon, BaseLazyFragment fragment){
            this.tabid=tabid;
            this.name=name;
            this.normalIcon=normalIcon;
            this.selectIcon=selectIcon;
            this.fragment=fragment;
        }


        public BaseLazyFragment getFragment() {
            return fragment;
        }

        public String getName() {
            return name;
        }

        public int getNormalIcon() {
            return normalIcon;
        }

        public int getNormalcolor() {
            return normalcolor;
        }

        public int getSelectIcon() {
            return selectIcon;
        }

        public int getSelectcolor() {
            return selectcolor;
        }

        public String getTabid() {
            return tabid;
        }

        public void setNormalcolor(int normalcolor) {
            this.normalcolor = normalcolor;
        }

        public void setSelectcolor(int selectcolor) {
            this.selectcolor = selectcolor;
        }
    }

    /**
     * True whenever menus holds at least one entry, which is also the condition under which the
     * layout was inflated.
     */
    public boolean hasTabs() {
        if(menus.size()>0){
            return true;
        }

        return false;
    }
}
