package com.privira.pts;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.AdressManagerActivity;
import com.privira.pts.activity.JieSuanActivity;
import com.privira.pts.activity.OrderDetailActivity;
import com.privira.pts.activity.OrderManagerActivity;
import com.privira.pts.activity.PdcPayActivity;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.DailyDiscountPdcDetailBean;
import com.privira.pts.data.newest.LimitedTimeBean;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

/** What the checkout, order and address tests share. */
public abstract class CheckoutSupport extends AppTestSupport {

	/** The checkout of a merchant's goods as CaiShangDetailActivity opens it: way "2", one goods, a quantity. */
	protected static Intent checkoutOf(int goodsId, String price, int quantity) {
		LimitedTimeBean goods = new LimitedTimeBean();
		goods.setId(goodsId);
		goods.setTitle("甜品店双人下午茶");
		goods.setPrice(price);
		goods.setDanwei("份");
		goods.setQuantity(quantity);
		List<LimitedTimeBean> list = new ArrayList<LimitedTimeBean>();
		list.add(goods);
		Intent intent = new Intent(context(), JieSuanActivity.class);
		intent.putExtra("way", "2");
		intent.putExtra("totalprice", Double.parseDouble(price) * quantity);
		intent.putExtra("list", (Serializable) list);
		return intent;
	}

	/** A daily deal's payment as DailyDiscountAdapter opens it: id, the list's detail bean, quantity "1". */
	protected static Intent dailyDeal(String id, String price, String stock) {
		DailyDiscountPdcDetailBean deal = new DailyDiscountPdcDetailBean();
		deal.setName("火锅双人套餐");
		deal.setOriginalPrice("198");
		deal.setPrice(price);
		deal.setStock(stock);
		Intent intent = new Intent(context(), PdcPayActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("pdc", deal);
		intent.putExtra("num", "1");
		return intent;
	}

	/** Picks the address of that row in the address book that caller opens, and goes back with it. */
	protected static void pickAddress(Activity caller, int row) throws Exception {
		view(caller, R.id.linear_address).performClick();
		Intent toBook = started(caller);
		AdressManagerActivity book = Robolectric.buildActivity(AdressManagerActivity.class, toBook).setup().get();
		final ListView addresses = (ListView) book.findViewById(R.id.listView);
		waitFor(() -> addresses.getChildCount() == 2);
		addresses.getChildAt(row).findViewById(R.id.checkbox).performClick();
		book.onBackPressed();
		returnTo(caller, toBook, book);
	}

	/** A checkout of one goods 2 with that pay method, ordered after declining to give an address. */
	protected static JieSuanActivity orderWithoutAddress(int pay) throws Exception {
		JieSuanActivity checkout = Robolectric.buildActivity(JieSuanActivity.class, checkoutOf(2, "68.00", 1)).setup().get();
		choosePay(checkout, pay);
		checkout.findViewById(R.id.btn_1).performClick();
		dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		return checkout;
	}

	/** Hands what finished gave back to the screen that started it. */
	protected static void returnTo(Activity caller, Intent request, Activity finished) {
		ShadowActivity shadow = Shadows.shadowOf(finished);
		Shadows.shadowOf(caller).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
	}

	/** The text of the screen's own view of that id (not one inside a list row that shares the id). */
	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(Dialog dialog, int id) {
		return text(dialog.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return String.valueOf(((TextView) own(root, id)).getText());
	}

	/** The screen's own view of that id. */
	protected static View view(Activity activity, int id) {
		return own(activity.getWindow().getDecorView(), id);
	}

	private static View own(View view, int id) {
		if (view.getId() == id) {
			return view;
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = own(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the pay method of that row of PayTypeAdapter (0 JD, 1 WeChat, 2 Alipay). */
	protected static void choosePay(Activity activity, int index) {
		ListView methods = (ListView) activity.findViewById(R.id.listview);
		methods.getChildAt(index).findViewById(R.id.iv_2).performClick();
	}

	/** Scrolls the list to position and returns that row. */
	protected static View row(ListView list, int position) {
		list.setSelection(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The row of the order list that shows the order with this number. */
	protected static View orderRow(ListView list, String number) {
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			TextView no = (TextView) row(list, p).findViewById(R.id.number);
			if (no != null && no.getText().toString().equals("No." + number)) {
				return row(list, p);
			}
		}
		throw new AssertionError("no order " + number);
	}

	/** The order manager (as PayResultDialog opens it) with the list of its current tab loaded. */
	protected static OrderManagerActivity orders() throws Exception {
		final OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
		waitFor(() -> orderList(orders).getChildCount() > 0);
		return orders;
	}

	/** The order list of the tab shown. */
	protected static ListView orderList(OrderManagerActivity orders) {
		int tab = ((ViewPager) orders.findViewById(R.id.pager)).getCurrentItem();
		View page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
		return ((PullToRefreshListView) page.findViewById(R.id.refreshview)).getRefreshableView();
	}

	/** An order's detail as the order list opens it (extra "id"), loaded. */
	protected static OrderDetailActivity detail(String id) throws Exception {
		Intent intent = new Intent(context(), OrderDetailActivity.class);
		intent.putExtra("id", id);
		final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
		waitFor(() -> ((ListView) detail.findViewById(R.id.listview)).getCount() > 0);
		return detail;
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Dialog> T dialog(Class<T> type) throws Exception {
		waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		return (T) ShadowDialog.getLatestDialog();
	}

	/** Waits until activity starts the next screen and returns its intent. */
	protected static Intent next(final Activity activity) throws Exception {
		waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
		return started(activity);
	}

	protected JsonObject order(String id) {
		return server.getStore().find("orders", "id", id);
	}

	/** The newest order (the one just placed). */
	protected JsonObject lastOrder() {
		return server.getStore().list("orders").get(server.getStore().list("orders").size() - 1).getAsJsonObject();
	}
}
