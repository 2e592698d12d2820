/*
 * Carries one report row for ReportView: a difficulty, the practice count and the best time, all
 * as display-ready strings, plus the module id used to build the preference key.
 */
package com.lz.localgameshuqiang.fragment.Report;

public class ReportBean {
    private String difficulty;//难度
    private String lxcnt;//笔数
    private String besttime;//最好记录
    private String moduleid;//模组编号

    public String getBesttime() {
        return besttime;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getLxcnt() {
        return lxcnt;
    }

    public String getModuleid() {
        return moduleid;
    }

    public void setBesttime(String besttime) {
        this.besttime = besttime;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public void setLxcnt(String lxcnt) {
        this.lxcnt = lxcnt;
    }

    public void setModuleid(String moduleid) {
        this.moduleid = moduleid;
    }
}
