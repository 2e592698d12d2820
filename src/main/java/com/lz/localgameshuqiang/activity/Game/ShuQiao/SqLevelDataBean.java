/*
 * Plain holder for one 数桥 level: the cells as a list of rows of SqGridBean, plus the lines as a
 * list of strings.
 */
package com.lz.localgameshuqiang.activity.Game.ShuQiao;

import java.util.List;

/**
 * 数桥关卡数据Bean
 */
public class SqLevelDataBean {
    private List<List<SqGridBean>> grids;
    private List<String> lines;

    public List<List<SqGridBean>> getGrids() {
        return grids;
    }

    public List<String> getLines() {
        return lines;
    }

    public void setGrids(List<List<SqGridBean>> grids) {
        this.grids = grids;
    }

    public void setLines(List<String> lines) {
        this.lines = lines;
    }
}
