/*
 * Signs in, builds each of four chat activities directly and checks that each shows its title-bar
 * view. It then checks that back finishes the conversations screen and that four dialogs, all
 * hosted by one profile activity, each show. The create-group dialog's heading is read last, once
 * it is on screen.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.privira.pts.activity.CaiXinActivity;
import com.privira.pts.activity.CaiXinChatActivity;
import com.privira.pts.activity.CaiXinChatSettingActivity;
import com.privira.pts.activity.CaiXinSearchActivity;
import com.privira.pts.activity.CaiYouInfoActivity;
import com.privira.pts.activity.R;
import com.privira.pts.widget.CaiYouGroupAlterNameDialog;
import com.privira.pts.widget.CaiYouGroupCreateDialog;
import com.privira.pts.widget.CaiYouValidateDailog;
import com.privira.pts.widget.LocationTypeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat screens and dialogs of an older version, which nothing opens any more, still open. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest extends SocialSupport {

	@Test
	public void legacyChatScreensAndDialogsOpen() throws Exception {
		signIn("13800000001", "123456");
		for (Class<? extends Activity> screen : new Class[] { CaiXinActivity.class, CaiXinChatActivity.class,
				CaiXinChatSettingActivity.class, CaiXinSearchActivity.class }) {
			// The simple class name is the assertion message, so a failure names the screen whose
			// title bar was not shown.
			assertTrue(screen.getSimpleName(), Robolectric.buildActivity(screen).setup().get().findViewById(R.id.iv_title_bar_1).isShown());
		}
		CaiXinActivity conversations = Robolectric.buildActivity(CaiXinActivity.class).setup().get();
		conversations.onBackPressed();
		assertTrue(conversations.isFinishing());
		Activity host = Robolectric.buildActivity(CaiYouInfoActivity.class).setup().get();
		// This dialog is kept in a variable so its heading can be read after the loop has shown
		// it.
		CaiYouGroupCreateDialog create = new CaiYouGroupCreateDialog(host, R.style.CaiYouAddDialogStype, 1);
		// The rename dialog is given null as its third argument; every dialog uses the same host
		// before isShowing is checked.
		for (Dialog dialog : new Dialog[] { create, new CaiYouGroupAlterNameDialog(host, R.style.CaiYouAddDialogStype, null),
				new CaiYouValidateDailog(host, R.style.CaiYouAddDialogStype),
				new LocationTypeDialog(host, R.style.DailyDiscountTypeDialogStyle) }) {
			dialog.show();
			assertTrue(dialog.isShowing());
		}
		assertEquals("创建分组", ((TextView) create.findViewById(R.id.tv_1)).getText().toString());
	}
}
