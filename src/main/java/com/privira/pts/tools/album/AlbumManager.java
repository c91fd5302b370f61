/*
 * Keeps one shared AlbumManager that queries the MediaStore. init must supply a ContentResolver
 * before the first getFolders call. getFolders builds the folder list on its first call or when
 * refresh is true, and otherwise returns the list it already has. buildFolders first maps image
 * ids to thumbnail paths, then walks the images newest-modified first and appends each one to its
 * bucket's folder.
 */
package com.privira.pts.tools.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册管理: the device's images from the MediaStore, grouped by the folder (bucket) they lie in.
 * An ImageItem's name is the image file's path, and thumbPath the path of its thumbnail if the
 * MediaStore has one.
 */
public class AlbumManager {

	private static AlbumManager instance;

	private ContentResolver resolver;
	private List<ImageFolder> folders = new ArrayList<ImageFolder>();
	/**
	 * Set once buildFolders has run, so later getFolders calls read the MediaStore again only when
	 * refresh is asked.
	 */
	private boolean built = false;

	private AlbumManager() {
	}

	public static synchronized AlbumManager getInstance() {
		if (instance == null) {
			instance = new AlbumManager();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the first context's resolver is kept, and later calls change nothing.
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
	}

	/**
	 * The image folders; they are read once, and again when refresh is true.
	 */
	public List<ImageFolder> getFolders(boolean refresh) {
		if (refresh || !built) {
			buildFolders();
		}
		// Callers get the list object itself; a rebuild assigns a new list instead of changing
		// this one.
		return folders;
	}

	private HashMap<String, String> loadThumbnails() {
		HashMap<String, String> thumbnails = new HashMap<String, String>();
		String[] projection = { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Keyed by the image id as a string, so buildFolders can look a thumbnail up by
				// the image's _ID. When several thumbnails share an id, the last one read wins.
				thumbnails.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}
		return thumbnails;
	}

	private void buildFolders() {
		HashMap<String, String> thumbnails = loadThumbnails();
		// A LinkedHashMap keeps the folders in the order their first, and so newest, image was
		// met.
		LinkedHashMap<String, ImageFolder> byBucket = new LinkedHashMap<String, ImageFolder>();

		String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(0);
				String bucketId = cursor.getString(1);
				String path = cursor.getString(3);

				ImageFolder folder = byBucket.get(bucketId);
				if (folder == null) {
					folder = new ImageFolder();
					folder.name = cursor.getString(2);
					folder.images = new ArrayList<ImageItem>();
					byBucket.put(bucketId, folder);
				}
				ImageItem item = new ImageItem();
				item.path = path;
				item.name = path;
				item.thumbPath = thumbnails.get(id);
				folder.images.add(item);
				// Recomputed after each add, so count ends equal to the folder's number of images.
				folder.count = folder.images.size();
			}
			cursor.close();
		}

		// A fresh list, so a list handed out earlier keeps the old folders.
		folders = new ArrayList<ImageFolder>(byBucket.values());
		built = true;
	}
}
