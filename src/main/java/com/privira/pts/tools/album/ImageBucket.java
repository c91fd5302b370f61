/*
 * Holds a named group of image items together with a count.
 */
package com.privira.pts.tools.album;

import java.util.List;

public class ImageBucket {
	public int count = 0; 
	public String bucketName; 
	public List<ImageItem> imageList; 
}
