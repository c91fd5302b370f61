/*
 * Opens an image source for a new head picture from a two-item dialog. Item 0 starts a content
 * picker for images with request code 0, and item 1 starts the camera with request code 1. The
 * activity's result handling tells the two apart by those request codes, so the codes and the item
 * order must stay in step.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

class PersonInfoPickImageListener implements DialogInterface.OnClickListener
{
	final PersonInfoActivity activity;
	
	PersonInfoPickImageListener(PersonInfoActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case 0:
			// 从相册选择图片
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			/* 使用Intent.ACTION_GET_CONTENT这个Action */
			intent.setAction(Intent.ACTION_GET_CONTENT);
			/* 取得相片后返回本画面 */
			activity.startActivityForResult(intent, 0);
			break;
		case 1:
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// 选择保存路径
			if (activity.isSdCardMounted())
			{
				// This runs only when external storage is mounted and names faceImage.jpg in the
				// storage root as the capture target; without EXTRA_OUTPUT the camera app returns
				// its picture in the result intent instead.
				openCameraIntent
						.putExtra(
								MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Environment
										.getExternalStorageDirectory(),
										"faceImage.jpg")));
			}
			// 打开拍照
			activity.startActivityForResult(openCameraIntent, 1);
			break;
		}
	}
	
}
