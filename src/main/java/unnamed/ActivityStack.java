package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's open activities, oldest first: BaseActivity adds itself in onCreate, removes itself in finish and onDestroy. */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** The open activity of that class, or null. */
    public Activity getActivity(Class<? extends Activity> cls) {
        for (Activity a : activities) {
            if (cls.isInstance(a)) {
                return a;
            }
        }
        return null;
    }

    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void exitApp() {
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
    }
}
