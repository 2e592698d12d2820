/*
 * A FrameLayout that rescales its own size, margins and padding through DensityUtil.fitSize and
 * builds a GradientDrawable background from XML. It can also force its width to a share of the
 * screen width, with separate shares for pads and phones. The constructor reads the attributes and
 * builds a solid or gradient background with a border and per-corner radii. It then pushes the XML
 * padding back through setPadding so the padding is scaled. setLayoutParams scales each new params
 * object it is given, and onDraw clips to the rounded corners when clipChildren is on.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lz.localgameshuqiang.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DensityUtil;

/**
 * 可以根据宽高自适应的FrameLayout
 */
public class FitSizeFrameLayout extends FrameLayout {

  /**
   * Raw XML value in pixels, never scaled. It is the default for the four corner fields and only
   * helps decide whether onDraw clips.
   */
  public float cornerRadius;
  /**
   * Each corner defaults to cornerRadius and is scaled by fitSize in the constructor. onDraw clips
   * with these four fields.
   */
  public float cornerRadiusLeftTop;
  public float cornerRadiusRightTop;
  public float cornerRadiusLeftBottom;
  public float cornerRadiusRightBottom;

  /**
   * Fractions of the screen width. Only values in (0, 1] override the width in setLayoutParams, so
   * the default 0 leaves the width alone.
   */
  public float phoneWidthRate;
  public float padWidthRate;

  /**
   * One drawable, created on first need, is shared by the XML setup, applyCornerRadius,
   * applyStroke and setBackgroundColor, so each call edits the same background.
   */
  public GradientDrawable backgroundDrawable;

  public FitSizeFrameLayout(Context context) {
    this(context, null);
  }

  /**
   * Sets all four corners to one radius on the shared drawable, converting from dp when isDp is
   * true. The cornerRadius fields are not touched, so clipping in onDraw keeps the XML radii.
   */
  public void applyCornerRadius(float cornerRadius, boolean isDp) {
    if (null == backgroundDrawable) {
      backgroundDrawable = new GradientDrawable();
    }

    if (isDp) {
      cornerRadius = DensityUtil.dp2px(getContext(), cornerRadius);
    }

    float[] radiusArray = new float[8];
    Arrays.fill(radiusArray, cornerRadius);
    backgroundDrawable.setCornerRadii(radiusArray);
    setBackground(backgroundDrawable);
  }


  /**
   * Sets a solid border on the shared drawable, replacing any earlier one. With isDp true, the
   * width is converted from dp.
   */
  public void applyStroke(int strokeWidth, int strokeColor, boolean isDp) {
    if (null == backgroundDrawable) {
      backgroundDrawable = new GradientDrawable();
    }

    if (isDp) {
      backgroundDrawable.setStroke(DensityUtil.dp2px(getContext(), strokeWidth), strokeColor);
    } else {
      backgroundDrawable.setStroke(strokeWidth, strokeColor);
    }
    setBackground(backgroundDrawable);
  }

  /**
   * 获取所有孩子
   */
  public List<View> getAllChildren() {
    // A snapshot in child order. Children added or removed later do not change it.
    List<View> list = new ArrayList<>();

    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      list.add(child);
    }

    return list;
  }

  /**
   * 【ps：获取的是相对的中点的坐标】
   * 获取控件中点的坐标，坐标系原点为父控件左上角，x向右为正，y向下为正
   */
  public Point getFrameCenter() {
    Point point = new Point();
    // Parent coordinates. Halving in double and then casting truncates, so left 100 and width 51
    // give x 125.
    point.x = (int) (this.getLeft() + this.getWidth() / 2d);
    point.y = (int) (this.getTop() + this.getHeight() / 2d);
    return point;
  }


  /**
   * 获取FrameLayout相对父控件的位置
   */
  public Rect getFrameRect() {
    // Equal to left, top, right and bottom in parent coordinates.
    return new Rect(this.getLeft(), this.getTop(), this.getLeft() + this.getWidth(), this.getTop() + this.getHeight());
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // A ViewGroup skips onDraw unless it will draw, as when a background is set. The clip stays on
    // the canvas for dispatchDraw, which draws the children next, so they are cut to the rounded
    // shape.
    if (getClipChildren()) {
      // The sum is only a test for any nonzero radius. The path itself uses the four corner
      // fields.
      float clip = cornerRadius + cornerRadiusLeftTop + cornerRadiusRightTop + cornerRadiusLeftBottom + cornerRadiusRightBottom;
      if (clip > 0f) {
        Path path = new Path();
        path.reset();
        RectF rectF = new RectF(0, 0, this.getWidth(), this.getHeight());
        float topLeftRadius = cornerRadiusLeftTop; //左上角圆角
        float topRightRadius = cornerRadiusRightTop;  //右上角圆角
        float bottomRightRadius = cornerRadiusRightBottom; //右下角圆角
        float bottomLeftRadius = cornerRadiusLeftBottom; //左下角圆角
        // Radii go in x, y pairs clockwise from the top left.
        path.addRoundRect(rectF, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
        canvas.clipPath(path);
      }
    }
  }

  @Override
  public void setBackgroundColor(int color) {
    // Going through the shared drawable keeps the radii and the stroke. GradientDrawable.setColor
    // also replaces any gradient with the single color.
    if (null == backgroundDrawable) {
      backgroundDrawable = new GradientDrawable();
    }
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
    // A LinearLayout child with a weight keeps its width and height unscaled, because the weight
    // sizes it. Its margins are still scaled below.
    boolean applySize = true;
    if (params instanceof LinearLayout.LayoutParams) {
      applySize = ((LinearLayout.LayoutParams) params).weight == 0;
    }
    if (applySize) {
      // MATCH_PARENT and WRAP_CONTENT are negative flags, not sizes, so they pass unscaled. A
      // fresh params object is scaled on every call, so its values must be given unscaled.
      if (params.width != ViewGroup.LayoutParams.MATCH_PARENT && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
        params.width = DensityUtil.fitSize(getContext(), params.width);
      }

      if (params.height != ViewGroup.LayoutParams.MATCH_PARENT && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
        params.height = DensityUtil.fitSize(getContext(), params.height);
      }

      // The rate overrides the scaled width. For example, a 1080-pixel screen with phoneWidthRate
      // 0.8 gives a width of 864.
      int screenWidth = DensityUtil.getScreenWidth(getContext());
      if (DensityUtil.isPad(getContext())) {
        if (padWidthRate > 0f && padWidthRate <= 1f) {
          params.width = (int) (screenWidth * padWidthRate);
        }
      } else {
        if (phoneWidthRate > 0f && phoneWidthRate <= 1f) {
          params.width = (int) (screenWidth * phoneWidthRate);
        }
      }
    }

    // Margins are scaled in place for these three param types; any other type passes through
    // unscaled.
    if (params instanceof LinearLayout.LayoutParams) {
      LinearLayout.LayoutParams realParams = (LinearLayout.LayoutParams) params;
      realParams.leftMargin = DensityUtil.fitSize(getContext(), realParams.leftMargin);
      realParams.topMargin = DensityUtil.fitSize(getContext(), realParams.topMargin);
      realParams.rightMargin = DensityUtil.fitSize(getContext(), realParams.rightMargin);
      realParams.bottomMargin = DensityUtil.fitSize(getContext(), realParams.bottomMargin);
      super.setLayoutParams(realParams);
    } else if (params instanceof FrameLayout.LayoutParams) {
      FrameLayout.LayoutParams realParams = (FrameLayout.LayoutParams) params;
      realParams.leftMargin = DensityUtil.fitSize(getContext(), realParams.leftMargin);
      realParams.topMargin = DensityUtil.fitSize(getContext(), realParams.topMargin);
      realParams.rightMargin = DensityUtil.fitSize(getContext(), realParams.rightMargin);
      realParams.bottomMargin = DensityUtil.fitSize(getContext(), realParams.bottomMargin);
      super.setLayoutParams(realParams);
    } else if (params instanceof RelativeLayout.LayoutParams) {
      RelativeLayout.LayoutParams realParams = (RelativeLayout.LayoutParams) params;
      realParams.leftMargin = DensityUtil.fitSize(getContext(), realParams.leftMargin);
      realParams.topMargin = DensityUtil.fitSize(getContext(), realParams.topMargin);
      realParams.rightMargin = DensityUtil.fitSize(getContext(), realParams.rightMargin);
      realParams.bottomMargin = DensityUtil.fitSize(getContext(), realParams.bottomMargin);
      super.setLayoutParams(realParams);
    } else {
      super.setLayoutParams(params);
    }
  }

  @Override
  public void setPadding(int left, int top, int right, int bottom) {
    // Scales every side with fitSize, so passing back values read from getPadding scales them a
    // second time.
    super.setPadding(DensityUtil.fitSize(getContext(), left),
        DensityUtil.fitSize(getContext(), top),
        DensityUtil.fitSize(getContext(), right),
        DensityUtil.fitSize(getContext(), bottom));
  }

  public FitSizeFrameLayout(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FitSizeFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FitSizeFrameLayout);
    int strokeColor = a.getColor(R.styleable.FitSizeFrameLayout_fl_stroke_color, getResources().getColor(android.R.color.transparent));
    float strokeWidth = a.getDimension(R.styleable.FitSizeFrameLayout_fl_stroke_width, 0f);

    cornerRadius = a.getDimension(R.styleable.FitSizeFrameLayout_fl_corner_radius, 0f);
    cornerRadiusLeftTop = a.getDimension(R.styleable.FitSizeFrameLayout_fl_corner_radius_left_top, cornerRadius);
    cornerRadiusRightTop = a.getDimension(R.styleable.FitSizeFrameLayout_fl_corner_radius_right_top, cornerRadius);
    cornerRadiusLeftBottom = a.getDimension(R.styleable.FitSizeFrameLayout_fl_corner_radius_left_bottom, cornerRadius);
    cornerRadiusRightBottom = a.getDimension(R.styleable.FitSizeFrameLayout_fl_corner_radius_right_bottom, cornerRadius);

    int backgroundColor = a.getColor(R.styleable.FitSizeFrameLayout_fl_background_color, getResources().getColor(android.R.color.transparent));
    int backgroundGradientStartColor = a.getColor(R.styleable.FitSizeFrameLayout_fl_background_start_color, getResources().getColor(android.R.color.transparent));
    int backgroundGradientEndColor = a.getColor(R.styleable.FitSizeFrameLayout_fl_background_end_color, getResources().getColor(android.R.color.transparent));
    String colors = a.getString(R.styleable.FitSizeFrameLayout_fl_background_gradient_colors);
    // -1 means no gradient. 0 runs left to right, 1 runs top to bottom, and any other value runs
    // bottom to top.
    Integer colorOrientation = a.getInteger(R.styleable.FitSizeFrameLayout_fl_background_color_orientation, -1);

    phoneWidthRate = a.getFloat(R.styleable.FitSizeFrameLayout_fl_phone_width_rate, 0f);
    padWidthRate = a.getFloat(R.styleable.FitSizeFrameLayout_fl_pad_width_rate, 0f);

    float strokeDashWidth = a.getDimension(R.styleable.FitSizeFrameLayout_fl_stroke_dashwidth, 0f);
    float strokeDashGrap = a.getDimension(R.styleable.FitSizeFrameLayout_fl_stroke_dashgrap, 0f);
    a.recycle();

    // With no radius, no stroke and no orientation, the XML background is left as it is and
    // fl_background_color is not applied.
    if (cornerRadius + strokeWidth + cornerRadiusLeftTop + cornerRadiusRightTop + cornerRadiusLeftBottom + cornerRadiusRightBottom > 0f || colorOrientation != -1) {
      if (colorOrientation > -1) {
        int[] backgroundGradientColors = null;
        if (!TextUtils.isEmpty(colors)) {
          // Comma-separated color strings such as #ff0000,#0000ff, each parsed exactly as written.
          // parseColor throws on an entry it cannot read, such as one with a space.
          String[] colorArray = colors.split(",");
          backgroundGradientColors = new int[colorArray.length];
          for (int i = 0; i < colorArray.length; i ++) {
            backgroundGradientColors[i] = Color.parseColor(colorArray[i]);
          }
        } else {
          // Without a list, the gradient runs from the start color to the end color, both
          // defaulting to transparent.
          backgroundGradientColors = new int[]{backgroundGradientStartColor, backgroundGradientEndColor};
        }

        if (colorOrientation == 0) {
          backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, backgroundGradientColors);
        } else if (colorOrientation == 1) {
          backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, backgroundGradientColors);
        } else {
          backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, backgroundGradientColors);
        }
      } else {
        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(backgroundColor);
      }

      if (strokeWidth > 0) {
        // Either dash value turns on a dashed border. All stroke sizes pass through fitSize.
        if (strokeDashWidth > 0 || strokeDashGrap > 0f) {
          backgroundDrawable.setStroke(DensityUtil.fitSize(context, strokeWidth), strokeColor, DensityUtil.fitSize(context, strokeDashWidth), DensityUtil.fitSize(context, strokeDashGrap));
        } else {
          backgroundDrawable.setStroke(DensityUtil.fitSize(context, strokeWidth), strokeColor);
        }
      }
      // Any nonzero radius sends the constructor into this branch, so onDraw always clips with
      // scaled radii.
      cornerRadiusLeftTop = DensityUtil.fitSize(context, cornerRadiusLeftTop);
      cornerRadiusRightTop = DensityUtil.fitSize(context, cornerRadiusRightTop);
      cornerRadiusLeftBottom = DensityUtil.fitSize(context, cornerRadiusLeftBottom);
      cornerRadiusRightBottom = DensityUtil.fitSize(context, cornerRadiusRightBottom);
      backgroundDrawable.setCornerRadii(new float[]{cornerRadiusLeftTop, cornerRadiusLeftTop, cornerRadiusRightTop, cornerRadiusRightTop,
          cornerRadiusRightBottom, cornerRadiusRightBottom, cornerRadiusLeftBottom, cornerRadiusLeftBottom});
      setBackground(backgroundDrawable);
    }

    // Passes the XML padding through the setPadding override, so it is scaled once at creation.
    setPadding(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());
  }

  /**
   * @param width dp
   * @param color 颜色
   */
  public void setStrokeDp(int width, int color) {
    applyStroke(width, color, true);
  }


  public void setCornerRadius(float radius) {
    applyCornerRadius(radius, true);
  }
}
