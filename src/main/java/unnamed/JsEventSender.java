package unnamed;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fires a DOM event in the page; the arguments arrive as the event's detail array. */
public class JsEventSender {

    public static void send(WebView webView, String event, Object... args) {
        JSONArray detail = new JSONArray();
        for (Object arg : args) {
            detail.put(arg);
        }
        webView.evaluateJavascript("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(event)
                + ",{detail:" + detail + "}))", null);
    }
}
