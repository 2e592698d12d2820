/*
 * A ranking screen for the challenge. onCreate reads an optional MrtzInfoBean and wires the views,
 * and onResume calls loadRank, so the ranking is fetched again each time the screen returns to the
 * foreground. loadRank posts "queryMrtzRanking", fills the user's own row and refills the shared
 * list behind the RecyclerView. The start button launches Jdsq_MrtzActivity with five levels
 * unless the bean says the challenge has already succeeded, and the back button navigates to
 * "menu_index" instead of finishing.
 */
package com.lz.localgameshuqiang.fragment.Mrtz;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.ImageLoader;
import unnamed.ErrorHandler;
import unnamed.Navigator;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import unnamed.TimeFormatter;
import unnamed.ToastUtil;

public class MrtzRankActivity extends BaseActivity {
    /**
     * The same list instance is held by rankAdapter; loadRank edits it in place and notifies the
     * adapter, so it must not be replaced with a new list.
     */
    public List<RankBean.ItemsBean> rankItems;
    public RankListAdapter rankAdapter;
    public ImageView myHeadImage;
    public TextView myRankText;
    public TextView myResultText;
    public FrameLayout bottomBtnLayout;
    public LinearLayout myRankLayout;
    public MrtzInfoBean mrtzInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrtz_rank);
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("mrtz_data") != null)
            mrtzInfo = (MrtzInfoBean) getIntent().getExtras().getSerializable("mrtz_data");
        // Called after the bean is read, because initViews uses mrtzInfo to set the bottom
        // button's first visibility.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ranking reloads on every resume, including after returning from a finished
        // challenge.
        loadRank();
    }

    public final void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        bottomBtnLayout = findViewById(R.id.fl_bottom_btn_content);
        // The button is shown only when a bean is present and tz_success is not "1"; loadRank
        // later overrides this from the user's rank.
        if (mrtzInfo != null && !"1".equals(mrtzInfo.getTz_success())) {
            bottomBtnLayout.setVisibility(View.VISIBLE);
        } else {
            bottomBtnLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.ll_start_tz).setOnClickListener(clickListener);
        // The own-rank row stays hidden until loadRank reports a nonzero rank.
        myRankLayout = findViewById(R.id.ll_myrank);
        myRankLayout.setVisibility(View.GONE);
        myRankText = findViewById(R.id.tv_my_rank);
        myResultText = findViewById(R.id.tv_my_result);
        myHeadImage = findViewById(R.id.iv_my_head);
        RecyclerView rv = findViewById(R.id.recyclerview);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The list is created before the adapter, which is given this same instance.
        rankItems = new ArrayList<>();
        rankAdapter = new RankListAdapter(this, R.layout.item_rank_list, rankItems);
        rv.setAdapter(rankAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    @Override
    public void onViewClicked(View view) {
        if (clickFilter.isFastClick(view)) return;
        int id = view.getId();
        if (id == R.id.iv_back) {
            // Back routes through Navigator with "menu_index" rather than calling finish().
            Navigator.navigate(this, "menu_index", null);
        } else if (id == R.id.ll_start_tz) {
            // lv, tz_success and mtype are all read below; if any is null, the tap does nothing.
            if (mrtzInfo != null && mrtzInfo.getLv() != null && mrtzInfo.getTz_success() != null && mrtzInfo.getMtype() != null) {
                if ("1".equals(mrtzInfo.getTz_success())) {
                    ToastUtil.show("请明日再来");
                } else {
                    Intent intent = new Intent(this, Jdsq_MrtzActivity.class);
                    intent.putExtra("moduleId", mrtzInfo.getMtype());
                    // Integer.parseInt throws NumberFormatException when lv is not a decimal
                    // integer.
                    int lv = Integer.parseInt(mrtzInfo.getLv());
                    ArrayList levelArrayList = new ArrayList();
                    ArrayList difficultyArrayList = new ArrayList();
                    // five consecutive levels starting at the current one, all at the same grid size
                    for (int i = 0; i < 5; i++) {
                        // With lv "3" and hardtype "5", the levels are "3" to "7" and every
                        // difficulty is "5x5"; both lists have five entries, which meets
                        // Jdsq_MrtzActivity's equal-length check.
                        levelArrayList.add(lv + i + "");
                        difficultyArrayList.add(mrtzInfo.getHardtype() + "x" + mrtzInfo.getHardtype());
                    }
                    intent.putStringArrayListExtra("difficultyList", difficultyArrayList);
                    intent.putStringArrayListExtra("levelList", levelArrayList);
                    intent.putExtra("mrtz", "1");
                    // The bean is passed on so the game's finish view can open this ranking screen
                    // again with it.
                    intent.putExtra("mrtz_data", mrtzInfo);
                    startActivity(intent);
                }
            }
        }
    }

    public final void loadRank() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "queryMrtzRanking");
        // Only the action parameter is sent. A success callback with status 0 fills the screen,
        // any other status goes to ErrorHandler, and a transport failure shows a toast.
        HttpClient.getInstance().post(this, "https://app.example//miniapp/shuqiang/shuqiang.ashx", map, "", new HttpClient.HttpCallback() {
            @Override
            public void requestSuccess(String body) throws Exception {
                RankBean bean = gson.fromJson(body, RankBean.class);
                if (bean.getStatus() == 0) {
                    RankBean.MyinfoBean myinfo = bean.getMyinfo();
                    if (myinfo != null) {
                        String headUrl = myinfo.getHeadurl();
                        if (!TextUtils.isEmpty(headUrl)) {
                            // The head URL is URL-decoded before loading; an empty URL clears the
                            // image, so a picture from an earlier load does not stay after a
                            // reload.
                            ImageLoader.load(MrtzRankActivity.this, myHeadImage, URLDecoder.decode(headUrl));
                        } else {
                            myHeadImage.setImageDrawable(null);
                        }
                        String rank = myinfo.getUser_rank();
                        // A rank that is empty or "0" counts as no rank: the row is hidden and the
                        // bottom button is shown. This replaces the visibility that initViews
                        // chose from tz_success.
                        if (!TextUtils.isEmpty(rank) && !"0".equals(rank)) {
                            myRankText.setText(rank);
                            myRankLayout.setVisibility(View.VISIBLE);
                            bottomBtnLayout.setVisibility(View.GONE);
                        } else {
                            myRankText.setText("--");
                            myRankLayout.setVisibility(View.GONE);
                            bottomBtnLayout.setVisibility(View.VISIBLE);
                        }
                        // With "83.47" the value is truncated to 83 before formatting, so the
                        // fraction is dropped.
                        String time = myinfo.getUser_cj();
                        if (!TextUtils.isEmpty(time) && !"0".equals(time)) {
                            // The result is decimal seconds ("%.2f", as uploaded); an empty or
                            // "0" result shows "--:--".
                            myResultText.setText(TimeFormatter.format((long) Double.parseDouble(time)));
                        } else {
                            myResultText.setText("--:--");
                        }
                    }
                    // The list is cleared before refilling, so repeated loads on resume do not
                    // duplicate entries; when items is null or empty, the list ends up empty.
                    rankItems.clear();
                    List<RankBean.ItemsBean> items = bean.getItems();
                    if (items != null && items.size() > 0) {
                        rankItems.addAll(items);
                    }
                    rankAdapter.notifyDataSetChanged();
                } else {
                    ErrorHandler.handle(MrtzRankActivity.this, body);
                }
            }

            @Override
            public void requestFailure(HttpRequest request, IOException e) {
                // On failure the list and the user's row keep whatever the previous load put
                // there.
                ToastUtil.show("请检查当前网络");
            }
        });
    }
}
