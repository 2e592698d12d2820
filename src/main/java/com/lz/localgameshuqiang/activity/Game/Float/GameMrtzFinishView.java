/*
 * Shows the finish panel for a challenge round. When the whole challenge is finished and passed,
 * it uploads the score with HttpClient and shows the time once the server confirms it. show()
 * fills in the round layout at once, but the all layout's time label is set only from the server
 * response or to "--:--". Close and back finish the host Activity, and next dismisses the panel
 * and calls onNext. The rank button calls onAction and leaves the panel shown. formatScore
 * supplies the uploaded score string.
 */
package com.lz.localgameshuqiang.activity.Game.Float;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.view.FitSizeFrameLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.ClickFilter;
import unnamed.DialogManager;
import unnamed.ErrorHandler;
import unnamed.GameFinishListener;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.JsonUtil;
import unnamed.OnViewClickListener;
import unnamed.TimeFormatter;
import unnamed.ToastUtil;

public class GameMrtzFinishView extends FitSizeFrameLayout {

    public Context context;

    /**
     * Null until show() runs; before that, next only dismisses the panel and the rank button does
     * nothing.
     */
    public GameFinishListener callback;

    public LinearLayout successOneLayout;

    public TextView timeOneText;
    public TextView nextButton;

    public LinearLayout successAllLayout;

    public TextView timeAllText;
    public TextView backButton;
    public TextView rankButton;

    public GameMrtzFinishView(Context context) {
        super(context);

        this.context = context;

        View view = View.inflate(context, R.layout.view_gamemrtzfinish, null);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        successOneLayout = findViewById(R.id.ll_success_one);
        findViewById(R.id.btn_close_one).setOnClickListener(clickListener);
        timeOneText = findViewById(R.id.tv_ys_time_one);
        nextButton = findViewById(R.id.tv_btn_next);
        nextButton.setOnClickListener(clickListener);

        successAllLayout = findViewById(R.id.ll_success_all);
        findViewById(R.id.btn_close_all).setOnClickListener(clickListener);
        timeAllText = findViewById(R.id.tv_ys_time_all);
        backButton = findViewById(R.id.tv_btn_back);
        backButton.setOnClickListener(clickListener);
        rankButton = findViewById(R.id.tv_btn_gotorank);
        rankButton.setOnClickListener(clickListener);
    }

    public ClickFilter clickFilter = new ClickFilter();
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            handleClick(view);
        }
    };

    public final void handleClick(View view){
        if (clickFilter.isFastClick(view)){
            return;
        }

        int id = view.getId();
        // Back ends the host Activity like the close buttons; with a non-Activity context these do
        // nothing.
        if (id == R.id.btn_close_one || id == R.id.btn_close_all || id == R.id.tv_btn_back){
            if (context instanceof Activity){
                ((Activity) context).finish();
            }
        }else if (id == R.id.tv_btn_next){
            DialogManager.getInstance().dismiss(this);

            if (callback != null){
                callback.onNext();
            }
        }else if (id == R.id.tv_btn_gotorank){
            // Unlike next, this branch does not dismiss the panel, so the listener decides whether
            // it stays.
            if (callback != null){
                callback.onAction();
            }
        }
    }

    /**
     * @param mtype 比赛的类型
     * @param hardType 难度
     * @param level 当前的关卡
     * @param type 0：回答正确 1：全部正确
     * @param time 本次用时
     * @param tongguan 是否通关
     */
    public void show(String mtype, String hardType, String level, int type, long time, boolean tongguan, GameFinishListener callback){
        // Only timeOneText is set here; timeAllText waits for the upload result below. For
        // example, 75300 ms formats as 75 seconds.
        String timeString = TimeFormatter.format(time / 1000);
        timeOneText.setText(timeString);

        this.callback = callback;

        if (type == 0){
            successOneLayout.setVisibility(VISIBLE);
            successAllLayout.setVisibility(GONE);
        }else{
            successOneLayout.setVisibility(GONE);
            successAllLayout.setVisibility(VISIBLE);

            // 没有通关就不锁存成绩了
            if (!tongguan){
                timeAllText.setText("--:--");
                ToastUtil.show("请退出重新开始每日挑战");
                return;
            }

            // 上传数据
            String difficulty = "5";
            if (!TextUtils.isEmpty(hardType)){
                String[] difficultys = hardType.split("x");
                difficulty = difficultys[0];
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("action", "updateMrtzSuccess");
            params.put("mtype", mtype);
            // The score is sent in seconds with two decimals, so 75300 ms becomes "75.30".
            params.put("cj", formatScore(time));
            params.put("hardtype", difficulty);
            // A null or empty level is sent as an empty string.
            params.put("lv", TextUtils.isEmpty(level) ? "" : level);

            HttpClient.getInstance().post(context,
                    "https://app.example//miniapp/shuqiang/shuqiang.ashx",
                    params, "", new HttpClient.HttpCallback() {
                        @Override
                        public void requestSuccess(String result) throws Exception {
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing status reads as -1, which, like any non-zero status,
                            // passes the raw response to ErrorHandler.
                            int status = JsonUtil.getInt(jsonObject, "status", -1);

                            if (status == 0){
                                String timestr = JsonUtil.getString(jsonObject, "qwzj_cj", "");

                                // An empty or "0" qwzj_cj shows the placeholder; any other value
                                // shows this run's local time, not the value the server returned.
                                if (TextUtils.isEmpty(timestr) || "0".equals(timestr)){
                                    timeAllText.setText("--:--");
                                }else{
                                    timeAllText.setText(timeString);
                                }
                            }else{
                                ErrorHandler.handle(context, result);
                            }
                        }

                        @Override
                        public void requestFailure(HttpRequest request, IOException e) {
                            ToastUtil.show("请检查当前网络");
                        }
                    });
        }
    }


    /**
     * Converts milliseconds to seconds with two decimals, e.g. 61500 gives "61.50". The decimal
     * separator is always a point, whatever the device's locale, as the score's readers expect.
     */
    public final String formatScore(long time){
        return String.format(Locale.US, "%.2f", time * 1.0 / 1000);
    }
}
