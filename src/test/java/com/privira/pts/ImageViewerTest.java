/*
 * Opens the image viewer on the second of three image paths and checks that its counter follows
 * the pager. Saving the shown image is refused with a toast until external storage is marked
 * mounted. After that, the image is written under the app's cache folder, named after the last
 * segment of its path.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.privira.pts.activity.ImgDisplayActivity;
import com.privira.pts.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest extends AppTestSupport {

	@Test
	public void swipesWithTheCounterAndSavesTheShownImage() throws Exception {
		ArrayList<String> imgs = new ArrayList<String>(Arrays.asList("upload/prize1.png", "upload/prize2.png", "upload/bg.png"));
		Intent intent = new Intent(context(), ImgDisplayActivity.class).putStringArrayListExtra("imgs", imgs).putExtra("pos", 1);
		ImgDisplayActivity viewer = Robolectric.buildActivity(ImgDisplayActivity.class, intent).setup().get();
		TextView counter = (TextView) viewer.findViewById(R.id.tv_num);
		// The pos extra is zero-based and the counter one-based, so position 1 of three reads 2/3,
		// and moving to item 2 reads 3/3.
		assertEquals("2/3", counter.getText().toString());
		((ViewPager) viewer.findViewById(R.id.vp_imgs)).setCurrentItem(2);
		assertEquals("3/3", counter.getText().toString());

		viewer.findViewById(R.id.iv_load).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("SD卡不可用!", ShadowToast.getTextOfLatestToast());
		// Clearing the toast record makes the next wait end only on the toast from the second
		// save, not on the earlier refusal.
		ShadowToast.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		viewer.findViewById(R.id.iv_load).performClick();
		// Then the gallery insert decodes the file, which Robolectric's legacy graphics can't on SDK 35.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		File saved = new File(Environment.getExternalStorageDirectory(),
				viewer.getString(R.string.cache_name) + "/imageLoad/bg.png");
		// Only the first two bytes are compared, so the check is on the header of what was written
		// rather than on the whole file.
		byte[] head = Files.readAllBytes(saved.toPath());
		assertEquals((byte) 0xFF, head[0]);
		assertEquals((byte) 0xD8, head[1]);
	}
}
