// Stands in for the over-scroll-decor library's OverScrollDecoratorHelper (the registry serves it for
// AndroidX only): instead of the bounce, the view keeps the platform's over-scroll effect.
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

public class OrientationHelpers {

    public static void createScrollHelper(ScrollView view) {
        view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public static void createRecyclerHelper(RecyclerView view, int orientation) {
        view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
