/*
 * Shows a finish panel for either one round or the whole set, chosen by the type passed to show().
 * show() puts the same formatted time into both layouts and stores the listener. handleClick then
 * maps close and back to finishing the host Activity. It maps next to dismissing the panel and
 * calling onNext, and again to dismissing and calling onAction.
 */
package com.lz.localgameshuqiang.activity.Game.Float;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.view.FitSizeFrameLayout;

import unnamed.ClickFilter;
import unnamed.DialogManager;
import unnamed.GameFinishListener;
import unnamed.OnViewClickListener;
import unnamed.TimeFormatter;

public class GameJcFinishView extends FitSizeFrameLayout {

    public Context context;

    /**
     * Null until show() runs; before that, next and again only dismiss the panel.
     */
    public GameFinishListener callback;

    public LinearLayout successOneLayout;

    public TextView timeOneText;
    public TextView nextButton;

    public String adId;

    public LinearLayout successAllLayout;

    public TextView timeAllText;
    public TextView backButton;
    public TextView againButton;

    public GameJcFinishView(Context context, String adId) {
        super(context);

        this.context = context;
        this.adId = adId;

        View view = View.inflate(context, R.layout.view_gamejcfinish, null);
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
        againButton = findViewById(R.id.tv_btn_again);
        againButton.setOnClickListener(clickListener);
    }

    public ClickFilter clickFilter = new ClickFilter();
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            handleClick(view);
        }
    };

    /**
     * Each click is checked against clickFilter first, so quick repeated taps are dropped; ids not
     * listed do nothing.
     */
    public final void handleClick(View view){
        if (clickFilter.isFastClick(view)){
            return;
        }

        int id = view.getId();
        if (id == R.id.btn_close_one || id == R.id.btn_close_all || id == R.id.tv_btn_back){
            // Back acts like the close buttons and ends the whole Activity rather than returning
            // to the game; with a non-Activity context all three do nothing.
            if (context instanceof Activity){
                ((Activity) context).finish();
            }
        }else if (id == R.id.tv_btn_next){
            // Dismissing first means onNext runs with the panel already removed.
            DialogManager.getInstance().dismiss(this);

            if (callback != null){
                callback.onNext();
            }
        }else if (id == R.id.tv_btn_again){
            // As with next, the panel is removed before onAction runs.
            DialogManager.getInstance().dismiss(this);

            if (callback != null){
                callback.onAction();
            }
        }
    }

    /**
     * @param type 0：回答正确 1：全部正确
     * @param time 本次用时
     */
    public void show(String gameType, String level, int type, long time, GameFinishListener callback){
        // Milliseconds are truncated to whole seconds, e.g. 9800 ms formats as 9 seconds. Both
        // labels get the text, so whichever layout is shown is already filled in.
        String timeString = TimeFormatter.format(time / 1000);
        timeOneText.setText(timeString);
        timeAllText.setText(timeString);

        this.callback = callback;

        // Only 0 selects the single-round layout; 1 or any other value shows the all-correct
        // layout.
        if (type == 0){
            successOneLayout.setVisibility(VISIBLE);
            successAllLayout.setVisibility(GONE);
        }else{
            successOneLayout.setVisibility(GONE);
            successAllLayout.setVisibility(VISIBLE);
        }
    }
}
