/*
 * Builds a RecyclerView whose background, corner clipping, padding and layout size come from rv_
 * XML attributes and pass through DensityUtil. The constructor reads the attributes and may build
 * a GradientDrawable background: a solid or gradient fill, an optional solid or dashed stroke, and
 * per-corner radii. It then fits the per-corner fields that onDraw later uses to clip to a rounded
 * rectangle. The overridden setPadding and setLayoutParams pass padding, sizes and margins through
 * DensityUtil.fitSize, and setLayoutParams can replace the width with a share of the screen width,
 * depending on whether DensityUtil reports a pad. applyCornerRadius, setCornerRadius and
 * setBackgroundColor all modify the same shared drawable.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lz.localgameshuqiang.R;

import unnamed.DensityUtil;

public class FitSizeRecyclerView extends RecyclerView {

    /**
     * Shared default for the four corners, kept exactly as read from XML and never passed through
     * fitSize; it is used only in the positive-sum checks in the constructor and onDraw.
     */
    public float cornerRadius;
    /**
     * Per-corner radii. Each defaults to cornerRadius and is replaced by its fitSize value when
     * the constructor builds a background, and onDraw clips with these fields.
     */
    public float cornerRadiusLeftTop;
    public float cornerRadiusRightTop;
    public float cornerRadiusLeftBottom;
    public float cornerRadiusRightBottom;
    /**
     * Share of the screen width that setLayoutParams uses as the width when DensityUtil does not
     * report a pad. It applies only when in (0, 1], so the XML default of 0 turns it off.
     */
    public float phoneWidthRate;
    /**
     * Same as phoneWidthRate, but used when DensityUtil.isPad is true.
     */
    public float padWidthRate;

    /**
     * One drawable shared by the constructor, applyCornerRadius and setBackgroundColor. It stays
     * null until one of them creates it, and later calls change this same object, so earlier
     * radii, stroke or color carry over.
     */
    public GradientDrawable backgroundDrawable;

    public FitSizeRecyclerView(Context context) {
        this(context, null);
    }

    public FitSizeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FitSizeRecyclerView);
        int backgroundStrokeColor = typedArray.getColor(R.styleable.FitSizeRecyclerView_rv_stroke_color, getResources().getColor(android.R.color.transparent));
        float backgroundStrokeWidth = typedArray.getDimension(R.styleable.FitSizeRecyclerView_rv_stroke_width, 0);

        cornerRadius = typedArray.getDimension(R.styleable.FitSizeRecyclerView_rv_corner_radius, 0);
        // Each corner falls back to the shared radius; for example, corner_radius 8 with left_top
        // 4 gives a left-top of 4 and 8 for the other three.
        cornerRadiusLeftTop = typedArray.getDimension(R.styleable.FitSizeRecyclerView_rv_corner_radius_left_top, cornerRadius);
        cornerRadiusRightTop = typedArray.getDimension(R.styleable.FitSizeRecyclerView_rv_corner_radius_right_top, cornerRadius);
        cornerRadiusLeftBottom = typedArray.getDimension(R.styleable.FitSizeRecyclerView_rv_corner_radius_left_bottom, cornerRadius);
        cornerRadiusRightBottom = typedArray.getDimension(R.styleable.FitSizeRecyclerView_rv_corner_radius_right_bottom, cornerRadius);

        int backgroundColor = typedArray.getColor(R.styleable.FitSizeRecyclerView_rv_background_color, getResources().getColor(android.R.color.transparent));
        int startColor = typedArray.getColor(R.styleable.FitSizeRecyclerView_rv_background_start_color, getResources().getColor(android.R.color.transparent));
        int endColor = typedArray.getColor(R.styleable.FitSizeRecyclerView_rv_background_end_color, getResources().getColor(android.R.color.transparent));
        String gradientColors = typedArray.getString(R.styleable.FitSizeRecyclerView_rv_background_gradient_colors);
        // -1 means no gradient orientation was given, and it is also one of the values the
        // background gate below checks.
        Integer colorOrientation = typedArray.getInteger(R.styleable.FitSizeRecyclerView_rv_background_color_orientation, -1);

        phoneWidthRate = typedArray.getFloat(R.styleable.FitSizeRecyclerView_rv_phone_width_rate, 0);
        padWidthRate = typedArray.getFloat(R.styleable.FitSizeRecyclerView_rv_pad_width_rate, 0);

        float backgroundStrokeDashWidth = typedArray.getDimension(R.styleable.FitSizeRecyclerView_rv_stroke_dashwidth, 0);
        float backgroundStrokeDashGrap = typedArray.getDimension(R.styleable.FitSizeRecyclerView_rv_stroke_dashgrap, 0);

        // The TypedArray is recycled only after every attribute has been copied into locals or
        // fields, because it cannot be read after recycle.
        typedArray.recycle();

        // A background is built only if some radius or the stroke width is positive, or an
        // orientation was given. With none of these, rv_background_color alone has no effect, and
        // any background the superclass constructor set stays in place.
        if (cornerRadius + backgroundStrokeWidth + cornerRadiusLeftTop + cornerRadiusRightTop
                + cornerRadiusLeftBottom + cornerRadiusRightBottom > 0
                || colorOrientation != -1
                ) {

            // Orientation 0 gives LEFT_RIGHT, 1 gives TOP_BOTTOM, and any other value of 2 or more
            // gives BOTTOM_TOP. A value below -1 passes the gate above but falls through to the
            // solid-color branch.
            if (colorOrientation > -1) {

                int[] gradientColorList;
                // Each comma-separated entry goes to Color.parseColor exactly as written, so an
                // entry it cannot read makes the constructor throw IllegalArgumentException.
                if (!TextUtils.isEmpty(gradientColors)) {
                    String[] array = gradientColors.split(",");
                    gradientColorList = new int[array.length];
                    for (int i = 0; i < array.length; i++) {
                        gradientColorList[i] = Color.parseColor(array[i]);
                    }
                } else {
                    // With no color list, the gradient uses the start and end colors, each of
                    // which defaults to transparent.
                    gradientColorList = new int[]{startColor, endColor};
                }
                if (colorOrientation == 0) {
                    backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColorList);
                } else if (colorOrientation == 1) {
                    backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColorList);
                } else {
                    backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColorList);
                }
            } else {
                backgroundDrawable = new GradientDrawable();
                //纯色设置
                backgroundDrawable.setColor(backgroundColor);
            }

            // A stroke is added only when its width is positive. It becomes dashed when either the
            // dash width or the gap is positive, so a gap of 4 with a dash width of 0 still uses
            // the dashed overload.
            if (backgroundStrokeWidth > 0) {
                if (backgroundStrokeDashWidth > 0 || backgroundStrokeDashGrap > 0) {
                    backgroundDrawable.setStroke(DensityUtil.fitSize(context, backgroundStrokeWidth),
                            backgroundStrokeColor,
                            DensityUtil.fitSize(context, backgroundStrokeDashWidth),
                            DensityUtil.fitSize(context, backgroundStrokeDashGrap)
                    );
                } else {
                    backgroundDrawable.setStroke(DensityUtil.fitSize(context, backgroundStrokeWidth), backgroundStrokeColor);
                }
            }
            // The corner fields are overwritten with their fitted values so that the clip in
            // onDraw matches the drawable's corners; cornerRadius itself stays unfitted.
            cornerRadiusLeftTop = DensityUtil.fitSize(context, cornerRadiusLeftTop);
            cornerRadiusRightTop = DensityUtil.fitSize(context, cornerRadiusRightTop);
            cornerRadiusLeftBottom = DensityUtil.fitSize(context, cornerRadiusLeftBottom);
            cornerRadiusRightBottom = DensityUtil.fitSize(context, cornerRadiusRightBottom);
            // GradientDrawable reads the radii as x,y pairs in the order top-left, top-right,
            // bottom-right, bottom-left.
            backgroundDrawable.setCornerRadii(
                    new float[]{
                            cornerRadiusLeftTop,
                            cornerRadiusLeftTop,
                            cornerRadiusRightTop,
                            cornerRadiusRightTop,
                            cornerRadiusRightBottom,
                            cornerRadiusRightBottom,
                            cornerRadiusLeftBottom,
                            cornerRadiusLeftBottom}
            );

            // This replaces any background applied by the superclass constructor from XML.
            setBackground(backgroundDrawable);
        }

        // Sends the padding already set from XML through the overridden setPadding so that it is
        // fitted. Every later setPadding call fits again, so callers must pass unfitted values.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * With isDp the radius is taken as dp and converted, otherwise as pixels. Only the
     * background changes, not the fields used by the clip in onDraw.
     */
    public void applyCornerRadius(float cornerRadius, boolean isDp) {

        // A drawable created here has no fill color set, only the radii below.
        if (backgroundDrawable == null) {
            backgroundDrawable = new GradientDrawable();
        }
        if (isDp) {
            // Without isDp the value is taken as pixels and used as it is.
            cornerRadius = DensityUtil.dp2px(getContext(), cornerRadius);
        }
        backgroundDrawable.setCornerRadii(
                new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius});

        setBackground(backgroundDrawable);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The clip is applied only while clipChildren is true.
        if (getClipChildren()) {
            // This check includes the unfitted cornerRadius, while the path below uses only the
            // four fitted corner fields.
            if (cornerRadius + cornerRadiusLeftTop + cornerRadiusRightTop + cornerRadiusLeftBottom + cornerRadiusRightBottom > 0) {
                Path path = new Path();
                path.reset();
                // The rectangle covers the whole view in its own coordinates.
                RectF rectF = new RectF(0, 0, getWidth(), getHeight());

                float[] radius = new float[8];
                radius[0] = cornerRadiusLeftTop;
                radius[1] = cornerRadiusLeftTop;
                radius[2] = cornerRadiusRightTop;
                radius[3] = cornerRadiusRightTop;
                radius[4] = cornerRadiusRightBottom;
                radius[5] = cornerRadiusRightBottom;
                radius[6] = cornerRadiusLeftBottom;
                radius[7] = cornerRadiusLeftBottom;

                path.addRoundRect(rectF, radius, Path.Direction.CW);
                // The clip is set after the view's own drawing, so it bounds only what is drawn
                // onto this canvas afterwards.
                canvas.clipPath(path);
            }
        }
    }

    /**
     * The radius is always treated as dp here.
     */
    public void setCornerRadius(float radius) {
        applyCornerRadius(radius, true);
    }

    @Override
    public void setBackgroundColor(int color) {
        if (backgroundDrawable == null) {
            backgroundDrawable = new GradientDrawable();
        }
        // Changes the fill of the shared drawable while keeping its radii and stroke;
        // super.setBackgroundColor is never called.
        backgroundDrawable.setColor(color);

        setBackground(backgroundDrawable);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The view's own params, read, changed and handed back, were converted when first set.
        if (params == getLayoutParams()) {
            super.setLayoutParams(params);
            return;
        }
        // Sizes are left alone only for weighted LinearLayout children
        boolean isNeedUpdateSize = false;
        if (params instanceof LinearLayout.LayoutParams) {
            if (((LinearLayout.LayoutParams) params).weight == 0.0f) {
                isNeedUpdateSize = true;
            }
        } else {
            // Any params type other than LinearLayout's always has its sizes fitted.
            isNeedUpdateSize = true;
        }
        if (isNeedUpdateSize) {
            // MATCH_PARENT and WRAP_CONTENT are negative flag values and must stay as they are;
            // only explicit sizes go through fitSize.
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = DensityUtil.fitSize(getContext(), params.width);
            }
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = DensityUtil.fitSize(getContext(), params.height);
            }

            // A valid rate overrides the fitted width; for example, a screen width of 1080 with a
            // rate of 0.8 gives (int) 864.0 = 864. A rate such as 1.5 is ignored, and height never
            // changes here.
            int screenWidth = DensityUtil.getScreenWidth(getContext());
            if (DensityUtil.isPad(getContext())) {
                if (padWidthRate > 0 && padWidthRate <= 1.0f) {
                    params.width = (int) (screenWidth * padWidthRate);
                }
            } else {
                if (phoneWidthRate > 0 && phoneWidthRate <= 1.0f) {
                    params.width = (int) (screenWidth * phoneWidthRate);
                }
            }
        }

        // The params object is changed in place. Margin types other than these three pass
        // through unscaled.
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
            linearLayoutParams.leftMargin = DensityUtil.fitSize(getContext(), linearLayoutParams.leftMargin);
            linearLayoutParams.topMargin = DensityUtil.fitSize(getContext(), linearLayoutParams.topMargin);
            linearLayoutParams.rightMargin = DensityUtil.fitSize(getContext(), linearLayoutParams.rightMargin);
            linearLayoutParams.bottomMargin = DensityUtil.fitSize(getContext(), linearLayoutParams.bottomMargin);

            // The same mutated object is handed on, so the caller's params object also holds the
            // fitted values.
            super.setLayoutParams(linearLayoutParams);
        } else if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;
            frameLayoutParams.leftMargin = DensityUtil.fitSize(getContext(), frameLayoutParams.leftMargin);
            frameLayoutParams.topMargin = DensityUtil.fitSize(getContext(), frameLayoutParams.topMargin);
            frameLayoutParams.rightMargin = DensityUtil.fitSize(getContext(), frameLayoutParams.rightMargin);
            frameLayoutParams.bottomMargin = DensityUtil.fitSize(getContext(), frameLayoutParams.bottomMargin);

            super.setLayoutParams(frameLayoutParams);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) params;
            relativeLayoutParams.leftMargin = DensityUtil.fitSize(getContext(), relativeLayoutParams.leftMargin);
            relativeLayoutParams.topMargin = DensityUtil.fitSize(getContext(), relativeLayoutParams.topMargin);
            relativeLayoutParams.rightMargin = DensityUtil.fitSize(getContext(), relativeLayoutParams.rightMargin);
            relativeLayoutParams.bottomMargin = DensityUtil.fitSize(getContext(), relativeLayoutParams.bottomMargin);

            super.setLayoutParams(relativeLayoutParams);
        } else {
            // Other types are passed on without margin fitting, although their width and height
            // were already fitted above.
            super.setLayoutParams(params);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Every call fits all four sides, including the one made from the constructor.
        super.setPadding(
                DensityUtil.fitSize(getContext(), left),
                DensityUtil.fitSize(getContext(), top),
                DensityUtil.fitSize(getContext(), right),
                DensityUtil.fitSize(getContext(), bottom)
        );
    }

}
