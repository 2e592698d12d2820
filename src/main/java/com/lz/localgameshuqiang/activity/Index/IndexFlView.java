/*
 * A clickable tile that reads a column count from the board_col styled attribute, shows it as an
 * "N × N" title, and derives an unlock tag from it. A click asks ContextLockManager to unlock that
 * tag and then, whatever the result, runs checkTili. checkTili either spends one "tl_jingdian"
 * tili unit and shows a toast, or, when none can be used, shows NoTiliFloatView through
 * DialogManager. That float's onComplete re-enters checkTili, so the check repeats after an ad or
 * VIP purchase. The host context must be an Activity, because it is cast for both the unlock
 * request and the dialog.
 */
package com.lz.localgameshuqiang.activity.Index;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;

import unnamed.DialogManager;
import unnamed.ToastUtil;
import unnamed.TiliManager;
import unnamed.ContextLockManager;

public class IndexFlView extends FrameLayout {

    // 盘面列数及对应的解锁标识
    public int boardCol;
    /**
     * Set in the constructor as "jd_" plus boardCol, e.g. a board_col of 4 gives "jd_4"; it is the
     * tag passed to requestUnlock.
     */
    public String boardTag;

    public IndexFlView(@NonNull Context context) {
        this(context,null);
    }

    // 检查体力，不足时弹出体力浮窗，足够时扣除体力
    public final void checkTili() {
        if (!TiliManager.getInstance(getContext()).canUseTili("tl_jingdian")) {
            NoTiliFloatView view = new NoTiliFloatView(getContext());
            view.bind("tl_jingdian", "今日练习次数已用完", "免费练习次数已用完", false);
            view.setComplete(new NoTiliFloatView.CompleteCallback() {
                @Override public void onComplete() {
                    // Re-runs the whole check instead of spending directly, so tili is spent only
                    // if canUseTili now passes.
                    checkTili();
                }
                // Closing the float does nothing here, so no tili is spent and the user stays on
                // this view.
                @Override public void close() { }
            });
            // The cast throws ClassCastException if the view was inflated with a non-Activity
            // context.
            DialogManager.getInstance().show((Activity) getContext(), view);
            return;
        }

        // 扣除体力
        TiliManager.getInstance(getContext()).spendTili("tl_jingdian");
        ToastUtil.show("扣除体力并进入模式");
    }

    public IndexFlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexFlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.cus_params);
        // Defaults to 0 when the attribute is absent, which gives tag "jd_0" and title "0 × 0".
        boardCol = typedArray.getInt(R.styleable.cus_params_board_col, 0);
        // The TypedArray is read before recycle; reading it afterwards is not allowed.
        typedArray.recycle();

        boardTag = "jd_" + boardCol;

        addView(View.inflate(context, R.layout.index_fl_view, null));
        TextView tvTitle = findViewById(R.id.tv_title);
        // For boardCol 3 this renders "3 × 3", with only the multiplication sign in the given
        // green.
        tvTitle.setText(Html.fromHtml(boardCol + " <font color=#6baf12>×</font> " + boardCol));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ContextLockManager.getInstance(getContext()).requestUnlock (
                        (Activity) getContext(), boardTag, "tl_jingdian", new ContextLockManager.UnlockCallback() {
                            @Override public void onResult(int status) {
                                // The status is not inspected, so every unlock result leads to the
                                // tili check.
                                checkTili();
                            }
                        });
            }
        });

    }

}
