/*
 * Builds a rows-by-cols board of square cells inside one FrameLayout and fills them from level
 * data. fillGrid first lays out and resets every cell, reusing views kept in gridBeans from
 * earlier calls. A second pass then applies each cell's type, count and piece id from
 * pieceLevelData. The returned beans are the same objects held in gridBeans, so a later call
 * resets and re-places them.
 */
package com.lz.localgameshuqiang.activity.Game.ShuFang;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;

public class SfGridManager {

    public static final int textColorNormal = Color.parseColor("#464646");
    /**
     * Text colour for type 2 cells; fillGrid first resets every cell to textColorNormal and only
     * then applies types.
     */
    public static final int textColorHidden = Color.parseColor("#a1a1a1");

    public Context context;
    /**
     * Pool of cells kept across fillGrid calls. It only grows: a later, smaller board leaves the
     * extra beans out of the cleared container.
     */
    public List<SfGridBean> gridBeans;
    public FrameLayout gridContainer;

    public SfGridManager(Context context, FrameLayout gridContainer) {
        this.context = context;
        gridBeans = new ArrayList<>();
        this.gridContainer = gridContainer;
    }

    /**
     * Fill board grids with level data
     * 
     * @param rows          number of rows
     * @param cols          number of columns
     * @param gridSize      size of each grid cell in px
     * @param gap           gap between grid cells in px
     * @param pieceLevelData piece level data containing grid info (List<List<LevelDataBean>>)
     * @return list of created grid beans, or null if parameters are invalid
     */
    @SuppressWarnings("unchecked")
    public List<SfGridBean> fillGrid(int rows, int cols, int gridSize, int gap, List<List<SfLevelBean.LevelDataBean>> pieceLevelData) {
        // Returns null without touching the container when there is no container or the board
        // would have no cells.
        if (gridContainer == null || rows <= 0 || cols <= 0) {
            return null;
        }

        List<SfGridBean> result = new ArrayList<>();
        // Clearing first stops cells from an earlier, larger board from showing; the reused cells
        // are added again below.
        gridContainer.removeAllViews();

        // Update container size
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gridContainer.getLayoutParams();
        // Width covers cols cells and the cols - 1 gaps between them; 4 cols of 53 px with 6 px
        // gaps gives 212 + 18 = 230 px.
        layoutParams.width = cols * gridSize + (cols - 1) * gap;
        layoutParams.height = rows * gridSize + (rows - 1) * gap;
        gridContainer.setLayoutParams(layoutParams);

        int totalGrids = rows * cols;
        for (int i = 0; i < totalGrids; i++) {
            // Cells are numbered row by row: with 4 cols, index 6 is row 1, col 2.
            int rowIndex = i / cols;
            int colIndex = i % cols;

            // Reuse existing bean or create new one
            SfGridBean gridBean;
            if (i < gridBeans.size()) {
                gridBean = gridBeans.get(i);
            } else {
                gridBean = new SfGridBean();
                gridBean.setGridView(View.inflate(context, R.layout.view_grid_sf, null));
                gridBeans.add(gridBean);
            }
            // A reused bean still carries the selection and position from the last board, so these
            // are reset here.
            gridBean.setSelected(false);
            gridBean.setColIndex(colIndex);
            gridBean.setRowIndex(rowIndex);

            // Remove from old parent if needed
            View gridView = gridBean.getGridView();
            // A view can have only one parent, and addView throws if a reused view is still
            // attached elsewhere.
            ViewParent parent = gridView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(gridView);
            }

            // Initialize grid appearance
            FrameLayout flGrid = gridView.findViewById(R.id.fl_grid);
            // Every cell is reset to the normal background because a reused cell may still show
            // the type 2 background. The resource must inflate to a GradientDrawable or the cast
            // fails; the radius is 5 dp.
            flGrid.setBackgroundResource(R.drawable.sf_bg_grid_normal);
            GradientDrawable drawable = (GradientDrawable) flGrid.getBackground();
            drawable.setCornerRadius(DensityUtil.dp2px(context, 5.0F));
            flGrid.setBackground(drawable);
            TextView tvGrid = gridView.findViewById(R.id.tv_grid);
            // Integer arithmetic gives text at 27/53 of the cell, so a 53 px cell gets 27 px text
            // and a 100 px cell gets 50 px.
            tvGrid.setTextSize(TypedValue.COMPLEX_UNIT_PX, gridSize * 27 / 53);
            tvGrid.setTextColor(textColorNormal);
            tvGrid.setText("");

            // Position grid in container
            FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(gridSize, gridSize);
            // Each cell is placed by margins at index * (gridSize + gap), so col 2 with 53 px
            // cells and 6 px gaps starts at 118 px.
            gridParams.leftMargin = colIndex * (gridSize + gap);
            gridParams.topMargin = rowIndex * (gridSize + gap);
            gridContainer.addView(gridView, gridParams);
            result.add(gridBean);
        }

        // Apply piece level data to grids
        for (int row = 0; row < pieceLevelData.size(); row++) {
            List<SfLevelBean.LevelDataBean> rowData = pieceLevelData.get(row);
            if (rowData == null) {
                continue;
            }
            for (int col = 0; col < rowData.size(); col++) {
                // For example, row 1, col 2 with 4 cols is cell 6; an index past the last cell
                // ends that row.
                int gridIndex = row * cols + col;
                if (gridIndex >= result.size()) {
                    break;
                }

                SfGridBean gridBean = result.get(gridIndex);
                View gridView = gridBean.getGridView();
                TextView tvGrid = gridView.findViewById(R.id.tv_grid);
                FrameLayout flGrid = gridView.findViewById(R.id.fl_grid);

                int gridType = rowData.get(col).getGrid_type();
                int num = rowData.get(col).getPiece_grid_cnt();
                int pieceId = rowData.get(col).getPiece_id();

                // 1: normal numbered grid, 2: hidden "?" grid
                if (gridType == 1) {
                    tvGrid.setText(num + "");
                } else if (gridType == 2) {
                    tvGrid.setText("?");
                    tvGrid.setTextColor(textColorHidden);
                    flGrid.setBackgroundResource(R.drawable.sf_bg_grid_wenhao);
                    GradientDrawable drawable = (GradientDrawable) flGrid.getBackground();
                    drawable.setCornerRadius(DensityUtil.dp2px(context, 5.0F));
                    flGrid.setBackground(drawable);
                }

                gridBean.setGrid_type(gridType);
                gridBean.setPiece_grid_cnt(num);
                gridBean.setPiece_id(pieceId);
            }
        }

        return result;
    }
}
