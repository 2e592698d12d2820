package unnamed;

import android.app.Activity;
import android.content.Context;

/** The web page host as the JS bridge and its plugins see it. */
public interface ContextProvider {

    Activity getActivity();

    Context getContext();
}
