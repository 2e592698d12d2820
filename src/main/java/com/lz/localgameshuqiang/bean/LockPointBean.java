package com.lz.localgameshuqiang.bean;

/** A content lock from getAppConfig's locked_points: locktype 0 none, 1 normal, other VIP. */
public class LockPointBean {

    private String lockid;
    private int locktype;
    private boolean unlock;

    public String getLockid() { return lockid; }

    public int getLocktype() { return locktype; }

    public boolean isUnlock() { return unlock; }

    public void setUnlock(boolean unlock) { this.unlock = unlock; }
}
