/*
 * Builds a RelativeLayout whose background, child clipping, padding and layout size come from rl_
 * XML attributes and pass through DensityUtil. The constructor reads the attributes and may build
 * a GradientDrawable with a solid or gradient fill, an optional plain or dashed stroke, and
 * per-corner radii. It then fits the corner fields that onDraw uses to clip later drawing to a
 * rounded rectangle. The overridden setPadding and setLayoutParams fit padding, explicit sizes and
 * margins, and may set the width to a share of the screen width chosen by device type. The rest of
 * the class reads the children and the frame position in parent coordinates, or edits the shared
 * background drawable.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lz.localgameshuqiang.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;

public class FitSizeRelativeLayout extends RelativeLayout {

    /**
     * Shared radius from XML. It is never fitted and serves only as the default for the four
     * corners and in the positive-sum checks of the constructor and onDraw.
     */
    public float cornerRadius;
    /**
     * Corner radii that default to cornerRadius. The constructor replaces them with fitSize values
     * when it builds a background, and onDraw clips with them.
     */
    public float cornerRadiusLeftTop;
    public float cornerRadiusRightTop;
    public float cornerRadiusLeftBottom;
    public float cornerRadiusRightBottom;
    /**
     * Share of the screen width that setLayoutParams uses as the width on devices DensityUtil does
     * not report as pads. It is only used when in (0, 1], so the default of 0 disables it.
     */
    public float phoneWidthRate;
    /**
     * Same as phoneWidthRate, but for devices where DensityUtil.isPad is true.
     */
    public float padWidthRate;

    /**
     * Drawable shared by the constructor, applyCornerRadius and setBackgroundColor. It is null
     * until one of them creates it, and each later call edits this same object, so settings from
     * earlier calls are kept.
     */
    public GradientDrawable backgroundDrawable;

    public FitSizeRelativeLayout(Context context) {
        this(context, null);
    }

    public FitSizeRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FitSizeRelativeLayout);
        int backgroundStrokeColor = typedArray.getColor(R.styleable.FitSizeRelativeLayout_rl_stroke_color, getResources().getColor(android.R.color.transparent));
        float backgroundStrokeWidth = typedArray.getDimension(R.styleable.FitSizeRelativeLayout_rl_stroke_width, 0);

        cornerRadius = typedArray.getDimension(R.styleable.FitSizeRelativeLayout_rl_corner_radius, 0);
        // Unset corners take the shared radius; for example, corner_radius 6 with right_bottom 0
        // gives 0 for right-bottom and 6 for the others.
        cornerRadiusLeftTop = typedArray.getDimension(R.styleable.FitSizeRelativeLayout_rl_corner_radius_left_top, cornerRadius);
        cornerRadiusRightTop = typedArray.getDimension(R.styleable.FitSizeRelativeLayout_rl_corner_radius_right_top, cornerRadius);
        cornerRadiusLeftBottom = typedArray.getDimension(R.styleable.FitSizeRelativeLayout_rl_corner_radius_left_bottom, cornerRadius);
        cornerRadiusRightBottom = typedArray.getDimension(R.styleable.FitSizeRelativeLayout_rl_corner_radius_right_bottom, cornerRadius);

        int backgroundColor = typedArray.getColor(R.styleable.FitSizeRelativeLayout_rl_background_color, getResources().getColor(android.R.color.transparent));
        int startColor = typedArray.getColor(R.styleable.FitSizeRelativeLayout_rl_background_start_color, getResources().getColor(android.R.color.transparent));
        int endColor = typedArray.getColor(R.styleable.FitSizeRelativeLayout_rl_background_end_color, getResources().getColor(android.R.color.transparent));
        String gradientColors = typedArray.getString(R.styleable.FitSizeRelativeLayout_rl_background_gradient_colors);
        // -1 stands for no orientation, and it takes part in the background gate below.
        Integer colorOrientation = typedArray.getInteger(R.styleable.FitSizeRelativeLayout_rl_background_color_orientation, -1);

        phoneWidthRate = typedArray.getFloat(R.styleable.FitSizeRelativeLayout_rl_phone_width_rate, 0);
        padWidthRate = typedArray.getFloat(R.styleable.FitSizeRelativeLayout_rl_pad_width_rate, 0);

        float backgroundStrokeDashWidth = typedArray.getDimension(R.styleable.FitSizeRelativeLayout_rl_stroke_dashwidth, 0);
        float backgroundStrokeDashGrap = typedArray.getDimension(R.styleable.FitSizeRelativeLayout_rl_stroke_dashgrap, 0);

        // All attributes are read before recycling, because a recycled TypedArray must not be used
        // again.
        typedArray.recycle();

        // The drawable is built only when a radius or the stroke width is positive, or an
        // orientation is set. rl_background_color on its own is ignored, and a background from the
        // superclass constructor stays.
        if (cornerRadius + backgroundStrokeWidth + cornerRadiusLeftTop + cornerRadiusRightTop
                + cornerRadiusLeftBottom + cornerRadiusRightBottom > 0
                || colorOrientation != -1
                ) {

            // 0 selects LEFT_RIGHT, 1 selects TOP_BOTTOM, and any value of 2 or more selects
            // BOTTOM_TOP. A value below -1 gets past the gate above but ends up in the solid
            // branch.
            if (colorOrientation > -1) {

                int[] gradientColorList;
                // Entries are split on commas and parsed as written. Color.parseColor throws
                // IllegalArgumentException for any entry it cannot read, which fails the
                // constructor.
                if (!TextUtils.isEmpty(gradientColors)) {
                    String[] array = gradientColors.split(",");
                    gradientColorList = new int[array.length];
                    for (int i = 0; i < array.length; i++) {
                        gradientColorList[i] = Color.parseColor(array[i]);
                    }
                } else {
                    // Without a list, the gradient runs from the start color to the end color,
                    // both of which are transparent unless set.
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

            // The stroke needs a positive width. Either a positive dash width or a positive gap
            // switches to the dashed overload.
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
            // The fitted radii go back into the fields so that onDraw clips with the same corners
            // the drawable shows.
            cornerRadiusLeftTop = DensityUtil.fitSize(context, cornerRadiusLeftTop);
            cornerRadiusRightTop = DensityUtil.fitSize(context, cornerRadiusRightTop);
            cornerRadiusLeftBottom = DensityUtil.fitSize(context, cornerRadiusLeftBottom);
            cornerRadiusRightBottom = DensityUtil.fitSize(context, cornerRadiusRightBottom);
            // The radii are x,y pairs ordered top-left, top-right, bottom-right, bottom-left.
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

            // This overrides a background that the superclass constructor applied from XML.
            setBackground(backgroundDrawable);
        }

        // Pushes the XML padding through the overridden setPadding so that it is fitted once.
        // Passing getPadding values to setPadding again later would fit them a second time.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * isDp means the radius is in dp, otherwise it is in pixels. The corner fields are left as
     * they were, so the child clip in onDraw keeps its old shape.
     */
    public void applyCornerRadius(float cornerRadius, boolean isDp) {

        // A drawable created here carries only the radii set below, with no fill color.
        if (backgroundDrawable == null) {
            backgroundDrawable = new GradientDrawable();
        }
        if (isDp) {
            // When isDp is false, the radius is used as pixels without conversion.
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
        // Only clips while clipChildren is true.
        if (getClipChildren()) {
            // The check adds in the unfitted cornerRadius, but the path itself uses only the four
            // fitted corner fields.
            if (cornerRadius + cornerRadiusLeftTop + cornerRadiusRightTop + cornerRadiusLeftBottom + cornerRadiusRightBottom > 0) {
                Path path = new Path();
                path.reset();
                // The rectangle spans the whole layout in its own coordinates.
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
                // Set after super.onDraw, the clip leaves the layout's own drawing alone and
                // limits what is drawn on this canvas after it.
                canvas.clipPath(path);
            }
        }
    }

    /**
     * Always treats the radius as dp.
     */
    public void setCornerRadius(float radius) {
        applyCornerRadius(radius, true);
    }

    @Override
    public void setBackgroundColor(int color) {
        if (backgroundDrawable == null) {
            backgroundDrawable = new GradientDrawable();
        }
        // Sets a solid fill on the shared drawable and keeps its radii and stroke; the superclass
        // method is not called.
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
            // Params of any type other than LinearLayout's always get their sizes fitted.
            isNeedUpdateSize = true;
        }
        if (isNeedUpdateSize) {
            // MATCH_PARENT and WRAP_CONTENT are negative flags that must be kept, so only explicit
            // sizes are fitted.
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = DensityUtil.fitSize(getContext(), params.width);
            }
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = DensityUtil.fitSize(getContext(), params.height);
            }

            // A rate in (0, 1] replaces the width, truncated to int; for example, 2048 * 0.5 gives
            // 1024. Height is never changed by a rate.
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

        // The params are mutated. Only these three margin types have their margins scaled.
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
            linearLayoutParams.leftMargin = DensityUtil.fitSize(getContext(), linearLayoutParams.leftMargin);
            linearLayoutParams.topMargin = DensityUtil.fitSize(getContext(), linearLayoutParams.topMargin);
            linearLayoutParams.rightMargin = DensityUtil.fitSize(getContext(), linearLayoutParams.rightMargin);
            linearLayoutParams.bottomMargin = DensityUtil.fitSize(getContext(), linearLayoutParams.bottomMargin);

            // The caller's params object is the one mutated and passed on, so it now holds the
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
            // No margins are fitted for other types, but explicit width and height were already
            // fitted above.
            super.setLayoutParams(params);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // All four sides are fitted on every call, including the one from the constructor.
        super.setPadding(
                DensityUtil.fitSize(getContext(), left),
                DensityUtil.fitSize(getContext(), top),
                DensityUtil.fitSize(getContext(), right),
                DensityUtil.fitSize(getContext(), bottom)
        );
    }

    /**
     * Returns a new raw list of the direct children in index order; later changes to the layout do
     * not alter it.
     */
    public List getAllChildren() {
        List list = new ArrayList();
        for (int i = 0; i < getChildCount(); i++) {
            list.add(getChildAt(i));
        }
        return list;
    }

    public Point getFrameCenter() {
        Point point = new Point();
        // The center is in the parent's coordinates and truncated to int; for example, left 100
        // and width 51 give 100 + 25.5 = 125.5, which becomes 125.
        point.x = (int) (getLeft() + getWidth() / 2.0);
        point.y = (int) (getTop() + getHeight() / 2.0);
        return point;
    }

    /**
     * The rect is in the parent's coordinates.
     */
    public Rect getFrameRect() {
        // Because getWidth is right minus left, these bounds equal getLeft, getTop, getRight and
        // getBottom.
        return new Rect(getLeft(), getTop(), getLeft() + getWidth(), getTop() + getHeight());
    }
}
