package com.lz.lzadutis.bean;

/** The ad code ids, kept as JSON in LocalStore.setAdIds. */
public class Adids {

    private String csj_aw_codeid, csj_kp_codeid, csj_qp_codeid, csj_cp_codeid;
    private String gdt_aw_codeid, gdt_kp_codeid, gdt_qp_codeid, gdt_cp_codeid;

    public void setCsj_aw_codeid(String v) { csj_aw_codeid = v; }

    public void setCsj_kp_codeid(String v) { csj_kp_codeid = v; }

    public void setCsj_qp_codeid(String v) { csj_qp_codeid = v; }

    public void setCsj_cp_codeid(String v) { csj_cp_codeid = v; }

    public void setGdt_aw_codeid(String v) { gdt_aw_codeid = v; }

    public void setGdt_kp_codeid(String v) { gdt_kp_codeid = v; }

    public void setGdt_qp_codeid(String v) { gdt_qp_codeid = v; }

    public void setGdt_cp_codeid(String v) { gdt_cp_codeid = v; }
}
