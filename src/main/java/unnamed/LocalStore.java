/*
 * Maps each ad-layer value to a fixed preference key; every getter falls back to an empty string
 * when nothing is stored.
 */
package unnamed;

import android.content.Context;

/** The ad layer's values (configs, play details, ad ids), kept in PreferenceManager's store. */
public class LocalStore {

    /**
     * PreferenceManager.putString uses apply(), so a write is visible to reads at once while it
     * reaches disk later.
     */
    private final PreferenceManager p;

    private LocalStore(Context c) {
        p = PreferenceManager.getInstance(c);
    }

    /**
     * Each call builds a new instance, but all instances read and write the same shared
     * preferences.
     */
    public static LocalStore getInstance(Context c) {
        return new LocalStore(c);
    }

    public String getAwConfig() { return p.getString("aw_config", ""); }

    public void setAwConfig(String v) { p.putString("aw_config", v); }

    public String getKpConfig() { return p.getString("kp_config", ""); }

    public void setKpConfig(String v) { p.putString("kp_config", v); }

    public String getQpConfig() { return p.getString("qp_config", ""); }

    public void setQpConfig(String v) { p.putString("qp_config", v); }

    public String getCpConfig() { return p.getString("cp_config", ""); }

    public void setCpConfig(String v) { p.putString("cp_config", v); }

    /** JSON list of AdPlayDetailBean. */
    public String getAdPlayDetails() { return p.getString("ad_play_details", ""); }

    public void setAdPlayDetails(String v) { p.putString("ad_play_details", v); }

    public String getAdIds() { return p.getString("ad_ids", ""); }

    public void setAdIds(String v) { p.putString("ad_ids", v); }

    /** JSON int array of the ad ids shown for one ad type. */
    public String getAdIds(String type) { return p.getString("ad_ids_" + type, ""); }

    /**
     * The key is per type, e.g. type "kp" is stored as "ad_ids_kp", separate from the plain
     * "ad_ids" value.
     */
    public void saveAdIds(String type, String json) { p.putString("ad_ids_" + type, json); }

    /**
     * Stored as a long under "show_time_" plus the type, with no matching getter here.
     */
    public void saveShowTime(String type, long millis) { p.putLong("show_time_" + type, millis); }

    public void setXxlCodeId(String v) { p.putString("xxl_codeid", v); }
}
