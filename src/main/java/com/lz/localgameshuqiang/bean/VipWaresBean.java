package com.lz.localgameshuqiang.bean;

import java.util.List;

/** The VIP products on sale. */
public class VipWaresBean {

    private int status;
    private List<ItemsBean> items;

    public int getStatus() { return status; }

    public List<ItemsBean> getItems() { return items; }

    public static class ItemsBean {

        private String waresid, waresname, nprice, oprice, tag, canbuy, buymsg, width_type;

        public String getWaresid() { return waresid; }

        public String getWaresname() { return waresname; }

        public String getNprice() { return nprice; }

        public String getOprice() { return oprice; }

        public String getTag() { return tag; }

        public String getCanbuy() { return canbuy; }

        public String getBuymsg() { return buymsg; }

        public String getWidth_type() { return width_type; }
    }
}
