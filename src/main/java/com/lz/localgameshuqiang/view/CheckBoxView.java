/*
 * An image view that flips on each click between a checked look and an unchecked look, then tells
 * an optional listener the new state. The checked look is a filled background with the XML image;
 * the unchecked look is the inherited background with no image. The constructor builds the checked
 * background from background_color_checked and the inherited corner radius, and captures the XML
 * image. Once the first layout is done, it widens the touch area through the parent.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lz.localgameshuqiang.R;

import java.util.Arrays;

import unnamed.OnViewClickListener;

public class CheckBoxView extends FitSizeImageView {
  public interface CheckedChangeListener {
    void onCheckedChanged(boolean isChecked);
  }
  /**
   * Changed by setChecked and by clicks. setChecked alone never calls the listener.
   */
  public boolean checked;
  public CheckedChangeListener onCheckBoxChangedListener;
  public int checkedBackgroundColor;
  public GradientDrawable checkedBackground;
  public BitmapDrawable checkedImage;

  public CheckBoxView(Context context) {
    this(context, null);
  }


  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
    if (checked) {
      setBackground(checkedBackground);
      setImageDrawable(checkedImage);
    } else {
      setBackground(background);
      setImageDrawable(null);
    }
  }

  public void setmOnCheckBoxChanged(CheckedChangeListener onCheckBoxChanged) {
    this.onCheckBoxChangedListener = onCheckBoxChanged;
  }


  public CheckBoxView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CheckBoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CheckBoxView);
    checkedBackgroundColor = a.getColor(R.styleable.CheckBoxView_background_color_checked, getResources().getColor(android.R.color.transparent));
    a.recycle();

    checkedBackground = new GradientDrawable();
    checkedBackground.setColor(checkedBackgroundColor);
    if (cornerRadius > 0) {
      // Eight values give an x and a y radius for each of the four corners, all equal here.
      float[] radiusArray = new float[8];
      Arrays.fill(radiusArray, cornerRadius);
      checkedBackground.setCornerRadii(radiusArray);
    }
    // Captured before setChecked(false), which clears the image. The XML drawable must be a
    // BitmapDrawable or null, as the cast throws otherwise.
    checkedImage = (BitmapDrawable) getDrawable();
    setChecked(false);

    //扩大CheckView的点击区域
    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Removed at once, so the touch area is computed for the first layout only.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        final View parent = (View) getParent();
        if (parent != null) {
          // Posting to the parent runs after the current layout pass, so the hit rect is read in
          // final parent coordinates.
          parent.post(new Runnable() {
            @Override
            public void run() {
              final Rect r = new Rect();
              getHitRect(r);
              // Grows the hit rect by 100 pixels on each side, so (10, 10, 50, 50) becomes (-90,
              // -90, 150, 150). A parent holds one TouchDelegate, so this replaces any delegate
              // set before on the same parent.
              r.top -= 100;
              r.bottom += 100;
              r.left -= 100;
              r.right += 100;
              TouchDelegate touchDelegate = new TouchDelegate(r, CheckBoxView.this);
              parent.setTouchDelegate(touchDelegate);
            }
          });
        }
      }
    });

    setOnClickListener(new OnViewClickListener() {
      @Override
      public void onViewClick(View view) {
        // The state flips before the listener runs, so the listener receives the new value.
        setChecked(!checked);
        if (onCheckBoxChangedListener != null) {
          onCheckBoxChangedListener.onCheckedChanged(checked);
        }
      }
    });

  }
}
