/*
 * Shows one coupon's details. The isFromCaiBao extra decides whether they load from the
 * limited-time coupon endpoint or the business card endpoint. The request runs as a RequestTask on
 * a two-thread pool and answers through onGetData. onGetData forwards message 0 on failure, or
 * message 2 with the parsed JuanDetailBean, to youHuiDetailHandler, and bindData fills the views
 * from detailBean. The action buttons pass the coupon on to a friend or a group and close the
 * screen, and reload repeats the request the screen started with.
 */
package com.privira.pts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.R;
import com.privira.pts.data.newest.JuanDetailBean;
import com.privira.pts.data.newest.YouHuiItemBean;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class XiaoCaiYouHuiDetailActivity extends XiaoCaiBaseActivity implements View.OnClickListener{
    ImageView qrcodeView, brandIcon;
    TextView titleView, juanNameView, priceView, numberView;
    WebView contentView;
    LinearLayout  giveFriendLayout,sendToQunLayout, goCaishangLayout;
    LinearLayout failLayout;
    private Button reloadButton;
    private LinearLayout actionLayout;
    /**
     * Null until a detail result is stored; while it is null, bindData does nothing and the
     * merchant button only toasts.
     */
    JuanDetailBean detailBean;

    /**
     * Id sent with both requests, taken from the passed coupon's description field.
     */
    String couponId;

    /**
     * Two worker threads for the detail requests; shut down and set to null in onDestroy.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    YouHuiItemBean couponItem;

    /**
     * true selects the coupon endpoint and keeps the action bar and QR code; false selects the
     * card endpoint and hides both.
     */
    boolean fromCardList = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_cai_you_hui_detail);
        setTitleText("");
        couponItem = (YouHuiItemBean) getIntent().getSerializableExtra("bean");
        // Defaults to true, so an intent without the flag uses the coupon endpoint.
        fromCardList = getIntent().getBooleanExtra("isFromCaiBao", true);
        // The bean extra is required, because its description is read here.
        couponId = couponItem.getDescription();
        initMapButton();
        initViews();
        // details come either from the coupon endpoint or from the business card endpoint
        if(fromCardList){
            requestLimitedCoupons();
        }else{
            requestCardInfo();
        }
        // Setting RESULT_OK now means the caller receives OK even if the user just leaves with
        // back.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void initViews() {
        giveFriendLayout= (LinearLayout) findViewById(R.id.id_give_friend);
        giveFriendLayout.setOnClickListener(this);
        sendToQunLayout= (LinearLayout) findViewById(R.id.send_to_qun);
        sendToQunLayout.setOnClickListener(this);
        goCaishangLayout= (LinearLayout) findViewById(R.id.go_caishang);
        actionLayout = (LinearLayout) findViewById(R.id.linear_action);
        goCaishangLayout.setOnClickListener(this);

        brandIcon = (ImageView) findViewById(R.id.b_icon);
        titleView = (TextView) findViewById(R.id.title);
        juanNameView = (TextView) findViewById(R.id.juan_name);
        priceView = (TextView) findViewById(R.id.price);
        numberView = (TextView) findViewById(R.id.number);
        qrcodeView = (ImageView) findViewById(R.id.qrcode);
        contentView = (WebView) findViewById(R.id.content);
        failLayout = (LinearLayout) findViewById(R.id.linear_fail);
        reloadButton = (Button) findViewById(R.id.btn_reload);
        failLayout.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        if(!fromCardList){
            actionLayout.setVisibility(View.GONE);
            qrcodeView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the coupon detail with the stored uid and token; request code 2 routes the reply in
     * onGetData. With no network it only posts an error message.
     */
    private void requestLimitedCoupons(){
        if(!NetworkUtils.isNetworkAvailable(this)){
            postErrorMessage("");
            return;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", userPrefs.getString("user_id")));
        params.add(new BasicNameValuePair("token", userPrefs.getString("token")));
        params.add(new BasicNameValuePair("id", couponId));
        executor.execute(new RequestTask(2, 0, true, "http://app.example/api/?action=limitedtime&control=coupons", params, this));
    }

    /**
     * Fetches card info by id with way 0 and no user credentials; request code 3 shares the coupon
     * parsing path.
     */
    private void requestCardInfo(){
        if(!NetworkUtils.isNetworkAvailable(this)){
            postErrorMessage("");
            return;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", couponId + ""));
        params.add(new BasicNameValuePair("way", "0"));
        executor.execute(new RequestTask(3, 0, true, "http://app.example/api/?action=business&control=card_infor", params, this));
    }

    @Override
    public void onGetData(int requestCode, String data) {
        // An empty or null body counts as failure and sends message 0 before any parsing.
        if(TextUtils.isEmpty(data)){
            Message m = Message.obtain();
            m.what = 0;
            youHuiDetailHandler.sendMessage(m);
        }else{
            switch (requestCode){
                case 2:
                case 3:
                    JuanDetailBean bean = ResponseParser.parseJuanDetail(data);
                    // A result that checkResult rejects is reported like an empty body, as message
                    // 0; request codes other than 2 and 3 are ignored.
                    if(checkResult(bean)){
                        Message m = Message.obtain();
                        m.what = 2;
                        m.obj = bean;
                        youHuiDetailHandler.sendMessage(m);
                    }else{
                        Message m = Message.obtain();
                        m.what = 0;
                        youHuiDetailHandler.sendMessage(m);
                    }
                    break;
            }
        }
    }

    final void bindData(){
        if(detailBean != null){
            // Relative image paths from the server are joined to the site root; with no QR code
            // path, the default head drawable is shown.
            if(!TextUtils.isEmpty(detailBean.getIconUrl())){
                ImageLoader.getInstance().displayImage("http://app.example/"+ detailBean.getIconUrl(), brandIcon);
            }
            if(!TextUtils.isEmpty(detailBean.getQrcodeUrl())){
                ImageLoader.getInstance().displayImage("http://app.example/" + detailBean.getQrcodeUrl(), qrcodeView);
            }else
                qrcodeView.setImageResource(R.drawable.default_user_head);
            titleView.setText(detailBean.getTitle());
            // Appending to "" yields a String, so setText takes text and never reads an int as a
            // resource id.
            priceView.setText(detailBean.getPrice() + "");
            numberView.setText(""+detailBean.getNumber());
            if(couponItem != null){
                // The coupon name comes from the passed coupon's rule, not from the loaded
                // details.
                juanNameView.setText(couponItem.getRule());
            }
            contentView.loadDataWithBaseURL(null, detailBean.getContent(), "text/html", "utf-8", null);
        }

    }

    /**
     * Created as a field initializer, so it exists before onCreate starts any request that reports
     * to it.
     */
    private Handler youHuiDetailHandler = new YouHuiDetailHandler(this);

    /**
     * Turns the title bar's right image into a map button handled by YouHuiDetailMapClickListener.
     */
    private void initMapButton() {
        final ImageView map = (ImageView) findViewById(R.id.btn_right_iv);
        map.setImageResource(R.drawable.ticket_view_map_button);
        map.setOnClickListener(new YouHuiDetailMapClickListener(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.go_caishang:
                // Needs loaded details with a business id, which is passed on as a long.
                if(detailBean == null || TextUtils.isEmpty(detailBean.getBusinessId())){
                    toast("");
                    return;
                }
                intent.setClass(this, CaiShangDetailActivity.class);
                intent.putExtra("id", Long.parseLong(detailBean.getBusinessId()));
                startActivity(intent);
                break;
            case R.id.id_give_friend:
                // State "1" or "2" blocks giving the coupon away and shows an error message; any
                // other state continues.
                if("1".equals(couponItem.getState())){
                    postErrorMessage("此券已使用,不可赠送");
                    return;
                }else if("2".equals(couponItem.getState())){
                    postErrorMessage("此券已过期,不可赠送");
                    return;
                }
                intent.setClass(this, FriendListActivity.class);
                intent.putExtra("id", couponId);
                intent.putExtra("way", "0");
                intent.putExtra("youhuibean", couponItem);
                startActivity(intent);
                // After handing off, this screen reports OK and closes, so back does not return
                // here.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.send_to_qun:
                // Same state rules as giving to a friend, but the coupon goes to the group picker.
                if("1".equals(couponItem.getState())){
                    postErrorMessage("此券已使用,不可赠送");
                    return;
                }else if("2".equals(couponItem.getState())){
                    postErrorMessage("此券已过期,不可赠送");
                    return;
                }
                intent.setClass(this, ShowCaiYouGroupActivity.class);
                intent.putExtra("id", couponId);
                intent.putExtra("way", "0");
                intent.putExtra("youhuibean", couponItem);
                startActivity(intent);
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.btn_reload:
                // Retries the same endpoint that onCreate chose.
                if(fromCardList){
                    requestLimitedCoupons();
                }else{
                    requestCardInfo();
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancel from a launched screen is passed on as OK.
        if(resultCode != RESULT_CANCELED)
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts any running request; the request methods must not be called after
        // this, since executor becomes null.
        executor.shutdownNow();
        executor = null;
        super.onDestroy();
    }
}
