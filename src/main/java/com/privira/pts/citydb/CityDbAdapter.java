/*
 * Wraps a prepackaged SQLite area database. Rows hold id, tid (the parent row's id), name and
 * code, and tid 0 marks top-level rows. The constructor copies the asset into the app's database
 * directory when the file there cannot be opened. openDatabase must then be called, because every
 * query returns null or an empty result while database is null. Lookups walk the tid links:
 * findCityId matches a name, queryChildren lists rows by parent, and getFullName joins up to three
 * names, ancestor first.
 */
package com.privira.pts.citydb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.privira.pts.view.sortlistview.CharacterParser;
import com.privira.pts.view.sortlistview.CityAreaItem;
import com.privira.pts.view.sortlistview.SortModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 打开城市地区数据库, 查询数据.
 */
public class CityDbAdapter {
	/**
	 * The context is held weakly, but get() is dereferenced in the constructor and in
	 * copyFromAssets, so it must still be alive when they run.
	 */
	private WeakReference<Context> contextRef;
	private CityDbHelper helper;
	private SQLiteDatabase database;
	private String packageName;

	private String dbName;
	private String dbPath;
	private String tableName;

	public CityDbAdapter(Context ctx, String dbName, String tableName) {
		contextRef = new WeakReference<Context>(ctx);
		packageName = contextRef.get().getApplicationInfo().packageName;
		this.dbName = dbName;
		// getDatabasePath resolves dbName inside the app's databases directory; the helper and the
		// copy both use this full path.
		this.dbPath = contextRef.get().getDatabasePath(this.dbName).getPath();
		Log.e("CityDBAdapter", dbPath);
		this.tableName = tableName;
		// onCreate and onUpgrade are empty, so the schema and data come only from the copied asset
		// file.
		helper = new CityDbHelper(contextRef.get(), dbPath, null, 1);
		// dbName doubles as the asset file name, and the parent directory is passed with a
		// trailing "/".
		helper.configure(this.dbName, this.tableName, new File(dbPath).getParent() + "/");
		// The copy runs in the constructor, so the file is in place before openDatabase opens it
		// through the helper.
		helper.ensureDatabase();
	}

	public void openDatabase() {
		database = helper.getWritableDatabase();
	}

	/**
	 * The caller owns the returned cursor and must close it; null means openDatabase was not
	 * called.
	 */
	public Cursor queryChildren(String tid) {
		if (database != null) {
			return database.rawQuery("select id,tid,name,code from "
					+ tableName + " where tid=?",
					new String[] { String.valueOf(tid) });
		}
		return null;
	}

	public void close() {
		if (helper != null) {
			helper.close();
		}

		if (database != null) {
			database.close();
		}
	}

	/**
	 * @description: 查询所有城市
	 */
	public List<CityAreaItem> getCityList() {
		if (database != null) {
			List<CityAreaItem> list = new ArrayList<CityAreaItem>();
			// This query names china_city directly, not tableName. Cities are rows whose parent is
			// a top-level row (tid 0), and names of a single character are skipped.
			Cursor cursor = this.database
					.rawQuery(
							"select id,name from china_city where tid in ( select id from china_city where tid = 0) and length(name) > 1",
							null);
			CityAreaItem bean;
			while (cursor.moveToNext()) {
				bean = new CityAreaItem();
				bean.setName(cursor.getString(1));
				bean.setId(cursor.getString(0));
				// The first letter of the spelling becomes the index letter; an empty spelling
				// would make substring throw.
				String pinyin = CharacterParser.getInstance().getSpelling(bean.getName()).substring(0, 1)
						.toUpperCase();
				// Any first character outside A–Z is grouped under "#".
				if (pinyin.matches("[A-Z]")) {
					bean.setSortLetters(pinyin.toUpperCase());
				} else {
					bean.setSortLetters("#");
				}
				list.add(bean);
			}
			cursor.close();
			return list;
		}
		return null;
	}

	/**
	 * 城市下的区县 (the children of the city that findCityId finds).
	 */
	public List<SortModel> getRegionByCity(String cityName) {
		List<SortModel> list = new ArrayList<SortModel>();
		// findCityId returns "" when nothing matches, so the query asks for tid '' and the list
		// comes back empty. Unlike getCityList, this method returns an empty list rather than null
		// when the database is closed.
		Cursor cursor = queryChildren(findCityId(cityName));
		if (cursor != null) {
			while (cursor.moveToNext()) {
				SortModel model = new SortModel();
				model.setId(cursor.getString(0));
				model.setName(cursor.getString(2));
				list.add(model);
			}
			cursor.close();
		}
		return list;
	}

	public String findCityId(String cityName) {
		String id = "";
		Cursor mCursor = null;
		if (TextUtils.isEmpty(cityName)) {
			return id;
		}
		// Every "市" is removed, so "X市" also matches a row named "X". The LIKE pattern matches
		// anywhere in the name, and the first row returned wins.
		cityName = cityName.replace("市", "");
		if (database != null) {
			mCursor = database.rawQuery("select id,tid,name from " + tableName
					+ " where tid!=0 and name like ?",
					new String[] { "%" + cityName + "%" });
		}
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				id = mCursor.getString(0);
			}
			mCursor.close();
		}
		return id;
	}

	/**
	 * Climbs the tid chain at most two levels above the given row, putting each parent's name in
	 * front. For a district whose parent is a city and whose grandparent is a province, the result
	 * is province + city + district. Climbing stops early when tid is empty or "0", and an unknown
	 * id gives "".
	 */
	public String getFullName(String id) {
		String fullName = "";
		String name = "";
		String tid = "";
		if (database != null) {
			Cursor mCursor = database.rawQuery("select id,tid,name from "
					+ tableName + " where id = ?  ORDER BY id",
					new String[] { id });
			if (mCursor != null) {
				while (mCursor.moveToNext()) {
					name = mCursor.getString(2);
					fullName = name;
					tid = mCursor.getString(1);
					// A top-level row has no parent to prepend, so its own name is the full name.
					if (TextUtils.isEmpty(tid) || "0".equals(tid)) {
						continue;
					}
					Cursor c1 = database.rawQuery("select id,tid,name from "
							+ tableName + " where id = ?  ORDER BY id",
							new String[] { tid });
					while (c1.moveToNext()) {
						name = c1.getString(2);
						fullName = name + fullName;
						tid = c1.getString(1);
						if (TextUtils.isEmpty(tid) || "0".equals(tid)) {
							continue;
						}
						Cursor c2 = database.rawQuery("select id,tid,name from "
								+ tableName + " where id = ?  ORDER BY id",
								new String[] { tid });
						while (c2.moveToNext()) {
							name = c2.getString(2);
							fullName = name + fullName;
						}
						c2.close();
					}
					c1.close();
				}
				mCursor.close();
			}
		}
		return fullName;
	}

	/**
	 * Returns the name of the last matching row, or "" when the id is unknown or the database is
	 * closed.
	 */
	public String getCityName(String id) {
		String areaName = "";
		if (database != null) {
			Cursor mCursor = database.rawQuery("select id,tid,name from "
					+ tableName + " where id = ?  ORDER BY id",
					new String[] { id });
			if (mCursor != null) {
				while (mCursor.moveToNext()) {
					areaName = mCursor.getString(2);
				}
				mCursor.close();
			}
		}
		return areaName;
	}

	public class CityDbHelper extends SQLiteOpenHelper {

		private String tableName;

		private Context context;

		private String dbPath;

		private String assetName;

		private String dbDirectory;

		public CityDbHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, null, version);
			this.context = context;
			this.dbPath = name;
		}

		public void configure(String assetName, String tn, String path) {
			this.assetName = assetName;
			this.tableName = tn;
			this.dbDirectory = path;
		}

		public void ensureDatabase() {
			// The asset is copied only when the existing file cannot be opened, so a database that
			// is already present is never overwritten.
			if (!databaseExists()) {
				File directory = new File(dbDirectory);
				if (!directory.exists()) {
					// mkdir creates only the last directory level, and its result is not checked.
					directory.mkdir();
				}
				File db = new File(dbPath);
				if (db.exists()) {
					db.delete();
				}
				// An empty database file is created and closed first; copyFromAssets then
				// overwrites it with the asset bytes.
				SQLiteDatabase.openOrCreateDatabase(dbPath, null).close();
				copyFromAssets();

			}
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		private void copyFromAssets() {
			InputStream in = null;
			FileOutputStream out = null;
			try {
				in = contextRef.get().getResources().getAssets()
						.open(assetName);
				out = new FileOutputStream(dbPath);
				byte[] buf = new byte[1024];
				int len;
				// Copies in 1 KB chunks until read returns a count of zero or less.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				out.flush();
				out.close();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A partly written file is deleted, so databaseExists fails next time and a new
				// adapter retries the copy.
				new File(dbPath).delete();
			}
		}

		/**
		 * openDatabase throws SQLiteException for a missing or unreadable file; the exception is
		 * swallowed and treated as "does not exist".
		 */
		private boolean databaseExists() {
			SQLiteDatabase checkDB = null;
			try {
				checkDB = SQLiteDatabase.openDatabase(this.dbPath, null,
						SQLiteDatabase.OPEN_READONLY);
			} catch (SQLiteException e) {
			}
			if (checkDB != null) {
				checkDB.close();
			}
			return checkDB != null ? true : false;
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
