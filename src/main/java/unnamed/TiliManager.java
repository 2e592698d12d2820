package unnamed;

import android.content.Context;

import com.lz.localgameshuqiang.bean.TiliBean;

import java.util.List;

/**
 * Daily quotas of stamina ("tl_" keys) and hints ("ts_" keys) from the server's scene config, with
 * the counts of the day kept in PreferenceManager's store. A key the config does not name is not
 * limited; a VIP is never limited.
 */
public class TiliManager {

    /** VIP: the day's ads for the key are used up, so only VIP is offered. */
    public enum AdStatus { AD, VIP }

    private final PreferenceManager p;

    private TiliManager(Context c) {
        p = PreferenceManager.getInstance(c);
    }

    public static TiliManager getInstance(Context c) {
        return new TiliManager(c);
    }

    public String getTiliKey(String id) { return "tl_" + id; }

    public String getTsKey(String id) { return "ts_" + id; }

    public void setTiliBeans(List<TiliBean> beans) {
        for (TiliBean b : beans) {
            p.putInt("tili_num_" + b.getTlid(), b.getTlnum());
            p.putInt("tili_admax_" + b.getTlid(), b.getAdmax());
        }
    }

    /** Uses a day gives, which is also what one watched ad gives back; -1 when not limited. */
    public int getTiliNum(String key) { return p.getInt("tili_num_" + key, -1); }

    /** Uses left today (below 0 once more were spent after an ad than the day gives). */
    public int getLeftNum(String key) { return getTiliNum(key) - count(key, "spent"); }

    public boolean canUseTili(String key) {
        return p.isVip() || getTiliNum(key) < 0 || getLeftNum(key) > 0;
    }

    public void spendTili(String key) { set(key, "spent", count(key, "spent") + 1); }

    /** After a watched ad: the day's uses again. */
    public void resetSpendCount(String key) { set(key, "spent", 0); }

    public void recordAdShown(String key) { set(key, "ads", count(key, "ads") + 1); }

    public AdStatus getAdStatus(String key) {
        return count(key, "ads") < p.getInt("tili_admax_" + key, 0) ? AdStatus.AD : AdStatus.VIP;
    }

    private boolean today(String key) {
        return DayChecker.isSameDay(System.currentTimeMillis(), p.getLong("tili_day_" + key, 0));
    }

    private int count(String key, String what) {
        return today(key) ? p.getInt("tili_" + what + "_" + key, 0) : 0;
    }

    private void set(String key, String what, int n) {
        if (!today(key)) {
            p.putInt("tili_spent_" + key, 0);
            p.putInt("tili_ads_" + key, 0);
            p.putLong("tili_day_" + key, System.currentTimeMillis());
        }
        p.putInt("tili_" + what + "_" + key, n);
    }
}
