/*
 * Circular cell that shows a required bridge count and tracks the lines attached to it. Each add,
 * remove or clear of a line compares the line count with the number and recolours the background,
 * stroke and text to match. setLayoutParams derives the stroke width, corner radius and text size
 * from the given width, so it should run before the first status update.
 */
package com.lz.localgameshuqiang.activity.Game.ShuQiao;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.view.FitSizeFrameLayout;
import com.lz.localgameshuqiang.view.FitSizeTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;

/**
 * Shuqiao digit grid view
 */
public class ShuQiaoNumGridView extends FrameLayout {

    public FitSizeFrameLayout bgLayout;
    public FitSizeTextView numberText;

    /**
     * Stroke width in px, set in setLayoutParams; it is 0 until then.
     */
    public int strokeWidth;

    /**
     * Lines touching this cell. Duplicates are not checked, so a line added twice counts twice,
     * and removeLine drops one copy.
     */
    public List<ShuQiaoLineView> lines;

    public int number;

    public int gridId;
    /**
     * Null until the first add, remove or clear of a line.
     */
    public GridStatus gridStatus;

    /**
     * Read by ShuQiaoLineView to choose the line's direction and alignment.
     */
    public int row;
    public int col;
    public ShuQiaoNumGridView(@NonNull Context context) {
        this(context, null);
    }

    public ShuQiaoNumGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ShuQiaoNumGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(View.inflate(context, R.layout.view_num_grid_shuqiao, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        bgLayout = findViewById(R.id.fl_bg);
        numberText = findViewById(R.id.tv_number);
        lines = new ArrayList<>();
    }

    /**
     * Set number to the grid
     */
    public void setNum(int number) {
        this.number = number;
        numberText.setText(number + "");
    }

    /**
     * Add a line to this grid
     */
    public void addLine(ShuQiaoLineView lineView) {
        lines.add(lineView);
        updateStatus();
    }
    /**
     * Remove a line from this grid
     */
    public void removeLine(ShuQiaoLineView lineView) {
        lines.remove(lineView);
        updateStatus();

    }
    /**
     * Clear all lines from this grid
     */
    public void clearLines() {
        lines.clear();
        updateStatus();
    }

    /**
     * Update grid status based on number of connected lines
     */
    public final void updateStatus() {
            // More lines than the number is Wrong, an exact match with at least one line is Right,
            // and anything else is Normal. With number 2: one line is Normal, two are Right, three
            // are Wrong. The px stroke width is converted to dp for setStrokeDp.
            if (lines.size() > 0 && lines.size() > number) {
                gridStatus = GridStatus.Wrong; // Connected more than required
                bgLayout.setBackgroundColor(Color.parseColor("#3a3a3a"));
                bgLayout.setStrokeDp(DensityUtil.px2dp(getContext(), strokeWidth), Color.parseColor("#e77759"));
                numberText.setTextColor(Color.WHITE);
            } else if (lines.size() > 0 && lines.size() == number) {
                gridStatus = GridStatus.Right; // Successfully connected
                bgLayout.setBackgroundColor(Color.parseColor("#3a3a3a"));
                bgLayout.setStrokeDp(DensityUtil.px2dp(getContext(), strokeWidth), Color.parseColor("#b9d46f"));
                numberText.setTextColor(Color.WHITE);
            } else {
                gridStatus = GridStatus.Normal; // Not connected
                bgLayout.setBackgroundColor(Color.WHITE);
                bgLayout.setStrokeDp(DensityUtil.px2dp(getContext(), strokeWidth), Color.parseColor("#3a3a3a"));
                numberText.setTextColor(Color.parseColor("#3a3a3a"));
            }
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Expects an exact width in px. Width 84 gives an 8 px stroke, a radius of 42 so the cell
        // is a circle, and 50 px text.
        strokeWidth = (int) (params.width * 0.09523809523809523);
        bgLayout.setStrokeDp(DensityUtil.px2dp(getContext(), strokeWidth), Color.parseColor("#3a3a3a"));
        bgLayout.setCornerRadius(params.width / 2);
        numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.width * 0.5952381F);

    }

    public int getNum() {
        return number;
    }

    public GridStatus getGridStatus() {
        return gridStatus;
    }

    /**
     * Grid connection status
     */
    public enum GridStatus {
        Normal,
        Right,
        Wrong
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public int getGid() {
        return gridId;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public void setGid(int gid) {
        this.gridId = gid;
    }


}
