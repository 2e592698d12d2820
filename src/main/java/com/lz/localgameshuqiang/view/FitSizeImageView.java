/*
 * Image view whose XML attributes build a GradientDrawable background (solid or gradient fill,
 * optional solid or dashed stroke, per-corner radii) and an optional enlarged touch area. Sizes
 * handed in through setLayoutParams and setPadding pass through DensityUtil.dp2px before reaching
 * the framework. The width can be replaced by a fraction of the screen width, chosen separately
 * for pads and phones. The background drawable is kept in a field, so applyCornerRadius and
 * setBackgroundColor edit it rather than replace it. When keepWidthHeightRate is set, onMeasure
 * fits one wrapped side to the bitmap's aspect ratio.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lz.localgameshuqiang.R;

import unnamed.DensityUtil;

public class FitSizeImageView extends AppCompatImageView
{
    /**
     * Fallback radius for any corner whose own attribute is unset. It is never scaled itself, but
     * it counts toward the test that decides whether a background is built.
     */
    public float        cornerRadius;           //圆角 像素.矩形四角弧度
    /**
     * Each corner field starts as the attribute value and is overwritten with the
     * DensityUtil.dp2px result when the constructor builds a background.
     */
    public float        cornerRadiusLeftTop;    //圆角左上 像素
    public float        cornerRadiusRightTop;   //圆角右上 像素
    public float        cornerRadiusLeftBottom; //圆角左下 像素
    public float        cornerRadiusRightBottom;//圆角右下 像素
    /**
     * Shared drawable that applyCornerRadius and setBackgroundColor edit in place. It stays null
     * until the constructor builds one or either method creates a plain one.
     */
    public GradientDrawable background;
    /**
     * Read only in setLayoutParams; the default 0 leaves the width untouched.
     */
    public float        phoneWidthRate;            //手机上宽占屏宽的比例，小于等于1，大于0才有效
    public float        padWidthRate;              //pad上宽占屏宽的比例，小于等于1，大于0才有效
    /**
     * When true, onMeasure derives the wrapped side from the bitmap's width-to-height ratio.
     */
    public boolean keepWidthHeightRate;
    /**
     * Distance read from XML. A positive value makes the constructor register an
     * ExtraClickAreaListener, and TouchDelegateTask scales it with dp2px before widening the hit
     * rect.
     */
    public float        extraClickArea;

    /**
     * Static accessor that TouchDelegateTask uses to read the margin from the listener's view.
     */
    public static float getExtraClickArea(FitSizeImageView view)
    {
        return view.extraClickArea;
    }

    public FitSizeImageView(Context context)
    {
        this(context, null);
    }

    public FitSizeImageView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Reads all styled attributes first and recycles the TypedArray. It then decides from them
     * whether to build a background, reapplies padding through the overriding setPadding, and
     * registers the touch-area listener last.
     */
    public FitSizeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Every get call on this TypedArray must happen before a.recycle() below.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FitSizeImageView);


        //描边颜色
        int strokeColor = a.getColor(R.styleable.FitSizeImageView_iv_stroke_color, getResources().getColor(android.R.color.transparent));
        //描边宽度
        float strokeWidth = a.getDimension(R.styleable.FitSizeImageView_iv_stroke_width, 0);

        //圆角 像素.矩形四角弧度
        cornerRadius = a.getDimension(R.styleable.FitSizeImageView_iv_corner_radius, 0);
        //圆角左上 像素
        cornerRadiusLeftTop = a.getDimension(R.styleable.FitSizeImageView_iv_corner_radius_left_top, cornerRadius);
        //圆角右上 像素
        cornerRadiusRightTop = a.getDimension(R.styleable.FitSizeImageView_iv_corner_radius_right_top, cornerRadius);
        //圆角左下 像素
        cornerRadiusLeftBottom = a.getDimension(R.styleable.FitSizeImageView_iv_corner_radius_left_bottom, cornerRadius);
        //圆角右下 像素
        cornerRadiusRightBottom = a.getDimension(R.styleable.FitSizeImageView_iv_corner_radius_right_bottom, cornerRadius);


        //背景色
        int backColor = a.getColor(R.styleable.FitSizeImageView_iv_background_color, getResources().getColor(android.R.color.transparent));
        //背景渐变起始色
        int backStartColor = a.getColor(R.styleable.FitSizeImageView_iv_background_start_color, getResources().getColor(android.R.color.transparent));
        //背景渐变终止色
        int backEndColor = a.getColor(R.styleable.FitSizeImageView_iv_background_end_color, getResources().getColor(android.R.color.transparent));
        //背景渐变色数组
        String backColors = a.getString(R.styleable.FitSizeImageView_iv_background_gradient_colors);
        //背景方向
        Integer backColorOrientation = a.getInteger(R.styleable.FitSizeImageView_iv_background_color_orientation, -1);

        // Both width fractions default to 0, which setLayoutParams treats as off.
        phoneWidthRate = a.getFloat(R.styleable.FitSizeImageView_iv_phone_width_rate, 0);
        padWidthRate = a.getFloat(R.styleable.FitSizeImageView_iv_pad_width_rate, 0);
        // Dash length and gap; either being positive switches the stroke to dashed.
        float dashWidth = a.getDimension(R.styleable.FitSizeImageView_iv_stroke_dashwidth, 0);

        float dashGrap = a.getDimension(R.styleable.FitSizeImageView_iv_stroke_dashgrap, 0);

        keepWidthHeightRate = a.getBoolean(R.styleable.FitSizeImageView_keep_width_height_rate, false);

        extraClickArea = a.getDimension(R.styleable.FitSizeImageView_extra_click_area, 0);


        // The TypedArray goes back to the pool here, and nothing below reads it.
        a.recycle();
        // A background is built when any radius or the stroke width is positive, or when an
        // orientation attribute was given at all. With everything zero and no orientation, the
        // view keeps the background set up by the superclass constructor.
        if (cornerRadius + strokeWidth + cornerRadiusLeftTop + cornerRadiusRightTop + cornerRadiusLeftBottom + cornerRadiusRightBottom > 0 || backColorOrientation != -1)
        {
            // -1 is the unset default. A value below -1 still enters the outer block but falls to
            // the solid-color branch.
            if (backColorOrientation > -1)//使用渐变作为背景
            {
                int[] mycolors = null;
                // A comma list such as "#FF0000,#00FF00,#0000FF" gives a three-stop gradient.
                // Entries are not trimmed, so a space after a comma makes Color.parseColor throw
                // IllegalArgumentException.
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
                    // Without a list, the start and end attributes form a two-color gradient; both
                    // default to transparent.
                    mycolors = new int[]{backStartColor, backEndColor};
                }
                // 0 gives left-to-right, 1 gives top-to-bottom, and every other non-negative value
                // gives bottom-to-top.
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
                // backColor defaults to transparent, so a view with only corners or a stroke gets
                // a transparent fill.
                background.setColor(backColor);

            }
            // Stroke width, dash and gap are each passed through dp2px, which yields whole pixels
            // here. A stroke width of 0 leaves the drawable without a stroke.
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
            // The radii are scaled and written back to the fields, so after construction the
            // fields hold the values passed to setCornerRadii.
            cornerRadiusLeftTop = DensityUtil.dp2px(context, cornerRadiusLeftTop);
            cornerRadiusRightTop = DensityUtil.dp2px(context, cornerRadiusRightTop);
            cornerRadiusLeftBottom = DensityUtil.dp2px(context, cornerRadiusLeftBottom);
            cornerRadiusRightBottom = DensityUtil.dp2px(context, cornerRadiusRightBottom);
            // GradientDrawable takes four x/y pairs in the order top-left, top-right,
            // bottom-right, bottom-left, so each radius appears twice to keep its corner circular.
            background.setCornerRadii(new float[]{cornerRadiusLeftTop, cornerRadiusLeftTop, cornerRadiusRightTop, cornerRadiusRightTop, cornerRadiusRightBottom, cornerRadiusRightBottom, cornerRadiusLeftBottom, cornerRadiusLeftBottom});//设置四周圆角的弧度
            setBackground(background);
        }
        // Feeds the XML padding back through the overriding setPadding, which scales each side
        // with dp2px. Calling it again with the getPadding values would scale the padding a second
        // time.
        setPadding(getPaddingLeft(),getPaddingTop(),getPaddingRight(),getPaddingBottom());
        // The listener waits for layout because the hit rectangle it needs exists only once the
        // view has a position in its parent.
        if (extraClickArea > 0)
        {
            getViewTreeObserver().addOnGlobalLayoutListener(new ExtraClickAreaListener(this, context));
        }
    }

    /**
     * Sets all four corners to one radius on the shared drawable, creating a plain one if none
     * exists. With isDp the value goes through dp2pxFloat, so fractional pixels are kept. The
     * corner fields are not updated.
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
        // setBackground is called again so that the view picks up a drawable created just above.
        setBackground(background);
    }

    /**
     * Always treats the value as dp.
     */
    public void setCornerRadius(float cornerRadius)
    {
        applyCornerRadius(cornerRadius, true);
    }

    /**
     * Lets the superclass measure first. It then overrides one side only when exactly one of the
     * layout params' width and height is WRAP_CONTENT and the image is a BitmapDrawable.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Must run first so that getMeasuredWidth and getMeasuredHeight below hold its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Any other drawable type, or no drawable at all, leaves the superclass measurement as it
        // is.
        if (keepWidthHeightRate && getDrawable() instanceof BitmapDrawable)
        {
            BitmapDrawable drawable = (BitmapDrawable) getDrawable();
            Bitmap       b        = drawable.getBitmap();
            int          bw       = b.getWidth();
            int          bh       = b.getHeight();
            // Ratio of bitmap width to height; a 200x100 bitmap gives 2.0.
            float        rate     = bw * 1.0f / bh;
            ViewGroup.LayoutParams params   = getLayoutParams();
            // Fixed or matched width with wrapped height: a measured width of 300 and a ratio of
            // 2.0 yield a height of 150, truncated to int.
            if ((params.height == ViewGroup.LayoutParams.WRAP_CONTENT) && (params.width != ViewGroup.LayoutParams.WRAP_CONTENT))
            {
                int w = getMeasuredWidth();
                setMeasuredDimension(w, (int) (w / rate));
            } else if ((params.width == ViewGroup.LayoutParams.WRAP_CONTENT) && (params.height != ViewGroup.LayoutParams.WRAP_CONTENT))
            {
                // Wrapped width with fixed or matched height: a measured height of 80 and a ratio
                // of 2.0 yield a width of 160. When both sides wrap, or neither does, the
                // superclass measurement stands.
                int h = getMeasuredHeight();
                setMeasuredDimension((int) (h * rate), h);
            }
        }
    }

    /**
     * Writes a solid fill into the shared drawable instead of replacing it, so a stroke and
     * rounded corners set earlier survive. The solid color replaces any gradient colors.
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
     * Scales fixed sizes and margins with dp2px by mutating the given params object, then hands
     * that object to the superclass. A params object set on this view after being set on another
     * is therefore scaled again.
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
        // LinearLayout params with a nonzero weight skip the size step, leaving weight to decide
        // that side. Their margins are still converted below.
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
            // Only fixed sizes are converted; MATCH_PARENT and WRAP_CONTENT pass through. params
            // is changed in place.
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT && params.width != ViewGroup.LayoutParams.WRAP_CONTENT)
            {
                params.width = DensityUtil.dp2px(getContext(), params.width);
            }
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT && params.height != ViewGroup.LayoutParams.WRAP_CONTENT)
            {
                params.height = DensityUtil.dp2px(getContext(), params.height);
            }
            // A valid fraction overrides the width computed above: on a screen 1080 px wide,
            // phoneWidthRate 0.5 gives a width of 540, truncated to int. isPad decides which
            // fraction applies, and the height is never derived from it.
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
        // Margins are scaled only for LinearLayout, FrameLayout and RelativeLayout params, with
        // LinearLayout checked first. Any other params type keeps its margins unchanged.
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
     * Each side is scaled with dp2px before reaching the superclass, so the getPadding methods
     * afterwards return the scaled values.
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
