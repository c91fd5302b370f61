package com.privira.pts.tools;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads how far a photo was turned from its EXIF orientation, and turns a bitmap upright.
 */
public class ImageRotation {

	/**
	 * The clockwise turn, 0, 90, 180 or 270 degrees, that the EXIF data of the file at path asks
	 * for; 0 when the file has none or cannot be read.
	 */
	public static int getDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	public static int getRotationDegree(String path) {
		return getDegree(path);
	}

	/**
	 * The bitmap turned clockwise by degree; the same bitmap when degree is 0. A turned copy
	 * replaces the original, which is recycled.
	 */
	public static Bitmap rotate(Bitmap bitmap, int degree) {
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		return rotate(bitmap, degree);
	}
}
