/*
 * A horizontal row that tiles one drawable across its width. Once the view has a size, the image
 * is scaled to the view's height, keeping its aspect ratio, and enough ImageViews are added to
 * cover the full width.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lz.localgameshuqiang.R;

public class RepeatImageView extends FitSizeLinearLayout {

    /**
     * Read from rpiv_src once, in the constructor.
     */
    public int resId;
    public RepeatImageView(Context context) {
        this(context,null);
    }

    public RepeatImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RepeatImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RepeatImageView);
        // Falls back to 0 when the attribute is absent, and then no tiles are added.
        resId = ta.getResourceId(R.styleable.RepeatImageView_rpiv_src, 0);
        ta.recycle();
        // Posted so that width and height are read later, after measuring, instead of in the
        // constructor, where both are still 0. It runs once, so the tiles are not rebuilt if the
        // view is resized later.
        post(new Runnable() {
            @Override
            public void run() {
                int width = RepeatImageView.this.getWidth();
                int height = RepeatImageView.this.getHeight();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
                // decodeResource returns null when the resource cannot be decoded into a bitmap.
                if (bitmap == null) return;
                float bitmapWidth =bitmap.getWidth();
                float bitmapHeight =bitmap.getHeight();
                int imgHeight=height;
                // Tile width follows the image's aspect ratio. For example, a 40x20 bitmap in a
                // view 30 px high gives tiles 60 px wide.
                int imgWidth=(int)(imgHeight*(bitmapWidth/bitmapHeight));
                // A view with no height yet, e.g. hidden, has no tile width and gets no tiles.
                if (imgWidth <= 0) return;
                // One tile beyond the whole-number fit covers the leftover part. For example,
                // width 200 and tile 60 give 200/60 + 1 = 4.33, which truncates to 4 tiles
                // covering 240 px.
                int imgCount=(int)(width*1.0f/imgWidth+1);

                for (int i = 0; i <imgCount ; i++) {
                    ImageView iv=new ImageView(getContext());
                    iv.setImageResource(resId);
                    LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(imgWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    addView(iv,lp);
                }
            }
        });

    }
}
