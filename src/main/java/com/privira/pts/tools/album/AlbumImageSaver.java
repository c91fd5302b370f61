package com.privira.pts.tools.album;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves picked or taken images as JPEG files named <name>.JPEG in one folder on external
 * storage, from where they are uploaded.
 */
public class AlbumImageSaver {

	/** The folder, ending with "/". */
	public static String saveDir = Environment.getExternalStorageDirectory() + "/album/";
	public static String imageDir = saveDir;

	/**
	 * Writes bitmap to saveDir/name.JPEG, replacing an older file; the bitmap stays usable. A
	 * failed write is only logged.
	 */
	public static void saveBitmap(Bitmap bitmap, String name) {
		try {
			File dir = new File(saveDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(saveDir, name + ".JPEG");
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
