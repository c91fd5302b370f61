/*
 * Shows a city list read from a local SQLite database, sorted by pinyin, with a letter side bar, a
 * search box and a button for the current city. initViews opens CityDbAdapter, looks up the
 * current city's id and loads the full list, then closes the database before sorting. As a result,
 * filtering runs only on the in-memory sourceCities. filterCities narrows that list by a query and
 * hands the result to the adapter.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.privira.pts.R;
import com.privira.pts.citydb.CityDbAdapter;
import com.privira.pts.tools.MyApplication;
import com.privira.pts.view.sortlistview.CharacterParser;
import com.privira.pts.view.sortlistview.CityAreaItem;
import com.privira.pts.view.sortlistview.CityListAdapter;
import com.privira.pts.view.sortlistview.ClearEditText;
import com.privira.pts.view.sortlistview.PinyinComparator;
import com.privira.pts.view.sortlistview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 下发城市列表列表
 * 
 */
public class SwitchCityActivity extends XiaoCaiBaseActivity {
	
	Intent intent;
	private Button locationButton;
	CityListAdapter cityAdapter;
	private ClearEditText filterEdit;

	private SideBar sideBar;
	private TextView dialogText;

	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	private List<CityAreaItem> sourceCities;
	ListView cityListView;
	
	/**
	 * 从 Intent 的 type 参数读取的城市列表类型
	 */
	int cityType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch_city);
		// Defaults to 0 when the intent has no "type" extra.
		cityType = getIntent().getIntExtra("type", 0);
		
		setTitleText("");
		
		initViews();
		
	}

	

	@Override
	public void initViews() {
		
		String currentCity = MyApplication.getCity();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		locationButton = (Button) findViewById(R.id.btn_location_city);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);
		sideBar.setSelectedColor(0xFFdc5562);
		// With no known city, the button shows an empty label, but the id lookup below still runs
		// with that value.
		if (TextUtils.isEmpty(currentCity)) {
			locationButton.setText("");
		} else {
			locationButton.setText(currentCity);
		}
		
		CityDbAdapter dbAdapter = new CityDbAdapter(this, "pts_lscy.db", "china_city");
		dbAdapter.openDatabase();
		
		
		// The lookup has to happen while the database is still open, before it is closed further
		// down.
		String cityId = dbAdapter.findCityId(currentCity);
		locationButton.setOnClickListener(new CityConfirmClickListener(this, currentCity, cityId));
		sideBar.setLetterChangeListener(new SwitchCitySideBarListener(this));
		
		cityListView = (ListView) findViewById(R.id.country_lvcountry);
		cityListView.setDivider(new ColorDrawable(0xFFcccccc));
		cityListView.setDividerHeight(1);
		cityListView.setOnItemClickListener(new SwitchCityItemClickListener(this));
		
		sourceCities = dbAdapter.getCityList();
		// Closed once the list is loaded; searching afterwards uses only sourceCities.
		dbAdapter.close();
		
		// Sorted in place before the adapter is built from it.
		Collections.sort(sourceCities, pinyinComparator);
		cityAdapter = new CityListAdapter(this, sourceCities);
		cityAdapter.refresh();
		cityListView.setAdapter(cityAdapter);

		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
		filterEdit.addTextChangedListener(new SwitchCitySearchWatcher(this));
		
	}

	void filterCities(String filterStr) {
		List<CityAreaItem> filterDateList = new ArrayList<CityAreaItem>();
		
		if (TextUtils.isEmpty(filterStr)) {
			// An empty query reuses sourceCities itself, so the sort below reorders the source
			// list in place and the adapter receives that same object.
			filterDateList = sourceCities;
		}else{
			filterDateList.clear();
			for (CityAreaItem sortModel : sourceCities) {
				String name = sortModel.getName();
				// A city is kept if its name contains the query anywhere, or if its spelling
				// begins with the query; the spelling test matches only a prefix and is
				// case-sensitive.
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSpelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		cityAdapter.updateList(filterDateList);
	}

}
