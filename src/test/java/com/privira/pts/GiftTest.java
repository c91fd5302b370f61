/*
 * Checks gifting: a coupon sent to one friend and vouchers sent to a group, each then claimed from
 * the chat by the receiver. Detail screens are opened with a hand-built item bean, and each
 * started intent is followed into the next activity. The bag list in the server store is seeded
 * and read directly. takeCard resets the toast shadow before tapping the first message, so each
 * call returns only that tap's answer. The coupon test checks three claims: by the sender, by the
 * receiver, and the receiver's repeat.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.FriendListActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.RongChatActivity;
import com.privira.pts.activity.ShowCaiYouGroupActivity;
import com.privira.pts.activity.XiaoCaiProductDetailActivity;
import com.privira.pts.activity.XiaoCaiYouHuiDetailActivity;
import com.privira.pts.data.newest.CaiBaoProductItemBean;
import com.privira.pts.data.newest.YouHuiItemBean;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class GiftTest extends SocialSupport {

	/** Taps the gift card of the chat and waits for the server's answer. */
	private static String takeCard(RongChatActivity chat) throws Exception {
		ListView messages = (ListView) chat.findViewById(android.R.id.list);
		// Without the reset, waitFor could pass on a toast left over from an earlier step.
		ShadowToast.reset();
		messages.performItemClick(row(messages, 0), 0, 0);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aCouponGivenToAFriendIsTakenFromTheirChat() throws Exception {
		// This seeds bag row 201, owned by user 1 for coupon cid 1, so the give flow has an entry
		// to remove.
		server.getStore().list("bag").add(JsonParser.parseString("{\"id\":\"201\",\"uid\":\"1\",\"cid\":\"1\","
				+ "\"way\":\"0\",\"add_time\":\"1429000000\",\"status\":\"0\",\"number\":\"880000000201\"}"));
		signIn("13800000001", "123456");
		YouHuiItemBean coupon = new YouHuiItemBean();
		// The id 201 ties the bean to the seeded row. The price reappears in the chat card as
		// "20元".
		coupon.setId("201");
		coupon.setPrice("20");
		coupon.setTitle("火锅店满100减20优惠券");
		coupon.setEndTime("1893456000");
		coupon.setStatus("0");
		XiaoCaiYouHuiDetailActivity detail = Robolectric.buildActivity(XiaoCaiYouHuiDetailActivity.class,
				new Intent(context(), XiaoCaiYouHuiDetailActivity.class).putExtra("bean", coupon)).setup().get();
		detail.findViewById(R.id.id_give_friend).performClick();
		final FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class, started(detail)).setup().get();
		final ListView list = (ListView) friends.findViewById(R.id.country_lvcountry);
		// There are three friends, and row 2 is user 2, whose chat id is ry2.
		waitFor(() -> list.getAdapter() != null && list.getCount() == 3);
		list.performItemClick(row(list, 2), 2, 2);
		latestDialog().findViewById(R.id.id_send).performClick();
		waitFor(() -> friends.isFinishing());
		Intent sentChat = started(friends);
		assertEquals("ry2", sentChat.getData().getQueryParameter("targetId"));
		// Giving removes the row from the giver's bag.
		assertNull(server.getStore().find("bag", "id", "201"));
		// The sender's own copy of the card refuses the claim.
		assertEquals("无法获取自己发送出去的劵!", takeCard(Robolectric.buildActivity(RongChatActivity.class, sentChat).setup().get()));

		signIn("13800000002", "654321");
		RongChatActivity chat = latestConversation();
		assertEquals("20元", ((TextView) row((ListView) chat.findViewById(android.R.id.list), 0).findViewById(R.id.tv_price)).getText().toString());
		assertEquals("领取成功", takeCard(chat));
		JsonArray bag = server.getStore().list("bag");
		// The claim appends a new bag row for user 2 with the same cid 1.
		assertEquals("2", Store.text(bag.get(bag.size() - 1).getAsJsonObject(), "uid"));
		assertEquals("1", Store.text(bag.get(bag.size() - 1).getAsJsonObject(), "cid"));
		// A second claim by the same user is refused.
		assertEquals("您已经领取过了", takeCard(chat));
	}

	@Test
	public void vouchersGivenToAGroupAreTakenOneByAMember() throws Exception {
		signIn("13800000001", "123456");
		friendsTab();
		CaiBaoProductItemBean voucher = new CaiBaoProductItemBean();
		voucher.setId("202");
		voucher.setTitle("甜品店双人下午茶");
		voucher.setPrice("68");
		// The voucher count is 3. A quantity of 5 is refused by a toast before any sending, and 2
		// goes through after a confirm.
		voucher.setNum(3);
		voucher.setStatus("0");
		XiaoCaiProductDetailActivity detail = Robolectric.buildActivity(XiaoCaiProductDetailActivity.class,
				new Intent(context(), XiaoCaiProductDetailActivity.class).putExtra("shanpinbean", voucher)).setup().get();
		detail.findViewById(R.id.send_group).performClick();
		final ShowCaiYouGroupActivity groups = Robolectric.buildActivity(ShowCaiYouGroupActivity.class, started(detail)).setup().get();
		ListView list = ((PullToRefreshListView) groups.findViewById(R.id.refreshview)).getRefreshableView();
		list.performItemClick(row(list, 0), 0, 0);
		EditText number = (EditText) latestDialog().findViewById(R.id.edit_num);
		number.setText("5");
		latestDialog().findViewById(R.id.id_send).performClick();
		assertEquals("输入数量超过券数量", ShadowToast.getTextOfLatestToast());
		number.setText("2");
		latestDialog().findViewById(R.id.id_send).performClick();
		pressButton(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> groups.isFinishing());
		// The group chat's targetId is the group id, 1.
		assertEquals("1", started(groups).getData().getQueryParameter("targetId"));
		// Giving 2 of the 3 leaves num 1 on the giver's row 202.
		assertEquals("1", Store.text(server.getStore().find("bag", "id", "202"), "num"));

		signIn("13800000003", "333333");
		assertEquals("领取成功", takeCard(latestConversation()));
		// Member 3's claim creates a bag row for user 3 holding a single voucher.
		assertEquals("1", Store.text(server.getStore().find("bag", "uid", "3"), "num"));
	}
}
