/*
 * Feedback form with a live character counter and a submit button whose background turns dark once
 * the trimmed text is non-empty. initViews, called from onCreate, styles the button and input and
 * attaches a TextWatcher that updates the counter and button colour on every edit. Tapping submit
 * hides the keyboard, rejects blank text with a toast and calls submitFeedback. submitFeedback
 * URL-encodes the content, posts it, shows any server message and closes the screen on status 0.
 * finish is overridden so the keyboard is hidden whenever the screen closes, whether from back or
 * after a successful submit.
 */
package com.lz.localgameshuqiang.activity.Mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.JsonUtil;
import unnamed.ToastUtil;

public class FanKuiActivity extends BaseActivity {

    /**
     * 字数统计
     */
    public TextView lengthCounter;

    /**
     * 内容 输入
     */
    public EditText feedbackInput;

    /**
     * 提交按钮
     */
    public TextView submitButton;

    @Override
    public void finish() {
        super.finish();
        // 隐藏键盘
        if (inputMethodManager == null) inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // feedbackInput is assigned in initViews, and its window token identifies the window whose
        // keyboard is dismissed. inputMethodManager is fetched lazily and shared with the submit
        // handler.
        inputMethodManager.hideSoftInputFromWindow(feedbackInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public void onViewClicked(View view) {
        if (clickFilter.isFastClick(view)){
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back){
            finish();
            return;
        }
        if (id == R.id.tv_upload){
            if (feedbackInput == null){
                return;
            }
            // 隐藏键盘
            if (inputMethodManager == null) inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(feedbackInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // Whitespace-only input such as three spaces trims to empty and is rejected here. This
            // matches the grey button state the TextWatcher sets for the same text.
            String contentStr = feedbackInput.getText().toString().trim();
            if (TextUtils.isEmpty(contentStr)) {
                ToastUtil.show("意见和建议不能为空");
                return;
            }
            // 提交意见反馈
            submitFeedback(contentStr);
            return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);
        initViews();
    }

    public final void initViews(){
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        submitButton = findViewById(R.id.tv_upload);
        submitButton.setOnClickListener(clickListener);
        // 获取提交按钮的背景
        GradientDrawable drawable = (GradientDrawable) submitButton.getBackground();
        // 设置初始颜色
        drawable.setColor(Color.parseColor("#b1b3b5"));
        // 设置圆角半径
        drawable.setCornerRadius(dpToPx(21));
        submitButton.setBackground(drawable);

        lengthCounter = findViewById(R.id.tv_text_length);
        // 初始值
        lengthCounter.setText("0");

        // 获取EditText
        feedbackInput = findViewById(R.id.et_fankui);

        // 创建自定义样式
        GradientDrawable customDrawable = new GradientDrawable();
        customDrawable.setColor(Color.parseColor("#ffffff"));
        // 设置下角圆角
        float radius = dpToPx(15);
        // The array holds an x and y radius for each corner. Zeros for the first two pairs keep
        // the top edge square.
        customDrawable.setCornerRadii(new float[]{
                0, 0,      // 左上
                0, 0,        // 右上
                radius, radius, // 右下
                radius, radius  // 左下
        });

        // 应用自定义样式
        feedbackInput.setBackground(customDrawable);
        // 设置文本变化监听器
        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要实现
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 不需要实现
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 获取当前输入的文本
                String text = s.toString();
                // The counter shows the untrimmed length, so "ab " counts 3, while the button
                // colour below uses the trimmed text.
                if (TextUtils.isEmpty(text)){
                    // 更新 TextView 显示当前文本长度
                    lengthCounter.setText("0");
                }else{
                    // 更新 TextView 显示当前文本长度
                    lengthCounter.setText(""+text.length());
                }

                String trimStr = text.trim();
                // 获取提交按钮的背景
                GradientDrawable drawable1 = (GradientDrawable) submitButton.getBackground();
                if (TextUtils.isEmpty(trimStr)){
                    drawable1.setColor(Color.parseColor("#b1b3b5"));
                }else{
                    drawable1.setColor(Color.parseColor("#222222"));
                }
                // 设置圆角半径
                drawable1.setCornerRadius(dpToPx(21));
                submitButton.setBackground(drawable1);

            }
        });
    }


    /**
     * Fetched lazily the first time the keyboard is hidden, either on submit or in finish.
     */
    public InputMethodManager inputMethodManager;
    /**
     * Set when a feedback post starts and cleared in both callbacks, so repeated taps during a
     * pending post are ignored.
     */
    public boolean mRequestIng;

    /**
     * The empty check is repeated so direct callers are covered too. The flag check then prevents
     * overlapping posts.
     */
    public final void submitFeedback(String content) {
        if (TextUtils.isEmpty(content)){
            ToastUtil.show("意见和建议不能为空");
            return;
        }
        if (mRequestIng) {
            return;
        }
        mRequestIng = true;

        final HashMap<String, String> params = new HashMap<>();
        params.put("action", "addFeedback");
        // The single-argument encode uses the platform default charset. For example, "hi there" is
        // sent as hi+there.
        String encodeStr = URLEncoder.encode(content);
        params.put("content", encodeStr);
        HttpClient.getInstance().post(this, "https://service.example//miniapp/com/feedback.ashx",
                params, "", new HttpClient.HttpCallback() {
                    @Override
                    public void requestFailure(HttpRequest request, IOException e) {
                        // On failure only the flag is reset. No toast is shown and the text stays
                        // in place so the user can resubmit.
                        mRequestIng = false;
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // The flag is cleared before parsing, so a malformed body does not leave
                        // submit blocked.
                        mRequestIng = false;
                        JSONObject jsonObject = new JSONObject(result);
                        int status = JsonUtil.getInt(jsonObject, "status", -1);
                        // Any non-empty server message is decoded and toasted whatever the status,
                        // but the screen closes only for status 0.
                        String msg = JsonUtil.getString(jsonObject, "msg", "");
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.show(URLDecoder.decode(msg));
                        }
                        if (status == 0) {
                            finish();
                        }
                    }
                });
    }
}
