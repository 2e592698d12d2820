/*
 * Shows the user's profile header, VIP status, a line chart of recent daily study time and a set
 * of collapsible per-mode report panels. initViews binds the views and styles the chart once.
 * loadData then refreshes the login block, which for a logged-in user fires two network requests,
 * and reads the study times and report lists from StatManager on a background thread before
 * posting the drawing work back to the UI thread. The report list fields are the state shared
 * between that background read and the refresh methods. handleClick routes every tap, either
 * opening another screen or dialog or toggling a section panel with a scale animation.
 */
package com.lz.localgameshuqiang.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.Mine.AccountActivity;
import com.lz.localgameshuqiang.activity.Mine.GrszActivity;
import com.lz.localgameshuqiang.activity.Mine.LoginView;
import com.lz.localgameshuqiang.activity.Mine.ShareFloatView;
import com.lz.localgameshuqiang.activity.Vip.CzVipActivity;
import com.lz.localgameshuqiang.bean.StudyTimeBean;
import com.lz.localgameshuqiang.bean.UserInfoBean;
import com.lz.localgameshuqiang.bean.VipInfoBean;
import com.lz.localgameshuqiang.fragment.Report.ReportView;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.OnViewClickListener;
import unnamed.HttpClient;
import unnamed.PreferenceManager;
import unnamed.DialogManager;
import unnamed.LoginCallback;
import unnamed.ImageLoader;
import unnamed.AppInfo;
import unnamed.TextFormatter;
import unnamed.TimeFormatter;
import unnamed.StatManager;
import unnamed.HttpRequest;
import unnamed.BackgroundExecutor;
import unnamed.ErrorHandler;
import unnamed.DensityUtil;

/**
 * Fragment whose view fields are all filled in initViews, so every method that touches a view
 * field must run after it. activity, gson and clickGuard are not declared here and come from
 * BaseLazyFragment.
 */
public class FragmentMine extends BaseLazyFragment {

    /**
     * Header views whose content depends on login state; updateLoginState, loadUserInfo and
     * loadVipInfo all write to them.
     */
    public ImageView userHeadImage;
    public ImageView vipIconImage;
    public TextView nicknameText;
    public TextView personalDataText;
    public ImageView personalDataIcon;

    /**
     * loginVipLayout and noLoginVipLayout are alternatives: each code path that makes one VISIBLE
     * sets the other to GONE.
     */
    public TextView vipInfoText;
    public LinearLayout loginVipLayout;
    public LinearLayout noLoginVipLayout;

    /**
     * chartDataSet keeps the line data set built by updateChart, so a later call can change its
     * values in place instead of rebuilding it.
     */
    public LineChart chart;
    public LineDataSet chartDataSet;
    public TextView chartTipText;
    public TextView weekMaxTimeText;

    /**
     * Each collapsible section is a title row, an arrow icon that flips on each toggle, and a
     * content container that receives a ReportView or fixed statistics.
     */
    public LinearLayout sqgTitle;
    public ImageView sqgArrow;
    public LinearLayout sqgContent;

    public LinearLayout jdsqTitle;
    public ImageView jdsqArrow;
    public LinearLayout jdsqContent;

    public FrameLayout headFrame;

    public LinearLayout sdTitle;
    public ImageView sdArrow;
    public LinearLayout sdContent;
    public TextView sdLevelText;

    public LinearLayout sfTitle;
    public ImageView sfArrow;
    public LinearLayout sfContent;

    public LinearLayout szTitle;
    public ImageView szArrow;
    public LinearLayout szContent;

    public LinearLayout sqTitle;
    public ImageView sqArrow;
    public LinearLayout sqContent;

    public LinearLayout yxsqTitle;
    public ImageView yxsqArrow;
    public LinearLayout yxsqContent;
    /**
     * The yxsq texts are filled directly by refreshYxsqStats rather than by a ReportView.
     */
    public TextView yxsqCountText;
    public TextView yxsqBestTimeText;

    /**
     * Single listener shared by every clickable view wired in initViews; it forwards to
     * handleClick, which dispatches on the view id.
     */
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            handleClick(v);
        }
    };

    /**
     * Report rows per training mode. loadData replaces these lists wholesale on a background
     * thread, and the refresh methods read them afterwards on the UI thread; they start as empty
     * lists rather than null.
     */
    public List<HashMap<String, Integer>> normalList = new ArrayList<>();
    public List<HashMap<String, Integer>> fanxiangList = new ArrayList<>();
    public List<HashMap<String, Integer>> yixingList = new ArrayList<>();
    public List<HashMap<String, Integer>> spareList = new ArrayList<>();

    /**
     * Lists for the three swtz sub-modes, loaded under the keys swtz_sf, swtz_sz and swtz_sq and
     * shown by refreshSfReport, refreshSzReport and refreshSqReport.
     */
    public List<HashMap<String, Integer>> swtzSfList = new ArrayList<>();
    public List<HashMap<String, Integer>> swtzSzList = new ArrayList<>();
    public List<HashMap<String, Integer>> swtzSqList = new ArrayList<>();

    /**
     * Layout inflated for this fragment; initViews looks up its ids.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Binds every view field and wires clicks. chart must be assigned before setupChart runs,
     * because setupChart returns without styling anything when chart is null.
     */
    @Override
    public void initViews(View root) {
        userHeadImage = root.findViewById(R.id.iv_user_head);
        vipIconImage = root.findViewById(R.id.iv_user_vip_icon);
        nicknameText = root.findViewById(R.id.tv_nickname);
        personalDataText = root.findViewById(R.id.tv_grzl);
        personalDataIcon = root.findViewById(R.id.iv_grzl);

        vipInfoText = root.findViewById(R.id.tv_vip_info);
        loginVipLayout = root.findViewById(R.id.ll_login_vip);
        noLoginVipLayout = root.findViewById(R.id.ll_nologin_vip);

        headFrame = root.findViewById(R.id.fl_head);
        // The header frame and the not-logged-in title area lead to the same login-or-account
        // branch in handleClick.
        headFrame.setOnClickListener(clickListener);

        root.findViewById(R.id.iv_share).setOnClickListener(clickListener);
        root.findViewById(R.id.iv_grsz).setOnClickListener(clickListener);
        root.findViewById(R.id.ll_title_not_login_area).setOnClickListener(clickListener);
        root.findViewById(R.id.fl_vip_content).setOnClickListener(clickListener);

        chartTipText = root.findViewById(R.id.tv_chart_tip);
        chart = root.findViewById(R.id.chart_xx);
        // Chart styling is applied only here; updateChart later sets only axis ranges, x labels
        // and data.
        setupChart();

        weekMaxTimeText = root.findViewById(R.id.tv_week_maxtime);
        // Placeholder caption with "--" and 0 minutes. It stays until updateChart finds a counted
        // day with study time above zero, and its dashes and digit are bolded like the real
        // caption.
        setHighlightedText(weekMaxTimeText, "您在 -- 训练时间最长\n那一天共训练了 0 分钟");

        jdsqTitle = root.findViewById(R.id.ll_jdsqtitle);
        jdsqTitle.setOnClickListener(clickListener);
        jdsqArrow = root.findViewById(R.id.iv_downicon_jdsd);
        jdsqContent = root.findViewById(R.id.ll_jdsq_content);

        sqgTitle = root.findViewById(R.id.ll_sqgtitle);
        sqgTitle.setOnClickListener(clickListener);
        sqgArrow = root.findViewById(R.id.iv_downicon_sqg);
        sqgContent = root.findViewById(R.id.ll_sqg_content);

        sfTitle = root.findViewById(R.id.ll_sftitle);
        sfTitle.setOnClickListener(clickListener);
        sfArrow = root.findViewById(R.id.iv_downicon_sf);
        sfContent = root.findViewById(R.id.ll_sf_content);

        szTitle = root.findViewById(R.id.ll_sztitle);
        szTitle.setOnClickListener(clickListener);
        szArrow = root.findViewById(R.id.iv_downicon_sz);
        szContent = root.findViewById(R.id.ll_sz_content);

        sqTitle = root.findViewById(R.id.ll_sqtitle);
        sqTitle.setOnClickListener(clickListener);
        sqArrow = root.findViewById(R.id.iv_downicon_sq);
        sqContent = root.findViewById(R.id.ll_sq_content);

        yxsqTitle = root.findViewById(R.id.ll_yxsqtitle);
        yxsqTitle.setOnClickListener(clickListener);
        yxsqArrow = root.findViewById(R.id.iv_downicon_yxsq);
        yxsqContent = root.findViewById(R.id.ll_yxsq_content);

        sdTitle = root.findViewById(R.id.ll_sdtitle);
        sdTitle.setOnClickListener(clickListener);
        sdArrow = root.findViewById(R.id.iv_downicon_sd);
        sdContent = root.findViewById(R.id.ll_sd_content);

        yxsqCountText = root.findViewById(R.id.tv_yxsq_xlcount);
        yxsqBestTimeText = root.findViewById(R.id.tv_yxsq_besttime);

        sdLevelText = root.findViewById(R.id.tv_sd_dqgk);
    }

    /**
     * On each call, refreshes the login block on the UI thread first, then does the StatManager
     * reads off the UI thread.
     */
    @Override
    public void loadData() {
        // The version check is requested only when the host activity reports it is ready.
        if (activity.isMainReady()) {
            activity.checkVersion();
        }

        updateLoginState();

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Read on the background executor; studyTimes is final so the UI runnable below
                // can capture it.
                final List<StudyTimeBean> studyTimes = StatManager.getInstance(activity).getStudyTimeList();

                // These assignments replace the field lists before the UI runnable is posted, so
                // the refresh calls below see the new data.
                normalList = StatManager.getInstance(activity).getReportList("normal");
                fanxiangList = StatManager.getInstance(activity).getReportList("fanxiang");
                swtzSfList = StatManager.getInstance(activity).getReportList("swtz_sf");
                swtzSzList = StatManager.getInstance(activity).getReportList("swtz_sz");
                swtzSqList = StatManager.getInstance(activity).getReportList("swtz_sq");
                yixingList = StatManager.getInstance(activity).getReportList("yixing");

                // Views may be touched only on the UI thread, so the chart and all report
                // refreshes are posted back there in one batch.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateChart(studyTimes);
                        refreshNormalReport();
                        refreshFanxiangReport();
                        refreshSfReport();
                        refreshSzReport();
                        refreshSqReport();
                        refreshYxsqStats();
                        refreshLevelText();
                    }
                });
            }
        });
    }

    /**
     * Switches the header and VIP block between their logged-in and logged-out looks. For a
     * logged-in user, the avatar, name and VIP block are not reset here; they keep their current
     * content until the two requests answer.
     */
    public void updateLoginState() {
        if (AppInfo.getInstance(activity).isLogin()) {
            personalDataText.setText("个人资料");
            personalDataIcon.setVisibility(View.VISIBLE);
            // Each callback writes only its own views, so neither request depends on the other's
            // result.
            loadVipInfo();
            loadUserInfo();

            headFrame.setBackgroundResource(R.mipmap.mine_img_userbg);
        } else {
            loginVipLayout.setVisibility(View.GONE);
            noLoginVipLayout.setVisibility(View.VISIBLE);

            personalDataIcon.setVisibility(View.GONE);

            userHeadImage.setImageResource(R.mipmap.mine_img_user);
            nicknameText.setText("立即登录");
            personalDataText.setText("登录体验更多功能");
            vipIconImage.setVisibility(View.GONE);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#D5EBBF"));
            // The corner radius is half of 77 dp, that is 38.5 dp, converted to pixels.
            float radius = DensityUtil.dp2px(getContext(), 77 / 2f);
            drawable.setCornerRadius(radius);
            headFrame.setBackground(drawable);
        }
    }

    /**
     * Fetches the nickname and avatar. A status of 0 means success, any other status passes the
     * raw json to ErrorHandler, and a network failure is ignored, so the current header stays.
     */
    public void loadUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserInfo");
        HttpClient.getInstance().post(activity, "https://service.example//webservice/account/UserInfo.ashx", params, "", new HttpClient.HttpCallback() {
            @Override
            public void requestSuccess(String json) throws Exception {
                // An empty response body leaves the header unchanged.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                UserInfoBean bean = gson.fromJson(json, UserInfoBean.class);
                if (bean.getStatus() == 0) {
                    String headurl = bean.getHeadurl();
                    if (!TextUtils.isEmpty(headurl)) {
                        // Both fields arrive URL-encoded and are decoded before use; an empty
                        // field keeps whatever the view already shows.
                        headurl = URLDecoder.decode(headurl);
                        ImageLoader.load(activity, userHeadImage, headurl);
                    }

                    String nickname = bean.getNickname();
                    if (!TextUtils.isEmpty(nickname)) {
                        nickname = URLDecoder.decode(nickname);
                        nicknameText.setText(TextFormatter.format(nickname));
                    }
                } else {
                    ErrorHandler.handle(activity, json);
                }
            }

            @Override
            public void requestFailure(HttpRequest request, IOException e) {
            }
        });
    }

    /**
     * Fetches VIP state, stores it in AppInfo and switches the VIP block. As in loadUserInfo, a
     * non-zero status goes to ErrorHandler and a network failure is ignored.
     */
    public final void loadVipInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserVipInfo");
        HttpClient.getInstance().post(activity, "https://service.example//miniapp/com/vip/vip.ashx", params, "", new HttpClient.HttpCallback() {
            @Override
            public void requestSuccess(String json) throws Exception {
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                VipInfoBean bean = gson.fromJson(json, VipInfoBean.class);
                if (bean.getStatus() == 0) {
                    String isVip = bean.getIsvip();
                    // The flag is saved on every successful response, so a user whose isvip is
                    // anything but "1" is stored as not VIP.
                    AppInfo.getInstance(activity).setVip("1".equals(isVip));

                    if ("1".equals(isVip)) {
                        vipIconImage.setVisibility(View.VISIBLE);
                        vipIconImage.setImageResource(R.mipmap.public_icon_vip);

                        String expire_date = bean.getExpire_date();
                        // Html.fromHtml strips markup from the expiry date, and string
                        // concatenation turns the result into plain text before the suffix is
                        // appended.
                        vipInfoText.setText(Html.fromHtml(expire_date) + "到期");

                        loginVipLayout.setVisibility(View.VISIBLE);
                        noLoginVipLayout.setVisibility(View.GONE);
                    } else {
                        // Non-VIP users get no header icon; the novip image is set but stays
                        // hidden.
                        vipIconImage.setVisibility(View.GONE);
                        vipIconImage.setImageResource(R.mipmap.public_icon_novip);

                        loginVipLayout.setVisibility(View.GONE);
                        noLoginVipLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ErrorHandler.handle(activity, json);
                }
            }

            @Override
            public void requestFailure(HttpRequest request, IOException e) {
            }
        });
    }

    /**
     * Styling that runs once. Touch, drag, double-tap zoom, legend and description are all turned
     * off, so the chart only displays data.
     */
    public final void setupChart() {
        if (chart == null) {
            return;
        }
        chart.setNoDataText("");
        chart.getDescription().setEnabled(false);
        chart.setDragEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setTouchEnabled(false);
        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(Color.parseColor("#D2D7E8"));
        xAxis.setGridLineWidth(1f);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.parseColor("#2a292d"));

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);

        YAxis yAxisLeft = chart.getAxisLeft();
        // Forces exactly six evenly spaced left-axis labels, which also fixes the horizontal grid
        // lines between the minimum and maximum that updateChart sets.
        yAxisLeft.setLabelCount(6, true);
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setAxisLineWidth(0f);
        yAxisLeft.setAxisLineColor(Color.parseColor("#D2D7E8"));
        // The 00 alpha in this ARGB color, together with the 1f text size, makes the left-axis
        // labels invisible while its grid lines are still drawn.
        yAxisLeft.setTextColor(Color.parseColor("#002a292d"));
        yAxisLeft.setTextSize(1f);
    }

    /**
     * Plots one point per day of TimeFormatter's date list, up to and including today, using
     * study_time divided by 60, and writes the longest day into the caption. Keys are matched to
     * beans by exact string equality with getDtime(), so both must be written the same way.
     */
    public final void updateChart(List<StudyTimeBean> list) {
        AxisBase xAxis = chart.getXAxis();
        // An x range of 0 to 6 with seven forced labels gives one label per integer index, so
        // dateList needs entries for indices 0 to 6.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(6);
        xAxis.setLabelCount(7, true);

        final SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        final Calendar calendar = Calendar.getInstance();

        final List<String> dateList = TimeFormatter.getDateList();
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The label for an index is that date, URL-decoded, parsed, and shown as month.day
                // without leading zeros; a date with month 3 and day 7 shows as 3.7. An empty or
                // unparsable date gives an empty label.
                String date = dateList.get((int) value);
                if (TextUtils.isEmpty(date)) {
                    return "";
                }
                try {
                    date = URLDecoder.decode(date);
                    Date d = formater.parse(date);
                    calendar.setTime(d);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    return month + "." + day;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });

        // Filled by the second loop below; it stays empty when there is no data, which leaves the
        // line with no points.
        ArrayList<Entry> values = new ArrayList<>();

        String today = formater.format(new Date());

        // maxTime and minTime use the chart's unit (study_time / 60), and maxTimeDtime is the
        // dateList key of the longest day.
        float maxTime = 0;
        float minTime = 0;
        String maxTimeDtime = "";

        // The first pass finds the max and min over the counted days; the second builds the
        // entries. Example: days of 10, 30, 30 and 5 followed by today at 0 give a max of 30 on
        // the third day, a min of 5, and today is skipped.
        if (list != null && list.size() > 0) {
            chartTipText.setVisibility(View.GONE);
            for (int i = 0; i < dateList.size(); i++) {
                float timeValue = 0;
                String key = dateList.get(i);

                for (StudyTimeBean bean : list) {
                    if (key.equals(bean.getDtime())) {
                        // The first bean with a matching dtime wins, and a day with no bean counts
                        // as 0; a study_time of 90 gives 1.5.
                        timeValue = bean.getStudy_time() / 60f;
                        break;
                    }
                }

                if (key.equals(today) && timeValue <= 0) {
                    // today without any study time yet does not count
                } else {
                    // Index 0 seeds both max and min from the first day, so minTime starts from
                    // real data rather than the initial 0.
                    if (i == 0) {
                        maxTime = timeValue;
                        minTime = maxTime;
                        maxTimeDtime = key;
                    } else {
                        // Using >= lets the later of two equal days become the maximum.
                        if (timeValue >= maxTime) {
                            maxTime = timeValue;
                            maxTimeDtime = key;
                        }
                        if (timeValue < minTime) {
                            minTime = timeValue;
                        }
                    }

                }

                // Days after today in dateList are never looked at.
                if (key.equals(today)) {
                    break;
                }
            }

            // The caption changes only when some counted day has time above 0; otherwise the
            // placeholder from initViews stays. Month and day come from splitting the key on "-",
            // so they keep leading zeros, for example 03-07. maxTime is rounded half-up to 2
            // decimals with trailing zeros dropped, so 30.0 shows as 30 and 12.345 as 12.35.
            if (!TextUtils.isEmpty(maxTimeDtime) && maxTime > 0) {
                String[] ymd = maxTimeDtime.split("-");
                String txt = String.format("您在 %s-%s  训练时间最长\n那一天共训练了 %s 分钟", ymd[1], ymd[2], new BigDecimal(maxTime + "").setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
                setHighlightedText(weekMaxTimeText, txt);
            }

            // With the example above, a max of 30 and a min of 5 give a y range of 2.5 to 45.
            float axisMax = maxTime * 1.5f;
            float axisMin = minTime * 0.5f;

            AxisBase yAxisLeft = chart.getAxisLeft();
            yAxisLeft.setAxisMinimum(axisMin);
            yAxisLeft.setAxisMaximum(axisMax);

            // The second pass repeats the first pass's lookup and stops at the same point, so the
            // plotted entries match the days counted for max and min.
            for (int i = 0; i < dateList.size(); i++) {
                Entry entry;
                float timeValue = 0;
                String key = dateList.get(i);
                for (StudyTimeBean bean : list) {
                    String dtime = bean.getDtime();
                    int studyTime = bean.getStudy_time();
                    float value = studyTime / 60f;
                    if (key.equals(dtime)) {
                        timeValue = value;
                        break;
                    }
                }

                // the longest day (except the first one) is marked with an icon, if it has any time
                if (key.equals(maxTimeDtime) && i != 0 && maxTime > 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.mine_date_good);
                    // Entry x is the dateList index, which the x-axis formatter maps back to a
                    // date.
                    entry = new Entry(i, timeValue, drawable);
                } else {
                    entry = new Entry(i, timeValue);
                }

                if (key.equals(today) && timeValue <= 0) {
                    // today without any study time yet is not drawn
                } else {
                    values.add(entry);
                }
                if (key.equals(today)) {
                    break;
                }
            }
        } else {
            // With no study data, the tip is shown and a fixed 0 to 60 range keeps a scale on the
            // empty chart.
            chartTipText.setVisibility(View.VISIBLE);

            AxisBase yAxisLeft = chart.getAxisLeft();
            yAxisLeft.setAxisMinimum(0);
            yAxisLeft.setAxisMaximum(60);
        }

        // The stored chartDataSet is updated in place only when the chart already holds more than
        // one data set. Otherwise a new LineDataSet is built, styled and set as the chart's data,
        // replacing what was there.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 1) {
            chartDataSet.setValues(values);

            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
            chart.invalidate();
        } else {
            chartDataSet = new LineDataSet(values, "DataSet");
            // Shifts the best-day icon left and up from its point.
            chartDataSet.setIconsOffset(new MPPointF(-25f, -18f));
            chartDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            chartDataSet.setColor(Color.RED);
            chartDataSet.setDrawValues(true);
            chartDataSet.setValueTextSize(13f);
            Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
            chartDataSet.setValueTypeface(typeface);
            // Point labels use the same two-decimal rounding as the caption, so 1.50 shows as 1.5.
            chartDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return new BigDecimal(value + "").setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
                }
            });
            chartDataSet.setCircleColor(Color.parseColor("#4FB107"));
            chartDataSet.setValueTextColor(Color.parseColor("#2a292d"));
            chartDataSet.setHighlightColor(Color.parseColor("#F4F3FF"));
            chartDataSet.setCircleHoleColor(Color.parseColor("#4FB107"));
            chartDataSet.setCircleRadius(6f);
            chartDataSet.setCircleHoleRadius(4f);
            chartDataSet.setLineWidth(2f);
            chartDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            // The area below the line is filled with the fade_char drawable.
            chartDataSet.setDrawFilled(true);
            Drawable drawableGradient = ContextCompat.getDrawable(activity, R.drawable.fade_char);
            chartDataSet.setFillDrawable(drawableGradient);

            LineData lineChartData = new LineData(chartDataSet);
            chart.setData(lineChartData);
            chart.invalidate();
        }
    }

    /**
     * Each report refresh clears its container and adds a new ReportView, so repeated loadData
     * calls replace the old view instead of stacking them.
     */
    public final void refreshNormalReport() {
        jdsqContent.removeAllViews();

        ReportView reportView = new ReportView(activity);
        reportView.loadModule("normal", normalList);
        // -1 and -1 are MATCH_PARENT for width and height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        jdsqContent.addView(reportView, lp);
    }

    /**
     * Same pattern for the fanxiang list, shown in the sqg container; here the module name is sqg
     * rather than the StatManager key.
     */
    public final void refreshFanxiangReport() {
        sqgContent.removeAllViews();

        ReportView reportView = new ReportView(activity);
        reportView.loadModule("sqg", fanxiangList);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        sqgContent.addView(reportView, lp);
    }

    /**
     * Same pattern for the swtz_sf list in the sf section.
     */
    public final void refreshSfReport() {
        sfContent.removeAllViews();

        ReportView reportView = new ReportView(activity);
        reportView.loadModule("swtz_sf", swtzSfList);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        sfContent.addView(reportView, lp);
    }

    /**
     * Same pattern for the swtz_sz list in the sz section.
     */
    public final void refreshSzReport() {
        szContent.removeAllViews();

        ReportView reportView = new ReportView(activity);
        reportView.loadModule("swtz_sz", swtzSzList);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        szContent.addView(reportView, lp);
    }

    /**
     * Same pattern for the swtz_sq list in the sq section.
     */
    public final void refreshSqReport() {
        sqContent.removeAllViews();

        ReportView reportView = new ReportView(activity);
        reportView.loadModule("swtz_sq", swtzSqList);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        sqContent.addView(reportView, lp);
    }

    /**
     * Fills the yxsq section with fixed figures: the count comes from the "12x12" value of the
     * first yixing row, and the best time from preferences.
     */
    public final void refreshYxsqStats() {
        if (yixingList != null && yixingList.size() > 0) {
            // When the list is empty, the count text keeps its current value.
            yxsqCountText.setText("" + String.valueOf(yixingList.get(0).get("12x12")));
        }

        // A best time of 0 is stored when no game has been recorded and shows as
        // 00:00.
        long bestTime = PreferenceManager.getInstance(activity).getLong("key_best_history_yxsq_12x12", 0L);
        // The stored long is divided by 1000 with integer division before formatting, so 83500
        // becomes 83.
        String timeStr = TimeFormatter.format(bestTime / 1000);
        yxsqBestTimeText.setText(timeStr);
    }

    /**
     * Shows the stored current level, or 1 when none has been saved.
     */
    public final void refreshLevelText() {
        String levelStr = String.valueOf(PreferenceManager.getInstance(activity).getInt("user_current_level_sd_9g", 1));
        sdLevelText.setText(levelStr);
    }

    /**
     * Dispatches a tap by view id after the inherited clickGuard lets it through. The first chain
     * handles navigation and the jdsq toggle, and the later ifs test other distinct ids, so at
     * most one branch runs per tap.
     */
    public final void handleClick(View v) {
        if (clickGuard.isFastClick(v)) {
            return;
        }

        int id = v.getId();

        if (id == R.id.iv_share) {
            // The share view is shown as a dialog through DialogManager.
            ShareFloatView floatView = new ShareFloatView(activity);
            DialogManager.getInstance().show(activity, floatView);
        } else if (id == R.id.iv_grsz) {
            Intent intent = new Intent(activity, GrszActivity.class);
            activity.startActivity(intent);
        } else if (id == R.id.fl_head || id == R.id.ll_title_not_login_area) {
            // Login state is read at tap time, so the same header leads either to the account
            // screen or to the login dialog.
            boolean isLogin = AppInfo.getInstance(activity).isLogin();
            if (isLogin) {
                Intent intent = new Intent(activity, AccountActivity.class);
                startActivity(intent);
            } else {
                LoginView loginView = new LoginView(activity, new LoginCallback() {
                    @Override
                    public void onSuccess() {
                        // The flag is set before updateLoginState, which needs isLogin to be true
                        // to take the logged-in branch and fetch user and VIP data.
                        AppInfo.getInstance(activity).setLogin(true);
                        updateLoginState();
                    }
                });
                DialogManager.getInstance().show(activity, loginView);
            }
        } else if (id == R.id.fl_vip_content) {
            // The VIP block opens the recharge screen without checking login state.
            startActivity(new Intent(activity, CzVipActivity.class));
        } else if (id == R.id.ll_jdsqtitle) {
            // The content's visibility is the toggle state, and it changes only in the end action,
            // 200 ms later. Collapsing sets the arrow up, scales the content to 0 with an
            // anticipate curve, then hides it and gives the title a 10 dp bottom margin. Expanding
            // does the reverse with an overshoot curve and a 0 margin.
            if (jdsqContent.getVisibility() == View.VISIBLE) {
                jdsqArrow.setImageResource(R.mipmap.mine_date_up);
                jdsqContent.animate().scaleY(1f).scaleY(0f).setDuration(200).setInterpolator(new AnticipateInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        jdsqContent.setVisibility(View.GONE);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) jdsqTitle.getLayoutParams();
                        lp.bottomMargin = DensityUtil.dp2px(getContext(), 10);
                        jdsqTitle.setLayoutParams(lp);
                    }
                }).start();
            } else {
                jdsqArrow.setImageResource(R.mipmap.mine_date_down);
                jdsqContent.animate().scaleY(0f).scaleY(1f).setDuration(200).setInterpolator(new OvershootInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        jdsqContent.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) jdsqTitle.getLayoutParams();
                        lp.bottomMargin = 0;
                        jdsqTitle.setLayoutParams(lp);
                    }
                }).start();
            }
        }

        // Same collapse and expand steps as the jdsq section, applied to sqg.
        if (id == R.id.ll_sqgtitle) {
            if (sqgContent.getVisibility() == View.VISIBLE) {
                sqgArrow.setImageResource(R.mipmap.mine_date_up);
                sqgContent.animate().scaleY(1f).scaleY(0f).setDuration(200).setInterpolator(new AnticipateInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        sqgContent.setVisibility(View.GONE);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sqgTitle.getLayoutParams();
                        lp.bottomMargin = DensityUtil.dp2px(getContext(), 10);
                        sqgTitle.setLayoutParams(lp);
                    }
                }).start();
            } else {
                sqgArrow.setImageResource(R.mipmap.mine_date_down);
                sqgContent.animate().scaleY(0f).scaleY(1f).setDuration(200).setInterpolator(new OvershootInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        sqgContent.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sqgTitle.getLayoutParams();
                        lp.bottomMargin = 0;
                        sqgTitle.setLayoutParams(lp);
                    }
                }).start();
            }
        }

        // Same collapse and expand steps, applied to the sf section.
        if (id == R.id.ll_sftitle) {
            if (sfContent.getVisibility() == View.VISIBLE) {
                sfArrow.setImageResource(R.mipmap.mine_date_up);
                sfContent.animate().scaleY(1f).scaleY(0f).setDuration(200).setInterpolator(new AnticipateInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        sfContent.setVisibility(View.GONE);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sfTitle.getLayoutParams();
                        lp.bottomMargin = DensityUtil.dp2px(getContext(), 10);
                        sfTitle.setLayoutParams(lp);
                    }
                }).start();
            } else {
                sfArrow.setImageResource(R.mipmap.mine_date_down);
                sfContent.animate().scaleY(0f).scaleY(1f).setDuration(200).setInterpolator(new OvershootInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        sfContent.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sfTitle.getLayoutParams();
                        lp.bottomMargin = 0;
                        sfTitle.setLayoutParams(lp);
                    }
                }).start();
            }
        }

        // Same collapse and expand steps, applied to the sz section.
        if (id == R.id.ll_sztitle) {
            if (szContent.getVisibility() == View.VISIBLE) {
                szArrow.setImageResource(R.mipmap.mine_date_up);
                szContent.animate().scaleY(1f).scaleY(0f).setDuration(200).setInterpolator(new AnticipateInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        szContent.setVisibility(View.GONE);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) szTitle.getLayoutParams();
                        lp.bottomMargin = DensityUtil.dp2px(getContext(), 10);
                        szTitle.setLayoutParams(lp);
                    }
                }).start();
            } else {
                szArrow.setImageResource(R.mipmap.mine_date_down);
                szContent.animate().scaleY(0f).scaleY(1f).setDuration(200).setInterpolator(new OvershootInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        szContent.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) szTitle.getLayoutParams();
                        lp.bottomMargin = 0;
                        szTitle.setLayoutParams(lp);
                    }
                }).start();
            }
        }

        // Same collapse and expand steps, applied to the sq section.
        if (id == R.id.ll_sqtitle) {
            if (sqContent.getVisibility() == View.VISIBLE) {
                sqArrow.setImageResource(R.mipmap.mine_date_up);
                sqContent.animate().scaleY(1f).scaleY(0f).setDuration(200).setInterpolator(new AnticipateInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        sqContent.setVisibility(View.GONE);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sqTitle.getLayoutParams();
                        lp.bottomMargin = DensityUtil.dp2px(getContext(), 10);
                        sqTitle.setLayoutParams(lp);
                    }
                }).start();
            } else {
                sqArrow.setImageResource(R.mipmap.mine_date_down);
                sqContent.animate().scaleY(0f).scaleY(1f).setDuration(200).setInterpolator(new OvershootInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        sqContent.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sqTitle.getLayoutParams();
                        lp.bottomMargin = DensityUtil.dp2px(getContext(), 0);
                        sqTitle.setLayoutParams(lp);
                    }
                }).start();
            }
        }

        // Same collapse and expand steps, applied to the yxsq section.
        if (id == R.id.ll_yxsqtitle) {
            if (yxsqContent.getVisibility() == View.VISIBLE) {
                yxsqArrow.setImageResource(R.mipmap.mine_date_up);
                yxsqContent.animate().scaleY(1f).scaleY(0f).setDuration(200).setInterpolator(new AnticipateInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        yxsqContent.setVisibility(View.GONE);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) yxsqTitle.getLayoutParams();
                        lp.bottomMargin = DensityUtil.dp2px(getContext(), 10);
                        yxsqTitle.setLayoutParams(lp);
                    }
                }).start();
            } else {
                yxsqArrow.setImageResource(R.mipmap.mine_date_down);
                yxsqContent.animate().scaleY(0f).scaleY(1f).setDuration(200).setInterpolator(new OvershootInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        yxsqContent.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) yxsqTitle.getLayoutParams();
                        lp.bottomMargin = 0;
                        yxsqTitle.setLayoutParams(lp);
                    }
                }).start();
            }
        }

        // Same collapse and expand steps, applied to the sd section.
        if (id == R.id.ll_sdtitle) {
            if (sdContent.getVisibility() == View.VISIBLE) {
                sdArrow.setImageResource(R.mipmap.mine_date_up);
                sdContent.animate().scaleY(1f).scaleY(0f).setDuration(200).setInterpolator(new AnticipateInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        sdContent.setVisibility(View.GONE);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sdTitle.getLayoutParams();
                        lp.bottomMargin = DensityUtil.dp2px(getContext(), 10);
                        sdTitle.setLayoutParams(lp);
                    }
                }).start();
            } else {
                sdArrow.setImageResource(R.mipmap.mine_date_down);
                sdContent.animate().scaleY(0f).scaleY(1f).setDuration(200).setInterpolator(new OvershootInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        sdContent.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sdTitle.getLayoutParams();
                        lp.bottomMargin = 0;
                        sdTitle.setLayoutParams(lp);
                    }
                }).start();
            }
        }
    }

    /**
     * Bolds each digit and each '-' one character at a time; a caption holding 03-07 and 30
     * minutes gets 0, 3, -, 0, 7, 3 and 0 in bold. A decimal point is not matched, so in 1.5 only
     * the 1 and 5 are bold. A null view does nothing, and empty text is set as is.
     */
    public final void setHighlightedText(TextView textView, String fullText) {
        if (textView == null || TextUtils.isEmpty(fullText)) {
            if (textView != null) {
                textView.setText(fullText);
            }
            return;
        }

        SpannableString spannable = new SpannableString(fullText);
        Pattern pattern = Pattern.compile("[\\d-]");
        Matcher matcher = pattern.matcher(fullText);

        // digits and dashes are shown in bold
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of a span from taking
            // the bold style.
            spannable.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannable);
    }

    /**
     * Only delegates to the base class; this fragment handles no results itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
