package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Form POSTs to the app server. Each request runs on a background thread; its callback runs on
 * the main thread. When the system property "server" is set (e.g. http://127.0.0.1:8080), every
 * request goes to that server with the path of its URL as written.
 */
public class HttpClient {

    public interface HttpCallback {
        void requestSuccess(String body) throws Exception;

        void requestFailure(HttpRequest request, IOException e);
    }

    private static final String TAG = "HttpClient";
    private static final HttpClient INSTANCE = new HttpClient();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /** Sends params plus the user's userid, token and deviceid; tag is unused. */
    public void post(Context ctx, String url, Map<String, String> params, String tag, HttpCallback cb) {
        HttpRequest request = new HttpRequest(toServer(url), form(ctx, params));
        Handler main = new Handler(Looper.getMainLooper());
        pool.execute(() -> {
            try {
                String body = send(request);
                main.post(() -> {
                    try {
                        cb.requestSuccess(body);
                    } catch (Exception e) {
                        Log.e(TAG, "requestSuccess failed for " + request.url, e);
                    }
                });
            } catch (IOException e) {
                main.post(() -> cb.requestFailure(request, e));
            }
        });
    }

    /** The page url with the same params as a request; a relative url is on the H5 host; tag is unused. */
    public String buildUrl(Context ctx, String url, String tag, Map<String, String> params) {
        Uri.Builder b = Uri.parse(toServer(url.startsWith("/") ? "https://app.h5host.example" + url : url)).buildUpon();
        for (Map.Entry<String, String> e : form(ctx, params).entrySet()) {
            b.appendQueryParameter(e.getKey(), e.getValue());
        }
        return b.build().toString();
    }

    /** The app's pages know they run in the app: the user agent ends with the project and version. */
    public void registerWebView(WebView webView) {
        AppInfo info = AppInfo.getInstance(webView.getContext());
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + " " + info.getProject() + "/" + info.getVersionName());
    }

    private static Map<String, String> form(Context ctx, Map<String, String> params) {
        AppInfo info = AppInfo.getInstance(ctx);
        Map<String, String> form = new LinkedHashMap<>();
        form.put("userid", info.getUserId());
        form.put("token", info.getToken());
        form.put("deviceid", info.getDeviceId());
        if (params != null) {
            form.putAll(params);
        }
        return form;
    }

    /** With the system property "server" set, the url's scheme and host are that server's. */
    public static String toServer(String url) {
        String server = System.getProperty("server");
        return server == null ? url : server + url.replaceFirst("^[a-zA-Z]+://[^/]*", "");
    }

    private static String send(HttpRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : request.params.entrySet()) {
                String value = e.getValue() == null ? "" : e.getValue();
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
