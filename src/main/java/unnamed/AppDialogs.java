/*
 * Builds and shows the app's full-screen custom dialogs: a privacy consent prompt, two prompts
 * that ask again for consent, an update prompt with an in-app APK download, and a general
 * two-button confirmation. Every show method works on the single `dialog` field of the object
 * returned by getInstance. Each one returns without doing anything while that dialog is still
 * showing, so these methods never stack a second dialog over one already on screen. Choices reach
 * the caller through DialogCallback.onResult: 0 for the accept or first button, 1 for the refuse
 * or second button. Agreeing also records consent through AppInfo, and the update flow feeds
 * FileDownloader callbacks into a progress bar before passing the finished file to
 * AppInstallChecker.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.BaseActivity;
import com.lz.localgameshuqiang.bean.ClickBean;
import com.lz.localgameshuqiang.utils.html.HtmlTextUtil;
import com.lz.localgameshuqiang.view.CheckBoxView;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDialogs {

    /**
     * Created lazily by getInstance; callers share this one object and therefore one dialog slot.
     */
    public static AppDialogs instance;
    /**
     * The dialog created by the most recent show call. The button handlers dismiss whatever this
     * currently refers to, and getDialog exposes it so callers can check or dismiss it.
     */
    public Dialog dialog;
    /**
     * Used by the update dialog's buttons to drop a tap whenever isFastClick reports it as too
     * quick.
     */
    public ClickFilter clickGuard = new ClickFilter();
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AppDialogs getInstance() {
        if (instance == null) {
            instance = new AppDialogs();
        }
        return instance;
    }

    /**
     * Shows a consent reminder. Tapping the know button records consent and reports 0. Tapping the
     * refuse button only dismisses and reports 1. The policy title inside the text opens the
     * bundled privacy policy page. Back cannot cancel the dialog, so one of the two buttons must
     * close it.
     */
    public void showUserAgreementDialog(final Activity activity, final DialogCallback callback) {
        if (activity == null) return;
        // A dialog that was dismissed is simply replaced; only one that is still showing blocks
        // the call.
        if (dialog != null && dialog.isShowing()) return;

        dialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        // show() must come before setContentView because an AlertDialog installs its own content
        // when it is first shown, and that would replace a layout set earlier.
        dialog.show();
        dialog.setOwnerActivity(activity);
        Window window = dialog.getWindow();
        // The window is sized to the whole screen, so the root view of the inflated layout decides
        // where the visible card sits.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        View view = View.inflate(activity, R.layout.dialog_disagree_xieyi, null);
        window.setContentView(view);
        dialog.setCancelable(false);
        RelativeLayout rlRoot = view.findViewById(R.id.rl_root);
        rlRoot.setBackground(null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("温馨提示");
        TextView tvDes= view.findViewById(R.id.tv_des);
        String des = "      根据相关法律规定，请您同意《隐私政策》的条款内容后再开始使用我们的应用服务。";
        SpannableString desSpannable = new SpannableString(des);
        // A tap hands a ClickBean to WebPageLauncher, with method "WebViewWithoutParams" and a
        // JSON config whose url points at the privacy policy page in the app assets.
        ClickableSpan span_xieyi=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    ClickBean bean = new ClickBean();
                    JSONObject obj=new JSONObject();
                    bean.setMethod("WebViewWithoutParams");
                    obj.put("url","file:///android_asset/yinsizhengce.html");
                    bean.setConfig(obj.toString());
                    WebPageLauncher.launch(activity,bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Offsets 19 to 25 (end exclusive) cover the six characters of the bracketed policy title.
        // The text opens with six spaces, and 13 more characters come before the opening bracket
        // at index 19.
        desSpannable.setSpan(span_xieyi,19,25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The HtmlTextUtil.NoUnderlineSpan runs from index 0 to the end of the title, so it also
        // overlaps the clickable part.
        desSpannable.setSpan(new HtmlTextUtil.NoUnderlineSpan(), 0, 25, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        desSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#8565DF")), 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDes.setText(desSpannable);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan; without it the
        // title would only be coloured.
        tvDes.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvKnow = view.findViewById(R.id.tv_know);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is saved before the dismiss and the callback, so the callback can
                // already read it from AppInfo.
                AppInfo.getInstance(activity).setPrivacyAgreed(true);
                if(null!=dialog){
                    dialog.dismiss();
                }
                if(callback != null){
                    callback.onResult(0);
                }
            }
        });

        TextView tvNoagree = view.findViewById(R.id.tv_noagree);
        tvNoagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=dialog){
                    dialog.dismiss();
                }
                if(callback!= null){
                    callback.onResult(1);
                }
            }
        });
        // 展示toast
        ToastUtil.show(activity, "同意后可继续使用");
    }

    /**
     * Uses the same layout, link and agree handling as showUserAgreementDialog, but with a
     * different title. The refuse button is relabelled to exit and calls ActivityStack.exitApp
     * instead of reporting, so the callback here can only receive 0.
     */
    public void showRetainDialog(final Activity activity, final DialogCallback callback) {
        if (activity == null) return;
        if (dialog != null && dialog.isShowing()) return;

        dialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        dialog.show();
        dialog.setOwnerActivity(activity);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        View view = View.inflate(activity, R.layout.dialog_disagree_xieyi, null);
        window.setContentView(view);
        dialog.setCancelable(false);
        RelativeLayout rlRoot = view.findViewById(R.id.rl_root);
        rlRoot.setBackground(null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("亲，要不再想想");
        TextView tvDes= view.findViewById(R.id.tv_des);
        String des = "      根据相关法律规定，请您同意《隐私政策》的条款内容后再开始使用我们的应用服务。";
        SpannableString desSpannable = new SpannableString(des);
        ClickableSpan span_xieyi=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    ClickBean bean = new ClickBean();
                    JSONObject obj=new JSONObject();
                    bean.setMethod("WebViewWithoutParams");
                    obj.put("url","file:///android_asset/yinsizhengce.html");
                    bean.setConfig(obj.toString());
                    WebPageLauncher.launch(activity,bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Same fixed offsets as in showUserAgreementDialog; they hold only while this text matches
        // that one character for character.
        desSpannable.setSpan(span_xieyi,19,25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        desSpannable.setSpan(new HtmlTextUtil.NoUnderlineSpan(), 0, 25, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        desSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#8565DF")), 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDes.setText(desSpannable);
        tvDes.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvKnow = view.findViewById(R.id.tv_know);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfo.getInstance(activity).setPrivacyAgreed(true);
                if(null!=dialog){
                    dialog.dismiss();
                }
                if(callback != null){
                    callback.onResult(0);
                }
            }
        });

        TextView tvNoagree = view.findViewById(R.id.tv_noagree);
        tvNoagree.setText("退出应用");
        tvNoagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=dialog){
                    dialog.dismiss();
                }
                ActivityStack.getInstance().exitApp();
            }
        });
    }

    /**
     * Shows an update prompt. It returns without showing anything when activity, canIgnore,
     * versionName or url is null or empty. about and url arrive URL-encoded and are decoded here.
     * canIgnore equal to "1" shows the ignore button, and browerUpdate equal to "1" sends the
     * download to the browser instead of the in-app downloader.
     */
    public void showUpdateDialog(final BaseActivity activity, String canIgnore, final String versionName,
                                  String about, final String url, final String browerUpdate) {
        if(activity == null||TextUtils.isEmpty(canIgnore)
                ||TextUtils.isEmpty(versionName)||TextUtils.isEmpty(url)
                ) return;

        if (dialog != null && dialog.isShowing()) return;

        dialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        dialog.show();
        dialog.setOwnerActivity(activity);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        View view = View.inflate(activity, R.layout.dialog_update_version, null);
        window.setContentView(view);
        dialog.setCancelable(false);
        LinearLayout llRoot = view.findViewById(R.id.ll_root);
        llRoot.setBackground(null);
        TextView tvAbout = view.findViewById(R.id.tv_verison_check_releasenotes); // 版本信息
        // Empty about gives empty text; otherwise the decoded text goes through
        // HtmlTextUtil.createLinkText, and LinkMovementMethod makes its links tappable.
        tvAbout.setText(HtmlTextUtil.createLinkText(activity, TextUtils.isEmpty(about) ? "" : URLDecoder.decode(about)));
        tvAbout.setMovementMethod(LinkMovementMethod.getInstance());

        final LinearLayout llProgressLayout = view.findViewById(R.id.ll_progress);
        final TextView tvProgressText = view.findViewById(R.id.tv_progress); // 进度文本
        final ProgressBar pbProgressBar = view.findViewById(R.id.pb_versin_check); // 进度条

        // The progress row stays hidden until an in-app download starts. The button row and
        // progress row swap places on start, on error and on completion.
        llProgressLayout.setVisibility(View.GONE);

        final LinearLayout llBtnLayout = view.findViewById(R.id.ll_version_btn); // 立即更新按钮布局

        TextView tvStartUpdate = view.findViewById(R.id.tv_verison_startupdate); // 立即更新按钮
        final ImageView ivNot = view.findViewById(R.id.iv_version_not); // 不再提醒按钮
        ivNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickGuard.isFastClick(v)) {
                    return;
                }
                // The ignored version is stored before dismissing; this dialog calls no callback
                // on any path.
                AppInfo.getInstance(activity).setIgnoredVersion(versionName);

                if(null!=dialog){
                    dialog.dismiss();
                }
            }
        }); // 不再提醒按钮
        // Only the exact string "1" enables ignoring. Any other value leaves the button invisible
        // but still taking its space, and not clickable.
        if ("1".equals(canIgnore)) {
            ivNot.setVisibility(View.VISIBLE);
            ivNot.setClickable(true);
        } else {
            ivNot.setVisibility(View.INVISIBLE);
            ivNot.setClickable(false);
        }

        llBtnLayout.setVisibility(View.VISIBLE);

        // The largest left offset of the percent label, converted from 170 dp to pixels; the label
        // slides right in proportion to progress.
        final int textLeftMargin = DensityUtil.dp2px(activity, 170); // 文本最多向左偏移的距离
        tvStartUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickGuard.isFastClick(v)) {
                    return;
                }
                // Browser path: the decoded url goes into an ACTION_VIEW intent. An exception, for
                // example when no app handles it, is caught and printed, and the dialog stays
                // open.
                if ("1".equals(browerUpdate)) {
                    // 需要跳转系统浏览器下载
                    try {
                        Uri uri = Uri.parse(URLDecoder.decode(url));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 正常走内部下载
                    if (llProgressLayout != null) {
                        // In-app path: switch to the progress row, then reset the bar, the label
                        // offset and the label text to 0 before the download begins.
                        llProgressLayout.setVisibility(View.VISIBLE);
                    }

                    if (llBtnLayout != null) {
                        llBtnLayout.setVisibility(View.GONE);
                    }

                    if (pbProgressBar != null) {
                        pbProgressBar.setProgress(0);
                    }

                    if (tvProgressText != null) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvProgressText.getLayoutParams();
                        lp.leftMargin = 0;
                        tvProgressText.setLayoutParams(lp);

                        tvProgressText.setText("0%");
                    }

                    // The file name is the URL-encoded app name, then versionName, then ".apk".
                    // For an app named "My App" at version "2.1" this gives "My+App2.1.apk",
                    // because URLEncoder turns a space into "+".
                    final String appName = AppInfo.getInstance(activity).getAppName();
                    String encodeName = TextUtils.isEmpty(appName) ? "" : URLEncoder.encode(appName);
                    String fileName = encodeName + versionName + ".apk";
                    String path = AppInstallChecker.getApkPath(activity, fileName);
                    // With no path from AppInstallChecker, the download is not started.
                    if(TextUtils.isEmpty(path)){
                        return;
                    }
                    FileDownloader.download(URLDecoder.decode(url), path, "",
                            new FileDownloader.Callback() {
                                @Override
                                public void onStart(DownloadTask task, int soFarBytes, int totalBytes) {
                                    //nothing
                                }

                                @Override
                                public void onProgress(DownloadTask task, int soFarBytes, int totalBytes) {
                                    // Percentage of bytes received, truncated toward zero: 512 of
                                    // 2048 bytes gives 25.
                                    int progress = (int) (((double) soFarBytes / totalBytes) * 100);

                                    if (pbProgressBar != null) {
                                        pbProgressBar.setProgress(progress);
                                    }

                                    if (tvProgressText != null) {
                                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvProgressText.getLayoutParams();
                                        // The label offset grows linearly with progress. If 170 dp
                                        // is 510 px, 25% moves the label 127 px (127.5 truncated).
                                        lp.leftMargin = (int) (0 + textLeftMargin * ((double) progress / 100));
                                        tvProgressText.setLayoutParams(lp);

                                        tvProgressText.setText(progress + "%");
                                    }
                                }

                                @Override
                                public void onError(DownloadTask task, Throwable throwable) {
                                    // On error the button row comes back so the update can be
                                    // tapped again; the bar keeps its last value.
                                    if (llProgressLayout != null) {
                                        llProgressLayout.setVisibility(View.GONE);
                                    }

                                    if (llBtnLayout != null) {
                                        llBtnLayout.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onComplete(DownloadTask task) {
                                    if (pbProgressBar != null) {
                                        pbProgressBar.setProgress(100);
                                    }

                                    // On completion the button row returns, the label moves to its
                                    // full offset, and the file at the task's save path goes to
                                    // AppInstallChecker.installApk.
                                    if (llProgressLayout != null) {
                                        llProgressLayout.setVisibility(View.GONE);
                                    }

                                    if (llBtnLayout != null) {
                                        llBtnLayout.setVisibility(View.VISIBLE);
                                    }

                                    if (tvProgressText != null) {
                                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvProgressText.getLayoutParams();
                                        lp.leftMargin = 0 + textLeftMargin;
                                        tvProgressText.setLayoutParams(lp);

                                        tvProgressText.setText("100%");
                                    }
                                    AppInstallChecker.installApk(activity, new File(task.getSavePath()));
                                }
                            });
                }
            }
        });
    }


    /**
     * Shows the first-run privacy consent, with a scrollable description and an agreement
     * checkbox. Agreeing requires the box to be ticked, then records consent and reports 0.
     * Refusing dismisses the dialog and reports 1.
     */
    public void showPrivacyDialog(final Activity activity, final DialogCallback callback) {
        if (activity == null) return;
        if (dialog != null && dialog.isShowing()) return;

        dialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        dialog.show();
        dialog.setOwnerActivity(activity);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        View view = View.inflate(activity, R.layout.dialog_yinsixieyi, null);
        window.setContentView(view);
        dialog.setCancelable(false);
        RelativeLayout rlRoot = view.findViewById(R.id.rl_root);
        rlRoot.setBackground(null);
        ViewGroup scrollView = view.findViewById(R.id.scrollview);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
        // The scroll area is 30% of the screen height, truncated; for example, 600 px on a 2000 px
        // screen.
        layoutParams.height = (int) (0.3 * DensityUtil.getScreenHeight(activity));
        scrollView.setLayoutParams(layoutParams);

        LinearLayout llyt_bottom = view.findViewById(R.id.ll_toggle);
        llyt_bottom.setVisibility(View.VISIBLE);
        TextView tvKnow = view.findViewById(R.id.tv_know);
        final CheckBoxView checkbox = view.findViewById(R.id.cb_xieyi);

        // This one span object is attached to both texts below, so a tap on either one opens the
        // policy page.
        ClickableSpan span_xieyi = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    ClickBean bean = new ClickBean();
                    JSONObject obj=new JSONObject();
                    bean.setMethod("WebViewWithoutParams");
                    obj.put("url","file:///android_asset/yinsizhengce.html");
                    bean.setConfig(obj.toString());
                    WebPageLauncher.launch(activity,bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        TextView tvAgreDes = view.findViewById(R.id.tv_agree_des);
        String des_agre = "已阅读并同意遵循隐私政策";
        SpannableString spannableString_aggree = new SpannableString(des_agre);
        // Indices 8 to 12 cover the last four characters of this twelve-character line, which are
        // the policy name.
        spannableString_aggree.setSpan(span_xieyi, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString_aggree.setSpan(new HtmlTextUtil.NoUnderlineSpan(), 0, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString_aggree.setSpan(new ForegroundColorSpan(Color.parseColor("#71C131")), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreDes.setText(spannableString_aggree);
        tvAgreDes.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvDes = view.findViewById(R.id.tv_des);
        // The app name is read from AppInfo three times and inserted into the text, so where the
        // policy title lands depends on the length of the name.
        String des = "      感谢您安装使用" + AppInfo.getInstance(activity).getAppName() + "！在您使用前请仔细阅读《隐私政策》的条款内容，" +
                AppInfo.getInstance(activity).getAppName() + "将严格遵守相关法律与政策收集使用您的个人信息，" +
                AppInfo.getInstance(activity).getAppName() + "将严格保护您的个人信息。\n" +
                "\n" +
                "        为了您享受本平台的优质服务，使用过程中可能需要开启手机以下权限，否则可能会导致本平台功能缺失。  \n" +
                "\n" +
                "  网络状态：提供网络服务，为了正常使用此互联网软件app，我们需要此权限功能\n" +
                "\n" +
                "    安装应用：app在版本管理，升级安装的时候，需要申请此权限\n" +
                "\n" +
                "   如您已经阅读并同意用户协议和隐私政策的相关服务说明，请点击下方同意并继续按钮开始使用吧！";
        // The title's position is looked up rather than fixed. indexOf finds its first occurrence,
        // and the six characters from there, brackets included, become the link.
        int startIndex = des.indexOf("《隐私政策》");
        int endIndex = startIndex + 6;
        SpannableString desSpannable = new SpannableString(des);
        desSpannable.setSpan(span_xieyi, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        desSpannable.setSpan(new HtmlTextUtil.NoUnderlineSpan(), 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        desSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#8565DF")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDes.setText(desSpannable);
        tvDes.setMovementMethod(LinkMovementMethod.getInstance());

        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a tick, the tap only shows a toast. The dialog stays open and nothing is
                // recorded.
                if (!checkbox.isChecked()) {
                    ToastUtil.show(activity, "请先勾选同意用户协议与隐私政策");
                    return;
                }

                AppInfo.getInstance(activity).setPrivacyAgreed(true);
                if(null!=dialog){
                    dialog.dismiss();
                }
                if(callback != null){
                    callback.onResult(0);
                }
            }
        });

        TextView tvNoagree = view.findViewById(R.id.tv_noagree);
        tvNoagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(null!=dialog){
                    dialog.dismiss();
                }
                if(callback!= null){
                    callback.onResult(1);
                }
            }
        });
    }

    /**
     * Shows a general confirmation dialog with the caller's title, message and button labels.
     * Button 1 reports 0 and button 2 reports 1, each after dismissing. An empty title, message or
     * first-button label leaves the layout's own text, while an empty btn2Text hides the second
     * button.
     */
    public void showLogoutDialog(Activity activity, String title, String des, String btn1Text, String btn2Text,final boolean isCanceledOnTouchOutside, final DialogCallback callback){
        if(activity == null) return;
        if(dialog != null && dialog.isShowing()) return;

        dialog = new AlertDialog.Builder(activity,R.style.AlertDialog).create();
        dialog.show();
        dialog.setOwnerActivity(activity);
        Window window = dialog.getWindow();
        // The height is the screen height in pixels rather than MATCH_PARENT.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,DensityUtil.getScreenHeight(activity));
        View view = View.inflate(activity,R.layout.dialog_zhuxiao,null);
        window.setContentView(view);
        dialog.setCancelable(isCanceledOnTouchOutside);

        RelativeLayout rlZhuXiao = view.findViewById(R.id.rl_root);
        // The one flag governs both the back key, through setCancelable, and taps on the root
        // view. When it is false neither of them closes the dialog, and neither ever calls the
        // callback.
        rlZhuXiao.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if(dialog != null && isCanceledOnTouchOutside){
                    dialog.dismiss();
                }
            }
        });

        TextView tvTitle = window.findViewById(R.id.tv_title);
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }

        TextView tvDes = window.findViewById(R.id.tv_des);
        if(!TextUtils.isEmpty(des)){
            tvDes.setText(des);
        }

        TextView tvBtn1 = view.findViewById(R.id.tv_btn1);
        if(!TextUtils.isEmpty(btn1Text)){
            tvBtn1.setText(btn1Text);
        }
        tvBtn1.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if(dialog != null){
                    dialog.dismiss();
                }
                if(callback != null){
                    callback.onResult(0);
                }
            }
        });

        TextView tvBtn2 = view.findViewById(R.id.tv_btn2);
        if(!TextUtils.isEmpty(btn2Text)){
            tvBtn2.setText(btn2Text);
        }else{
            tvBtn2.setVisibility(View.GONE);
        }
        tvBtn2.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if(dialog != null){
                    dialog.dismiss();
                }
                if(callback != null){
                    callback.onResult(1);
                }
            }
        });
    }

    /**
     * Returns null before any show call, and may return a dialog that has already been dismissed.
     */
    public Dialog getDialog(){
        return dialog;
    }
}
