/*
 * One image entry with its path, thumbnail path, name and a selection flag. It is Serializable, so
 * it can be written with Java serialization.
 */
package com.privira.pts.tools.album;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String path;
	public String thumbPath;
	public String name;
	
	public boolean selected = false;
}
