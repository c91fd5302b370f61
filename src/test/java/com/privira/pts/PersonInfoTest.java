/*
 * Opens the profile screen from the main screen with currentTab 4. It checks that a camera photo
 * is uploaded as the avatar, that the second sex item leaves the sex text empty, and that a new
 * nickname is saved to the server and preferences. The camera is simulated: the test copies an
 * image to the output path the capture intent names and returns RESULT_OK.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privira.pts.activity.MainActivity;
import com.privira.pts.activity.PersonInfoActivity;
import com.privira.pts.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest extends AppTestSupport {

	/**
	 * Clicks an item of the latest AlertDialog's list, passing its position as the id too.
	 */
	private static void choose(int item) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
	}

	@Test
	public void avatarFromTheCameraSexAndNicknameAreSaved() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		signIn("13800000001", "123456");
		MainActivity.currentTab = 4;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.linear_1).performClick();
		PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class, started(main)).setup().get();
		EditText name = (EditText) info.findViewById(R.id.edit_1);
		assertEquals("小张", name.getText().toString());

		info.findViewById(R.id.linear_1).performClick();
		// Item 1 of the avatar dialog starts the capture intent for a result, which is read back
		// here.
		choose(1);
		ShadowActivity.IntentForResult camera = Shadows.shadowOf(info).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Copying a test image to the EXTRA_OUTPUT path means the screen finds a photo there when
		// the result arrives.
		Files.copy(new File("stubs/server/img/prize2.png").toPath(), new File(output.getPath()).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		Shadows.shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		final JsonObject user = server.getStore().find("users", "uid", "1");
		// The upload is asynchronous: first the store's icon gets an upload/u path, then the
		// portrait preference catches up to the same value.
		waitFor(() -> Store.text(user, "icon").startsWith("upload/u"));
		waitFor(() -> Store.text(user, "icon").equals(prefs().getString("portrait", "")));
		assertEquals("上传头像成功", ShadowToast.getTextOfLatestToast());

		info.findViewById(R.id.linear_2).performClick();
		choose(1);
		// Item 1 of the sex dialog leaves tv_sex empty.
		assertEquals("", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
		name.setText("张三");
		info.findViewById(R.id.btn_right_tv).performClick();
		// Saving sends the nickname and finishes only after the reply, so the test waits for
		// finishing before checking the store, uname and the result code.
		waitFor(() -> info.isFinishing());
		assertEquals("张三", Store.text(user, "nickname"));
		assertEquals("张三", prefs().getString("uname", ""));
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(info).getResultCode());
	}
}
