/*
 * Shows a layout chosen at runtime from the "jcid" extra, with an overscroll effect on its
 * ScrollView and a back button that closes the screen. onCreate resolves and sets the layout,
 * wires iv_back, calls JcHelper.init and then sets up overscroll, so every layout chosen this way
 * needs iv_back and scrollview.
 */
package com.lz.localgameshuqiang.fragment.Jc;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ScrollView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;

import unnamed.JcHelper;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class JcXueXiActivity extends BaseActivity {
    // Looks up a layout resource by its name; 0 when no name is given
    public static int getLayoutIdByName(Context context, String resName) {
        if (resName == null || resName.isEmpty()) return 0;
        return context.getResources().getIdentifier(resName, "layout", context.getPackageName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With jcid "abc" the name is "activity_abc"; if the extra is missing, it becomes
        // "activity_null".
        int res = getLayoutIdByName(this, "activity_" + getIntent().getStringExtra("jcid"));
        setContentView(res);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        // Runs after setContentView, so the chosen layout's views already exist when the helper
        // receives this activity.
        JcHelper.init(this);
        ScrollView sv = (ScrollView) findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(sv);
    }

    @Override
    public void onViewClicked(View view) {
        // Rapid repeat taps reported by clickFilter are ignored before the id is checked.
        if (clickFilter.isFastClick(view)) return;
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
