/*
 * Detects shakes from accelerometer events. On a shake it vibrates, plays the start sound and
 * schedules ShakeHandler to finish the shake 1200 ms later. The cooldown flag set here is cleared
 * only by that handler, so a shake is reported at most once per cycle. SoundLoader fills soundIds
 * on a background thread, with key 1 for start and key 2 for stop, and release() unloads them and
 * frees the pool.
 */
package com.privira.pts.tools;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ShakeDetector implements SensorEventListener{

	
	private Vibrator vibrator = null;

	public interface ShakeListener{
    	public void onShake();
     }
	
	Activity activity;
	SoundPool soundPool;
	/**
	 * Synchronized because SoundLoader writes it from its own thread. A missing key means that
	 * sound is not loaded yet, and its playback is skipped.
	 */
	Map<Integer, Integer> soundIds = Collections.synchronizedMap(new HashMap<Integer, Integer>());
	/**
	 * Set to true by a detected shake and cleared by ShakeHandler's message 1, about 3.2 seconds
	 * later (1200 + 2000 ms). Events are ignored in between.
	 */
	boolean cooldown = false;
	
	private boolean enabled = true;
	
	/**
	 * ShakeHandler uses the Looper of the thread that builds this detector, so construction must
	 * happen on a thread that has one, such as the main thread.
	 */
	public Handler handler = new ShakeHandler(this);
	
	ShakeListener listener;
	
	public ShakeDetector(Activity activity, ShakeListener listener){
		
		this.activity = activity;
		vibrator = (Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE);
		this.listener = listener;
		// The pool allows up to 10 streams at once on the system audio stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
		
		new Thread(new SoundLoader(this)).start();
		
	}
	

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent se) {

		if (!enabled) return;
		if (cooldown) return;
		
		int type = se.sensor.getType();
		float[] values = se.values;
		
		if(type == Sensor.TYPE_ACCELEROMETER){
			// Any single axis above 17 in magnitude counts as a shake. Accelerometer values are in
			// m/s², so resting gravity of about 9.8 stays below this.
			if(Math.abs(values[0])>17 || Math.abs(values[1])>17 || Math.abs(values[2]) > 17){
				cooldown = true;
				vibrator.vibrate(500L);
				Integer startId = soundIds.get(1);
				if(startId != null){
					soundPool.play(startId, 1, 1, 1, 0, 1.0f);
				}
				handler.sendEmptyMessageDelayed(0, 1200);
			}
		}
	}

	public void release() {
		if(soundPool != null){
			Integer startId = soundIds.get(1);
			Integer stopId = soundIds.get(2);
			if(startId != null) soundPool.unload(startId);
			if(stopId != null) soundPool.unload(stopId);
			soundIds.clear();
			soundPool.release();
		}
	}

	public void setEnabled(boolean b) {
		enabled = b;
	}
	
}
