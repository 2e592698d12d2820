package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/** Getters that give the default (or null) instead of throwing when a key is missing. */
public class JsonUtil {

    public static int getInt(JSONObject obj, String key, int def) {
        return obj.optInt(key, def);
    }

    public static String getString(JSONObject obj, String key, String def) {
        return obj.optString(key, def);
    }

    public static JSONObject getJSONObject(JSONObject obj, String key) {
        return obj.optJSONObject(key);
    }

    public static JSONArray getJSONArray(JSONObject obj, String key) {
        return obj.optJSONArray(key);
    }
}
