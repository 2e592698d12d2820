// Stand-in for the ad SDK's cache path provider: a dir in the app's cache.
package unnamed;

import android.content.Context;

import java.io.File;

public class PathProvider {
    public static String getCachePath(Context context) {
        return new File(context.getCacheDir(), "ad").getPath();
    }
}
