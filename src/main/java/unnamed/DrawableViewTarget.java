/*
 * A Glide image target that shows the loaded Drawable by setting it directly on the wrapped
 * ImageView.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class DrawableViewTarget extends ImageViewTarget<Drawable> {

    public DrawableViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(Drawable resource) {
        view.setImageDrawable(resource);
    }
}
