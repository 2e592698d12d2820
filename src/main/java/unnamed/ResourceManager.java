package unnamed;

import android.content.Context;

/** The game screens' shared instance; release() drops it when a game screen closes. */
public class ResourceManager {

    private static ResourceManager instance;

    public static synchronized ResourceManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public synchronized void release() {
        instance = null;
    }
}
