package unnamed;

/** The page's window.android object; the pages call the native side through JsBridge instead. */
public class AndroidJsInterface {

    public AndroidJsInterface(ContextProvider host) {
    }
}
