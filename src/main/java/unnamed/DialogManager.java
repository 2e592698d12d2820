/*
 * Keeps a map from each shown overlay view to its activity, so dismiss can remove one overlay and
 * remove can take down all of one activity's overlays.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Shows float views as full-screen overlays on top of an activity's content. */
public class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();
    /**
     * Keyed by view, so showing the same view again only replaces its entry.
     */
    private final Map<View, Activity> shown = new HashMap<>();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, View view) {
        // Adding to the content frame with MATCH_PARENT makes the overlay cover the whole content
        // area, drawn above the views already there.
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shown.put(view, activity);
    }

    public void dismiss(View view) {
        shown.remove(view);
        ViewUtil.removeFromParent(view);
    }

    /** Takes down every overlay of an activity that is going away. */
    public void remove(Activity activity) {
        // Entries are dropped through the iterator, which avoids a ConcurrentModificationException
        // while traversing.
        Iterator<Map.Entry<View, Activity>> it = shown.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<View, Activity> e = it.next();
            // Activities are matched by identity.
            if (e.getValue() == activity) {
                ViewUtil.removeFromParent(e.getKey());
                it.remove();
            }
        }
    }
}
