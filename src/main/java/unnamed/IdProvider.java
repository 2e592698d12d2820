package unnamed;

import android.content.Context;

/** A source of the device's OAID; null when it has none. Blocks: call off the main thread. */
public interface IdProvider {

    String getOaid(Context context);
}
