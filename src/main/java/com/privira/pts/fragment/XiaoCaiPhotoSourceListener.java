/*
 * Handles the choice made in XiaoCaiFragment's photo-source dialog by launching either a gallery
 * picker or the camera for a result; item 0 uses request code 0 and item 1 uses request code 1,
 * which the fragment's onActivityResult has to tell apart.
 */
package com.privira.pts.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

 class XiaoCaiPhotoSourceListener implements DialogInterface.OnClickListener {

    final XiaoCaiFragment fragment;

    XiaoCaiPhotoSourceListener(XiaoCaiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:// 相册
                Intent intentFromPicture = new Intent();
                intentFromPicture.setType("image/*");
                intentFromPicture.setAction(Intent.ACTION_GET_CONTENT);
                fragment.startActivityForResult(intentFromPicture,
                        0);
                break;
            case 1:// 相机
                Intent intentFromCapture = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // With external storage, the camera writes the full image to faceImage.jpg in the
                // storage root; without it no EXTRA_OUTPUT is set, and camera apps then return
                // only a small bitmap in the result data.
                if (fragment.hasExternalStorage()) {
                    intentFromCapture.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(Environment
                                    .getExternalStorageDirectory(),
                                    "faceImage.jpg")));
                }
                fragment.startActivityForResult(intentFromCapture,
                        1);
                break;
        }
    }
}
