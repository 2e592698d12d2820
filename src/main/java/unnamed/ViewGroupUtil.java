package unnamed;

import android.view.ViewGroup;

public class ViewGroupUtil {

    /** Prepares a cell for a new grid row: like the rows, it doesn't clip what overflows it. */
    public static void refit(ViewGroup group) {
        group.setClipChildren(false);
    }
}
