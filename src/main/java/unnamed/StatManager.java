package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.localgameshuqiang.bean.StudyTimeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/** Local play statistics: study seconds per day and finished games per game type and difficulty. */
public class StatManager {

    private static final Object LOCK = new Object();

    private final PreferenceManager p;

    private StatManager(Context c) {
        p = PreferenceManager.getInstance(c);
    }

    public static StatManager getInstance(Context c) {
        return new StatManager(c);
    }

    /** Adds seconds to today's study time. */
    public void record(String tag, int seconds) {
        String key = "study_" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        synchronized (LOCK) {
            p.putInt(key, p.getInt(key, 0) + seconds);
        }
    }

    /** This week's days that have study time. */
    public List<StudyTimeBean> getStudyTimeList() {
        List<StudyTimeBean> list = new ArrayList<>();
        for (String d : TimeFormatter.getDateList()) {
            int s = p.getInt("study_" + d, 0);
            if (s > 0) {
                list.add(new StudyTimeBean(d, s));
            }
        }
        return list;
    }

    public void addGameRecord(String gameType, String difficulty) {
        synchronized (LOCK) {
            HashMap<String, Integer> m = counts(gameType);
            Integer n = m.get(difficulty);
            m.put(difficulty, n == null ? 1 : n + 1);
            p.putString("stat_" + gameType, new Gson().toJson(m));
        }
    }

    /** One map: difficulty to the number of finished games of that type; none before the first. */
    public List<HashMap<String, Integer>> getReportList(String gameType) {
        HashMap<String, Integer> m = counts(gameType);
        return m.isEmpty() ? new ArrayList<HashMap<String, Integer>>() : Collections.singletonList(m);
    }

    private HashMap<String, Integer> counts(String gameType) {
        return new Gson().fromJson(p.getString("stat_" + gameType, "{}"), new TypeToken<HashMap<String, Integer>>() {
        }.getType());
    }
}
