/*
 * Builds a table of practice statistics for a module category, one row per difficulty. loadModule
 * picks module and difficulty pairs from ModuleConfigLoader, fills each with a count looked up in
 * the caller's maps and a best time read from PreferenceManager. It then passes the list to
 * populateRows, which replaces the rows inside difficultyContainer. initViews must run before any
 * load because the container comes from the inflated view_report layout, and all three
 * constructors call it.
 */
package com.lz.localgameshuqiang.fragment.Report;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.fragment.XLY.ModuleConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ModuleConfigLoader;
import unnamed.PreferenceManager;
import unnamed.TimeFormatter;

/**
 * 报告视图
 */
public class ReportView extends LinearLayout {

    public LinearLayout rootLayout;
    public LinearLayout difficultyContainer;
    public Context context;
    /**
     * Background for rows at even indices (0, 2, …); rows at odd indices stay transparent.
     */
    public int evenRowColor = Color.parseColor("#f5f6f7");
    public TextView difficultyView;
    public static final int[] ROW_COLORS = new int[]{
            Color.parseColor("#f3f3ff"),
            Color.parseColor("#f1fffa"),
            Color.parseColor("#fffffd")
    };

    public ReportView(Context context) {
        this(context, null);
    }

    public ReportView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        View.inflate(context, R.layout.view_report, this);
        this.rootLayout = this.findViewById(R.id.ll_root);
        this.difficultyContainer = this.findViewById(R.id.ll_difficulty_container);
        this.difficultyView = this.findViewById(R.id.tv_difficulty);
    }

    /**
     * For the "normal" category, each module from getCategoryModules contributes one row using
     * only its first difficulty. For any other category the string is passed to getModuleConfig,
     * and that single module contributes one row per difficulty. Modules with a null or empty
     * difficulty list add nothing, so an empty result leaves the container with no rows.
     */
    public void loadModule(String category, List<HashMap<String, Integer>> listHM) {
        List<ReportBean> listRE = new ArrayList<>();
        if ("normal".equals(category)) {
            List<ModuleConfigBean> listXLY = ModuleConfigLoader.getCategoryModules(getContext(), category);
            for (ModuleConfigBean bean : listXLY) {
                List<String> difficultyList = bean.getDifficultyList();
                if (difficultyList != null && difficultyList.size() > 0) {
                    ReportBean reportBean = new ReportBean();
                    reportBean.setModuleid(bean.getId());
                    reportBean.setDifficulty(difficultyList.get(0));
                    listRE.add(reportBean);
                }
            }
        } else {
            ModuleConfigBean bean = ModuleConfigLoader.getModuleConfig(getContext(), category);
            if (bean != null) {
                List<String> difficultyList = bean.getDifficultyList();
                if (difficultyList != null && difficultyList.size() > 0) {
                    for (String s : difficultyList) {
                        ReportBean reportBean = new ReportBean();
                        reportBean.setModuleid(bean.getId());
                        reportBean.setDifficulty(s);
                        listRE.add(reportBean);
                    }
                }
            }
        }
        for (int i = 0; i < listRE.size(); i++) {
            ReportBean reportBean = listRE.get(i);
            int lxCount = lookupCount(listHM, reportBean.getDifficulty());
            reportBean.setLxcnt(lxCount + "");
            // Best times are stored per module and difficulty: module "m1" at difficulty "easy"
            // reads key_best_history_m1_easy, and an absent key yields 0. The stored long is
            // integer-divided by 1000 before formatting, so 65500 becomes 65.
            String key_best_history = "key_best_history_" + reportBean.getModuleid() + "_" + reportBean.getDifficulty();
            long best_time_long = PreferenceManager.getInstance(context).getLong(key_best_history, 0L);
            reportBean.setBesttime(TimeFormatter.format(best_time_long / 1000));
        }
        populateRows(listRE);
    }

    /**
     * Returns the value from the first map, in list order, that has the difficulty as a key, or 0
     * when none does. The match ignores the module, so in the normal category two modules whose
     * first difficulty is the same receive the same count.
     */
    public final int lookupCount(List<HashMap<String, Integer>> listHM, String difficulty) {
        for (HashMap<String, Integer> hashMap : listHM) {
            if (hashMap.containsKey(difficulty)) {
                return hashMap.get(difficulty);
            }
        }
        return 0;
    }

    public final void populateRows(List<ReportBean> listRE) {
        // Clearing first lets loadModule be called again without rows piling up.
        this.difficultyContainer.removeAllViews();
        for (int index = 0; index < listRE.size(); ++index) {
            ReportBean reportBean = listRE.get(index);
            // 填充
            View rowContainer = inflate(this.context, R.layout.view_report_diff, null);
            rowContainer.setBackgroundColor(index % 2 == 0 ? this.evenRowColor : Color.TRANSPARENT);
            TextView tv_difficulty = rowContainer.findViewById(R.id.tv_difficulty);
            TextView tv_lxcnt = rowContainer.findViewById(R.id.tv_lxcnt);
            TextView tv_besttime = rowContainer.findViewById(R.id.tv_besttime);
            // The placeholders are set before the bean check, so a null entry still shows a
            // complete row of dashes.
            tv_lxcnt.setText("--");
            tv_besttime.setText("-- : --");
            if (reportBean != null) {
                tv_difficulty.setText(reportBean.getDifficulty());
                tv_lxcnt.setText(reportBean.getLxcnt());
                tv_besttime.setText(reportBean.getBesttime());
            }
            this.difficultyContainer.addView(rowContainer);
        }
    }

}
