package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads an image URL into an ImageView in the background (Glide). */
public class ImageLoader {

    public static void load(Context ctx, ImageView view, String url) {
        Glide.with(ctx).load(url).into(view);
    }
}
