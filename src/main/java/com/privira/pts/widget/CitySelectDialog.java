/*
 * Lets the user pick a province, city and area on three linked wheels in a full-width bottom
 * sheet. The constructor starts GetDataThread, which reads the whole hierarchy from a local city
 * database into mList_province, mMap_city and mMap_area. It then signals dataHandler to fill the
 * province wheel on the dialog's thread. From there each wheel change cascades downward: a
 * province change rebuilds the city wheel and, through updataArea, the area wheel, recording names
 * and IDs as it goes. Confirming writes the joined names to the TextView given by setAddress, tags
 * it with the most specific ID, and dismisses.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.adapter.CityWheelAdapter;
import com.privira.pts.citydb.CityDbAdapter;
import com.privira.pts.data.newest.CityItemBean;
import com.privira.pts.view.wheelview.OnWheelChangedListener;
import com.privira.pts.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySelectDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener{

    private Context mContext;
    private DisplayMetrics mDisplayMetrics;

    private TextView mTv_sure,mTv_address;
    private WheelView mWv_province,mWv_city,mWv_area;

    /**
     * mMap_city is keyed by province name. mMap_area is keyed by city ID, so cities with the same
     * name in different provinces keep their own area lists.
     */
    private Map<String,List<CityItemBean>> mMap_city=new HashMap<String, List<CityItemBean>>();
    private Map<String,List<CityItemBean>> mMap_area=new HashMap<String, List<CityItemBean>>();

    /**
     * Provinces in load order; stays null until GetDataThread assigns it.
     */
    private List<CityItemBean> mList_province;

    /**
     * Names start empty, so confirming before any data arrives writes an empty address.
     */
    private String mCurProvince="";
    private String mCurCity="";
    private String mCurArea="";

    /**
     * 所选的省的ID
     */
    private String mProvinceId="";
    /**
     *  所选的市的ID
     */
    private String mCityId="";
    /**
     * 所选的地区的ID
     */
    private String mAreaId="";

    public CitySelectDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();

        setContentView(R.layout.dialog_city_select);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        mTv_sure = (TextView) findViewById(R.id.tv_1);
        mWv_province = (WheelView) findViewById(R.id.wv_1);
        mWv_city = (WheelView) findViewById(R.id.wv_2);
        mWv_area = (WheelView) findViewById(R.id.wv_3);

        mTv_sure.setOnClickListener(this);
        mWv_province.addChangingListener(this);
        mWv_city.addChangingListener(this);
        mWv_area.addChangingListener(this);

        mWv_province.setShadowColor(0xEFFFFFFF,0x8FFFFFFF,0x2FFFFFFF);
        mWv_city.setShadowColor(0xEFFFFFFF,0x8FFFFFFF,0x2FFFFFFF);
        mWv_area.setShadowColor(0xEFFFFFFF,0x8FFFFFFF,0x2FFFFFFF);

        mWv_province.setVisibleItems(7);
        mWv_city.setVisibleItems(7);
        mWv_area.setVisibleItems(7);

        // Started last, after views and listeners are set up. dataHandler is a field, so it is
        // already initialized, because field initializers run before this body.
        new GetDataThread().start();
    }

    @Override
    public void onChanged(WheelView wv, int oldValue, int newValue) {
        if (wv == mWv_province) {
            // The changed wheel is matched by identity; a province change resets both the city and
            // area wheels to their first entries.
            updataCity();

        } else if (wv == mWv_city) {
            updataArea();

        } else if (wv == mWv_area) {
            // Relies on mCityId having been set by updataArea for the current city wheel.
            mCurArea = mMap_area.get(mCityId).get(newValue).getName();
            mAreaId = mMap_area.get(mCityId).get(newValue).getId();
        }
    }

    public void setAddress(TextView tv){
        mTv_address = tv;

    }

    @Override
    public void onClick(View view) {
        if(mTv_address!=null){
            mTv_address.setText(mCurProvince+mCurCity+mCurArea);

            // The tag carries the deepest non-empty ID. E.g. with an empty area ID and city ID
            // "12", the tag is "12"; the province ID is the last fallback.
            if(!TextUtils.isEmpty(mAreaId)){
                mTv_address.setTag(mAreaId);
            }else if(!TextUtils.isEmpty(mCityId)){
                mTv_address.setTag(mCityId);
            }else{
                mTv_address.setTag(mProvinceId);
            }
        }
        // Dismisses even when setAddress was never called.
        dismiss();
    }

    private void updataCity(){
        int curPos = mWv_province.getCurrentItem();
        CityItemBean item = mList_province.get(curPos);

        mCurProvince = item.getName();
        /**
         * 记录省的ID
         */
        mProvinceId = item.getId();

        mWv_city.setViewAdapter(new CityWheelAdapter(mContext, mMap_city.get(mCurProvince)));
        // Resets to the first city before updataArea reads the current item, so an index left over
        // from the previous province is not used.
        mWv_city.setCurrentItem(0);
        updataArea();
    }
    private void updataArea(){
        int curPos =  mWv_city.getCurrentItem();
        List<CityItemBean> cityList = mMap_city.get(mCurProvince);
        CityItemBean item = cityList.get(curPos);

        mCurCity = item.getName();
        /**
         * 记录市的ID
         */
        mCityId = item.getId();

        mWv_area.setViewAdapter(new CityWheelAdapter(mContext, mMap_area.get(mCityId)));
        mWv_area.setCurrentItem(0);
        // getList never returns an empty list, so get(0) is in range; for a city with no children
        // it is a blank CityItemBean.
        mCurArea = mMap_area.get(mCityId).get(0)!=null?mMap_area.get(mCityId).get(0).getName():"";
        /**
         * 记录地区的ID
         */
        mAreaId = mMap_area.get(mCityId).get(0)!=null?mMap_area.get(mCityId).get(0).getId():"";
    }

    public String getCurrentProvinceId(){
        return mProvinceId;
    }

    public String getCurrentCityId(){
        return mCityId;
    }

    public String getCurrentAreaId(){
        return mAreaId;
    }

    class GetDataThread extends Thread{

        @Override
        public void run() {
            CityDbAdapter db = new CityDbAdapter(mContext,"pts_lscy.db","china_city");
            db.openDatabase();
            // Provinces are the rows whose parent is "0"; each deeper list is fetched using its
            // parent's ID.
            mList_province = getList(db, "0");
            if(mList_province!=null){
                for(int i =0;i<mList_province.size();i++){
                    CityItemBean item = mList_province.get(i);
                    List<CityItemBean> cityList = getList(db,item.getId());

                    mMap_city.put(item.getName(),cityList);
                    // Always true, since getList returns at least one entry.
                    if(cityList.size()>0){
                        for(int n =0;n<cityList.size();n++){
                            CityItemBean itemBean = cityList.get(n);
                            List<CityItemBean> areaList = getList(db,itemBean.getId());

                            mMap_area.put(itemBean.getId(),areaList);
                        }
                    }
                }
            }
            // Closed before signalling, so the handler works only from the in-memory lists.
            db.close();

            // Hands off to the dialog's thread; the lists and maps are written here and read there
            // only after this message.
            dataHandler.sendEmptyMessage(0);
        }

        /**
         * Reads cursor columns 0 to 3 as ID, tid, name and code. An empty parent ID, a null cursor
         * or a cursor with no rows each yield a single blank bean. This keeps every wheel
         * non-empty, so index 0 is valid.
         */
        private List<CityItemBean> getList(CityDbAdapter db, String id){
            List<CityItemBean> list = new ArrayList<CityItemBean>();
            if(!TextUtils.isEmpty(id)){
                Cursor cursor = db.queryChildren(id);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        CityItemBean item = new CityItemBean();
                        item.setId(cursor.getString(0));
                        item.setTid(cursor.getString(1));
                        item.setName(cursor.getString(2));
                        item.setCode(cursor.getString(3));

                        list.add(item);
                    }
                    cursor.close();
                }else{
                    if (cursor != null) {
                        cursor.close();
                    }
                    list.add(new CityItemBean());
                }
            }else{
                list.add(new CityItemBean());
            }
            return list;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the dialog, so
     * handleMessage touches the wheels on that thread.
     */
    private Handler dataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(mContext!=null){
                // Builds the province wheel, then cascades once through updataCity to select the
                // first province, city and area.
                mWv_province.setViewAdapter(new CityWheelAdapter(mContext,mList_province));
                mWv_province.setCurrentItem(0);
                updataCity();
            }
        }
    };
}
