package unnamed;

import com.lz.localgameshuqiang.bean.UserAccountBean;

/** Kept by IndexActivity.setLoginCallback; WXEntryActivity calls it with the server's login answer. */
public interface OnLoginSuccessListener {

    void onLoginSuccess(UserAccountBean userBean);
}
