package unnamed;

import java.util.Map;

/** One form POST: the URL it goes to and the parameters of its body. */
public class HttpRequest {

    public final String url;
    public final Map<String, String> params;

    public HttpRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }
}
