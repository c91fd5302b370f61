/*
 * Shows a scrolling advert banner above a grid of categories the user has chosen, and routes taps
 * to list, search and chooser screens. initViews wires the listeners, sizes the banner, queues an
 * advert request on a four-thread pool and builds the grid from a JSON array kept in preferences.
 * The request result comes back through onGetData, which parses it and hands the bean to
 * handleMessage through a Handler bound to the main thread, where one ImageView per advert is
 * built and given to the banner pager. Returning from the category chooser with RESULT_OK rereads
 * preferences and rebuilds the grid.
 */
package com.privira.pts.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.CaiShangListActivity;
import com.privira.pts.activity.ChoiceTypeActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.SearchActivity;
import com.privira.pts.activity.TiaoZaoListActivity;
import com.privira.pts.adapter.AdvertPagerAdapter;
import com.privira.pts.adapter.MoreTileAdapter;
import com.privira.pts.base.BaseFragment;
import com.privira.pts.data.newest.AdvertItemBean;
import com.privira.pts.data.newest.AdvertListBean;
import com.privira.pts.data.newest.Region2;
import com.privira.pts.tools.ItemLinkClickListener;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.view.AdvertScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜商
 */

public class CaiShangFragment extends BaseFragment implements
        Handler.Callback, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public static final String TAG = CaiShangFragment.class.getSimpleName();

    private GridView gridView;
    private MoreTileAdapter typeAdapter;
    private DisplayMetrics displayMetrics;
    /**
     * Request code that ties the chooser launched in onItemClick to the reload in
     * onActivityResult.
     */
    private static final int REQ_ADD_GOODS = 2;

    private Button reloadButton;
    private LinearLayout failLayout;
    private LinearLayout editLayout;
    private LinearLayout scanLayout;
    private Handler handler;
    private PreferenceStore preferences;

    // 广告
    private AdvertScrollView advertView;
    /**
     * Runs the RequestTask network calls off the main thread; onDestroy shuts it down and clears
     * it.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(4);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_caishang, null);
        // 菜商分类表格
        gridView = (GridView) view.findViewById(R.id.gridview);
        // 广告
        advertView = (AdvertScrollView) view.findViewById(R.id.advert);
        scanLayout = (LinearLayout) view.findViewById(R.id.tiao_sao_shiji);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler uses the looper of the thread calling onActivityCreated, the main thread, so
        // results posted from the pool reach handleMessage on the UI thread where views may be
        // touched.
        handler = new Handler(this);
        preferences = new PreferenceStore(getActivity());
        initViews();
    }

    public void initViews() {
        // The screen width sets the banner height at a 480:225 ratio using integer division: a
        // 1080-pixel-wide screen gives 1080 * 225 / 480 = 506 pixels.
        displayMetrics = getResources().getDisplayMetrics();
        // 事件监听
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        scanLayout.setOnClickListener(this);

        // 设置广告区域大小
        advertView.getLayoutParams().height = displayMetrics.widthPixels * 225 / 480;

        // 加载失败布局和重新加载按钮
        failLayout = (LinearLayout) getView().findViewById(R.id.linear_fail);
        reloadButton = (Button) getView().findViewById(R.id.btn_reload);
        failLayout.setOnClickListener(this);
        reloadButton.setOnClickListener(this);

        //编辑按钮
        editLayout = (LinearLayout) getView().findViewById(R.id.tv_edit);
        editLayout.setOnClickListener(this);

        // The advert load is asynchronous and its result arrives later, while loadTypes fills the
        // grid at once from stored data.
        loadAdverts();
        loadTypes();

    }

    /**
     * 装载分类列表
     */
    private void loadTypes() {
        // 读取已选择的类别
        List<Region2> regionList = new ArrayList();
        // The stored text must be a JSON array of objects that each have string fields "id" and
        // "name".
        String regionString = preferences.getString("selected_type");

        JSONArray jsonArray;

        // A JSONException is caught, so the grid still gets an adapter holding the entries read
        // before the failure, possibly none.
        try {
            jsonArray = new JSONArray(regionString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Region2 region2 = new Region2(jsonObject.getString("id"), jsonObject.getString("name"));
                regionList.add(region2);
            }
        } catch (JSONException e) {
            Log.e("devlog", "发生了异常");
            e.printStackTrace();
        }
        //拿到数据创建adapter

        typeAdapter = new MoreTileAdapter(getActivity(), regionList, R.layout.item_grideview_caishang);
        gridView.setAdapter(typeAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both branches start activities without waiting for a result; view ids not listed here
        // get only the base class handling.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_edit:
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tiao_sao_shiji:
                intent.setClass(getActivity(), TiaoZaoListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 通知适配器更新
        typeAdapter.notifyDataSetChanged();

        //跳转到CaiShangListActivity页面,并传id过去
        Intent intent = new Intent();
        // An item id of -1 marks the add tile, which opens the chooser for a result instead of a
        // category list.
        if (id == -1) {
            // 添加按钮
            intent.setClass(getActivity(), ChoiceTypeActivity.class);
            startActivityForResult(intent, REQ_ADD_GOODS);
        } else {
            // 大表格
            Region2 region = (Region2) parent.getItemAtPosition(position);
            intent.setClass(getActivity(), CaiShangListActivity.class);
            intent.putExtra("id", region.getId());
            startActivity(intent);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQ_ADD_GOODS rebuilds the grid, by rereading "selected_type" from
        // preferences.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_ADD_GOODS:
                    loadTypes();
                    break;
            }
        }
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Returning true consumes the long press, so it is not also delivered as a normal item
        // click.
        return true;
    }

    /**
     * 装载广告列表
     */
    private void loadAdverts() {
        // The leading 1 given to RequestTask matches case 1 in onGetData, which parses this
        // response as an advert list.
        List<NameValuePair> Nparams = new ArrayList<NameValuePair>();
        Nparams.add(new BasicNameValuePair("pid", "3"));// 行业
        Nparams.add(new BasicNameValuePair("other", "0"));// 滚动广告

        executor.execute(new RequestTask(1, 0, false,
                "http://shop.example/api/?action=ad&control=list", Nparams, this));
    }

    @Override
    public void onGetData(int task, String result) {
        // An empty response shows a toast and sends message 0, for which handleMessage has no
        // case, so the banner is left unchanged.
        if (TextUtils.isEmpty(result)) {
            showToast("获取广告数据失败!");
            handler.sendEmptyMessage(0);
        } else {
            AdvertListBean obj;
            switch (task) {
                case 1:
                    obj = ResponseParser.parseAdvertList(result);
                    if (checkResult(obj)) {
                        // The parsed bean travels in the message object so that views are built on
                        // the main thread rather than on the pool thread.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = obj;
                        handler.sendMessage(msg);
                    } else
                        showToast("获取广告数据失败!");
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // gridview 销毁
        gridView.setAdapter(null);
        gridView.removeAllViewsInLayout();

        // shutdownNow interrupts requests still running, so a late result is less likely to arrive
        // after the fragment is torn down.
        executor.shutdownNow();
        executor = null;
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean result = false;
        // Messages that arrive after the activity is gone or finishing are dropped and reported as
        // unhandled by returning false.
        if (getActivity() != null && !getActivity().isFinishing()) {
            result = true;
            AdvertListBean bean;
            List<AdvertItemBean> adverts;
            switch (msg.what) {
                case 1:// 设置广告
                    bean = (AdvertListBean) msg.obj;
                    List<View> views = new ArrayList<View>();
                    adverts = bean.getAdverts();
                    for (int i = 0; i < adverts.size(); i++) {
                        ImageView advertItem = new ImageView(getActivity());
                        advertItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                        advertItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoader.getInstance().displayImage("http://shop.example/" + adverts.get(i).getName(), advertItem);
                        advertItem.setOnClickListener(new ItemLinkClickListener(getActivity(), adverts.get(i)));
                        views.add(advertItem);
                    }
                    // A new pager adapter replaces the old one, so each advert response fully
                    // redraws the banner.
                    advertView.setPagerAdapter(new AdvertPagerAdapter(views));
                    break;
            }
        }

        return result;
    }
}
