/*
 * Drives the address book and the add-or-change address screen under Robolectric as a signed-in
 * seeded user, and checks each result both on screen and in the server's store. Each test signs in
 * first, then opens the book and waits for its list to show the two stored rows before acting. The
 * first test deletes a row by swiping it and tapping the menu that appears, then adds an address
 * through the area picker and returns to the book. The second test opens a row for editing and
 * saves a new street. swipeLeft builds the touch gesture by hand.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.privira.pts.activity.AddOrAlterAddressActivity;
import com.privira.pts.activity.AdressManagerActivity;
import com.privira.pts.activity.R;
import com.privira.pts.citydb.CityDbAdapter;
import com.privira.pts.view.wheelview.WheelView;
import com.privira.pts.widget.CityPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The address book (AdressManagerActivity) and adding or changing an address (AddOrAlterAddressActivity). */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends CheckoutSupport {

	@Test
	public void anAddressIsDeletedBySwipeAndOneAddedWithItsArea() throws Exception {
		signIn("13800000001", "123456");
		AdressManagerActivity book = Robolectric.buildActivity(AdressManagerActivity.class).setup().get();
		final ListView list = (ListView) book.findViewById(R.id.listView);
		// The rows arrive from a request thread, so the list is empty right after setup; waitFor
		// keeps the main looper running until both rows appear.
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("北京市北京市朝阳区建国路88号", text(list.getChildAt(1), R.id.address_address));
		// Swiping reveals the row's hidden menu, which is the row's second child; the first button
		// in that menu deletes the row.
		swipeLeft(list, list.getChildAt(1));
		ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(1);
		assertEquals(View.VISIBLE, menu.getVisibility());
		menu.getChildAt(0).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		// The deleted row's id, 2, must be gone from the store and not only from the adapter.
		assertNull(server.getStore().find("addresses", "id", "2"));

		book.findViewById(R.id.btn_right_iv).performClick();
		// The right header button starts the add screen. Its intent is kept so that returnTo can
		// later hand the result back to the book.
		Intent toAdd = started(book);
		// 北京市 and 上海市 each hold a city named 市辖区, as the national area list has them.
		new CityDbAdapter(context(), "pts_lscy.db", "china_city");
		SQLiteDatabase areas = SQLiteDatabase.openDatabase(context().getDatabasePath("pts_lscy.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Rows 8 and 15 are renamed before the add screen is built, so the picker reads the new
		// names when it opens.
		areas.execSQL("update china_city set name = ? where id in (8, 15)", new Object[] { "市辖区" });
		areas.close();
		final AddOrAlterAddressActivity add = Robolectric.buildActivity(AddOrAlterAddressActivity.class, toAdd).setup().get();
		add.findViewById(R.id.commit).performClick();
		// The empty form is committed first, and the name check's toast is awaited before any
		// field is filled.
		waitFor(() -> "请输入姓名".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) add.findViewById(R.id.name)).setText("王五");
		((EditText) add.findViewById(R.id.tel)).setText("13900000003");
		((EditText) add.findViewById(R.id.xianxi_address)).setText("文三路1号");
		add.findViewById(R.id.select_area).performClick();
		CityPickerDialog area = dialog(CityPickerDialog.class);
		final WheelView provinces = (WheelView) area.findViewById(R.id.wv_1);
		// The wheel's items load after the dialog opens, so setCurrentItem is retried on each
		// looper turn until position 1 holds.
		waitFor(() -> {
			provinces.setCurrentItem(1);
			return provinces.getCurrentItem() == 1;
		});
		area.findViewById(R.id.tv_1).performClick();
		// The area field joins province, city and district; the middle part shows the renamed
		// city.
		assertEquals("北京市市辖区朝阳区", text(add, R.id.iv_address_area));
		add.findViewById(R.id.select_area).performClick();
		// The same dialog is reopened and its wheel is turned to position 3. The area text must
		// then be replaced whole, with nothing left of the first pick.
		waitFor(() -> {
			provinces.setCurrentItem(3); // the user turns the wheel once the provinces are loaded
			return provinces.getCurrentItem() == 3;
		});
		area.findViewById(R.id.tv_1).performClick();
		assertEquals("浙江省杭州市西湖区", text(add, R.id.iv_address_area));
		add.findViewById(R.id.commit).performClick();
		waitFor(() -> add.isFinishing());
		JsonObject added = server.getStore().find("addresses", "name", "王五");
		// The store keeps the second pick's city, 20, and not the first one.
		assertEquals("20", added.get("city_id").getAsString());
		assertEquals("文三路1号", added.get("small_address").getAsString());
		// After the result is handed back, the book reloads and shows 2 rows again: 2 at the
		// start, minus the deleted one, plus the added one.
		returnTo(book, toAdd, add);
		waitFor(() -> list.getAdapter().getCount() == 2);
	}

	@Test
	public void anAddressIsChanged() throws Exception {
		signIn("13800000001", "123456");
		AdressManagerActivity book = Robolectric.buildActivity(AdressManagerActivity.class).setup().get();
		final ListView list = (ListView) book.findViewById(R.id.listView);
		waitFor(() -> list.getChildCount() == 2);
		// Tapping row 0 starts the edit screen for that address, and its fields come prefilled
		// from it.
		list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
		final AddOrAlterAddressActivity change = Robolectric.buildActivity(AddOrAlterAddressActivity.class, started(book)).setup().get();
		assertEquals("张三", ((EditText) change.findViewById(R.id.name)).getText().toString());
		assertEquals("广东省广州市天河区", text(change, R.id.iv_address_area));
		((EditText) change.findViewById(R.id.xianxi_address)).setText("天河路200号");
		change.findViewById(R.id.commit).performClick();
		waitFor(() -> change.isFinishing());
		JsonObject changed = server.getStore().find("addresses", "id", "1");
		assertEquals("天河路200号", changed.get("small_address").getAsString());
		// Only the street was edited, so the row keeps id 1 and city_id 3.
		assertEquals("3", changed.get("city_id").getAsString());
	}

	/** A finger moving left across row. */
	private static void swipeLeft(ListView list, View row) {
		// The gesture starts 10 px inside the list's right edge at the row's vertical middle. It
		// ends 200 px further left, 100 ms later, with a move at 150 px in between so the list can
		// track the drag.
		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		float x = list.getWidth() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 150, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 200, y, 0));
	}
}
