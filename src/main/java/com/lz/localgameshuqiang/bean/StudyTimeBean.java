package com.lz.localgameshuqiang.bean;

/** One day's study time: dtime "yyyy-MM-dd", study_time in seconds. */
public class StudyTimeBean {

    private String dtime;
    private int study_time;

    public StudyTimeBean(String dtime, int study_time) {
        this.dtime = dtime;
        this.study_time = study_time;
    }

    public String getDtime() { return dtime; }

    public int getStudy_time() { return study_time; }
}
