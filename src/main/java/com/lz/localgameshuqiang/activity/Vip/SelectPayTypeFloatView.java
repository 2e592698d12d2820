package com.lz.localgameshuqiang.activity.Vip;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.bean.VipWaresBean;

import java.net.URLDecoder;

import unnamed.ClickFilter;
import unnamed.DialogManager;
import unnamed.OnViewClickListener;

/**
 * Pay-type chooser for the selected wares. Alipay is the pay type the app has; 去支付 hands the
 * wares to AliPayFloatView, whose paid order is reported as onPaySuccess.
 */
public class SelectPayTypeFloatView extends FrameLayout {

    public interface PayTypeCallback {
        void onPaySuccess();

        void close();
    }

    public VipWaresBean.ItemsBean wares;
    public Handler handler;
    public PayTypeCallback callback;
    public ClickFilter clickFilter = new ClickFilter();

    public SelectPayTypeFloatView(@NonNull Context context) {
        super(context);
        View root = View.inflate(context, R.layout.view_select_pay_type, null);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.findViewById(R.id.iv_close).setOnClickListener(clickListener);
        root.findViewById(R.id.btn_go_pay).setOnClickListener(clickListener);
    }

    public void startPay(VipWaresBean.ItemsBean wares, Handler handler, PayTypeCallback callback) {
        this.wares = wares;
        this.handler = handler;
        this.callback = callback;
        String name = wares.getWaresname();
        ((TextView) findViewById(R.id.tv_waresname)).setText(TextUtils.isEmpty(name) ? "" : URLDecoder.decode(name));
        ((TextView) findViewById(R.id.tv_nprice)).setText("¥" + wares.getNprice());
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (clickFilter.isFastClick(v)) {
                return;
            }
            DialogManager.getInstance().dismiss(SelectPayTypeFloatView.this);
            if (v.getId() == R.id.iv_close) {
                callback.close();
                return;
            }
            AliPayFloatView payView = new AliPayFloatView(getContext());
            DialogManager.getInstance().show((Activity) getContext(), payView);
            payView.startPay(wares, handler, new AliPayFloatView.PayCallback() {
                @Override
                public void onPayFinished() {
                    callback.onPaySuccess();
                }
            });
        }
    };
}
