package unnamed;

import android.app.Activity;

/** Prepares a tutorial page after its layout is set. */
public class JcHelper {

    /** The tutorial pages are static text and pictures: nothing to bind. */
    public static void init(Activity activity) {
    }
}
