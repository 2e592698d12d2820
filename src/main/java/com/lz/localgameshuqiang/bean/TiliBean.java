package com.lz.localgameshuqiang.bean;

/** One quota of queryScenesConfig's items: key tlid, tlnum uses a day (and per watched ad), admax ads a day. */
public class TiliBean {

    private String tlid;
    private int tlnum;
    private int admax;

    public String getTlid() { return tlid; }

    public int getTlnum() { return tlnum; }

    public int getAdmax() { return admax; }
}
