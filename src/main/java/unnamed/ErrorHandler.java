/*
 * Shows the JSON body's msg field, URL-decoded, as a toast; an empty or missing msg shows nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;

/** Handles a server answer whose status is not 0: toasts its url-encoded msg. */
public class ErrorHandler {

    public static void handle(Context ctx, String body) {
        try {
            String msg = new JSONObject(body).optString("msg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.show(ctx, URLDecoder.decode(msg));
            }
        } catch (JSONException e) {
            // A body that is not JSON is only logged, never shown.
            Log.w("ErrorHandler", "not a JSON answer: " + body, e);
        }
    }
}
