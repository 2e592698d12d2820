/*
 * Shows one of several layouts, chosen at runtime from the "bid" extra, with an overscroll effect
 * on its ScrollView and a back button that closes the screen. onCreate builds the resource name,
 * resolves it through getLayoutIdByName, sets it, and only then looks up iv_back and scrollview,
 * so every layout chosen this way needs both ids.
 */
package com.lz.localgameshuqiang.fragment.Index;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ScrollView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class IndexBannerActivity extends BaseActivity {
    // Looks up a layout resource by its name; 0 when no name is given
    public static int getLayoutIdByName(Context context, String resName) {
        if (resName == null || resName.isEmpty()) return 0;
        // getIdentifier returns 0 when no layout resource has this name in the app's package.
        return context.getResources().getIdentifier(resName, "layout", context.getPackageName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With bid "2" the name is "activity_index_banner2"; if the extra is missing, the
        // concatenation yields "activity_index_bannernull".
        int res = getLayoutIdByName(this, "activity_index_banner" + getIntent().getStringExtra("bid"));
        setContentView(res);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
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
