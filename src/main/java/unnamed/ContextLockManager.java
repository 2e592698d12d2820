package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.localgameshuqiang.activity.Index.UnlockFloatView;
import com.lz.localgameshuqiang.bean.LockPointBean;

import java.util.List;

/**
 * The content locks from the app config ("lock_" + id), kept in PreferenceManager's store. A lock
 * opened here by an ad or VIP stays open; an id the config does not name is not locked.
 */
public class ContextLockManager {

    public interface UnlockCallback { void onResult(int result); }

    private final PreferenceManager p;

    private ContextLockManager(Context c) {
        p = PreferenceManager.getInstance(c);
    }

    public static ContextLockManager getInstance(Context c) {
        return new ContextLockManager(c);
    }

    public void saveLockBeans(List<LockPointBean> list) {
        p.putString("lock_points", new Gson().toJson(list));
    }

    public LockPointBean getLockBeanForScene(String lockId) {
        List<LockPointBean> list = new Gson().fromJson(p.getString("lock_points", "[]"),
                new TypeToken<List<LockPointBean>>() {
                }.getType());
        LockPointBean bean = new LockPointBean();
        if (list != null) {
            for (LockPointBean b : list) {
                if (lockId.equals(b.getLockid())) {
                    bean = b;
                }
            }
        }
        if (p.getBoolean("unlock_" + lockId, false)) {
            bean.setUnlock(true);
        }
        return bean;
    }

    /** Calls back at once when open, else after the unlock window reports an ad or VIP unlock. */
    public void requestUnlock(Activity act, final String lockId, String tiliKey, final UnlockCallback cb) {
        LockPointBean bean = getLockBeanForScene(lockId);
        if (bean.getLocktype() == 0 || bean.isUnlock()) {
            cb.onResult(1);
            return;
        }
        UnlockFloatView view = new UnlockFloatView(act, bean.getLocktype() == 1
                ? UnlockFloatView.SceneType.AD_VIP : UnlockFloatView.SceneType.VIP);
        view.setUnlockScene(lockId);
        view.setUnlockSuccess(new UnlockFloatView.UnlockCallback() {
            @Override
            public void onUnlocked(int status) {
                p.putBoolean("unlock_" + lockId, true);
                cb.onResult(status);
            }
        });
        DialogManager.getInstance().show(act, view);
    }
}
