/*
 * Share overlay shown through DialogManager. The three-argument constructor inflates
 * view_share_float as a full-size child and wires its buttons. The close icon dismisses the
 * overlay, and the root frame does so by clicking that icon. The copy button gets the share text
 * from IndexActivity on the activity stack, URL-decodes it onto the clipboard and fades in a hint,
 * which a main-looper Handler hides after 2500 ms.
 */
package com.lz.localgameshuqiang.activity.Mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.Index.IndexActivity;

import java.net.URLDecoder;

import unnamed.ActivityStack;
import unnamed.DialogManager;
import unnamed.OnViewClickListener;

/**
 * 分享浮层
 */
public class ShareFloatView extends FrameLayout {

    public ShareFloatView(@NonNull Context context) {
        // Every constructor chains into the three-argument one, which does all the setup.
        this(context, null);
    }

    public ShareFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareFloatView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View dialog_view = View.inflate(context, R.layout.view_share_float, null);
        LinearLayout.LayoutParams dialog_layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(dialog_view, dialog_layout_params);

        final ImageView closeView = dialog_view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().dismiss(ShareFloatView.this);
            }
        });
        FrameLayout root = dialog_view.findViewById(R.id.fl_root);
        root.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Routed through the close icon so both ways of dismissing share one action.
                closeView.performClick();
            }
        });
        final LinearLayout copyDesView = dialog_view.findViewById(R.id.tv_copy_des);
        LinearLayout copyButton = dialog_view.findViewById(R.id.ll_copy);
        copyButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    Activity activity = ActivityStack.getInstance().getActivity(IndexActivity.class);
                    // Without IndexActivity on the stack there is no share text, so the tap does
                    // nothing: no copy and no hint.
                    if (activity == null) return;
                    IndexActivity indexActivity = (IndexActivity) activity;
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        String s = indexActivity.getShareText();
                        // The text is URL-decoded before copying, so "a%20b+c" lands on the
                        // clipboard as "a b c". The clip label is null.
                        cm.setPrimaryClip(ClipData.newPlainText(null, URLDecoder.decode(s)));
                        ClipData data;
                        if (cm.hasPrimaryClip()) {
                            data = cm.getPrimaryClip();
                            ClipData.Item item = data.getItemAt(0);
                            item.getText();
                        }
                    }
                    // Drops the pending hide from an earlier tap, so a second tap within 2500 ms
                    // gets the full time again instead of vanishing early. handler is a field
                    // initializer, so it is set before this constructor body runs.
                    if (handler != null) handler.removeCallbacksAndMessages(null);
                    // Any running fade is stopped before it restarts with a 50 ms duration.
                    copyDesView.clearAnimation();
                    copyDesView.setVisibility(VISIBLE);
                    Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.grid_in);
                    fadeInAnimation.setDuration(50);
                    copyDesView.startAnimation(fadeInAnimation);

                    // Posted to the main looper, so the hint is hidden on the UI thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (copyDesView != null)
                                copyDesView.setVisibility(INVISIBLE);
                        }
                    }, 2500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //Handler
    private Handler handler = new Handler(Looper.getMainLooper());
}
