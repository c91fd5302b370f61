/*
 * Drives the new post screen's photo picking under Robolectric, from start to finish. Ten images
 * go into the media store. The post screen's first grid cell opens a chooser, and the album screen
 * lists one folder holding all ten. The selection screen takes nine photos and refuses a tenth.
 * Each screen is built from the Intent the previous one started, so the steps only work in this
 * order. After confirming, the post screen goes through pause and resume, and the test waits until
 * its grid shows the nine picks.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.privira.pts.activity.AlbumActivity;
import com.privira.pts.activity.AlbumSelectActivity;
import com.privira.pts.activity.CaiYouQuanAddActivity;
import com.privira.pts.activity.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleAlbumTest extends AppTestSupport {

	/** A photo in the device's media store, its file on disk. */
	private static void addPhoto(String name) throws Exception {
		// The row gets a PNG mime type under DCIM/Camera. The image bytes are written separately
		// below, so the row and its file stay in step.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
		// Every photo gets the same bucket id, and the test later expects exactly one folder
		// counting all ten.
		values.put(MediaStore.Images.Media.BUCKET_ID, "1");
		Uri uri = context().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// The inserted row is read back for its DATA column. That column is the file path the
		// image is copied to.
		Cursor cursor = context().getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		cursor.moveToFirst();
		File file = new File(cursor.getString(0));
		cursor.close();
		// Files.copy fails when the target's parent directory is missing. It also fails when the
		// target already exists, which is why each call needs a distinct name (p0.png to p9.png).
		file.getParentFile().mkdirs();
		Files.copy(Paths.get("stubs/server/img/circle2.png"), file.toPath());
	}

	@Test
	public void albumPicksUpToNinePhotosForThePost() throws Exception {
		// Ten photos, one more than the nine the selection screen allows, so the last tap can test
		// the limit.
		for (int i = 0; i < 10; i++) {
			addPhoto("p" + i + ".png");
		}
		ActivityController<CaiYouQuanAddActivity> controller = Robolectric.buildActivity(CaiYouQuanAddActivity.class,
				new Intent(context(), CaiYouQuanAddActivity.class)).setup();
		CaiYouQuanAddActivity add = controller.get();
		final GridView grid = (GridView) add.findViewById(R.id.gridview);
		// Cell 0 of the post screen's grid opens a dialog, and dialog item 0 is the route that
		// starts AlbumActivity.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, started(add)).setup().get();
		GridView folders = (GridView) album.findViewById(R.id.gridview);
		assertEquals(1, folders.getAdapter().getCount());
		// The single folder row's count label must read "10", the number of photos inserted above.
		assertEquals("10", ((TextView) folders.getAdapter().getView(0, null, folders).findViewById(R.id.count)).getText().toString());
		folders.performItemClick(null, 0, 0);

		AlbumSelectActivity select = Robolectric.buildActivity(AlbumSelectActivity.class, started(album)).setup().get();
		GridView photos = (GridView) select.findViewById(R.id.gridview);
		for (int i = 0; i < 9; i++) {
			// Each of the first nine rows is built afresh through getView, and its image view is
			// tapped to select it.
			photos.getAdapter().getView(i, null, photos).findViewById(R.id.image).performClick();
		}
		Button confirm = (Button) select.findViewById(R.id.btn_1);
		// The confirm button's text ends with the picked count, so after nine taps it ends in
		// "9)".
		assertEquals("9)", confirm.getText().toString());
		// a tenth is refused
		photos.getAdapter().getView(9, null, photos).findViewById(R.id.image).performClick();
		// The toast is read only after idling. The unchanged "9)" afterwards shows the refused
		// tenth pick did not raise the count.
		idle(10);
		assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
		assertEquals("9)", confirm.getText().toString());

		confirm.performClick();
		assertEquals(CaiYouQuanAddActivity.class.getName(), started(select).getComponent().getClassName());
		// The chosen photos are checked only after a pause/resume cycle of the post screen.
		// waitFor polls until the grid reports nine items with a non-null item 8.
		controller.pause().resume();
		waitFor(() -> grid.getAdapter().getCount() == 9 && grid.getAdapter().getItem(8) != null);
		// The post screen was built through its controller, so the controller destroys it.
		controller.destroy();
	}
}
