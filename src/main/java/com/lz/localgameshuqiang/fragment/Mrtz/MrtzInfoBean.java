/*
 * A Serializable holder for one user's challenge state, passed under "mrtz_data" from
 * MrtzRankActivity to Jdsq_MrtzActivity and back. Being Serializable is what lets putSerializable
 * and getSerializable carry it in a Bundle or intent extra. All fields are strings except status,
 * which defaults to 0.
 */
package com.lz.localgameshuqiang.fragment.Mrtz;

import java.io.Serializable;

public class MrtzInfoBean implements Serializable {
    private String user_rank;
    private String today_cj;
    /**
     * MrtzRankActivity parses lv with Integer.parseInt as the first of five consecutive levels.
     */
    private String lv;
    private String msg;
    private String tz_days;
    /**
     * The string "1" makes MrtzRankActivity hide its bottom start button at first and show a toast
     * instead of starting a game.
     */
    private String tz_success;
    private String qwzj_cj;
    private int status;
    /**
     * Used as both sides of the difficulty string, so "4" becomes "4x4".
     */
    private String hardtype;
    /**
     * MrtzRankActivity passes this value on as the game's moduleId.
     */
    private String mtype;

    public String getHardtype() {
        return hardtype;
    }

    public String getLv() {
        return lv;
    }

    public String getMsg() {
        return msg;
    }

    public String getMtype() {
        return mtype;
    }

    public String getQwzj_cj() {
        return qwzj_cj;
    }

    public int getStatus() {
        return status;
    }

    public String getToday_cj() {
        return today_cj;
    }

    public String getTz_days() {
        return tz_days;
    }

    public String getTz_success() {
        return tz_success;
    }

    public String getUser_rank() {
        return user_rank;
    }

    public void setHardtype(String hardtype) {
        this.hardtype = hardtype;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public void setQwzj_cj(String qwzj_cj) {
        this.qwzj_cj = qwzj_cj;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToday_cj(String today_cj) {
        this.today_cj = today_cj;
    }

    public void setTz_days(String tz_days) {
        this.tz_days = tz_days;
    }

    public void setTz_success(String tz_success) {
        this.tz_success = tz_success;
    }

    public void setUser_rank(String user_rank) {
        this.user_rank = user_rank;
    }
}
