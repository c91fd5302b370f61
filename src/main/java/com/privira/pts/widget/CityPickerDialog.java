/*
 * Shows a three-wheel picker for province, city and district, anchored at the bottom of the
 * screen, with data loaded from a local city database on a background thread. LoadRegionsThread
 * fills regions, citiesByProvince and districtsByCity, then sends an empty message to
 * CityPickerHandler. The handler runs on the thread that built the dialog and attaches the
 * province adapter. Each wheel change cascades downward: a province change resets the city wheel
 * and calls onCityChanged, which resets the district wheel. Confirm writes the joined names to the
 * target TextView and tags it with the most specific non-empty code.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.adapter.WheelTextAdapter;
import com.privira.pts.citydb.CityDbAdapter;
import com.privira.pts.data.newest.Region;
import com.privira.pts.view.wheelview.OnWheelChangedListener;
import com.privira.pts.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityPickerDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener {

    private TextView target;// 取值后的目标文本
    private TextView confirmText;// 确定

    /**
     * Written by LoadRegionsThread and read by the wheel code only after CityPickerHandler has
     * received its completion message.
     */
    List<Region> regions; // 顶层地址项表

    /**
     * Keyed by province name, not code; onProvinceChanged and onCityChanged both look lists up by
     * provinceName.
     */
    private Map<String, List<Region>> citiesByProvince = new HashMap<String, List<Region>>(); // 城市地址表

    /**
     * Keyed by city code. Every list stored here has at least one element, because queryRegions
     * adds a blank Region when a parent has no children.
     */
    private Map<String, List<Region>> districtsByCity = new HashMap<String, List<Region>>(); // 地区地址表

    WheelView provinceWheel; // 顶层地址选择
    private WheelView cityWheel; // 次层地址选择
    private WheelView districtWheel; // 地区选择

    /**
     * Names and codes start empty, so confirming before any wheel change writes empty text and
     * tags the target with an empty province code.
     */
    private String provinceName = "";
    private String cityName = "";
    private String districtName = "";

    private String provinceCode = "";
    private String cityCode = "";
    private String districtCode = "";

    Context context;

    private DisplayMetrics metrics;

    /**
     * Created with no looper argument on the thread that constructs the dialog, so messages from
     * LoadRegionsThread are handled there and not on the worker thread.
     */
    private Handler handler = new CityPickerHandler(this);

    class LoadRegionsThread extends Thread {
        @Override
        public void run() {
            // The worker opens its own adapter and closes it only after all three levels have been
            // read.
            CityDbAdapter dbAdapter = new CityDbAdapter(context, "pts_lscy.db", "china_city");
            dbAdapter.openDatabase();

            // 省份地址
            regions = queryRegions(dbAdapter, "0");
            // The top level was queried with parent code "0". Each province then drives one city
            // query, and each city drives one district query, so the whole tree is in memory
            // before any wheel shows data.
            if (regions != null) {
                for (int i = 0; i < regions.size(); i++) {
                    Region region = regions.get(i);

                    // 查询地级市列表
                    String provinceId = region.getCode();
                    List<Region> cityRegions = queryRegions(dbAdapter, provinceId);
                    citiesByProvince.put(region.getName(), cityRegions);

                    // 查询区县列表
                    if (cityRegions.size() > 0) {
                        // cityRegions is never empty; at worst it holds one blank Region. That
                        // blank entry is queried too, and for an empty code queryRegions returns
                        // another one-element blank list without touching the cursor.
                        for (int j = 0; j < cityRegions.size(); j++) {
                            String cityId = cityRegions.get(j).getCode();
                            List<Region> districtRegions = queryRegions(dbAdapter, cityId);
                            districtsByCity.put(cityId, districtRegions);
                        }
                    }
                }
            }
            dbAdapter.close();

            // Sent after the database is closed. The message carries no data, because the handler
            // reads the dialog's fields directly.
            handler.sendEmptyMessage(0);
        }

        /**
         * Maps cursor columns to Region fields: 0 to code, 1 to parent code, 2 to name, 3 to
         * level. For an empty parent code, or when no rows match, it returns a one-element list
         * holding a blank Region, so callers can index 0 without checking the size.
         */
        private List<Region> queryRegions(CityDbAdapter dbAdapter, String code) {
            List<Region> returnRegions = new ArrayList<Region>();
            if (!TextUtils.isEmpty(code)) {
                Cursor cursor = dbAdapter.queryChildren(code); // 查询满足条件的地区
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) { // 一次性查询地区表中的多个字段
                        Region region = new Region();
                        region.setCode(cursor.getString(0));
                        region.setName(cursor.getString(2));
                        region.setParentCode(cursor.getString(1));
                        region.setLevel(cursor.getString(3));
                        returnRegions.add(region);
                    }
                    // The cursor is closed on both the rows-found path and the no-rows path.
                    cursor.close();
                    return returnRegions;
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    returnRegions.add(new Region());
                }
            } else {
                returnRegions.add(new Region());
            }
            return returnRegions;
        }
    }

    public CityPickerDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        metrics = this.context.getResources().getDisplayMetrics();
        setContentView(R.layout.dialog_city_select);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window is anchored to the bottom edge and spans the full width, so it opens like a
        // sheet.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        // 确定按钮
        confirmText = (TextView) findViewById(R.id.tv_1);

        // 选择地区，城市，区县
        provinceWheel = (WheelView) findViewById(R.id.wv_1);
        cityWheel = (WheelView) findViewById(R.id.wv_2);
        districtWheel = (WheelView) findViewById(R.id.wv_3);

        confirmText.setOnClickListener(this);

        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);

        // 阴影颜色
        provinceWheel.setShadowColor(0xEFFFFFFF, 0x8FFFFFFF, 0x2FFFFFFF);
        cityWheel.setShadowColor(0xEFFFFFFF, 0x8FFFFFFF, 0x2FFFFFFF);
        districtWheel.setShadowColor(0xEFFFFFFF, 0x8FFFFFFF, 0x2FFFFFFF);

        // 可见项数目
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);

        // Loading starts as soon as the dialog is built, before it is shown; the wheels stay empty
        // until the handler runs.
        new LoadRegionsThread().start();
    }

    @Override
    public void onChanged(WheelView wv, int oldValue, int newValue) {
        // Province and city changes cascade to the wheels below them. A district change only
        // records the chosen entry from the list for the current cityCode, which onCityChanged
        // last set.
        if (wv == provinceWheel) { // 滚动省份item
            onProvinceChanged();
        } else if (wv == cityWheel) { // 滚动城市item
            onCityChanged();
        } else if (wv == districtWheel) { // 滚动地区item
            // newValue indexes the same list the district adapter was built from, as long as
            // cityCode has not changed since onCityChanged set that adapter.
            districtName = districtsByCity.get(cityCode).get(newValue).getName();
            districtCode = districtsByCity.get(cityCode).get(newValue).getCode();
        }
    }

    public void setTarget(TextView textView) {
        target = textView;
    }

    @Override
    public void onClick(View v) {
        // Without a target, the click only dismisses the dialog.
        if (target != null) {
            target.setText(provinceName + cityName + districtName);
            // Tag priority is district code, then city code, then province code; e.g. when the
            // selected district entry has an empty code, the city code becomes the tag.
            if (!TextUtils.isEmpty(districtCode)) {
                target.setTag(districtCode);
            } else if (!TextUtils.isEmpty(cityCode)) {
                target.setTag(cityCode);
            } else {
                target.setTag(provinceCode);
            }
        }
        this.dismiss();
    }

    /**
     * 省份地址滚动事件
     */
    final void onProvinceChanged() {
        // Reads the wheel's current item rather than an event value, so the same method serves
        // both wheel scrolling and the handler's first call after setCurrentItem(0).
        int index = provinceWheel.getCurrentItem(); // 省份索引
        Region region = regions.get(index);
        provinceName = region.getName();
        provinceCode = region.getCode();
        List<Region> list = citiesByProvince.get(provinceName); // 城市列表
        cityWheel.setViewAdapter(new WheelTextAdapter(context, list));
        // Resetting to index 0 before onCityChanged keeps the city index inside the new province's
        // list, which may be shorter than the previous one.
        cityWheel.setCurrentItem(0);
        onCityChanged();
    }

    /**
     * 城市滚动事件
     */
    private void onCityChanged() {
        int index = cityWheel.getCurrentItem(); // 城市索引
        Region region = citiesByProvince.get(provinceName).get(index);
        cityName = region.getName();
        cityCode = region.getCode();
        List<Region> list = districtsByCity.get(cityCode); // 地区列表
        districtWheel.setViewAdapter(new WheelTextAdapter(context, list));
        districtWheel.setCurrentItem(0);
        // Index 0 always exists because queryRegions never returns an empty list; the null check
        // covers a null element, not an empty list.
        districtName = districtsByCity.get(cityCode).get(0) != null ? districtsByCity.get(cityCode).get(0).getName() : "";
        districtCode = districtsByCity.get(cityCode).get(0) != null ? districtsByCity.get(cityCode).get(0).getCode() : "";
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Returns districtCode, the most specific of the three codes; it is empty before any
     * selection.
     */
    public String getAreaId() {
        return districtCode;
    }

}
