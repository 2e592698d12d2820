package com.lz.localgameshuqiang.activity.Mine;

import android.os.Bundle;
import android.view.View;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;

/** QR-code login page. The QR sign-in service is not part of this app: the page says so and leads back. */
public class WxQrLoginActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_qr_login);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
    }

    @Override
    public void onViewClicked(View v) {
        finish();
    }
}
