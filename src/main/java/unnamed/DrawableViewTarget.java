package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableViewTarget extends fe<Drawable> {

    public DrawableViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void n(Drawable resource) {
        b.setImageDrawable(resource);
    }
}
