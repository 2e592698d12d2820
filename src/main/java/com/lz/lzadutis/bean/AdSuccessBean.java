package com.lz.lzadutis.bean;

/** A watched ad: its code id, platform type and click count. */
public class AdSuccessBean {

    private String codeid;
    private String type;
    private int clickCnt;

    public String getCodeid() { return codeid; }

    public String getType() { return type; }

    public int getClickCnt() { return clickCnt; }
}
