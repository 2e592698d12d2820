// Stands in for the LDJSBridge_Android JS bridge (not served by the registry): the page calls
// LDJSBridge.call(plugin, method, args, callback), which navigates to ldjsbridge://plugin/method?args#id;
// the plugin table comes from an asset ({"plugins":[{"pluginname","pluginclass","exports":[{"showmethod","realmethod"}]}]})
// and each real method is a static (ContextProvider, JSONObject) method whose result goes back to the callback.
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridge {

    private static final String CORE_JS = "window.LDJSBridge||(window.LDJSBridge={n:0,cbs:{},"
            + "call:function(p,m,a,f){var id='cb'+this.n++;this.cbs[id]=f;"
            + "location.href='ldjsbridge://'+p+'/'+m+'?'+encodeURIComponent(JSON.stringify(a||{}))+'#'+id;},"
            + "callback:function(id,r){var f=this.cbs[id];delete this.cbs[id];if(f)f(r);}})";

    private final WebView webView;
    private final ContextProvider host;
    private final Map<String, String> methods = new HashMap<>();

    public JsBridge(WebView webView, ContextProvider host, String configAsset) {
        this.webView = webView;
        this.host = host;
        try (InputStream in = host.getContext().getAssets().open(configAsset)) {
            JSONArray plugins = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("plugins");
            for (int i = 0; i < plugins.length(); i++) {
                JSONObject plugin = plugins.getJSONObject(i);
                JSONArray exports = plugin.getJSONArray("exports");
                for (int j = 0; j < exports.length(); j++) {
                    JSONObject export = exports.getJSONObject(j);
                    methods.put(plugin.getString("pluginname") + "/" + export.getString("showmethod"),
                            plugin.getString("pluginclass") + "#" + export.getString("realmethod"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPageFinished() {
        webView.evaluateJavascript(CORE_JS, null);
    }

    public void fireEvent(String event) {
        JsEventSender.send(webView, event);
    }

    public void handleUrl(String url) {
        Uri uri = Uri.parse(url);
        String target = methods.get(uri.getHost() + uri.getPath());
        if (target == null) {
            return;
        }
        try {
            String query = uri.getQuery();
            JSONObject args = new JSONObject(query == null || query.isEmpty() ? "{}" : query);
            String[] parts = target.split("#");
            Object result = Class.forName(parts[0]).getMethod(parts[1], ContextProvider.class, JSONObject.class)
                    .invoke(null, host, args);
            if (uri.getFragment() != null) {
                webView.evaluateJavascript("LDJSBridge.callback(" + JSONObject.quote(uri.getFragment()) + ","
                        + JSONObject.wrap(result) + ")", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
