/*
 * Shows the static rules page that the help icon opens. The back icon goes through the shared
 * clickListener to onViewClicked, which ignores rapid repeat taps and finishes the screen, and the
 * scroll view gets over-scroll effects.
 */
package com.lz.localgameshuqiang.activity.Game.ShuZhi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ScrollView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ShuZhiRuleActivity extends BaseActivity {

    @Override
    public void onViewClicked(View v) {
        if (clickFilter.isFastClick(v)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuzhi_rule);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        // The cast requires the scrollview id in activity_shuzhi_rule to be a ScrollView.
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findViewById(R.id.scrollview));
    }
}
