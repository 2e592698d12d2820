/*
 * Gson target for the level-config reply: a status (0 is treated as success by ShuDuActivity), a
 * message, the level number, maxWrongTimes and the board data. The board data holds a grid of
 * cells as rows and a list of areas, each area listing cells by c and r with a total. Gson maps
 * JSON keys to these field names, so renaming a field breaks parsing, and absent keys leave ints
 * at 0 and references null. Every class in the tree implements Serializable.
 */
package com.lz.localgameshuqiang.activity.Game.ShuDu;

import java.io.Serializable;
import java.util.List;

public class ShuDuLevelBean implements Serializable {

    /**
     * Compared with 0 in ShuDuActivity; any other value goes to ErrorHandler with the raw reply.
     */
    private int status;
    private String msg;
    private int level;
    private int maxWrongTimes;
    private LevelDataBean levelData;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMaxWrongTimes() {
        return maxWrongTimes;
    }

    public void setMaxWrongTimes(int maxWrongTimes) {
        this.maxWrongTimes = maxWrongTimes;
    }

    public LevelDataBean getLevelData() {
        return levelData;
    }

    public void setLevelData(LevelDataBean levelData) {
        this.levelData = levelData;
    }

    public static class LevelDataBean implements Serializable {

        private String gtype;
        /**
         * A list of rows, each a list of cells. It uses LevelDataBean.GridsBean, the class holding
         * gong, num and show.
         */
        private List<List<GridsBean>> grids;
        /**
         * Each area lists member cells by coordinates rather than holding cell objects from grids.
         */
        private List<AreasBean> areas;

        public List<AreasBean> getAreas() {
            return areas;
        }

        public void setAreas(List<AreasBean> areas) {
            this.areas = areas;
        }

        public List<List<GridsBean>> getGrids() {
            return grids;
        }

        public void setGrids(List<List<GridsBean>> grids) {
            this.grids = grids;
        }

        public String getGtype() {
            return gtype;
        }

        public void setGtype(String gtype) {
            this.gtype = gtype;
        }

        /**
         * A group of cells with a total. Its nested GridsBean shares a simple name with the cell
         * class below but is a separate type.
         */
        public static class AreasBean implements Serializable {

            private int total;
            private List<GridsBean> grids;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<GridsBean> getGrids() {
                return grids;
            }

            public void setGrids(List<GridsBean> grids) {
                this.grids = grids;
            }

            /**
             * Inside AreasBean the name GridsBean resolves to this c/r class, which shadows the
             * outer cell class.
             */
            public static class GridsBean implements Serializable {

                private int c;
                private int r;

                public int getC() {
                    return c;
                }

                public void setC(int c) {
                    this.c = c;
                }

                public int getR() {
                    return r;
                }

                public void setR(int r) {
                    this.r = r;
                }
            }
        }

        /**
         * The cell type used in grids. Its three int fields are read by the board view, not by
         * this class.
         */
        public static class GridsBean implements Serializable {

            private int gong;
            private int num;
            private int show;

            public int getGong() {
                return gong;
            }

            public void setGong(int gong) {
                this.gong = gong;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getShow() {
                return show;
            }

            public void setShow(int show) {
                this.show = show;
            }
        }
    }
}
