/*
 * A plain View that fits itself to the screen like FitSizeTextView, without the text handling. The
 * constructor builds an optional rounded, stroked or gradient GradientDrawable from its v_
 * attributes and refits the inflated padding. The setPadding and setLayoutParams overrides pass
 * later sizes and margins through DensityUtil.fitSize. The background field is shared by the
 * constructor, setBackgroundColor and applyCornerRadius, so each later call edits the same
 * drawable. GridsLayout creates these views in code as column spacers and empty filler cells.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lz.localgameshuqiang.R;

import unnamed.DensityUtil;

public class FitSizeView extends View {

    /**
     * Null until one of the constructor, setBackgroundColor or applyCornerRadius creates it; all
     * three reuse it afterwards.
     */
    public GradientDrawable background;
    /**
     * Replaces the layout width with this fraction of the screen width on phones, but only for
     * values in (0, 1]; 0 disables it.
     */
    public float phoneWidthRate;
    /**
     * The pad counterpart of phoneWidthRate, chosen when DensityUtil.isPad is true.
     */
    public float padWidthRate;
    //圆角半径
    public float cornerRadius, cornerRadiusLeftTop, cornerRadiusRightTop, cornerRadiusLeftBottom, cornerRadiusRightBottom;

    public FitSizeView(Context context) {
        this(context,null);
    }

    public FitSizeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取属性集合
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FitSizeView);
        int strokeColor = typedArray.getColor(R.styleable.FitSizeView_v_stroke_color, getResources().getColor(android.R.color.transparent));
        float strokeWidth = typedArray.getDimension(R.styleable.FitSizeView_v_stroke_width, 0);
        // The four per-corner attributes default to this value, so one radius rounds every corner
        // unless a corner is set separately.
        cornerRadius = typedArray.getDimension(R.styleable.FitSizeView_v_corner_radius, 0f);
        cornerRadiusLeftTop = typedArray.getDimension(R.styleable.FitSizeView_v_corner_radius_left_top, cornerRadius);
        cornerRadiusRightTop = typedArray.getDimension(R.styleable.FitSizeView_v_corner_radius_right_top, cornerRadius);
        cornerRadiusLeftBottom = typedArray.getDimension(R.styleable.FitSizeView_v_corner_radius_left_bottom, cornerRadius);
        cornerRadiusRightBottom = typedArray.getDimension(R.styleable.FitSizeView_v_corner_radius_right_bottom, cornerRadius);
        int backgroundColor = typedArray.getColor(R.styleable.FitSizeView_v_background_color, getResources().getColor(android.R.color.transparent));
        int backgroundStartColor = typedArray.getColor(R.styleable.FitSizeView_v_background_start_color, getResources().getColor(android.R.color.transparent));
        int backgroundEndColor = typedArray.getColor(R.styleable.FitSizeView_v_background_end_color, getResources().getColor(android.R.color.transparent));
        String backgroundGradientColorsString = typedArray.getString(R.styleable.FitSizeView_v_background_gradient_colors);
        // -1 means no gradient. Together with the radii and stroke width, this decides whether a
        // background is built at all.
        Integer backgroundGradientColorOrientation = typedArray.getInteger(R.styleable.FitSizeView_v_background_color_orientation, -1);
        phoneWidthRate = typedArray.getFloat(R.styleable.FitSizeView_v_phone_width_rate, 0);
        padWidthRate = typedArray.getFloat(R.styleable.FitSizeView_v_pad_width_rate, 0);
        float strokeDashwidth = typedArray.getDimension(R.styleable.FitSizeView_v_stroke_dashwidth, 0);
        float strokeDashgrap = typedArray.getDimension(R.styleable.FitSizeView_v_stroke_dashgrap, 0);
        typedArray.recycle();
        // Without a positive radius or stroke and without an orientation, no drawable is created,
        // so v_background_color is then ignored.
        if (cornerRadius + strokeWidth + cornerRadiusLeftTop + cornerRadiusRightTop + cornerRadiusLeftBottom + cornerRadiusRightBottom > 0 || backgroundGradientColorOrientation != -1) {
            // Orientations below -1 fail this test and fall back to a solid fill.
            if (backgroundGradientColorOrientation > -1) {
                //设置渐变背景色
                int[] gradientColors;
                // A non-empty list overrides the start and end colors. Each comma-separated entry
                // goes to Color.parseColor, which throws IllegalArgumentException for text it
                // cannot read.
                if (!TextUtils.isEmpty(backgroundGradientColorsString)) {
                    String[] colors = backgroundGradientColorsString.split(",");
                    gradientColors = new int[colors.length];
                    for (int i = 0; i < colors.length; i++) {
                        gradientColors[i] = Color.parseColor(colors[i]);
                    }
                } else {
                    gradientColors = new int[]{backgroundStartColor, backgroundEndColor};
                }
                // 0 gives left-to-right, 1 top-to-bottom, and every other value from 2 up
                // bottom-to-top.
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
                // The border is dashed if the dash width or the gap is positive; otherwise it is
                // solid.
                if (strokeDashwidth > 0 || strokeDashgrap > 0) {
                    background.setStroke(DensityUtil.fitSize(context, strokeWidth), strokeColor, DensityUtil.fitSize(context, strokeDashwidth), DensityUtil.fitSize(context, strokeDashgrap));
                } else {
                    background.setStroke(DensityUtil.fitSize(context, strokeWidth), strokeColor);
                }
            }
            // From here on, the corner fields hold fitted sizes rather than the attribute values.
            cornerRadiusLeftTop = DensityUtil.fitSize(context, cornerRadiusLeftTop);
            cornerRadiusRightTop = DensityUtil.fitSize(context, cornerRadiusRightTop);
            cornerRadiusLeftBottom = DensityUtil.fitSize(context, cornerRadiusLeftBottom);
            cornerRadiusRightBottom = DensityUtil.fitSize(context, cornerRadiusRightBottom);
            // The eight values are x and y radii for top-left, top-right, bottom-right and
            // bottom-left, in that order.
            background.setCornerRadii(new float[]{cornerRadiusLeftTop, cornerRadiusLeftTop, cornerRadiusRightTop, cornerRadiusRightTop, cornerRadiusRightBottom, cornerRadiusRightBottom, cornerRadiusLeftBottom, cornerRadiusLeftBottom});
            setBackground(background);
        }
        // Passes the inflated padding through the override below so it is fitted like any later
        // padding.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * Keeps the existing drawable's radii and stroke and swaps only the fill; a gradient becomes a
     * solid color.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (background == null) {
            background = new GradientDrawable();
        }
        background.setColor(color);
        setBackground(background);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The view's own params, read, changed and handed back, were converted when first set.
        if (params == getLayoutParams()) {
            super.setLayoutParams(params);
            return;
        }
        // Only params without a LinearLayout weight get their width and height fitted and the
        // width rates applied; a weighted child is sized by its weight.
        if (!(params instanceof LinearLayout.LayoutParams) || ((LinearLayout.LayoutParams) params).weight == 0) {
            // The negative MATCH_PARENT and WRAP_CONTENT markers are kept as they are.
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = DensityUtil.fitSize(getContext(), params.width);
            }
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = DensityUtil.fitSize(getContext(), params.height);
            }
            // Example: a 1536 px pad with padWidthRate 0.25 gets a 384 px width, overriding
            // whatever width was set.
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

        // Margins are fitted in place, so new params must hold unfitted values when passed in.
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
     * Each argument is fitted, so values read back from getPadding* and set again are fitted
     * twice.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(DensityUtil.fitSize(getContext(), left), DensityUtil.fitSize(getContext(), top), DensityUtil.fitSize(getContext(), right), DensityUtil.fitSize(getContext(), bottom));
    }

    /**
     * The argument is in dp.
     */
    public void setCornerRadius(float cornerRadius) {
        applyCornerRadius(cornerRadius, true);
    }

    /**
     * dpOrPx true converts cornerRadius from dp to px; false uses it as px. The same radius goes
     * to all four corners.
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
}
