/*
 * Shows one image in a zoomable view. The factory stores the image location in the fragment
 * arguments, and onCreateView attaches the zoom handler and tap listener. Once the activity
 * exists, loadImage passes the location to the shared image loader. onDestroyView drops the bitmap
 * and releases the attacher.
 */
package com.privira.pts.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.base.BaseFragment;
import com.privira.pts.view.photoview.ImageZoomAttacher;

public class ImgDisplayFragment extends BaseFragment{
	ImageZoomAttacher attacher;
	private ImageView imageView;
	ProgressBar progressBar;
	private String imageUrl="";

	/**
	 * The URL is stored under the "url" key, which loadImage reads back; arguments set this way
	 * survive fragment re-creation.
	 */
	public static ImgDisplayFragment newInstance(String url){
		ImgDisplayFragment fragment=new ImgDisplayFragment();
        Bundle bundle=new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }
         
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    	View view=inflater.inflate(R.layout.fragment_imgdisplay, null);
    	imageView=(ImageView) view.findViewById(R.id.iv_1);
    	progressBar=(ProgressBar) view.findViewById(R.id.progressBar);
    	attacher=new ImageZoomAttacher(imageView);
    	attacher.setOnTapListener(new PhotoTapListener(this));
        return view;   
    }
    
     @Override   
     public void onActivityCreated(Bundle savedInstanceState) {
    	 super.onActivityCreated(savedInstanceState);
    	 loadImage();    	 
     }     
     
     public void loadImage(){
    	 // Missing arguments yield null, and TextUtils.isEmpty treats null like an empty string,
    	 // so no load is started.
    	 imageUrl=getArguments()!=null?getArguments().getString("url"):null;
    	 if(!TextUtils.isEmpty(imageUrl)){
			// relative paths are resolved against the server root
			String url=imageUrl;
			if(!imageUrl.startsWith("http:") && !imageUrl.startsWith("https:")){
				url="http://app.example/"+imageUrl;
			}
			ImageLoader.getInstance().displayImage(url, imageView,new ImgLoadingListener(this)); 
    	 }
     }
         
    @Override   
     public void onDestroyView() {   
    	// The image and attacher are released before super tears the view down, while both
    	// references are still valid.
    	imageView.setImageBitmap(null);
    	attacher.cleanup();
        super.onDestroyView();
    }  
}
