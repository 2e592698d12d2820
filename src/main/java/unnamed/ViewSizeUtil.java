package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ViewSizeUtil {

    /** Sets the view's size in px, on params when given, else on its own layout params. */
    public static void setSize(View view, int width, int height, ViewGroup.LayoutParams params) {
        ViewGroup.LayoutParams lp = params != null ? params : view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }
}
