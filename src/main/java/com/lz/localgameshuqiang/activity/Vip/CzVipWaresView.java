/*
 * Renders one VIP purchase option as a card. setWaresBean fills in the name, the price, a
 * struck-through original price and an optional HTML tag line from an ItemsBean, and hides the
 * whole card when the bean is null. setChecked repaints the card's background to show whether it
 * is the selected option. Every text field from the bean is URL-decoded before display.
 * setWaresBean always ends by calling setChecked(false), so a caller that wants a card selected
 * must call setChecked(true) after binding it.
 */
package com.lz.localgameshuqiang.activity.Vip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.bean.VipWaresBean;
import com.lz.localgameshuqiang.view.FitSizeFrameLayout;

import java.net.URLDecoder;

import unnamed.DensityUtil;

public class CzVipWaresView extends FrameLayout {
    public TextView desText;
    public ImageView desIcon;
    public TextView nameText;
    public FitSizeFrameLayout container;
    public TextView priceSymbolText;
    public TextView priceText;
    public TextView oldPriceText;

    /**
     * Holds the last value passed to setChecked; nothing in this class reads it back.
     */
    public boolean checked;
    public VipWaresBean.ItemsBean waresBean;

    public CzVipWaresView(@NonNull Context context) {
        this(context, null);
    }

    public CzVipWaresView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CzVipWaresView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without a parent, so its root layout attributes are dropped; the
        // next line supplies match-parent width and wrap-content height instead.
        View root = View.inflate(context, R.layout.view_czvip_wares, null);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Lets children draw outside this frame's bounds, so content positioned past the edge is
        // not clipped.
        setClipChildren(false);
        desText = root.findViewById(R.id.tv_des);
        desIcon = root.findViewById(R.id.iv_des);
        nameText = root.findViewById(R.id.tv_name);
        container = root.findViewById(R.id.fl_container);
        priceSymbolText = root.findViewById(R.id.tv_prive_fuhao);
        priceText = root.findViewById(R.id.tv_price);
        oldPriceText = root.findViewById(R.id.tv_old_price);
        // setFlags replaces every other paint flag with strike-through, so the original price
        // always reads as crossed out; this is done once here because setWaresBean only changes
        // the text.
        oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // A fresh drawable is built on each call, so each branch must set every property it needs.
        // Both states use a 15dp corner radius, and only the checked state adds a 2dp outline.
        GradientDrawable gd = new GradientDrawable();
        if (checked) {
            gd.setColor(Color.parseColor("#efffd5"));
            gd.setCornerRadius(DensityUtil.dp2px(getContext(), 15));
            gd.setStroke(DensityUtil.dp2px(getContext(), 2), Color.parseColor("#333236"));
            oldPriceText.setTextColor(Color.parseColor("#9cb376"));
        } else {
            gd.setColor(Color.parseColor("#f1f7e6"));
            gd.setCornerRadius(DensityUtil.dp2px(getContext(), 15));
            oldPriceText.setTextColor(Color.parseColor("#9d9d9d"));
        }
        container.setBackground(gd);
    }

    public void setWaresBean(VipWaresBean.ItemsBean bean) {
        this.waresBean = bean;
        // A null bean hides the card and returns before any text is touched, so the views keep
        // whatever the previous bean put there.
        if (waresBean == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if("0".equals(bean.getCanbuy())){
            setChecked(false);
        }
        String s = bean.getTag();
        if (!TextUtils.isEmpty(s)) {
            desText.setVisibility(VISIBLE);
            desIcon.setVisibility(VISIBLE);
            // Single-argument URLDecoder.decode uses the platform default charset and turns '+'
            // into a space, so 'Top+pick' becomes 'Top pick'; the decoded tag is then parsed as
            // HTML so it can carry markup.
            s = URLDecoder.decode(s);
            desText.setText(Html.fromHtml(s));
        } else {
            // INVISIBLE rather than GONE keeps the tag area's space, so cards with and without a
            // tag keep the same layout.
            desText.setVisibility(INVISIBLE);
            desIcon.setVisibility(INVISIBLE);
        }
        s = bean.getWaresname();
        if (!TextUtils.isEmpty(s)) {
            s = URLDecoder.decode(s);
            nameText.setText(s);
        } else {
            nameText.setText("");
        }
        s = bean.getNprice();
        if (!TextUtils.isEmpty(s)) {
            s = URLDecoder.decode(s);
            // The current price is shown without a symbol because the currency sign lives in its
            // own view, priceSymbolText.
            priceText.setText(s);
        } else {
            priceText.setText("");
        }
        s = bean.getOprice();
        if (!TextUtils.isEmpty(s)) {
            s = URLDecoder.decode(s);
            // Unlike the current price, the original price gets its yen sign prepended here, so
            // '30' is shown as '¥30'.
            oldPriceText.setText("¥" + s);
        } else {
            oldPriceText.setText("");
        }
        setChecked(false);
    }

    public VipWaresBean.ItemsBean getWaresBean() {
        return waresBean;
    }
}
