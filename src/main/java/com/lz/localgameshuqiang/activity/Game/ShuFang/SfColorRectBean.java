/*
 * Pairs a View with a list of SfGridBean cells through plain getters and setters. It has no logic
 * of its own, and both fields start null.
 */
package com.lz.localgameshuqiang.activity.Game.ShuFang;

import android.view.View;

import java.util.List;

public class SfColorRectBean {
    private View colorView;
    private List<SfGridBean> gridBeans;

    public View getColorView() {
        return colorView;
    }

    public List<SfGridBean> getGridBeans() {
        return gridBeans;
    }

    public void setColorView(View colorView) {
        this.colorView = colorView;
    }

    public void setGridBeans(List<SfGridBean> gridBeans) {
        this.gridBeans = gridBeans;
    }
}
