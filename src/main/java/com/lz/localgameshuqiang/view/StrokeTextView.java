/*
 * Draws outlined text by pairing this text view with a second TextView, built from the same
 * attributes, that paints the same text in stroke style underneath the normal fill. Changes to
 * text, size, padding and layout params are copied to the outline view, and measure, layout and
 * draw are forwarded to it so both render in the same place. The stroke color and width come from
 * the stroke_color and stroke_width attributes.
 */
package com.lz.localgameshuqiang.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;

/**
 * 描边TextView，单色
 */

@SuppressLint("AppCompatCustomView")
public class StrokeTextView extends FitSizeTextView {

    /**
     * Never added to a view tree; it is measured, laid out and drawn only through this view's
     * callbacks. TextView's constructor can call the overrides below before this field is
     * assigned, which is why they check for null.
     */
    public TextView outlineView = null;

    public StrokeTextView(Context context) {
        this(context,null);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Built from the same attributes, so the outline starts with the same text, size and font
        // as this view.
        outlineView = new TextView(context, attrs, defStyleAttr);
        initStroke(attrs);
    }

    /**
     * 初始化参数
     */
    public final void initStroke(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // The defaults are transparent and 0.5 px, so without these attributes the outline cannot
        // be seen.
        int strokeColor = ta.getColor(R.styleable.StrokeTextView_stroke_color, getResources().getColor(android.R.color.transparent));
        float strokeWidth = ta.getDimension(R.styleable.StrokeTextView_stroke_width, 0.5f);
        ta.recycle();

        TextPaint tp = outlineView.getPaint();
        tp.setStrokeWidth(strokeWidth);
        tp.setStyle(Paint.Style.STROKE);
        outlineView.setTextColor(strokeColor);
        // Gravity is copied here once, at construction.
        outlineView.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The outline is drawn first, so the fill covers the inner half of the stroke and only the
        // outer edge shows as a border.
        outlineView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The outline view gets the same bounds as this view.
        outlineView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence outlineText = outlineView.getText();
        // Resyncs the text whenever it differs, for example text set during the super constructor
        // before the outline existed. postInvalidate then schedules a redraw showing the new
        // outline.
        if (outlineText == null || !outlineText.equals(getText())) {
            outlineView.setText(getText());
            postInvalidate();
        }
        // Measuring with the same specs makes both views come out the same size.
        outlineView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineView.setLayoutParams(params);
    }

    @Override
    public void setTextColor(int color) {
        // The outline is recolored as well, so this call makes the fill and the stroke the same
        // color. Calling setOutlineTextViewColor afterwards sets a different stroke color again.
        super.setTextColor(color);

        try {
            if(outlineView!=null) outlineView.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses with Color.parseColor and ignores an empty string. An invalid string throws
     * IllegalArgumentException, which is caught and printed, and the outline color stays as it
     * was.
     */
    public void setOutlineTextViewColor(String hexColor) {
        try {
            if(TextUtils.isEmpty(hexColor)) {
                return ;
            }
            if(outlineView!=null) outlineView.setTextColor(Color.parseColor(hexColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        outlineView.setTextSize(unit, size);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        try {
            if(outlineView!=null) outlineView.setPadding(left, top, right, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        if (outlineView != null) {
            outlineView.setText(text);
        }
    }
}
