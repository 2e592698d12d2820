/*
 * LinearLayout counterpart of the image view: it builds the same kind of GradientDrawable
 * background from ll_ attributes, scales layout sizes, margins and padding through
 * DensityUtil.dp2px, and can replace its width with a fraction of the screen width. Unlike the
 * image view, it clips everything drawn after onDraw to its rounded corners, which trims its
 * children. It also offers helpers that report its children and its rectangle and center in parent
 * coordinates. The background drawable is held in a field and edited in place by applyCornerRadius
 * and setBackgroundColor.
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
import android.support.annotation.ColorInt;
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

public class FitSizeLinearLayout extends LinearLayout
{
    /**
     * Fallback for unset corners. It is not scaled itself, but it counts in both the constructor's
     * build test and the clip test in onDraw.
     */
    public float        cornerRadius;           //圆角 像素.矩形四角弧度
    /**
     * The four corner fields hold dp2px-scaled values only when the constructor built a
     * background. Otherwise they keep the raw attribute values, which onDraw then clips with.
     */
    public float        cornerRadiusLeftTop;    //圆角左上 像素
    public float        cornerRadiusRightTop;   //圆角右上 像素
    public float        cornerRadiusLeftBottom; //圆角左下 像素
    public float        cornerRadiusRightBottom;//圆角右下 像素
    /**
     * Shared drawable; it is null until built here or created by applyCornerRadius or
     * setBackgroundColor.
     */
    public GradientDrawable background;
    /**
     * Read only in setLayoutParams; the default 0 disables it.
     */
    public float        phoneWidthRate; //手机上宽占屏宽的比例，小于等于1，大于0才有效
    public float        padWidthRate;   //pad上宽占屏宽的比例，小于等于1，大于0才有效


    public FitSizeLinearLayout(Context context)
    {
        this(context, null);
    }

    /**
     * Rounds all four corners of the background drawable alike. With isDp the value is scaled with
     * dp2pxFloat; otherwise it is taken as pixels. The corner fields stay as they were, so the
     * clip in onDraw keeps its constructor radii.
     */
    public void applyCornerRadius(float cornerRadius, boolean isDp)
    {
        if (background == null)
        {
            background = new GradientDrawable();
        }
        if (isDp)
        {
            cornerRadius = DensityUtil.dp2pxFloat(getContext(), cornerRadius);
        }
        background.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});//设置四周圆角的弧度
        setBackground(background);
    }

    /**
     * Shortcut that always passes the radius as dp.
     */
    public void setCornerRadius(float cornerRadius)
    {
        applyCornerRadius(cornerRadius, true);
    }

    public FitSizeLinearLayout(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Reads every attribute before recycling the TypedArray and builds a background only when
     * needed. It then pushes the current padding through the scaling setPadding.
     */
    public FitSizeLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FitSizeLinearLayout);


        //描边颜色
        int strokeColor = a.getColor(R.styleable.FitSizeLinearLayout_ll_stroke_color, getResources().getColor(android.R.color.transparent));
        //描边宽度
        float strokeWidth = a.getDimension(R.styleable.FitSizeLinearLayout_ll_stroke_width, 0);

        //圆角 像素.矩形四角弧度
        cornerRadius = a.getDimension(R.styleable.FitSizeLinearLayout_ll_corner_radius, 0);
        //圆角左上 像素
        cornerRadiusLeftTop = a.getDimension(R.styleable.FitSizeLinearLayout_ll_corner_radius_left_top, cornerRadius);
        //圆角右上 像素
        cornerRadiusRightTop = a.getDimension(R.styleable.FitSizeLinearLayout_ll_corner_radius_right_top, cornerRadius);
        //圆角左下 像素
        cornerRadiusLeftBottom = a.getDimension(R.styleable.FitSizeLinearLayout_ll_corner_radius_left_bottom, cornerRadius);
        //圆角右下 像素
        cornerRadiusRightBottom = a.getDimension(R.styleable.FitSizeLinearLayout_ll_corner_radius_right_bottom, cornerRadius);


        //背景色
        int backColor = a.getColor(R.styleable.FitSizeLinearLayout_ll_background_color, getResources().getColor(android.R.color.transparent));
        //背景渐变起始色
        int backStartColor = a.getColor(R.styleable.FitSizeLinearLayout_ll_background_start_color, getResources().getColor(android.R.color.transparent));
        //背景渐变终止色
        int backEndColor = a.getColor(R.styleable.FitSizeLinearLayout_ll_background_end_color, getResources().getColor(android.R.color.transparent));
        //背景渐变色数组
        String backColors = a.getString(R.styleable.FitSizeLinearLayout_ll_background_gradient_colors);
        //背景方向
        Integer backColorOrientation = a.getInteger(R.styleable.FitSizeLinearLayout_ll_background_color_orientation, -1);

        phoneWidthRate = a.getFloat(R.styleable.FitSizeLinearLayout_ll_phone_width_rate, 0);
        padWidthRate = a.getFloat(R.styleable.FitSizeLinearLayout_ll_pad_width_rate, 0);
        float dashWidth = a.getDimension(R.styleable.FitSizeLinearLayout_ll_stroke_dashwidth, 0);
        float dashGrap = a.getDimension(R.styleable.FitSizeLinearLayout_ll_stroke_dashgrap, 0);


        // No TypedArray read may follow this call.
        a.recycle();
        // Entered when any radius or the stroke width is positive, or when an orientation
        // attribute is present. Otherwise the background from the superclass constructor is left
        // in place.
        if (cornerRadius + strokeWidth + cornerRadiusLeftTop + cornerRadiusRightTop + cornerRadiusLeftBottom + cornerRadiusRightBottom > 0 || backColorOrientation != -1)
        {
            // -1 means unset. Values below -1 pass the outer test but take the solid branch.
            if (backColorOrientation > -1)//使用渐变作为背景
            {
                int[] mycolors = null;
                // Each comma-separated entry goes straight to Color.parseColor without trimming.
                // An empty or missing string falls back to the start and end colors.
                if (!TextUtils.isEmpty(backColors))
                {
                    String[] colorStrings = backColors.split(",");
                    mycolors = new int[colorStrings.length];
                    for (int i = 0; i < colorStrings.length; i++)
                    {
                        mycolors[i] = Color.parseColor(colorStrings[i]);
                    }

                } else
                {
                    mycolors = new int[]{backStartColor, backEndColor};
                }
                // Orientation 0 is horizontal, 1 is top to bottom, and 2 or higher is bottom to
                // top.
                if (backColorOrientation == 0)
                {
                    background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mycolors);
                } else if (backColorOrientation == 1)
                {
                    background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mycolors);//设置渐变背景色
                } else
                {
                    background = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, mycolors);//设置渐变背景色
                }
            } else//使用纯色作为背景
            {
                background = new GradientDrawable();
                background.setColor(backColor);

            }
            // Dashes are used when either the dash length or the gap is positive; dp2px turns each
            // width into whole pixels.
            if (strokeWidth > 0)
            {
                if (dashWidth > 0 || dashGrap > 0)
                {
                    background.setStroke(DensityUtil.dp2px(context, strokeWidth), strokeColor, DensityUtil.dp2px(context, dashWidth), DensityUtil.dp2px(context, dashGrap));
                } else
                {
                    background.setStroke(DensityUtil.dp2px(context, strokeWidth), strokeColor);
                }
            }
            // The scaled radii are stored back so that onDraw clips with the same values the
            // background draws with.
            cornerRadiusLeftTop = DensityUtil.dp2px(context, cornerRadiusLeftTop);
            cornerRadiusRightTop = DensityUtil.dp2px(context, cornerRadiusRightTop);
            cornerRadiusLeftBottom = DensityUtil.dp2px(context, cornerRadiusLeftBottom);
            cornerRadiusRightBottom = DensityUtil.dp2px(context, cornerRadiusRightBottom);
            // Four x/y pairs clockwise from top-left, each value repeated so its corner stays
            // circular.
            background.setCornerRadii(new float[]{cornerRadiusLeftTop, cornerRadiusLeftTop, cornerRadiusRightTop, cornerRadiusRightTop, cornerRadiusRightBottom, cornerRadiusRightBottom, cornerRadiusLeftBottom, cornerRadiusLeftBottom});//设置四周圆角的弧度
            setBackground(background);
        }
        // The overriding setPadding rescales the padding read from XML. A second call with the
        // getPadding values would scale it again.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * Returns the children in index order as a raw List of View.
     */
    public List getAllChildren()
    {
        List list = new ArrayList();
        for (int i = 0; i < getChildCount(); i++)
        {
            list.add(getChildAt(i));
        }
        return list;
    }

    /**
     * 返回所在frame的中心点
     */
    public Point getFrameCenter()
    {
        // The center is in parent coordinates, found from getLeft and getTop plus half the size
        // and then truncated: left 10 and width 101 give x = 60.
        Point point = new Point();
        point.x = (int) (getLeft() + (getWidth() / 2.0));
        point.y = (int) (getTop() + (getHeight() / 2.0));
        return point;
    }

    public Rect getFrameRect()
    {
        // Rectangle in parent coordinates; before the first layout all four edges are 0.
        return new Rect(getLeft(), getTop(), getLeft() + getWidth(), getTop() + getHeight());
    }

    /**
     * Children are drawn after onDraw on the same canvas, so the clip set here trims them to the
     * rounded rectangle. The background, already drawn, is shaped by its own radii.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clipping happens only while clipChildren is on and some radius is positive.
        if (getClipChildren() && cornerRadius + cornerRadiusLeftTop + cornerRadiusRightTop + cornerRadiusLeftBottom + cornerRadiusRightBottom > 0) {
            final Path path = new Path();
            path.reset();
            final RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
            // Same pair order as the background: top-left, top-right, bottom-right, bottom-left.
            float[] radii = new float[]{cornerRadiusLeftTop, cornerRadiusLeftTop, cornerRadiusRightTop, cornerRadiusRightTop, cornerRadiusRightBottom, cornerRadiusRightBottom, cornerRadiusLeftBottom, cornerRadiusLeftBottom};
            path.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.clipPath(path);
        }
    }

    /**
     * Keeps the existing drawable so that stroke and corners survive; only the fill becomes this
     * solid color.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color)
    {
        if (background == null)
        {
            background = new GradientDrawable();
        }
        background.setColor(color);
        setBackground(background);
    }

    /**
     * Scales fixed sizes and margins with dp2px, writes them into the given params object, and
     * then passes that object on.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        // The view's own params, read, changed and handed back, were converted when first set.
        if (params == getLayoutParams())
        {
            super.setLayoutParams(params);
            return;
        }
        // A weighted LinearLayout child keeps its size fields unscaled, since weight governs that
        // side. Its margins are still scaled.
        boolean isLinearParams = (params instanceof LinearLayout.LayoutParams);
        boolean needSetSize;
        if (isLinearParams)
        {
            needSetSize = ((LinearLayout.LayoutParams) params).weight == 0;
        } else
        {
            needSetSize = true;
        }
        if (needSetSize)
        {
            // Fixed sizes only. params is changed in place.
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT && params.width != ViewGroup.LayoutParams.WRAP_CONTENT)
            {
                params.width = DensityUtil.dp2px(getContext(), params.width);
            }
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT && params.height != ViewGroup.LayoutParams.WRAP_CONTENT)
            {
                params.height = DensityUtil.dp2px(getContext(), params.height);
            }
            // On a pad with a screen width of 1440 px and padWidthRate 0.25, the width becomes
            // 360, overriding the scaled fixed width. Rates outside (0, 1] are ignored.
            int screenWidth = DensityUtil.getScreenWidth(getContext());
            if (DensityUtil.isPad(getContext()))
            {
                if (padWidthRate > 0 && padWidthRate <= 1)
                {
                    params.width = (int) (screenWidth * padWidthRate);
                }
            } else
            {
                if (phoneWidthRate > 0 && phoneWidthRate <= 1)
                {
                    params.width = (int) (screenWidth * phoneWidthRate);
                }
            }

        }
        // Only LinearLayout, FrameLayout and RelativeLayout params get their margins scaled,
        // checked in that order. Other types pass through with their margins unchanged.
        if (isLinearParams)
        {
            LinearLayout.LayoutParams params_ = (LinearLayout.LayoutParams) params;
            params_.leftMargin = DensityUtil.dp2px(getContext(), params_.leftMargin);
            params_.topMargin = DensityUtil.dp2px(getContext(), params_.topMargin);
            params_.rightMargin = DensityUtil.dp2px(getContext(), params_.rightMargin);
            params_.bottomMargin = DensityUtil.dp2px(getContext(), params_.bottomMargin);
            super.setLayoutParams(params_);
        } else if (params instanceof FrameLayout.LayoutParams)
        {
            FrameLayout.LayoutParams params_ = (FrameLayout.LayoutParams) params;
            params_.leftMargin = DensityUtil.dp2px(getContext(), params_.leftMargin);
            params_.topMargin = DensityUtil.dp2px(getContext(), params_.topMargin);
            params_.rightMargin = DensityUtil.dp2px(getContext(), params_.rightMargin);
            params_.bottomMargin = DensityUtil.dp2px(getContext(), params_.bottomMargin);
            super.setLayoutParams(params_);
        } else if (params instanceof RelativeLayout.LayoutParams)
        {
            RelativeLayout.LayoutParams params_ = (RelativeLayout.LayoutParams) params;
            params_.leftMargin = DensityUtil.dp2px(getContext(), params_.leftMargin);
            params_.topMargin = DensityUtil.dp2px(getContext(), params_.topMargin);
            params_.rightMargin = DensityUtil.dp2px(getContext(), params_.rightMargin);
            params_.bottomMargin = DensityUtil.dp2px(getContext(), params_.bottomMargin);
            super.setLayoutParams(params_);
        } else
        {
            super.setLayoutParams(params);
        }
    }

    /**
     * Scales every side with dp2px, so the getPadding methods return the scaled numbers.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom)
    {
        int _left = DensityUtil.dp2px(getContext(), left);
        int _top = DensityUtil.dp2px(getContext(), top);
        int _right = DensityUtil.dp2px(getContext(), right);
        int _bottom = DensityUtil.dp2px(getContext(), bottom);
        super.setPadding(_left, _top, _right, _bottom);
    }
}
