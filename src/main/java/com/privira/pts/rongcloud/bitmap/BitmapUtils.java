/*
 * Loads image files into downsampled bitmaps and JPEG bytes of about 100 KB, and writes bitmaps as
 * JPEG files on external storage. decodeFileToBytes drives the main path. decodeSampledBitmap
 * first reads only the image size and asks calculateSampleSize for a factor that keeps the decode
 * within a pixel budget. compressToBytes then lowers JPEG quality step by step. If the bytes are
 * still over 100 KB, the budget is shrunk and the file is decoded again.
 */
package com.privira.pts.rongcloud.bitmap;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * reqMaxSize is a pixel budget, not a side length, and 0 means 16384 pixels in
	 * decodeSampledBitmap. Returns null when the file cannot be opened or decoded.
	 */
	public static byte[] decodeFileToBytes(int reqMaxSize, String path) {
		byte[] bytes = null;
		Bitmap bit = decodeSampledBitmap(reqMaxSize, path);
		if (bit != null) {
			bytes = compressToBytes(bit);
			if (bit != null) {
				bit.recycle();
			}

			// Sizes are whole kilobytes from integer division, so anything below 101 KB counts as
			// 100 and ends the retries.
			int size = bytes.length / 1024;
			if (size > 100) {
				// Example: 250 KB gives a ratio of 2.5, so a budget of 1,000,000 pixels drops to
				// 400,000 and the file is decoded again from disk with that budget.
				double ratio = size / 100.0;
				reqMaxSize = (int) (reqMaxSize / Math.abs(ratio));
				bytes = decodeFileToBytes(reqMaxSize, path);
			}
		}
		return bytes;
	}


	/**
	 * Quality starts at 100 and drops by 10 while the output exceeds 100 KB, giving at most eleven
	 * encodes down to quality 0. Each reset keeps only the latest encode. The bitmap passed in is
	 * recycled here, so callers must not draw it afterwards.
	 */
	public static byte[] compressToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int options = 100;
		bitmap.compress(CompressFormat.JPEG, options, out);
		while (out.size() / 1024 > 100 && options > 0) {
			out.reset();
			options -= 10;
			bitmap.compress(CompressFormat.JPEG, options, out);
		}
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		return out.toByteArray();
	}



	public static Bitmap decodeSampledBitmap(int reqMaxSize, String filePath) {

		Bitmap bitmap = null;
		try {
			FileInputStream fStream = new FileInputStream(new File(filePath));
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
			// returns no pixels. The real decode below then reads the stream opened above.
			opts.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(filePath, opts);
			// Passing -1 turns off the minimum-side rule, so only the pixel budget decides the
			// factor.
			opts.inSampleSize = calculateSampleSize(opts, -1,
					reqMaxSize == 0 ? 16384 : reqMaxSize);
			opts.inJustDecodeBounds = false;
			try {
				bitmap = BitmapFactory.decodeStream(fStream, null, opts);
			} finally {
				fStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Rounds the raw factor up to a power of two when it is 8 or less, and otherwise up to a
	 * multiple of 8. For example, 3 becomes 4, 13 becomes 16 and 17 becomes 24.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeSampleSize(options, minSideLength,
				maxNumOfPixels);
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * lowerBound is the smallest factor that keeps w*h/factor² within the budget. For example,
	 * 4000x3000 with a 1,000,000-pixel budget gives ceil(sqrt(12)) = 4. When minSideLength is -1,
	 * lowerBound is returned on both branches.
	 */
	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
				.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
				Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	public static String saveBitmap(Bitmap bitmap, String resId)
			throws IOException {
		// mkdir creates only the last folder level. resId is used as the file name exactly as
		// given, with no extension added.
		String saveDir = getStorageRoot().toString() + "/revoeye/";
		File dir = new File(saveDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
		File file = new File(saveDir + resId);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(file));
		try {
			bitmap.compress(CompressFormat.JPEG, 100, bos);
			bos.flush();
		} finally {
			bos.close();
		}
		return file.getPath();
	}

	public static String getStorageRoot() {
		File sysDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			sysDir = Environment.getExternalStorageDirectory();
		}
		return sysDir.toString();
	}


	/**
	 * An empty array gives null without calling BitmapFactory.
	 */
	public static Bitmap decodeBytes(byte[] bytes) {
		return bytes.length != 0 ? BitmapFactory.decodeByteArray(bytes, 0,
				bytes.length) : null;
	}

}
