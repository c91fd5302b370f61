/*
 * Writes a bitmap as JPEG at full quality to a folder on external storage named by the cache_name
 * string resource, then recycles the bitmap. When external storage is not mounted it does nothing.
 */
package com.privira.pts.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.privira.pts.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

	public static void saveBitmap(Context context, Bitmap mBitmap, String filename) throws IOException {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.cache_name);
			String dir = path + "/" + filename;
			File folder = new File(path);
			if (!folder.exists())
				folder.mkdirs();

			File file = new File(dir);
			// Any existing file of the same name is deleted first, so the save replaces it.
			if (file.exists())
				file.delete();

			file.createNewFile();
			
			FileOutputStream fos = new FileOutputStream(file);
			try {
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} finally {
				// The stream is closed even if compression throws.
				fos.close();
			}
			// The bitmap is recycled after writing, so the caller must not draw or reuse it after
			// this call.
			if (mBitmap != null && !mBitmap.isRecycled()) {
				mBitmap.recycle();
			}
		}
	}
}
