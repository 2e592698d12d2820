/*
 * Shows the fragment_indexbanner1 layout and, when its ll_root view is tapped, opens
 * IndexBannerActivity with the extra "bid" set to "1". initViews attaches clickListener to
 * ll_root, and the listener hands each click to onRootClick, which drops rapid repeats before
 * starting the activity; loadData does nothing.
 */
package com.lz.localgameshuqiang.fragment.Index;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.fragment.BaseLazyFragmentInner;

import unnamed.OnViewClickListener;

public class FragmentIndexBanner1 extends BaseLazyFragmentInner {
    public Handler handler = new Handler(Looper.getMainLooper());

    public final void onRootClick(View v) {
        // A click reported by clickGuard.isFastClick is dropped.
        if (clickGuard.isFastClick(v)) return;
        int id = v.getId();
        if (id == R.id.ll_root) {
            Intent intent = new Intent(activity, IndexBannerActivity.class);
            // IndexBannerActivity appends this value to "activity_index_banner" to choose its
            // layout, so "1" selects activity_index_banner1.
            intent.putExtra("bid", "1");
            startActivity(intent);
        }
    }

    @Override
    public void initViews(View owner) {
        owner.findViewById(R.id.ll_root).setOnClickListener(clickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_indexbanner1;
    }

    @Override
    public void loadData() {
    }


    /**
     * Built by a field initializer, so it already exists when initViews attaches it to ll_root.
     */
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            onRootClick(view);
        }
    };
}
