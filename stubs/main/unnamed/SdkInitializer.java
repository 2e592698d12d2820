// Stand-in for the set-up of the third-party SDKs (ad SDKs, sign-in) that the app runs once the user has
// consented: their stand-ins here need none.
package unnamed;

import android.content.Context;

public class SdkInitializer {

    public static void init(Context ctx) {
    }
}
