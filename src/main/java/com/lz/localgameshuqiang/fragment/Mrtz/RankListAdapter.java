/*
 * Binds each ItemsBean of a ranking list to a recycled row view through CommonAdapter's convert
 * callback. Places 1 to 3 get a medal image and their own highlight background, and every other
 * place shows its rank as text. The head image is loaded from the URL-decoded address. The
 * nickname is URL-decoded and passed through TextFormatter, and the score arrives already
 * formatted by ItemsBean.getCj.
 */
package com.lz.localgameshuqiang.fragment.Mrtz;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.TextFormatter;

public class RankListAdapter extends CommonAdapter<RankBean.ItemsBean> {

    public RankListAdapter(Context context, int layoutId, List<RankBean.ItemsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, RankBean.ItemsBean itemsBean, int position) {
        String rank = itemsBean.getRank();
        ImageView iv_rank = holder.getView(R.id.iv_rank);
        TextView tv_rank = holder.getView(R.id.tv_rank);
        View view_bg1 = holder.getView(R.id.view_bg1);
        View view_bg2 = holder.getView(R.id.view_bg2);
        View view_bg3 = holder.getView(R.id.view_bg3);
        // Ranks are compared as strings, so only exactly "1", "2" or "3" get a medal; a null rank
        // or a value such as "01" falls to the text branch. Every branch sets the visibility of
        // all five rank views because the holder may have shown a different place before it was
        // reused.
        if ("1".equals(rank)) {
            iv_rank.setVisibility(View.VISIBLE);
            iv_rank.setImageResource(R.mipmap.top_img_top1);
            tv_rank.setVisibility(View.GONE);
            view_bg1.setVisibility(View.VISIBLE);
            view_bg2.setVisibility(View.GONE);
            view_bg3.setVisibility(View.GONE);
        } else if ("2".equals(rank)) {
            iv_rank.setVisibility(View.VISIBLE);
            iv_rank.setImageResource(R.mipmap.top_img_top2);
            tv_rank.setVisibility(View.GONE);
            view_bg1.setVisibility(View.GONE);
            view_bg2.setVisibility(View.VISIBLE);
            view_bg3.setVisibility(View.GONE);
        } else if ("3".equals(rank)) {
            iv_rank.setVisibility(View.VISIBLE);
            iv_rank.setImageResource(R.mipmap.top_img_top3);
            tv_rank.setVisibility(View.GONE);
            view_bg1.setVisibility(View.GONE);
            view_bg2.setVisibility(View.GONE);
            view_bg3.setVisibility(View.VISIBLE);
        } else {
            iv_rank.setVisibility(View.GONE);
            tv_rank.setVisibility(View.VISIBLE);
            tv_rank.setText(rank);
            view_bg1.setVisibility(View.GONE);
            view_bg2.setVisibility(View.GONE);
            view_bg3.setVisibility(View.GONE);
        }

        //设置头像
        String headurl = itemsBean.getHeadurl();
        ImageView iv_user_head = holder.getView(R.id.iv_user_head);
        // An empty URL clears the image so that a recycled row does not keep the previous user's
        // head.
        if (!TextUtils.isEmpty(headurl)) {
            ImageLoader.load(mContext, iv_user_head, URLDecoder.decode(headurl));
        } else {
            iv_user_head.setImageDrawable(null);
        }
        //名字
        String nickname = itemsBean.getNickname();
        TextView tv_nick_name = holder.getView(R.id.tv_nick_name);
        // An empty nickname is set to "" rather than skipped, for the same reuse reason as the
        // head image.
        if (!TextUtils.isEmpty(nickname)) {
            tv_nick_name.setText(TextFormatter.format(URLDecoder.decode(nickname)));
        } else {
            tv_nick_name.setText("");
        }
        //成绩
        TextView tv_cj = holder.getView(R.id.tv_cj);
        String cj = itemsBean.getCj();
        // getCj returns "00:00" both for zero seconds and for a missing or unparsable score, so
        // all of these show the "--:--" placeholder. A score under one second, such as "0.8", is
        // truncated to zero and shows it too.
        if (TextUtils.isEmpty(cj) || "00:00".equals(cj)) {
            tv_cj.setText("--:--");
        } else {
            tv_cj.setText(cj);
        }

    }
}
