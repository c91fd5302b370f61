/*
 * Detects a phone shake from accelerometer events. On a shake it vibrates and plays a start sound.
 * After 1.2 s it plays a stop sound, refreshes whichever home-screen container is visible and
 * notifies the listener; 2 s after that it accepts shakes again. isPlaying blocks new shakes for
 * that whole cycle, and isEnable lets the owner pause detection. The Activity passed in must be a
 * MyHomeActivity, because the handler casts it.
 */
package com.privira.pts.tools;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;

import com.privira.pts.activity.MyHomeActivity;
import com.privira.pts.activity.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ShakeListenerUtil implements SensorEventListener{
	// 振动器
	private Vibrator vibrator = null;
	// 声音池
	private SoundPool mSoundPool;
	// 通过一个HashMap 来存放音效的ID
	private Map<Integer, Integer> mMap_soundPool = Collections.synchronizedMap(new HashMap<Integer, Integer>());
	// 是否播放
	private boolean isPlaying = false;
	// 是否允许
	private boolean isEnable = true;
	
	private Activity mContext;
	private ShakeListener mShakeListener;
	
	public ShakeListenerUtil(Activity context, ShakeListener listener) {
		mContext = context;
		vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		
		mShakeListener = listener;
		
		// 初始化声音池
		mSoundPool = new SoundPool(10, android.media.AudioManager.STREAM_SYSTEM, 0);
		// Loading runs off the main thread, so for a short time get returns null, and both play
		// sites then skip the sound.
		new Thread(new Runnable() {

			@Override
			public void run() {
				mMap_soundPool.put(1, mSoundPool.load(mContext,
						R.raw.start, 1));
				mMap_soundPool.put(2, mSoundPool.load(mContext,
						R.raw.stop, 0));
			}
		}).start();
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Drops every event while a shake cycle runs or while detection is turned off.
		if(!isEnable||isPlaying){
    		return;
    	}
		int sensorType = event.sensor.getType();
		// values[0]:X轴，values[1]：Y轴，values[2]：Z轴
		float[] values = event.values;

		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// 17 m/s² on any one axis counts as a shake; gravity alone is about 9.8, so a phone at
			// rest stays below it. For example, values (3, 18.2, 9) trigger.
			if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math
					.abs(values[2]) > 17)) {
				isPlaying = true;
				// 摇动手机后，手机振动的Millisecond
				vibrator.vibrate(500);
				// 摇动后播放摇动的声音
				Integer startId = mMap_soundPool.get(1);
				if (startId != null) {
					mSoundPool.play(startId, 1, 1, 1, 0, 1);
				}
				mHandler.sendEmptyMessageDelayed(0, 1200);
			}
		}
	}
	
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(mContext==null||mContext.isFinishing()){
				return;
			}
			switch (msg.what) {
			case 0:
				// 播放结束后声音
				Integer stopId = mMap_soundPool.get(2);
				if (stopId != null) {
					mSoundPool.play(stopId, 1, 1, 1, 0, 1);
				}
				if (((MyHomeActivity) mContext).caibaoContainer.getVisibility() == View.VISIBLE) {
					((MyHomeActivity) mContext).onShakeReset();
				}
				if (((MyHomeActivity) mContext).jianpanContainer.getVisibility() == View.VISIBLE) {
					((MyHomeActivity) mContext).onGetDataComplete2(false);
				}
				
				
				if(mShakeListener!=null){
					mShakeListener.onShakeStart();
				}
				
				// Message 1 clears isPlaying, so shakes are ignored for about 3.2 s in total after
				// a trigger.
				mHandler.sendEmptyMessageDelayed(1, 2 * 1000);
				break;
			case 1:
				isPlaying = false;
				break;
			}
		};
	};
	
	public interface ShakeListener{
		public void onShakeStart();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	/**
	 * Unloads both sounds, then releases the pool; only the constructor creates a pool.
	 */
	public void releaseSounds(){
		if(mSoundPool!=null){
			Integer startId = mMap_soundPool.get(1);
			Integer stopId = mMap_soundPool.get(2);
			if (startId != null) mSoundPool.unload(startId);
			if (stopId != null) mSoundPool.unload(stopId);
			mMap_soundPool.clear();
			mSoundPool.release();
		}
	}

	/**
	 * 是否允许
	 * @param isEnable
	 */
	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}
}
