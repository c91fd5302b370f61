/*
 * Finishes the hosting activity on any tap on the zoomable image. The tap coordinates are ignored.
 */
package com.privira.pts.fragment;

import android.view.View;

import com.privira.pts.view.photoview.ImageZoomAttacher;

/**
 * A tap on the shown image closes the viewer.
 */
class PhotoTapListener implements ImageZoomAttacher.OnPhotoTapListener {

    final ImgDisplayFragment fragment;

    PhotoTapListener(ImgDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        fragment.getActivity().finish();
    }
}
