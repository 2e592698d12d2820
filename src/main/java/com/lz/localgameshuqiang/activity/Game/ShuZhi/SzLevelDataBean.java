/*
 * Holds a level-query response that Gson fills by field name. queryLevel treats status 0 as
 * success and reads levelData as rows of integers, while msg, level and boardcol are carried but
 * not read by queryLevel.
 */
package com.lz.localgameshuqiang.activity.Game.ShuZhi;

import java.util.List;

public class SzLevelDataBean {

    private int status;
    private String msg;
    private int level;
    private int boardcol;
    private List<List<Integer>> levelData;

    public int getBoardcol() {
        return boardcol;
    }

    public int getLevel() {
        return level;
    }

    public List<List<Integer>> getLevelData() {
        return levelData;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setBoardcol(int boardcol) {
        this.boardcol = boardcol;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelData(List<List<Integer>> levelData) {
        this.levelData = levelData;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
