/*
 * Holds one ranking response: a message and status code, the ranked entries as ItemsBean objects
 * and the current user's own entry as MyinfoBean. RankListAdapter reads rank, head image URL,
 * nickname and score from each ItemsBean to draw one row. The score is the only value reshaped on
 * the way out: ItemsBean.getCj turns a seconds string into minutes and seconds, while MyinfoBean
 * hands its fields back exactly as stored.
 */
package com.lz.localgameshuqiang.fragment.Mrtz;

import java.util.List;

public class RankBean {

    private String msg;
    private int status;
    private List<ItemsBean> items;
    private MyinfoBean myinfo;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public MyinfoBean getMyinfo() {
        return myinfo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setMyinfo(MyinfoBean myinfo) {
        this.myinfo = myinfo;
    }

    public static class ItemsBean {
        private String headurl;
        private String nickname;
        private String cj;
        private String rank;

        /**
         * Parses the stored score as a number of seconds, drops any fraction, and formats it as
         * two-digit minutes and seconds: "125.7" becomes 125, which is 2 minutes and 5 seconds, so
         * "02:05". Minutes are not capped, so 6000 seconds gives "100:00". A null, empty or
         * unparsable value falls back to "00:00", which RankListAdapter then shows as "--:--".
         */
        public String getCj() {
            String defaultTime = "00:00";
            try {
                if (cj == null || cj.isEmpty()) {
                    return defaultTime;
                }
                double tempCj = Double.parseDouble(cj);
                int min = (int) tempCj / 60;
                int s = (int) tempCj % 60;
                return String.format("%02d:%02d", min, s);
            } catch (Exception e) {
                return defaultTime;
            }
        }

        public String getHeadurl() {
            return headurl;
        }

        public String getNickname() {
            return nickname;
        }


        public String getRank() {
            return rank;
        }

        public void setCj(String cj) {
            this.cj = cj;
        }

        public void setHeadurl(String headurl) {
            this.headurl = headurl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

    }

    public static class MyinfoBean {
        private String headurl;
        private String nickname;
        /**
         * The current user's rank and score are kept as raw strings; unlike ItemsBean.getCj,
         * getUser_cj applies no time formatting.
         */
        private String user_rank;
        private String user_cj;
        private String mtype;

        public String getHeadurl() {
            return headurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_rank() {
            return user_rank;
        }

        public String getUser_cj() {
            return user_cj;
        }

        public String getMtype() {
            return mtype;
        }

        public void setHeadurl(String headurl) {
            this.headurl = headurl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUser_rank(String user_rank) {
            this.user_rank = user_rank;
        }

        public void setUser_cj(String user_cj) {
            this.user_cj = user_cj;
        }

        public void setMtype(String mtype) {
            this.mtype = mtype;
        }
    }
}
