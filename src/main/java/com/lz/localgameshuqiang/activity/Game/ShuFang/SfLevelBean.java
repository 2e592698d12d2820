/*
 * Gson target for the level reply parsed in SfGameView.getLevelData. Fields are matched to JSON
 * keys by name, so renaming one silently leaves it at its default. status 0 is read there as
 * success, and levelData holds rows of per-cell entries that are passed to SfGridManager.fillGrid.
 */
package com.lz.localgameshuqiang.activity.Game.ShuFang;

import java.io.Serializable;
import java.util.List;

public class SfLevelBean implements Serializable {



    private int level;
    private String msg;
    private int status;
    private List<List<LevelDataBean>> levelData;

    public int getLevel() {
        return level;
    }

    public List<List<LevelDataBean>> getLevelData() {
        return levelData;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelData(List<List<LevelDataBean>> levelData) {
        this.levelData = levelData;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * One cell of a level row: its grid type, the id of the piece it belongs to, and that piece's
     * cell count.
     */
    public static class LevelDataBean implements Serializable {
        private int grid_type;
        private int piece_grid_cnt;
        private int piece_id;

        public int getGrid_type() {
            return grid_type;
        }

        public int getPiece_grid_cnt() {
            return piece_grid_cnt;
        }

        public int getPiece_id() {
            return piece_id;
        }

        public void setGrid_type(int grid_type) {
            this.grid_type = grid_type;
        }

        public void setPiece_grid_cnt(int piece_grid_cnt) {
            this.piece_grid_cnt = piece_grid_cnt;
        }

        public void setPiece_id(int piece_id) {
            this.piece_id = piece_id;
        }
    }
}
