/*
 * Signs a user in, either with phone number and password or through a QQ, WeChat or Weibo
 * authorization, and exits the app when Back is pressed twice. Click handlers check the input or
 * start an SDK authorization. Both paths post a form request on the shared executor. The parsed
 * reply comes back through onGetData, which passes results on to a handler or shows the server's
 * message. The userName, thirdPartyType and userId fields carry state between the authorization
 * callbacks and the third-party request. shouldExit tells onDestroy whether to shut down the
 * app-wide location and IM services and end the process.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.LoginBean;
import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.tools.MyApplication;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PhoneUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends BaseActivity implements
        PlatformActionListener {
    private DisplayMetrics displayMetrics;
    private ImageView     backgroundImage;
    private ImageView     registerImage;
    private TextView      forgotPasswordView;
    private Button        loginButton;
    EditText phoneEdit;
    private EditText      passwordEdit;
    private ImageView     qqLoginImage;
    private ImageView     wechatLoginImage;
    private ImageView     weiboLoginImage;
    private LinearLayout  contentLayout;
    private LinearLayout  headerLayout;

    /**
     * Four-thread pool that runs both the password and third-party login requests. onDestroy shuts
     * it down and clears it.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(4);
    boolean       fromMain;
    String        userName        = "";
    String        thirdPartyType  = "";
    String        userId          = "";
    PreferenceStore prefs;
    /**
     * Starts at 0, so the first Back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Receives message 1 with the parsed LoginBean on success, or an empty message 2 for the "2"
     * return code.
     */
    private Handler       handler         = new LoginResultHandler(this);
    /**
     * Set only by a confirmed double Back press. onDestroy reads it to decide whether to tear down
     * process-wide services.
     */
    boolean                 shouldExit      = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    @Override
    public void initView() {
        ShareSDK.initSDK(this);
        fromMain = getIntent().getBooleanExtra("isfrommain", false);

        prefs = new PreferenceStore(this);

        displayMetrics = getResources().getDisplayMetrics();
        Rect rect = new Rect();
        // The visible window frame excludes system bars; its height is used below to centre the
        // form.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        backgroundImage = (ImageView) findViewById(R.id.iv_bg);

        registerImage = (ImageView) findViewById(R.id.iv_register);
        forgotPasswordView = (TextView) findViewById(R.id.tv_2);
        loginButton = (Button) findViewById(R.id.btn_1);
        phoneEdit = (EditText) findViewById(R.id.edit_1);
        passwordEdit = (EditText) findViewById(R.id.edit_2);

        qqLoginImage = (ImageView) findViewById(R.id.iv_1);
        wechatLoginImage = (ImageView) findViewById(R.id.iv_2);
        weiboLoginImage = (ImageView) findViewById(R.id.iv_3);

        contentLayout = (LinearLayout) findViewById(R.id.linear_content);
        headerLayout = (LinearLayout) findViewById(R.id.linear_1);

        registerImage.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);

        qqLoginImage.setOnClickListener(this);
        weiboLoginImage.setOnClickListener(this);
        wechatLoginImage.setOnClickListener(this);

        // Center the content vertically in the visible area when it fits
        contentLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        // Half the space left after the content and a 30sp margin. Example: a 1800 px frame, 1000
        // px of content and scaledDensity 3 give (1800 - 1000 - 90) / 2 = 355 px of top padding.
        int paddingHeight = (rect.height()
                - contentLayout.getMeasuredHeight() - (int) (30 * displayMetrics.scaledDensity)) / 2;
        if (paddingHeight > 0) {
            contentLayout.setPadding(0, paddingHeight, 0, 0);
        } else {
            // When the content does not fit, falls back to fixed 40sp top and 20sp bottom padding,
            // which is 120 px and 60 px at scaledDensity 3.
            contentLayout.setPadding(0, (int) (40 * displayMetrics.scaledDensity), 0,
                    (int) (20 * displayMetrics.scaledDensity));
        }

        // Pre-fills the phone field with the number stored under "tel" in preferences.
        phoneEdit.setText(prefs.getString("tel"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("isfrommain", false);
                startActivity(intent);
                break;
            case R.id.btn_1:
                if (checkInput()) {
                    // Any existing IM session is logged out before a new password login starts,
                    // but only when the IM client exists.
                    if (RongIM.getInstance() != null
                            && RongIM.getInstance().getRongIMClient() != null) {
                        RongIM.getInstance().logout();
                    }
                    login();
                }
                break;
            case R.id.tv_2:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.iv_1:
                Platform p = ShareSDK.getPlatform(QQ.NAME);
                authorizePlatform(p);
                break;
            case R.id.iv_2:
                p = ShareSDK.getPlatform(Wechat.NAME);
                authorizePlatform(p);
                break;
            case R.id.iv_3:
                p = ShareSDK.getPlatform(SinaWeibo.NAME);
                authorizePlatform(p);
                break;
        }
    }

    /**
     * Posts phone and password as "tel" and "passwd". Without a network connection it only shows a
     * toast and sends nothing.
     */
    private void login() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            toast( "请连接网络!");
        } else {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("tel", phoneEdit
                    .getText().toString()));
            params.add(new BasicNameValuePair("passwd", passwordEdit
                    .getText().toString()));
            // onGetData handles only type 1, the same leading value both login requests pass here.
            executor.execute(new RequestTask(1, 0, true,
                    "http://server.example/api/?action=user&control=login", params, this));

        }
    }

    /**
     * The "way" parameter is one of "qq", "weibo" or "weixin", set in onComplete. It stays empty
     * if the platform name matched none of them.
     */
    private void thirdPartyLogin(String username, String way) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            toast("请连接网络!");
        } else {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("way",
                    way));
            params.add(new BasicNameValuePair("username",
                    username));
            executor.execute(new RequestTask(1, 0, true,
                    "http://server.example/api/?action=user&control=third", params, this));
        }
    }

    /**
     * Reports one problem at most. Empty phone or password takes precedence, and the phone format
     * is checked only when both fields are filled.
     */
    private boolean checkInput() {
        String error = "";
        if (TextUtils.isEmpty(phoneEdit.getText().toString())
                || TextUtils.isEmpty(passwordEdit.getText().toString())) {
            error += "请输入手机号、密码!";
        } else if (!PhoneUtils.isMobileNumber(phoneEdit.getText()
                .toString())) {
            error += "请输入正确格式的手机号!";
        }
        if (!TextUtils.isEmpty(error)) {
            toast(error);
            return false;
        }
        return true;
    }

    @Override
    public void onGetData(int type, String result) {
        // An empty or null reply counts as a failed fetch. pgHandler gets 998, as it also does on
        // a rejected login below.
        if (TextUtils.isEmpty(result)) {
            toast("获取数据失败!");
            pgHandler.sendEmptyMessage(998);
        } else {
            switch (type) {
                case 1:
                    LoginBean bean = ResponseParser.parseLogin(result);
                    // A bean passes only when it is non-null and its return code is "1". It is
                    // then posted to the handler and pgHandler is not signalled here.
                    if (checkResult(bean)) {
                        Message msg = new Message();
                        msg.what = type;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    } else {
                        // Code "0" shows the server's message and code "2" goes to the handler as
                        // message 2. Any other code only sends the 998 signal.
                        if ("0".equals(bean.getReturns())) {
                            toast(bean.getMessage());
                        } else if ("2".equals(bean.getReturns())) {
                            handler.sendEmptyMessage(2);
                        }
                        pgHandler.sendEmptyMessage(998);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean checkResult(ResultBean bean) {
        return bean != null && "1".equals(bean.getReturns());
    }

    @Override
    public void onGetDataComplete(boolean success) {

    }

    /**
     * A still-valid stored account is removed first, so every tap starts a fresh authorization.
     * Results arrive through this activity's onComplete, onCancel and onError.
     */
    private void authorizePlatform(Platform platform) {
        if (platform != null) {
            if (platform.isAuthValid()) {
                platform.removeAccount();
            }
            platform.setPlatformActionListener(this);
            platform.SSOSetting(false);
            platform.authorize();
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Cancelling drops the platform account and the cached third-party fields so no stale
        // identity is reused.
        platform.removeAccount();
        clearLoginState();
        toast("取消授权!");
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> result) {
        // Cached fields are cleared first, so an unrecognised platform leaves thirdPartyType
        // empty.
        clearLoginState();
        if (QQ.NAME.equals(platform.getName())) {
            thirdPartyType = "qq";
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            thirdPartyType = "weibo";
        } else if (Wechat.NAME.equals(platform.getName())) {
            thirdPartyType = "weixin";
        }
        userName = platform.getDb().getUserName();
        userId = platform.getDb().getUserId();
        // Without a platform user id no request is sent. When one exists, the id, not the user
        // name, is posted as the "username" parameter.
        if (TextUtils.isEmpty(userId)) {
            toast("授权失败!");
        } else {
            thirdPartyLogin(userId, thirdPartyType);

        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        error.printStackTrace();
        platform.removeAccount();
        clearLoginState();
        toast( "找不到应用或应用版本过低，授权失败!");
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. For example, a first press at t=10000 shows the toast
        // and records 10000, and a second at t=11500 differs by 1500 and goes to super.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            toast("再按一次退出小菜亿碟!");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            // onDestroy, reached after finish, reads this flag to decide on a full shutdown.
            shouldExit = true;
        }
    }

    private void clearLoginState() {
        userName = "";
        thirdPartyType = "";
        userId = "";
    }

    @Override
    protected void onDestroy() {
        // Releases the background bitmap reference before the views go away.
        backgroundImage.setImageBitmap(null);
        // shutdownNow interrupts any running request and drops queued ones.
        executor.shutdownNow();
        executor = null;
        // Only a confirmed exit stops the application's location client, unregisters the
        // application as its listener, disconnects IM and kills the process. Plain finishes, such
        // as leaving after login, keep those services running.
        if (shouldExit) {
            ((MyApplication) getApplication()).locationClient.stop();
            ((MyApplication) getApplication())
                    .locationClient
                    .unRegisterLocationListener(((MyApplication) getApplication()));
            // 断开融云连接
            if (RongIM.getInstance() != null
                    && RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().disconnect();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        super.onDestroy();
    }
}
