/*
 * Decodes a local image file for large display. It first reads the dimensions, then decodes with
 * the smallest power-of-two sample size that brings both sides to 2000 pixels or less, and rotates
 * when ImageRotation reports a positive degree. The public static fields hold selection state
 * visible to the whole process.
 */
package com.privira.pts.tools.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.privira.pts.tools.ImageRotation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载
 */
public class BitmapDecoder {
	
	/**
	 * These are plain static fields with no synchronization, and nothing in this class updates
	 * them.
	 */
	public static int selectedCount = 0;
	public static boolean multiSelect = true;
	
	public static List<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();
	public static List<String> selectedPaths = new ArrayList<String>();
	
	/**
	 * 加载本地图片，图片越大越优化
	 */
	public static Bitmap loadBitmap(String fname) throws IOException{
		
		BufferedInputStream input = new BufferedInputStream(new FileInputStream(new File(fname)));

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(input, null, options);
		
		input.close();
		
		int limit = 2000;
		int reductionRate = 0;
		// For example, 4608x3456 needs 2 halvings (1152x864), which gives an inSampleSize of 4.
		while(options.outWidth >> reductionRate > limit || options.outHeight >> reductionRate > limit){
			reductionRate++;
		}
		
		input = new BufferedInputStream(new FileInputStream(new File(fname)));
		
		options.inSampleSize = (int) Math.pow(2, reductionRate);
		options.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeStream(input, null, options);
		
		input.close();
		
		int rotate = ImageRotation.getDegree(fname);
		// Rotation happens only for a positive degree; 0 keeps the decoded bitmap as is.
		if(rotate > 0 && bmp != null){
			bmp = ImageRotation.rotate(bmp, rotate);
		}
		
		return bmp;
	}

}
