/*
 * Holds the state of one board cell. It carries grid_type, piece_id and piece_grid_cnt as in a
 * LevelDataBean, plus its row and column, its View, a selected flag, a status and an answer
 * number. Plain getters and setters only, and every int starts at 0.
 */
package com.lz.localgameshuqiang.activity.Game.ShuFang;

import android.view.View;

public class SfGridBean {
   private boolean isSelected;


    private int answer_num;
    private int colIndex;
    private int grid_type;
    private int piece_grid_cnt;
    /**
     * ShuFangGameTiShiView groups cells by this value, so every cell sharing it is boxed as one
     * piece.
     */
    private int piece_id;
    private int rowIndex;
    private int status;
    private View gridView;

    public int getAnswer_num() {
        return answer_num;
    }

    /**
     * ShuFangGameTiShiView reads colIndex as the column (x) and rowIndex as the row (y).
     */
    public int getColIndex() {
        return colIndex;
    }

    public View getGridView() {
        return gridView;
    }

    public int getGrid_type() {
        return grid_type;
    }

    public int getPiece_grid_cnt() {
        return piece_grid_cnt;
    }

    public int getPiece_id() {
        return piece_id;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    public void setColIndex(int colIndex) {
        this.colIndex = colIndex;
    }

    public void setGridView(View gridView) {
        this.gridView = gridView;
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

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
