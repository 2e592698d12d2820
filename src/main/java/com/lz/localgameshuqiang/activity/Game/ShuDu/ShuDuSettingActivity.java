/*
 * Settings screen for the ShuDu game: four switches, each bound to a boolean preference that
 * defaults to true. onCreate sets the layout before initSwitches, because initSwitches looks its
 * views up in that layout. Each switch first shows the stored value and then writes any change
 * straight back under the same key. The back button is the only click handled, and it closes the
 * screen.
 */
package com.lz.localgameshuqiang.activity.Game.ShuDu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import unnamed.PreferenceManager;

public class ShuDuSettingActivity extends BaseActivity {

    @Override
    public void onViewClicked(View v) {
        // A click that clickFilter reports as too fast is ignored, so a burst of taps on back is
        // acted on once.
        if (clickFilter.isFastClick(v)) {
            return;
        }

        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Needs setContentView to have run first, or every findViewById here returns null.
     */
    public final void initSwitches() {
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Adds a bounce effect when the settings list is pulled past either end.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(clickListener);

        Switch switchLeftNumNotice = findViewById(R.id.switch_left_num_notice);
        Switch switchSimiarNumNotice = findViewById(R.id.switch_simiar_num_notice);
        Switch switchDoubleClickFill = findViewById(R.id.switch_double_click_fill);
        Switch switchAutoUpdateNum = findViewById(R.id.switch_auto_update_num);

        // With no stored value, such as on first launch, each option reads as on.
        boolean leftNumNoticeSwitch = PreferenceManager.getInstance(this).getBoolean(
                "key_sd_left_num_notice_switch", true);
        boolean similarNumNoticeSwitch = PreferenceManager.getInstance(this).getBoolean(
                "key_similar_num_notice_switch", true);
        boolean doubleClickFillSwitch = PreferenceManager.getInstance(this).getBoolean(
                "key_sd_double_click_fill_switch", true);
        boolean autoUpdateNumSwitch = PreferenceManager.getInstance(this).getBoolean(
                "key_sd_auto_update_num_switch", true);

        // The switches are set before any listener is attached, so showing the stored state does
        // not write it straight back.
        switchLeftNumNotice.setChecked(leftNumNoticeSwitch);
        switchSimiarNumNotice.setChecked(similarNumNoticeSwitch);
        switchDoubleClickFill.setChecked(doubleClickFillSwitch);
        switchAutoUpdateNum.setChecked(autoUpdateNumSwitch);

        // Each toggle is saved at once under the key its switch was read from; a key changed in
        // only one place would split reading and saving.
        switchLeftNumNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceManager.getInstance(ShuDuSettingActivity.this).putBoolean(
                        "key_sd_left_num_notice_switch", isChecked);
            }
        });

        switchSimiarNumNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceManager.getInstance(ShuDuSettingActivity.this).putBoolean(
                        "key_similar_num_notice_switch", isChecked);
            }
        });

        switchDoubleClickFill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceManager.getInstance(ShuDuSettingActivity.this).putBoolean(
                        "key_sd_double_click_fill_switch", isChecked);
            }
        });
        switchAutoUpdateNum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceManager.getInstance(ShuDuSettingActivity.this).putBoolean(
                        "key_sd_auto_update_num_switch", isChecked);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_setting);
        // Runs after setContentView so the switch views exist when they are looked up.
        initSwitches();
    }
}
