/*
 * Describes one module as loaded by ModuleConfigLoader: its id and category, the activity class
 * name and game type, its title, icon strings, list background colour and difficulty levels.
 * FragmentCategoryXly lists these beans per category. ReportView uses id and difficultyList to
 * build report rows and best-time preference keys.
 */
package com.lz.localgameshuqiang.fragment.XLY;

import java.util.List;

/**
 * 模块配置Bean
 */
public class ModuleConfigBean {
    /**
     * Joined with a difficulty into the key_best_history_ preference key read by ReportView, so
     * changing an id makes earlier best times read back as 0.
     */
    private String id; //id
    private String category; //分类
    /**
     * Kept as a plain class name string; this bean neither resolves nor checks it.
     */
    private String activityClassName; //activity
    private String gametype; //gametype
    private String title; //标题
    private String iconList; //列表图标
    private String iconList_xb;
    private String iconList_hg;
    private String listBgColor; //列表背景颜色
    /**
     * ReportView takes only the first entry for modules in the "normal" category and every entry
     * otherwise; a null or empty list gives the module no report row. Each entry is also matched
     * as a key against the practice-count maps.
     */
    private List<String> difficultyList; //难度等级


    public ModuleConfigBean() {
    }

    public List<String> getDifficultyList() {
        return difficultyList;
    }

    public void setDifficultyList(List<String> difficultyList) {
        this.difficultyList = difficultyList;
    }

    public String getListBgColor() {
        return listBgColor;
    }

    public void setListBgColor(String listBgColor) {
        this.listBgColor = listBgColor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getActivityClassName() {
        return activityClassName;
    }

    public void setActivityClassName(String activityClassName) {
        this.activityClassName = activityClassName;
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconList() {
        return iconList;
    }

    public void setIconList(String iconList) {
        this.iconList = iconList;
    }

    public String getIconList_xb() {
        return iconList_xb;
    }

    public void setIconList_xb(String iconList_xb) {
        this.iconList_xb = iconList_xb;
    }

    public String getIconList_hg() {
        return iconList_hg;
    }

    public void setIconList_hg(String iconList_hg) {
        this.iconList_hg = iconList_hg;
    }
}
