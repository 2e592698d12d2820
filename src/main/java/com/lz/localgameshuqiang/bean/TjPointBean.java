package com.lz.localgameshuqiang.bean;

/** A tracking point: id and URL-encoded class name. */
public class TjPointBean {

    private String tjid;
    private String tjpath;

    public String getTjid() { return tjid; }

    public String getTjpath() { return tjpath; }
}
