/*
 * Drives a shop detail screen's share sheet through three of its targets and checks what each one
 * receives. Two platforms get a listener that records the parameters of a completed action in the
 * shared map, keyed by platform name, so the test can read back the title, link, image and text
 * after each tap. The third target, the friend circle, first sends a user who is not signed in to
 * login while the sheet stays open; after sign-in it opens the edit screen, and the post that
 * screen makes is read back from the server store. The location for that step comes from system
 * properties, which are cleared in finally.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.JsonObject;
import com.privira.pts.activity.CaiBaDetailActivity;
import com.privira.pts.activity.LoginActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.ShareEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestSupport {

	/** What the platforms were given, as their listener hears it. */
	private final HashMap<String, HashMap<String, Object>> shared = new HashMap<String, HashMap<String, Object>>();

	/**
	 * Replaces the named platform's action listener. Only completions are recorded, and a later
	 * completion for the same name overwrites the earlier entry.
	 */
	private void listen(String name) {
		ShareSDK.getPlatform(name).setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
				shared.put(platform.getName(), result);
			}

			@Override
			public void onError(Platform platform, int action, Throwable error) {
			}

			@Override
			public void onCancel(Platform platform, int action) {
			}
		});
	}

	/**
	 * Each call opens a fresh sheet and returns the latest dialog, which is the sheet just opened.
	 */
	private static Dialog shareSheet(final CaiBaDetailActivity detail) throws Exception {
		// The share icon is tapped only after tv_name holds text, which marks the shop data as
		// loaded.
		waitFor(() -> ((TextView) detail.findViewById(R.id.tv_name)).getText().length() > 0);
		detail.findViewById(R.id.iv_share).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void theSheetSharesToPlatformsAndIntoTheFriendCircle() throws Exception {
		// Both listeners are attached before any tap, so each completion lands in shared.
		listen(WechatMoments.NAME);
		listen(SinaWeibo.NAME);
		CaiBaDetailActivity detail = Robolectric.buildActivity(CaiBaDetailActivity.class,
				new Intent(context(), CaiBaDetailActivity.class).putExtra("id", "2")).setup().get();
		shareSheet(detail).findViewById(R.id.linear_6).performClick();
		HashMap<String, Object> moments = shared.get(WechatMoments.NAME);
		assertEquals("甜心甜品", moments.get("title"));
		assertEquals("http://app.example/share/shop/2", moments.get("url"));
		// The image URL keeps its "../" segment, so the test pins the exact joined string, not a
		// normalised one.
		assertEquals("http://shop.example/api/../upload/bg.png", moments.get("imageUrl"));
		shareSheet(detail).findViewById(R.id.linear_4).performClick();
		assertEquals("港式甜品，手作双皮奶。http://app.example/share/shop/2", shared.get(SinaWeibo.NAME).get("text"));

		Dialog sheet = shareSheet(detail);
		sheet.findViewById(R.id.linear_1).performClick();
		// Without sign-in, the tap starts LoginActivity instead of the edit screen.
		assertEquals(LoginActivity.class.getName(), started(detail).getComponent().getClassName());
		// The same sheet object is tapped again after sign-in, so it must still be showing here.
		assertTrue(sheet.isShowing());
		signIn("13800000001", "123456");
		sheet.findViewById(R.id.linear_1).performClick();
		Intent intent = started(detail);
		assertEquals(ShareEditActivity.class.getName(), intent.getComponent().getClassName());

		System.setProperty("pts.location.latitude", "23.135");
		System.setProperty("pts.location.longitude", "113.327");
		System.setProperty("pts.location.address", "广州市天河区体育西路");
		try {
			final ShareEditActivity edit = Robolectric.buildActivity(ShareEditActivity.class, intent).setup().get();
			assertEquals("甜心甜品", ((TextView) edit.findViewById(R.id.tv_2)).getText().toString());
			edit.findViewById(R.id.linear_2).performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
			edit.findViewById(R.id.linear_1).performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
			// The idle lets pending work run, so tv_3 holds the address from the properties when
			// it is read.
			idle(10);
			assertEquals("广州市天河区体育西路", ((TextView) edit.findViewById(R.id.tv_3)).getText().toString());
			((EditText) edit.findViewById(R.id.edit_1)).setText("一起去吃");
			edit.findViewById(R.id.btn_1).performClick();
			// The screen finishing and the toast together mark a successful post.
			waitFor(() -> edit.isFinishing());
			assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
		} finally {
			System.clearProperty("pts.location.latitude");
			System.clearProperty("pts.location.longitude");
			System.clearProperty("pts.location.address");
		}
		// The post is found by the text typed above. share_val "2" matches the "id" extra the
		// detail screen was built with.
		JsonObject post = server.getStore().find("circle", "content", "一起去吃");
		assertEquals("1", post.get("share_type").getAsString());
		assertEquals("2", post.get("share_val").getAsString());
		assertEquals("137", post.get("who_look").getAsString());
		assertEquals("广州市天河区体育西路", post.get("address").getAsString());
	}
}
