/*
 * Finishes a shake for ShakeDetector in two delayed messages. Message 0 plays the stop sound,
 * notifies MyHomeActivity according to which container is visible, calls the listener, and queues
 * message 1 two seconds later. Message 1 clears the detector's cooldown, so shakes are detected
 * again. It reads and writes the detector's package-private fields directly.
 */
package com.privira.pts.tools;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privira.pts.activity.MyHomeActivity;

class ShakeHandler extends Handler{
	
	final ShakeDetector detector;
	
	ShakeHandler(ShakeDetector detector) {
		this.detector = detector;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		// Once the activity is finishing, every message is dropped, including message 1, so
		// cooldown stays set.
		if(detector.activity == null || detector.activity.isFinishing()) return;
		
		switch(msg.what){
		case 0:
			
			Integer stopId = detector.soundIds.get(2);
			if(stopId != null){
				detector.soundPool.play(stopId, 1, 1, 1, 0, 1.0f);
			}
			// The two visibility checks are independent, so both calls run if both containers are
			// visible.
			if(detector.activity instanceof MyHomeActivity && ((MyHomeActivity)detector.activity).caibaoContainer.getVisibility() == View.VISIBLE){
				((MyHomeActivity)detector.activity).onShakeReset();
			}
			
			if(detector.activity instanceof MyHomeActivity && ((MyHomeActivity)detector.activity).jianpanContainer.getVisibility() == View.VISIBLE){
				((MyHomeActivity)detector.activity).onGetDataComplete2(false);
			}
			
			if(detector.listener != null) detector.listener.onShake();
			
			detector.handler.sendEmptyMessageDelayed(1,2000);
			
			break;
		case 1:
			detector.cooldown = false;
			break;
		}
	}

}
