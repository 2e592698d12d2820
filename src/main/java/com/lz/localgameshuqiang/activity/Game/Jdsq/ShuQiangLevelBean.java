/*
 * Holds one level response: a status, a message, a level number and the level data, which carries
 * an mtype string and a board. The board is a nested list of cells, each with an int type and a
 * list of integers. The classes have plain getters and setters with no checks, so unset fields
 * stay 0 or null.
 */
package com.lz.localgameshuqiang.activity.Game.Jdsq;

import java.util.List;

public class ShuQiangLevelBean {

    private int status;
    private String msg;
    private int level;

    public int getLevel() {
        return level;
    }

    /**
     * Null until setLevelData is called; callers reading the board must handle that.
     */
    private LevelDataBean levelData;


    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelData(LevelDataBean levelData) {
        this.levelData = levelData;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public LevelDataBean getLevelData() {
        return levelData;
    }

    public static class LevelDataBean {
        private String mtype;
        /**
         * The outer list holds inner lists of cells; getBoard returns this list itself.
         */
        private List<List<BoardBean>> board;

        public String getMtype() {
            return mtype;
        }

        public List<List<BoardBean>> getBoard() {
            return board;
        }

        public void setMtype(String mtype) {
            this.mtype = mtype;
        }

        public void setBoard(List<List<BoardBean>> board) {
            this.board = board;
        }

        public static class BoardBean {

            private int type;

            public List<Integer> getNums() {
                return nums;
            }

            public int getType() {
                return type;
            }

            public void setNums(List<Integer> nums) {
                this.nums = nums;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Numbers carried by one cell; null when never set.
             */
            private List<Integer> nums;
        }
    }
}
