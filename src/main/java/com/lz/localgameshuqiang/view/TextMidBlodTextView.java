/*
 * A text view that thickens its glyphs by painting them with fill plus a thin stroke, giving a
 * weight between normal and bold. The stroke width comes from text_stroke_width and defaults to
 * 1.2.
 */
package com.lz.localgameshuqiang.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.lz.localgameshuqiang.R;

@SuppressLint("AppCompatCustomView")
public class TextMidBlodTextView extends FitSizeTextView {
    public float strokeWidth;

    public TextMidBlodTextView(Context context) {
        this(context,null);
    }

    public TextMidBlodTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextMidBlodTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TextMidBlodTextView);
        // Read as a plain float rather than a dimension, so the value is used directly as a pixel
        // width without density scaling.
        strokeWidth = ta.getFloat(R.styleable.TextMidBlodTextView_text_stroke_width, 1.2f);
        ta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Set on every draw, just before super draws the text with this same paint.
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setStrokeWidth(strokeWidth);
        super.onDraw(canvas);
    }
}
