package unnamed;

import android.content.Context;

import com.lz.localgameshuqiang.R;

/** App and user state, kept in PreferenceManager's store. Getters give "", 0 or false when unset. */
public class AppInfo {

    private final Context c;
    private final PreferenceManager p;

    private AppInfo(Context c) {
        this.c = c.getApplicationContext();
        p = PreferenceManager.getInstance(c);
    }

    public static AppInfo getInstance(Context c) {
        return new AppInfo(c);
    }

    public String getAppName() { return c.getApplicationInfo().loadLabel(c.getPackageManager()).toString(); }

    public String getCompanyName() { return c.getString(R.string.app_company); }

    public String getProject() { return c.getPackageName(); }

    public String getVersionName() {
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getDeviceId() { return p.getString("device_id", ""); }

    public void setDeviceId(String v) { p.putString("device_id", v); }

    public String getFirstLaunchTime() { return p.getString("first_launch_time", ""); }

    public void setFirstLaunchTime(String v) { p.putString("first_launch_time", v); }

    public int getLaunchCount() { return p.getInt("launch_count", 0); }

    public void setLaunchCount(int v) { p.putInt("launch_count", v); }

    public void setLaunchSource(String v) { p.putString("launch_source", v); }

    public String getUserId() { return p.getString("userid", ""); }

    public void setUserId(String v) { p.putString("userid", v); }

    public String getToken() { return p.getString("token", ""); }

    public void setToken(String v) { p.putString("token", v); }

    public void setOaid(String v) { p.putString("oaid", v); }

    public void setShareUrl(String v) { p.putString("share_url", v); }

    public boolean isPrivacyAgreed() { return p.getBoolean("privacy_agreed", false); }

    public void setPrivacyAgreed(boolean v) { p.putBoolean("privacy_agreed", v); }

    public String getIgnoredVersion() { return p.getString("ignored_version", ""); }

    public void setIgnoredVersion(String v) { p.putString("ignored_version", v); }

    public boolean isActivated() { return p.getBoolean("activated", false); }

    public void setActivated(boolean v) { p.putBoolean("activated", v); }

    /** WeChat login, apart from the device session that UserReg/AutoLogin gives. */
    public boolean isLogin() { return p.getBoolean("login", false); }

    public void setLogin(boolean v) { p.putBoolean("login", v); }

    /** Read back through PreferenceManager.isVip. */
    public void setVip(boolean v) { p.putBoolean("vip", v); }
}
