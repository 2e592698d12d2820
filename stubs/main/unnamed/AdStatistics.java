// Stand-in for the ad SDK's statistics service: reports nothing remote, only logs.
package unnamed;

import android.content.Context;
import android.util.Log;

public class AdStatistics {
    public static void report(Context context, String scene, String type, String codeId, int clickCount) {
        Log.d("AdStatistics", scene + " " + type + " " + codeId + " " + clickCount);
    }
}
