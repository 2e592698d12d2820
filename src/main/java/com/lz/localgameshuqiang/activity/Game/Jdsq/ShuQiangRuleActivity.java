/*
 * Shows the rules screen for one game variant chosen by the gameType extra. It binds the views,
 * leaves the screen at once when the extra is empty, and sets the clue description text. It then
 * hides all three rule sections and shows only the one for "normal", "yixing" or "fanxiang" along
 * with its title. Any other value leaves every section hidden and the title from the layout. The
 * back button is the only click handled.
 */
package com.lz.localgameshuqiang.activity.Game.Jdsq;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ShuQiangRuleActivity extends BaseActivity {


    public TextView titleText;
    public TextView ruleDescText;
    public LinearLayout jdsqLayout,sqgLayout,yxsqLayout;
    public String gameType;

    @Override
    public void onViewClicked(View v) {
        // A filtered fast click is ignored, so the screen does not close twice.
        if (clickFilter.isFastClick(v)) {
            return;
        }

        int id = v.getId();

        // The fully qualified R is the same class as the imported one.
        if (id == com.lz.localgameshuqiang.R.id.iv_back) {
            finish();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_shuqiang);

        findViewById(R.id.iv_back).setOnClickListener(clickListener);

        ruleDescText = findViewById(R.id.tv_sqg_3);
        titleText = findViewById(R.id.tv_title);
        jdsqLayout = findViewById(R.id.ll_jdsq);
        sqgLayout = findViewById(R.id.ll_sqg);
        yxsqLayout = findViewById(R.id.ll_yxsq);

        gameType = getIntent().getStringExtra("gameType");
        // The views are bound by now but still empty when a missing gameType ends the screen.
        if(TextUtils.isEmpty(gameType)){
            finish();return;
        }

        // The clue description is set for every variant: each number counts runs of shaded cells
        // among the eight neighbours, with grey example text.
        ruleDescText.setText(Html.fromHtml("数字表示其周围8格内连续涂蓝的数目<font color=#8c8c8c>（*举例：如果某方格中的数字为2 3，代表其周围8格中，有一组2个方格被连续涂蓝，以白色方格(最少一格)分隔后，另有一组3个方格被连续涂蓝，先后次序不分）</font>"));

        // Hiding all three first means exactly one section is visible for a known type.
        jdsqLayout.setVisibility(View.GONE);
        sqgLayout.setVisibility(View.GONE);
        yxsqLayout.setVisibility(View.GONE);
        if("normal".equals(gameType)){
            jdsqLayout.setVisibility(View.VISIBLE);
            titleText.setText("经典数墙规则");
        }else if("yixing".equals(gameType)){
            yxsqLayout.setVisibility(View.VISIBLE);
            titleText.setText("异形数墙规则");
        }else if("fanxiang".equals(gameType)){
            sqgLayout.setVisibility(View.VISIBLE);
            titleText.setText("数墙·改规则");
        }

        // The cast requires the scrollview id to be a ScrollView in this layout.
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findViewById(R.id.scrollview));
    }


}
