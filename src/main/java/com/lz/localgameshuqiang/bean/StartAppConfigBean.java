package com.lz.localgameshuqiang.bean;

import java.util.List;

/** getAppConfig's reply. */
public class StartAppConfigBean {

    private int status;
    private String aw_plat_cfg, kp_plat_cfg, qp_plat_cfg, cp_plat_cfg;
    private String csj_aw_codeid, csj_kp_codeid, csj_qp_codeid, csj_cp_codeid, csj_xxl_codeid;
    private String gdt_aw_codeid, gdt_kp_codeid, gdt_qp_codeid, gdt_cp_codeid;
    private String force_active;
    private List<TjPointBean> tj_points;
    private List<LockPointBean> locked_points;
    private String show_pay_confirm;
    private String share_url;
    private String share_text;
    private long kp_cd_sec;
    private String oaid_cert;

    public int getStatus() { return status; }

    public String getAw_plat_cfg() { return aw_plat_cfg; }

    public String getKp_plat_cfg() { return kp_plat_cfg; }

    public String getQp_plat_cfg() { return qp_plat_cfg; }

    public String getCp_plat_cfg() { return cp_plat_cfg; }

    public String getCsj_aw_codeid() { return csj_aw_codeid; }

    public String getCsj_kp_codeid() { return csj_kp_codeid; }

    public String getCsj_qp_codeid() { return csj_qp_codeid; }

    public String getCsj_cp_codeid() { return csj_cp_codeid; }

    public String getCsj_xxl_codeid() { return csj_xxl_codeid; }

    public String getGdt_aw_codeid() { return gdt_aw_codeid; }

    public String getGdt_kp_codeid() { return gdt_kp_codeid; }

    public String getGdt_qp_codeid() { return gdt_qp_codeid; }

    public String getGdt_cp_codeid() { return gdt_cp_codeid; }

    public String getForce_active() { return force_active; }

    public List<TjPointBean> getTj_points() { return tj_points; }

    public List<LockPointBean> getLocked_points() { return locked_points; }

    public String getShow_pay_confirm() { return show_pay_confirm; }

    public String getShare_url() { return share_url; }

    public String getShare_text() { return share_text; }

    public long getKp_cd_sec() { return kp_cd_sec; }

    public String getOaid_cert() { return oaid_cert; }
}
