// Stand-in for the RongCloud IMKit SDK class io.rong.imkit.widget.AsyncImageView (not served by any registry): only the members this app calls.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sea_monster.resource.Resource;

/**
 * An image view that loads a remote image (through the app's image loader); null clears it.
 */
public class AsyncImageView extends ImageView {

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setResource(Resource resource) {
		if (resource == null) {
			setImageDrawable(null);
		} else {
			ImageLoader.getInstance().displayImage(resource.getUri().toString(), this);
		}
	}
}
