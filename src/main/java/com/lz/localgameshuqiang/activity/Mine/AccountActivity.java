/*
 * Account screen that shows the logged-in user's avatar, id and nickname and offers logout and
 * account cancellation. onCreate wires clickListener to three views and calls
 * updateLoginVisibility, which shows the cancellation row and fetches user info only when AppInfo
 * reports a login. Logout posts to the server. On status 0 it marks AppInfo logged out and reruns
 * updateLoginVisibility to hide the row. ZhuXiaoActivity is started with request code 0. When it
 * returns RESULT_OK with zhuxiao_status true, this screen passes the same flag back to its own
 * caller and finishes.
 */
package com.lz.localgameshuqiang.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;
import com.lz.localgameshuqiang.bean.UserInfoBean;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.AppInfo;
import unnamed.ErrorHandler;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.ImageLoader;
import unnamed.JsonUtil;
import unnamed.LoginCallback;
import unnamed.TextFormatter;
import unnamed.ToastUtil;

public class AccountActivity extends BaseActivity {

    @Override
    public void onViewClicked(View view) {
        if (clickFilter.isFastClick(view)){
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back){
            finish();
            return;
        }
        if (id == R.id.tv_logout){
            // The callback runs only after the server confirms logout with status 0. The local
            // login flag is not touched on any other outcome.
            logout(new LoginCallback() {
                @Override
                public void onSuccess() {
                    AppInfo.getInstance(AccountActivity.this).setLogin(false);
                    // 刷新显示
                    updateLoginVisibility();
                }
            });
            return;
        }
        if (id == R.id.fl_zhzx){
            // Request code 0 is the value onActivityResult checks before relaying the cancellation
            // result.
            startActivityForResult(new Intent(this,ZhuXiaoActivity.class),0);
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent leaves this screen open whatever the result code.
        if (data == null){
            return;
        }
        // Passing zhuxiao_status on lets the screen that opened this one react to the cancelled
        // account, since this screen closes too.
        if (requestCode == 0 && resultCode == RESULT_OK){
            boolean zhuxiao = data.getBooleanExtra("zhuxiao_status", false);
            if (zhuxiao){
                // 返回注销结果
                Intent intent = new Intent();
                intent.putExtra("zhuxiao_status",true);
                setResult(RESULT_OK,intent);
                finish();
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        findViewById(R.id.fl_zhzx).setOnClickListener(clickListener);
        findViewById(R.id.tv_logout).setOnClickListener(clickListener);
        updateLoginVisibility();
    }
    /**
     * Called from onCreate and after a successful logout. When logged out it only hides the row
     * and leaves any avatar, id and nickname already shown as they are.
     */
    public final void updateLoginVisibility(){
        ViewGroup fl_zhzx = findViewById(R.id.fl_zhzx);
        if (AppInfo.getInstance(this).isLogin()){
            fl_zhzx.setVisibility(View.VISIBLE);
            // 获取用户信息并设置
            loadUserInfo();
        }else{
            fl_zhzx.setVisibility(View.GONE);
        }
    }
    /**
     * Network failures are ignored. The views are filled only when status is 0 and both nickname
     * and head URL are non-empty. If either field is missing, none of the three views is touched,
     * including the user id.
     */
    public final void loadUserInfo(){
        final HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserInfo");
        HttpClient.getInstance().post(this, "https://service.example//webservice/account/UserInfo.ashx",
                params, "", new HttpClient.HttpCallback() {
                    @Override
                    public void requestFailure(HttpRequest request, IOException e) {

                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        if (TextUtils.isEmpty(result)){
                            return;
                        }
                        UserInfoBean userInfoBean = gson.fromJson(result,UserInfoBean.class);
                        if (userInfoBean == null){
                            return;
                        }
                        if (userInfoBean.getStatus() == 0){
                            String headurl = userInfoBean.getHeadurl();
                            String nickname = userInfoBean.getNickname();
                            if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(headurl)){
                                return;
                            }
                            // 解码
                            String nickNameStr = URLDecoder.decode(nickname);
                            String headimgUrl = URLDecoder.decode(headurl);
                            // The displayed id comes from local AppInfo, not from this response.
                            String user_id = AppInfo.getInstance(AccountActivity.this).getUserId();

                            ImageView iv_head = findViewById(R.id.iv_head);
                            TextView tv_userid = findViewById(R.id.tv_userid);
                            TextView tv_nickname = findViewById(R.id.tv_nickname);
                            ImageLoader.load(AccountActivity.this,iv_head,headimgUrl);
                            tv_userid.setText(user_id);
                            tv_nickname.setText(TextFormatter.format(nickNameStr));

                        }else{
                            ErrorHandler.handle(AccountActivity.this,result);
                        }

                    }
                });
    }

    /**
     * Guards logout against overlapping requests; it is cleared on failure and when a response
     * arrives.
     */
    public boolean mRequestIng;

    /**
     * Posts with no parameters and calls back only when status parses as 0. A missing status reads
     * as the default -1 and goes to ErrorHandler.
     */
    public final void logout(final LoginCallback callback) {
        if (mRequestIng) {
            return;
        }
        mRequestIng = true;
        HttpClient.getInstance().post(this, "https://service.example//webservice/account/LoginOut.ashx",
                null, "", new HttpClient.HttpCallback() {
                    @Override
                    public void requestFailure(HttpRequest request, IOException e) {
                        ToastUtil.show("请检查当前网络!");
                        mRequestIng = false;
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // The flag is cleared before the body is parsed, so an unparsable body
                        // cannot leave logout blocked.
                        mRequestIng = false;
                        JSONObject object = new JSONObject(result);
                        if (JsonUtil.getInt(object, "status", -1) == 0) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            ErrorHandler.handle(AccountActivity.this, result);
                        }
                    }
                });
    }
}
