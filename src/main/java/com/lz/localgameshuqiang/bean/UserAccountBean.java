package com.lz.localgameshuqiang.bean;

/** UserReg/AutoLogin reply. */
public class UserAccountBean {

    private int status;
    private String userid;
    private String token;

    public int getStatus() { return status; }

    public String getUserid() { return userid; }

    public String getToken() { return token; }
}
