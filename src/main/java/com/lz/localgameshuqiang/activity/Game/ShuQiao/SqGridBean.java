/*
 * Plain holder for one 数桥 cell: a type string, an id and a number, set and read only through
 * getters and setters.
 */
package com.lz.localgameshuqiang.activity.Game.ShuQiao;

/**
 * 数桥网格数据Bean
 */
public class SqGridBean {
    private String gtype;
    private int gid;
    private int number;

    public String getGtype() {
        return gtype;
    }

    public int getGid() {
        return gid;
    }

    public int getNumber() {
        return number;
    }

    public void setGtype(String gtype) {
        this.gtype = gtype;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
