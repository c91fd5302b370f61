/*
 * Tests sending a place in a RongIM private chat. The chat's place button opens MapChatActivity,
 * whose Done button sends the map centre with its address. The other user opening that message
 * sees a marker at the same point and the same address. chatWith() lets RongIM.startPrivateChat
 * start the chat from a bare activity, then builds the started RongChatActivity. pickPlace()
 * builds the map screen the place button starts. The second test runs after unlocate() and checks
 * that Done with no place found shows a toast, keeps the map open and sends nothing.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.privira.pts.activity.MapChatActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.RongChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;

@RunWith(RobolectricTestRunner.class)
public class ChatPlaceTest extends MapTestSupport {

	/** The signed-in user's chat with another, as RongIM.startPrivateChat opens it. */
	private static RongChatActivity chatWith(String targetId) {
		// The bare Activity only serves as the starter whose started intent is read back.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		RongIM.getInstance().startPrivateChat(from, targetId, "");
		RongChatActivity chat = Robolectric.buildActivity(RongChatActivity.class, started(from)).setup().get();
		idle(100);
		return chat;
	}

	/** The chat's place button: the app's location provider opens its map. */
	private static MapChatActivity pickPlace(RongChatActivity chat) {
		chat.findViewById(android.R.id.button2).performClick();
		return Robolectric.buildActivity(MapChatActivity.class, started(chat)).setup().get();
	}

	@Test
	public void sendTheMapCentreAndViewItOnTheOtherSide() throws Exception {
		signIn("13800000001", "123456");
		RongChatActivity chat = chatWith("ry2");
		MapChatActivity map = pickPlace(chat);
		final TextView address = (TextView) map.findViewById(R.id.tv_address);
		// Before a place is found, the address field shows the located latitude and longitude to
		// six decimals.
		waitFor(() -> address.getText().toString().equals("23.120000,113.320000"));
		MapView mapView = (MapView) map.findViewById(R.id.bmap);
		LatLng here = mapView.getMap().getMapStatus().target;
		// Moves the map so its centre ends 0.01 degrees further north, which the assertion checks
		// to within 1e-3.
		touch(mapView, new LatLng(here.latitude + 0.01, here.longitude + 0.01), here);
		idle(300);
		final LatLng centre = mapView.getMap().getMapStatus().target;
		assertEquals(here.latitude + 0.01, centre.latitude, 1e-3);
		// The address is looked up again for the new centre; its text is kept to compare with the
		// sent message.
		waitFor(() -> address.getText().length() > 0);
		String place = address.getText().toString();
		map.findViewById(R.id.tv_title_bar_1).performClick();
		idle(100);
		ListView rows = (ListView) chat.findViewById(android.R.id.list);
		assertEquals(1, rows.getCount());
		assertEquals(place, ((TextView) rows.getAdapter().getView(0, null, rows)).getText().toString());

		// Signs in as the receiver, who opens the chat with the sender's RongIM id.
		signIn("13800000002", "654321");
		RongChatActivity other = chatWith("ry1");
		rows = (ListView) other.findViewById(android.R.id.list);
		Shadows.shadowOf(rows).performItemClick(0);
		MapChatActivity shown = Robolectric.buildActivity(MapChatActivity.class, started(other)).setup().get();
		// The first overlay is the marker; its position must match the sent centre to within 1e-6.
		Marker marker = (Marker) ((MapView) shown.findViewById(R.id.bmap)).getMap().getOverlays().get(0);
		assertEquals(centre.latitude, marker.getPosition().latitude, 1e-6);
		assertEquals(centre.longitude, marker.getPosition().longitude, 1e-6);
		assertEquals(place, ((TextView) shown.findViewById(R.id.tv_address)).getText().toString());
	}

	@Test
	public void doneBeforeAnyPlaceIsFoundSendsNothing() throws Exception {
		unlocate();
		signIn("13800000001", "123456");
		RongChatActivity chat = chatWith("ry2");
		MapChatActivity map = pickPlace(chat);
		idle(100);
		map.findViewById(R.id.tv_title_bar_1).performClick();
		idle(100);
		assertEquals("定位失败!", ShadowToast.getTextOfLatestToast());
		assertFalse(map.isFinishing());
		assertEquals(0, ((ListView) chat.findViewById(android.R.id.list)).getCount());
	}
}
