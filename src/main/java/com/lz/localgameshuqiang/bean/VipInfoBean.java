package com.lz.localgameshuqiang.bean;

/** getUserVipInfo reply: isvip "1" for a VIP. */
public class VipInfoBean {

    private int status;
    private String isvip;
    private String expire_date;

    public int getStatus() { return status; }

    public String getIsvip() { return isvip; }

    public String getExpire_date() { return expire_date; }
}
