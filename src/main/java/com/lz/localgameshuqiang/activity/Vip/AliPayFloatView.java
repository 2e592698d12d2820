/*
 * Runs an Alipay purchase of one VIP ware inside a view that DialogManager hosts. startPay posts
 * createOrder, OrderCallback decodes the returned order string and hands it to PayTask on a new
 * thread, and PayResultRunnable brings the SDK result back to the UI thread. On a "9000" status it
 * shows a full-screen loading dialog and polls queryOrder through handler and queryTask about once
 * a second, until the server reports paystatus "1" or ten seconds pass. The querying flag,
 * payStartTime and queryTask are shared by these steps, and success, failure and timeout all end
 * in close().
 */
package com.lz.localgameshuqiang.activity.Vip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.FrameLayout;

import com.alipay.sdk.app.PayTask;
import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.bean.VipWaresBean;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.DensityUtil;
import unnamed.DialogManager;
import unnamed.ErrorHandler;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.JsonUtil;
import unnamed.ToastUtil;

public class AliPayFloatView extends FrameLayout {

    /**
     * Notified only after the server confirms the payment; may be null, which queryOrder checks.
     */
    public PayCallback callback;

    /**
     * Created on the first "9000" result and then reused, so handler posts and removes one
     * instance; queryOrder reposts it after each request and close() removes it.
     */
    public Runnable queryTask;
    /**
     * Supplied by startPay; close() uses it whenever queryTask is non-null, so startPay must run
     * before any polling starts.
     */
    public Handler handler;

    /**
     * Null until showLoadingDialog runs, which is why close() checks it before dismissing.
     */
    public Dialog loadingDialog;
    /**
     * True while a queryOrder request is outstanding; both of its callbacks reset it.
     */
    public boolean querying;
    /**
     * Set when the SDK returns "9000"; queryOrder measures its ten-second limit from this time.
     */
    public long payStartTime;

    public AliPayFloatView(@NonNull Context context)
    {
        this(context, null, 0);
    }

    public AliPayFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public VipWaresBean.ItemsBean waresBean;

    /**
     * The fields are stored before anything else because close() and the later callbacks read
     * handler and callback from them; a null ware closes the view at once and sends no request.
     */
    public void startPay(VipWaresBean.ItemsBean waresBean, Handler handler,
                         PayCallback callback)
    {
        this.waresBean = waresBean;
        this.handler = handler;
        this.callback = callback;
        if(waresBean == null)
        {
            close();
            return;
        }
        createOrder(waresBean.getWaresid());
    }

    /**
     * Each step checks its own state, so close() can run before the loading dialog or the poll
     * task exist; it is called from every failure branch and after a confirmed payment.
     */
    public final void close()
    {
        if(loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
        if(queryTask != null)
        {
            handler.removeCallbacks(queryTask);
        }
        DialogManager.getInstance().dismiss(this);
    }

    /**
     * Handles the createOrder response: status 0 with both orderid and orderStr starts the SDK
     * payment, and anything else closes the view.
     */
    public class OrderCallback implements HttpClient.HttpCallback
    {

        private final AliPayFloatView view;

        @Override
        public void requestSuccess(String json) throws Exception
        {
            if(TextUtils.isEmpty(json))
            {
                view.close();
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            // A missing status defaults to -1, so the response goes to ErrorHandler and the view
            // closes.
            int status = JsonUtil.getInt(jsonObject, "status", -1);
            if(status == 0)
            {
                String orderid = jsonObject.has("orderid") ?
                        jsonObject.getString("orderid") : "";
                String orderStr = jsonObject.has("orderStr") ?
                                  jsonObject.getString("orderStr") : "";
                // Both values are required; if either is absent or empty, a toast is shown and no
                // payment starts.
                if(TextUtils.isEmpty(orderid) ||
                   TextUtils.isEmpty(orderStr))
                {
                    ToastUtil.show("支付订单创建失败，请稍后再试");
                    view.close();
                    return;
                }
                // The order string is URL-decoded before it reaches the SDK.
                orderStr = URLDecoder.decode(orderStr);
                PayTaskRunnable taskRunnable = new PayTaskRunnable(this, orderStr, orderid);
                // payV2 blocks until the Alipay flow returns, so it runs on its own thread rather
                // than the main thread.
                new Thread(taskRunnable).start();
            }
            else
            {
                ErrorHandler.handle(view.getContext(), json);
                view.close();
            }
        }

        OrderCallback(AliPayFloatView view) { this.view = view; }

        @Override
        public void requestFailure(HttpRequest request, IOException e)
        {
            view.close();
        }
    }

    public class PayTaskRunnable implements Runnable
    {
        private final OrderCallback orderCallback;
        private final String orderStr;
        private final String orderId;

        @Override
        public void run()
        {
            // The view's context is cast to Activity, so the view must be created with an Activity
            // context.
            Activity activity = (Activity) orderCallback.view.getContext();
            PayTask payTask = new PayTask(activity);
            // Blocks this worker thread until the SDK returns its result map.
            Map<String, String> result = payTask.payV2(orderStr, true);
            // The result is handled on the UI thread because it shows dialogs and toasts and posts
            // to handler.
            activity.runOnUiThread(new PayResultRunnable(this, result));
        }

        PayTaskRunnable(OrderCallback orderCallback, String orderStr, String orderId)
        {
            this.orderCallback = orderCallback;
            this.orderStr = orderStr;
            this.orderId = orderId;
        }

    }

    public class PayResultRunnable implements Runnable
    {

        private final PayTaskRunnable taskRunnable;
        private final Map result;

        @Override
        public void run()
        {
            AliPayFloatView view = taskRunnable.orderCallback.view;
            PayResult payResult = view.new PayResult(result);
            payResult.getResult();
            // Only "9000" goes on to server confirmation; any other status, including a null one
            // from an empty or null map, shows a failure toast and closes.
            if(TextUtils.equals(payResult.getResultStatus(), "9000"))
            {
                view.showLoadingDialog();
                // The start time is set before the first queryOrder call so that the timeout check
                // has a reference.
                payStartTime = System.currentTimeMillis();
                if(queryTask == null)
                {
                    queryTask = new QueryRetryRunnable(this);
                }
                view.queryOrder(taskRunnable.orderId);
            }
            else
            {
                ToastUtil.show("支付失败");
                view.close();
            }
        }

        PayResultRunnable(PayTaskRunnable taskRunnable, Map result)
        {
            this.taskRunnable = taskRunnable;
            this.result = result;
        }

    }

    /**
     * Posted by queryOrder one second after each request it sends; it calls queryOrder again with
     * the same order id, and this forms the poll loop.
     */
    public class QueryRetryRunnable implements Runnable
    {

        private final PayResultRunnable resultRunnable;

        @Override
        public void run()
        {
            resultRunnable.taskRunnable.orderCallback.view.queryOrder(
                    resultRunnable.taskRunnable.orderId);
        }

        QueryRetryRunnable(PayResultRunnable resultRunnable)
        {
            this.resultRunnable = resultRunnable;
        }
    }

    /**
     * Copies the three known keys out of the SDK map and ignores the others; a null map leaves all
     * three fields null.
     */
    public class PayResult
    {
        public String resultStatus;
        public String result;
        public String memo;

        public PayResult(Map<String, String> result)
        {
            if(result == null)
            {
                return;
            }
            for (String key : result.keySet())
            {
                if (TextUtils.equals(key, "resultStatus"))
                {
                    resultStatus = result.get(key);
                }
                else if (TextUtils.equals(key, "result"))
                {
                    this.result = result.get(key);
                }
                else if (TextUtils.equals(key, "memo"))
                {
                    memo = result.get(key);
                }
            }
        }

        public String getResult() {
            return result;
        }

        public String getResultStatus() {
            return resultStatus;
        }
        public String toString()
        {
            return "resultStatus={"+resultStatus+"};memo={"+memo+"};result={"+result+"}";
        }
    }

    /**
     * Sends the ware id to the order endpoint; OrderCallback handles both the response and a
     * failed request.
     */
    public final void createOrder(String waresId)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("waresid", waresId);
        HttpClient.getInstance().post(getContext(), "https://api.example//miniapp/com/vip/pay/alipay/createOrder.ashx", params, "",
                new OrderCallback(this));
    }

    /**
     * The dialog is made non-cancelable so that the user cannot dismiss it while polling; its size
     * and content are set on the window after show().
     */
    public final void showLoadingDialog()
    {
        loadingDialog = new AlertDialog.Builder(getContext(),
                R.style.AlertDialog).create();
        loadingDialog.show();
        Window window = loadingDialog.getWindow();
        // The height covers the whole screen.
        window.setLayout(LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(getContext()));
        window.setContentView(R.layout.view_pay_loading);
        loadingDialog.setCancelable(false);
    }

    public final void queryOrder(String orderId)
    {
        // Polling ends once 10 s have passed since the "9000" result: the view closes, and
        // returning here also skips reposting queryTask.
        if(System.currentTimeMillis() - payStartTime > 10000L)
        {
            ToastUtil.show(getContext(), "未查询到支付信息，请联系客服");
            close();
            return;
        }
        // While a request is in flight, the call returns here without sending another request or
        // reposting queryTask.
        if(querying)
        {
            return;
        }
        querying = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", orderId);
        HttpClient.getInstance().post(getContext(), "https://api.example//miniapp/com/vip/pay/alipay/queryOrder.ashx", params, "",
                new HttpClient.HttpCallback()
                {
                    @Override
                    public void requestSuccess(String json) throws Exception
                    {
                        querying = false;
                        // An empty response only clears the flag; polling goes on through the task
                        // that is already posted.
                        if(TextUtils.isEmpty(json))
                        {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(json);
                        // A missing paystatus counts as "0", so the order is treated as unpaid and
                        // polling continues.
                        String paystatus = jsonObject.has("paystatus") ?
                                jsonObject.getString("paystatus") : "0";
                        // "1" confirms the payment: the callback runs, then close() dismisses the
                        // dialog and removes the pending queryTask.
                        if("1".equals(paystatus))
                        {
                            if(callback != null)
                            {
                                callback.onPayFinished();
                            }
                            close();
                        }
                    }

                    @Override
                    public void requestFailure(HttpRequest request, IOException e)
                    {
                        querying = false;
                    }
                });
        // Example: with "9000" returned at t=0, requests go out at about 0, 1, 2 … s, and the
        // first call after 10 s shows the toast and closes instead.
        handler.postDelayed(queryTask, 1000L);
    }

    public interface PayCallback { public void onPayFinished(); }
}
