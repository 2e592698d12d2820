package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one key/value store; AppInfo, LocalStore, StatManager and TiliManager keep their values in it too. */
public class PreferenceManager {

    private final SharedPreferences sp;

    private PreferenceManager(Context c) {
        sp = c.getApplicationContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static PreferenceManager getInstance(Context c) {
        return new PreferenceManager(c);
    }

    public boolean getBoolean(String key, boolean def) { return sp.getBoolean(key, def); }

    public void putBoolean(String key, boolean v) { sp.edit().putBoolean(key, v).apply(); }

    public int getInt(String key, int def) { return sp.getInt(key, def); }

    public void putInt(String key, int v) { sp.edit().putInt(key, v).apply(); }

    public long getLong(String key, long def) { return sp.getLong(key, def); }

    public void putLong(String key, long v) { sp.edit().putLong(key, v).apply(); }

    public String getString(String key, String def) { return sp.getString(key, def); }

    public void putString(String key, String v) { sp.edit().putString(key, v).apply(); }

    /** Written by AppInfo.setVip from the server's VIP info. */
    public boolean isVip() { return getBoolean("vip", false); }

    public boolean isGuestMode() { return getBoolean("guest_mode", false); }

    /** Whether CzVipActivity reports its closing to SessionManager's callback. */
    public boolean isEnabled() { return getBoolean("vip_page_callback", true); }
}
