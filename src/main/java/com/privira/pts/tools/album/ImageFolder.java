/*
 * Data holder for one album folder: its name, its image count (starting at 0) and its image list.
 */
package com.privira.pts.tools.album;

import java.util.List;

public class ImageFolder {
	
	public int count = 0;
	public String name;
	
	public List<ImageItem> images;
}
