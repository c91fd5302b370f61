/*
 * Shows the signed-in user's name, id, balance, bag and two images, all read from a
 * PreferenceStore. On start it first shows the cached values, then refreshes them from the server
 * on a two-thread pool. A good reply is written back to the preferences and message 3, carrying
 * the user id, is posted to XiaoCaiHandler. Clicks open the user's own screens or, on the
 * background image, a source dialog. A picked photo comes back through onActivityResult and is
 * uploaded on the same pool. onDestroy stops the pool and clears the handler, so nothing runs
 * after the fragment is gone.
 */
package com.privira.pts.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.AdressManagerActivity;
import com.privira.pts.activity.CaiBaoActivity;
import com.privira.pts.activity.ClickPraiseActivity;
import com.privira.pts.activity.MyHomePageActivity;
import com.privira.pts.activity.MyWalletActivity;
import com.privira.pts.activity.OrderManagerActivity;
import com.privira.pts.activity.PersonInfoActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.SettingActivity;
import com.privira.pts.base.BaseFragment;
import com.privira.pts.data.newest.LoginBean;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 小菜: the signed-in user's own page, with the background photo and the way into the user's own
 * screens.
 */
public class XiaoCaiFragment extends BaseFragment {
    public static final String TAG = XiaoCaiFragment.class.getSimpleName();

    /**
     * This is null until onActivityCreated, so every read of it must come after that callback.
     */
    PreferenceStore prefs;
    /**
     * The handler is built with this fragment at construction. It receives message 3 after a
     * successful refresh.
     */
    Handler handler = new XiaoCaiHandler(this);
    ImageView bgHeadImage;
    private ImageView headImage;
    private TextView nameText;
    private TextView idText;
    private TextView moneyText;
    private TextView bagText;
    /**
     * Two threads let a refresh and a background upload run at once. The pool is shut down in
     * onDestroy and cannot take tasks after that.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiaocai, null);
        bgHeadImage = (ImageView) view.findViewById(R.id.iv_bg);
        headImage = (ImageView) view.findViewById(R.id.iv_head);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        idText = (TextView) view.findViewById(R.id.tv_id);
        moneyText = (TextView) view.findViewById(R.id.tv_money);
        bagText = (TextView) view.findViewById(R.id.tv_bag);
        // Each of these views sends its clicks to this fragment's onClick, which switches on the
        // view id.
        int[] clickIds = {R.id.iv_bg, R.id.iv_head, R.id.linear_1, R.id.linear_2, R.id.linear_3,
                R.id.linear_4, R.id.linear_5, R.id.linear_6, R.id.linear_7, R.id.linear_8};
        for (int id : clickIds) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = new PreferenceStore(getActivity());
        // Cached values appear at once; the network refresh follows and may overwrite them.
        showUserInfo(prefs.getString("user_id"));
        requestUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 个人资料等页面改过的信息
        if (prefs != null) {
            showUserInfo(prefs.getString("user_id"));
        }
    }

    private void requestUserInfo() {
        // When offline, only a toast is shown and no request is made, so the cached values stay on
        // screen.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("请连接网络!");
            return;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", prefs.getString("user_id")));
        params.add(new BasicNameValuePair("token", prefs.getString("token")));
        // Request id 1 is the only case onGetData's switch handles.
        executor.execute(new RequestTask(1, 0, false,
                "http://shop-api.example/api/?action=user&control=refresh", params, this));
    }

    @Override
    public void onGetData(int id, String result) {
        // An empty or null reply leaves the preferences untouched and only shows a toast.
        if (TextUtils.isEmpty(result)) {
            showToast("获取数据失败!");
            return;
        }
        switch (id) {
            case 1:
                LoginBean user = ResponseParser.parseLogin(result);
                // Fields are written only when checkResult accepts the parsed bean. A rejected
                // reply changes nothing here.
                if (checkResult(user)) {
                    prefs.putString2("uname", user.getUname());
                    prefs.putString2("sex", user.getSex());
                    prefs.putString2("portrait", user.getPortrait());
                    prefs.putString2("food_bag", user.getFoodBag());
                    prefs.putString2("money", user.getMoney());
                    prefs.putString2("food_friend", user.getFoodFriend());
                    prefs.putString2("xiaocai_bag", user.getXiaocaiBag());
                    prefs.putString2("phone", user.getPhone());
                    // The view update is left to the handler: message 3 with the user id as obj,
                    // instead of touching views from this callback.
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = user.getUserId();
                    handler.sendMessage(msg);
                }
                break;
        }
    }

    /**
     * Shows the signed-in user as the preferences hold it.
     */
    void showUserInfo(String userId) {
        // getView is null before the view exists or after it is destroyed; returning then keeps
        // the text views from being written.
        if (getView() == null) {
            return;
        }
        nameText.setText(prefs.getString("uname"));
        // The id shown comes from the argument; every other field comes from the preferences.
        idText.setText(userId);
        moneyText.setText(prefs.getString("money"));
        bagText.setText(prefs.getString("food_bag"));
        // An empty stored path loads nothing. Otherwise the server root is prefixed, so a stored
        // "p/a.jpg" loads from the root plus "p/a.jpg".
        if (!TextUtils.isEmpty(prefs.getString("portrait"))) {
            ImageLoader.getInstance().displayImage(
                    "http://shop-api.example/" + prefs.getString("portrait"), headImage);
        }
        if (!TextUtils.isEmpty(prefs.getString("xiaocai_bag"))) {
            ImageLoader.getInstance().displayImage(
                    "http://shop-api.example/" + prefs.getString("xiaocai_bag"), bgHeadImage);
        }
    }

    boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // The background image opens a picker dialog instead of a screen, and returns so that
            // no intent is started.
            case R.id.iv_bg:
                // 更换背景
                new AlertDialog.Builder(getActivity())
                        .setItems(new String[]{"相册", "拍照"}, new XiaoCaiPhotoSourceListener(this))
                        .setNegativeButton("取消", new XiaoCaiDismissListener(this))
                        .show();
                return;
            // The head image falls through to the same profile screen as the first row.
            case R.id.iv_head:
            case R.id.linear_1:// 个人资料
                intent.setClass(getActivity(), PersonInfoActivity.class);
                break;
            case R.id.linear_2:// 我的主页
                intent.setClass(getActivity(), MyHomePageActivity.class);
                intent.putExtra("type", 1);
                break;
            case R.id.linear_3:// 我的点赞
                intent.setClass(getActivity(), ClickPraiseActivity.class);
                intent.putExtra("type", 1);
                break;
            case R.id.linear_4:// 菜包
                intent.setClass(getActivity(), CaiBaoActivity.class);
                break;
            case R.id.linear_5:// 订单
                intent.setClass(getActivity(), OrderManagerActivity.class);
                break;
            case R.id.linear_6:// 钱包
                intent.setClass(getActivity(), MyWalletActivity.class);
                break;
            case R.id.linear_7:// 收货地址
                intent.setClass(getActivity(), AdressManagerActivity.class);
                // Only this entry passes isXiaoCai=true to the address screen.
                intent.putExtra("isXiaoCai", true);
                break;
            case R.id.linear_8:// 设置
                intent.setClass(getActivity(), SettingActivity.class);
                break;
            // Unknown ids return, so the empty intent is never started.
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick does nothing, with no toast.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // pickedPhoto gets the bitmap from the result, given the request code and the returned
        // data.
        Bitmap bitmap = PersonInfoActivity.pickedPhoto(getActivity(), requestCode, data);
        if (bitmap != null) {
            // The upload runs on the pool, off the thread that delivered the result.
            executor.execute(new XiaoCaiBackgroundUploadTask(this, bitmap));
        } else if (requestCode == 0 || requestCode == 1) {
            showToast("获取照片失败!");
        }
    }

    @Override
    public void onDestroy() {
        // shutdownNow also interrupts a running refresh or upload.
        executor.shutdownNow();
        // A null token removes every pending callback and message, so a queued message 3 is not
        // handled after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
