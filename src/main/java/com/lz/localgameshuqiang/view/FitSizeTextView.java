/*
 * A TextView that fits itself to the screen. The constructor reads its XML attributes once, builds
 * an optional rounded, stroked or gradient GradientDrawable background, and enlarges the text when
 * the screen is wider than the design width. The setPadding, setLayoutParams and setTextSize
 * overrides keep converting values supplied later. onDraw can thicken glyphs with a stroke. When
 * paint is set, it also draws the queued underLines into a cached bitmap and records each line's x
 * span for getMapUnderLine.
 */
package com.lz.localgameshuqiang.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DensityUtil;

/**
 * 自定义控件
 */
@SuppressLint("AppCompatCustomView")
public class FitSizeTextView extends TextView {

    /**
     * Null until the constructor, setBackgroundColor or applyCornerRadius creates it; after that,
     * each of them edits this same drawable instead of replacing it.
     */
    public GradientDrawable background;
    /**
     * setLayoutParams uses this as the view's width, as a fraction of the screen width on phones,
     * only when it lies in (0, 1]; the default 0 leaves the width alone.
     */
    public float phoneWidthRate;
    public float padWidthRate;
    //字体放大比例
    public float textScaleRate;
    //圆角半径
    public float cornerRadius, cornerRadiusLeftTop, cornerRadiusRightTop, cornerRadiusLeftBottom, cornerRadiusRightBottom;
    /**
     * Half of this value is added below the bottom of the text area to place underlines; nothing
     * in this class sets it.
     */
    public int underlineOffset;
    /**
     * Created on the first draw at the view's size at that moment and never recreated, so
     * underlines drawn into it persist and are shown on every later draw.
     */
    public Bitmap cacheBitmap;
    public Canvas cacheCanvas;
    /**
     * Underlines are drawn only while this is non-null; onDraw overwrites its color for each line.
     */
    public Paint paint;
    /**
     * Each bean is painted once and then flagged, so adding a bean and invalidating paints only
     * that bean on top of the cached ones.
     */
    public List<UnderLineBean> underLines = new ArrayList<>();
    /**
     * Keyed "start_end". The Point holds the line's left and right x, not an x,y pair, and a bean
     * with the same range overwrites the entry.
     */
    public Map<String, Point> underLinePoints = new HashMap<>();
    /**
     * A negative value leaves the paint's style alone; 0 or more switches text drawing to
     * fill-and-stroke with this width.
     */
    public float textStrokeWidth = -1;

    public FitSizeTextView(Context context) {
        this(context, null);
    }

    public FitSizeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取属性集合
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FitSizeTextView);
        int strokeColor = typedArray.getColor(R.styleable.FitSizeTextView_tv_stroke_color, getResources().getColor(android.R.color.transparent));
        float strokeWidth = typedArray.getDimension(R.styleable.FitSizeTextView_tv_stroke_width, 0);
        // Each per-corner attribute below falls back to this value, so tv_corner_radius alone
        // rounds all four corners; this field itself keeps the value as read.
        cornerRadius = typedArray.getDimension(R.styleable.FitSizeTextView_tv_corner_radius, 0f);
        cornerRadiusLeftTop = typedArray.getDimension(R.styleable.FitSizeTextView_tv_corner_radius_left_top, cornerRadius);
        cornerRadiusRightTop = typedArray.getDimension(R.styleable.FitSizeTextView_tv_corner_radius_right_top, cornerRadius);
        cornerRadiusLeftBottom = typedArray.getDimension(R.styleable.FitSizeTextView_tv_corner_radius_left_bottom, cornerRadius);
        cornerRadiusRightBottom = typedArray.getDimension(R.styleable.FitSizeTextView_tv_corner_radius_right_bottom, cornerRadius);
        int backgroundColor = typedArray.getColor(R.styleable.FitSizeTextView_tv_background_color, getResources().getColor(android.R.color.transparent));
        int backgroundStartColor = typedArray.getColor(R.styleable.FitSizeTextView_tv_background_start_color, getResources().getColor(android.R.color.transparent));
        int backgroundEndColor = typedArray.getColor(R.styleable.FitSizeTextView_tv_background_end_color, getResources().getColor(android.R.color.transparent));
        String backgroundGradientColorsString = typedArray.getString(R.styleable.FitSizeTextView_tv_background_gradient_colors);
        Integer backgroundGradientColorOrientation = typedArray.getInteger(R.styleable.FitSizeTextView_tv_background_color_orientation, -1);
        phoneWidthRate = typedArray.getFloat(R.styleable.FitSizeTextView_tv_phone_width_rate, 0);
        padWidthRate = typedArray.getFloat(R.styleable.FitSizeTextView_tv_pad_width_rate, 0);
        float strokeDashwidth = typedArray.getDimension(R.styleable.FitSizeTextView_tv_stroke_dashwidth, 0);
        float strokeDashgrap = typedArray.getDimension(R.styleable.FitSizeTextView_tv_stroke_dashgrap, 0);
        typedArray.recycle();
        // A background is built only when a radius or the stroke width is positive or an
        // orientation is given, so tv_background_color on its own has no effect.
        if (cornerRadius + strokeWidth + cornerRadiusLeftTop + cornerRadiusRightTop + cornerRadiusLeftBottom + cornerRadiusRightBottom > 0 || backgroundGradientColorOrientation != -1) {
            // An orientation below -1 passes the outer test but skips this branch and gets the
            // solid-color background.
            if (backgroundGradientColorOrientation > -1) {
                //设置渐变背景色
                int[] gradientColors;
                // The attribute is a comma-separated color list. Color.parseColor throws
                // IllegalArgumentException on any entry it cannot read, including one with a space
                // after the comma.
                if (!TextUtils.isEmpty(backgroundGradientColorsString)) {
                    String[] colors = backgroundGradientColorsString.split(",");
                    gradientColors = new int[colors.length];
                    for (int i = 0; i < colors.length; i++) {
                        gradientColors[i] = Color.parseColor(colors[i]);
                    }
                } else {
                    gradientColors = new int[]{backgroundStartColor, backgroundEndColor};
                }
                // 0 gives left-to-right, 1 top-to-bottom, and any value from 2 up bottom-to-top.
                if (backgroundGradientColorOrientation == 0) {
                    background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
                } else if (backgroundGradientColorOrientation == 1) {
                    background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
                } else {
                    background = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors);
                }
            } else {
                background = new GradientDrawable();
                background.setColor(backgroundColor);
            }
            //设置边框宽度(px)，边框颜色，边框虚线间隔宽度(px),虚线间宽度（px）
            if (strokeWidth > 0) {
                // A positive dash width or gap makes the border dashed; all three lengths go
                // through fitSize like the width.
                if (strokeDashwidth > 0 || strokeDashgrap > 0) {
                    background.setStroke(DensityUtil.fitSize(context, strokeWidth), strokeColor, DensityUtil.fitSize(context, strokeDashwidth), DensityUtil.fitSize(context, strokeDashgrap));
                } else {
                    background.setStroke(DensityUtil.fitSize(context, strokeWidth), strokeColor);
                }
            }
            cornerRadiusLeftTop = DensityUtil.fitSize(context, cornerRadiusLeftTop);
            cornerRadiusRightTop = DensityUtil.fitSize(context, cornerRadiusRightTop);
            cornerRadiusLeftBottom = DensityUtil.fitSize(context, cornerRadiusLeftBottom);
            cornerRadiusRightBottom = DensityUtil.fitSize(context, cornerRadiusRightBottom);
            // GradientDrawable takes an x and a y radius per corner in the order top-left,
            // top-right, bottom-right, bottom-left, which is why right-bottom precedes left-bottom
            // here.
            background.setCornerRadii(new float[]{cornerRadiusLeftTop, cornerRadiusLeftTop, cornerRadiusRightTop, cornerRadiusRightTop, cornerRadiusRightBottom, cornerRadiusRightBottom, cornerRadiusLeftBottom, cornerRadiusLeftBottom});
            setBackground(background);
        }
        // Re-applies the inflated padding through the setPadding override so XML padding is fitted
        // as well.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        float currentScreenWidth = 1.0f * DensityUtil.getScreenWidth(context);  //当前机型的设备宽度
        float standardScreenWidth = 1.0f * DensityUtil.dp2px(context, DensityUtil.DESIGN_WIDTH_DP);  //标准机器设备宽度
        // Example: a 1080 px screen against a 720 px design width gives 1.5. A phone then draws 20
        // px text at 30 px, while a pad uses 20 × 1.104 = 22.08 px. A rate of 1 or less keeps the
        // size.
        textScaleRate = 1.0f * currentScreenWidth / standardScreenWidth;
        if (textScaleRate > 1) {
            if (DensityUtil.isPad(context)) {
                getPaint().setTextSize(getTextSize() * 1.104f);
            } else {
                getPaint().setTextSize(getTextSize() * textScaleRate);
            }
        } else {
            getPaint().setTextSize(getTextSize());
        }

    }

    /**
     * The stroke must be set on the paint before super.onDraw renders the text; the cached
     * underlines are drawn over the text afterwards.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Nothing resets the style, so a negative width set after a non-negative one leaves the
        // last stroke on the paint.
        if (textStrokeWidth >= 0) {
            getPaint().setStyle(Paint.Style.FILL_AND_STROKE);//填充并描边，使文字加粗
            getPaint().setStrokeWidth(textStrokeWidth);//描边的宽度
        }

        super.onDraw(canvas);
        if (paint != null) {
            if (cacheBitmap == null) {
                cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                cacheCanvas = new Canvas(cacheBitmap);
            }
            if (underLines.size() > 0) {
                float y = getHeight() - getCompoundPaddingBottom() + underlineOffset / 2.0f;
                // Every character is taken to be as wide as this one full-width glyph, so the
                // positions below assume uniform-width text.
                float singlewidth = getPaint().measureText("字");
                // Spreads the leftover width evenly between characters, as if the text filled the
                // whole view width. For example, width 300 and 5 characters each 40 wide give (300
                // - 200) / 4 = 25 px between characters. A single character divides by 1.
                float character_spacing = (this.getWidth() - this.getText().length() * (singlewidth)) / Math.max(this.getText().length() - 1, 1);
                // Each line is shortened by 30% of a character width at both ends.
                float lineRateX = singlewidth * 0.3f;
                for (UnderLineBean underLineBean : underLines) {
                    if (underLineBean.isDrawed()) {
                        continue;
                    }
                    paint.setColor(underLineBean.getLineColor());
                    // start and end are character indexes, with end exclusive. Example: padding 0,
                    // character width 40 and spacing 25, with start 1 and end 3, give startX 65
                    // and endX 65 + 65 × 1 + 40 = 170. The trimmed line runs from 77 to 158, under
                    // characters 1 and 2.
                    float startX = getCompoundPaddingLeft() + (singlewidth + character_spacing) * underLineBean.getStart();
                    float startX_left = startX + lineRateX;
                    float endX = startX + ((singlewidth + character_spacing) * (underLineBean.getEnd() - underLineBean.getStart() - 1)) + singlewidth;
                    float endX_right = endX - lineRateX;
                    Path underPath = new Path();
                    underPath.moveTo(startX_left, y);
                    underPath.lineTo(endX_right, y);
                    cacheCanvas.drawPath(underPath, paint);
                    underPath.reset();
                    underLineBean.setDrawed(true);
                    underLinePoints.put(underLineBean.getStart() + "_" + underLineBean.getEnd(), new Point((int) startX_left, (int) endX_right));
                }
            }
            // Drawn even when no bean is pending, because the bitmap still holds the earlier
            // lines.
            canvas.drawBitmap(cacheBitmap, 0, 0, paint);
        }
    }

    /**
     * Returns the live map, which fills only as onDraw paints underlines.
     */
    public Map<String, Point> getMapUnderLine() {
        return underLinePoints;
    }

    /**
     * Keeps the radii and stroke already on the drawable; on a gradient drawable,
     * GradientDrawable.setColor replaces the gradient with this solid color.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (background == null) {
            background = new GradientDrawable();
        }
        background.setColor(color);
        setBackground(background);
    }

    /**
     * Width, height and margins are converted in place before the params go to super. The view's
     * own params are passed through unchanged.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The view's own params, read, changed and handed back, were converted when first set.
        if (params == getLayoutParams()) {
            super.setLayoutParams(params);
            return;
        }
        // For a weighted LinearLayout child, width and height are left as given so the weight
        // alone sizes it; its margins are still fitted below.
        if (!(params instanceof LinearLayout.LayoutParams) || ((LinearLayout.LayoutParams) params).weight == 0) {
            // MATCH_PARENT and WRAP_CONTENT are negative markers, not sizes, so they are not
            // scaled.
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = DensityUtil.fitSize(getContext(), params.width);
            }
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = DensityUtil.fitSize(getContext(), params.height);
            }
            // Example: on a 1080 px phone with phoneWidthRate 0.5, the width becomes 540 px,
            // replacing the fitted value or even MATCH_PARENT.
            int screenWidth = DensityUtil.getScreenWidth(getContext());
            if (DensityUtil.isPad(getContext())) {
                if (padWidthRate > 0 && padWidthRate <= 1f) {
                    params.width = (int) (screenWidth * padWidthRate);
                }
            } else {
                if (phoneWidthRate > 0 && phoneWidthRate <= 1f) {
                    params.width = (int) (screenWidth * phoneWidthRate);
                }
            }
        }

        // params is changed in place, so the values in new params must not already be fitted.
        // Margins of other LayoutParams types pass through unchanged.
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).leftMargin = DensityUtil.fitSize(getContext(), ((LinearLayout.LayoutParams) params).leftMargin);
            ((LinearLayout.LayoutParams) params).topMargin = DensityUtil.fitSize(getContext(), ((LinearLayout.LayoutParams) params).topMargin);
            ((LinearLayout.LayoutParams) params).rightMargin = DensityUtil.fitSize(getContext(), ((LinearLayout.LayoutParams) params).rightMargin);
            ((LinearLayout.LayoutParams) params).bottomMargin = DensityUtil.fitSize(getContext(), ((LinearLayout.LayoutParams) params).bottomMargin);
            super.setLayoutParams(params);
        } else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).leftMargin = DensityUtil.fitSize(getContext(), ((FrameLayout.LayoutParams) params).leftMargin);
            ((FrameLayout.LayoutParams) params).topMargin = DensityUtil.fitSize(getContext(), ((FrameLayout.LayoutParams) params).topMargin);
            ((FrameLayout.LayoutParams) params).rightMargin = DensityUtil.fitSize(getContext(), ((FrameLayout.LayoutParams) params).rightMargin);
            ((FrameLayout.LayoutParams) params).bottomMargin = DensityUtil.fitSize(getContext(), ((FrameLayout.LayoutParams) params).bottomMargin);
            super.setLayoutParams(params);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).leftMargin = DensityUtil.fitSize(getContext(), ((RelativeLayout.LayoutParams) params).leftMargin);
            ((RelativeLayout.LayoutParams) params).topMargin = DensityUtil.fitSize(getContext(), ((RelativeLayout.LayoutParams) params).topMargin);
            ((RelativeLayout.LayoutParams) params).rightMargin = DensityUtil.fitSize(getContext(), ((RelativeLayout.LayoutParams) params).rightMargin);
            ((RelativeLayout.LayoutParams) params).bottomMargin = DensityUtil.fitSize(getContext(), ((RelativeLayout.LayoutParams) params).bottomMargin);
            super.setLayoutParams(params);
        } else {
            super.setLayoutParams(params);
        }
    }

    /**
     * Every call fits its arguments, so padding read back with getPadding* and passed in again is
     * fitted a second time.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(DensityUtil.fitSize(getContext(), left), DensityUtil.fitSize(getContext(), top), DensityUtil.fitSize(getContext(), right), DensityUtil.fitSize(getContext(), bottom));
    }

    /**
     * Applies the same rule as the constructor. A call made before the constructor sets
     * textScaleRate sees 0 and passes the size through unchanged.
     */
    @Override
    public void setTextSize(int unit, float size) {
        if (textScaleRate > 1) {
            if (DensityUtil.isPad(getContext())) {
                super.setTextSize(unit, size * 1.104f);
            } else {
                super.setTextSize(unit, size * textScaleRate);
            }
        } else {
            super.setTextSize(unit, size);
        }
    }

    public void setCornerRadius(float cornerRadius) {
        applyCornerRadius(cornerRadius, true);
    }

    /**
     * When dpOrPx is true, cornerRadius is taken as dp and converted to px; when false, it is used
     * as px. All four corners get it, and the per-corner fields keep their old values.
     */
    public void applyCornerRadius(float cornerRadius, boolean dpOrPx) {
        if (background == null) {
            background = new GradientDrawable();
        }
        if (dpOrPx) {
            cornerRadius = DensityUtil.dp2pxFloat(getContext(), cornerRadius);
        }
        background.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        setBackground(background);
    }

    /**
     * The invalidate makes onDraw apply the new width on the next draw.
     */
    public void setTextStrokeWidth(float textStrokeWidth) {
        this.textStrokeWidth = textStrokeWidth;
        this.invalidate();
    }

    /**
     * One underline request: a character range [start, end) and a color. Being an inner class, it
     * is created through a view instance, as in view.new UnderLineBean(0, 2, color).
     */
    public class UnderLineBean {
        private int start;
        private int end;
        private int lineColor;
        /**
         * onDraw sets this after painting the line into the cache and never clears it.
         */
        private boolean isDrawed = false;

        public UnderLineBean(int start, int end, int lineColor) {
            this.start = start;
            this.end = end;
            this.lineColor = lineColor;
        }

        public int getEnd() {
            return end;
        }

        public int getLineColor() {
            return lineColor;
        }

        public int getStart() {
            return start;
        }

        public boolean isDrawed() {
            return isDrawed;
        }

        public void setDrawed(boolean drawed) {
            isDrawed = drawed;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setLineColor(int lineColor) {
            this.lineColor = lineColor;
        }

        public void setStart(int start) {
            this.start = start;
        }
    }
}
