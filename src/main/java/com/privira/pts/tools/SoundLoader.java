/*
 * Loads the start and stop sounds into the detector's SoundPool on its own thread. It stores their
 * IDs under keys 1 and 2, which the detector and the handler look up before playing.
 */
package com.privira.pts.tools;

import com.privira.pts.activity.R;

/**
 * 异步加载声音
 *
 */
class SoundLoader implements Runnable{
	
	final ShakeDetector detector;
	
	SoundLoader(ShakeDetector detector){
		this.detector = detector;
	}
	
	@Override
	public void run() {
		detector.soundIds.put(1, detector.soundPool.load(detector.activity, R.raw.start, 1));
		detector.soundIds.put(2, detector.soundPool.load(detector.activity, R.raw.stop, 0));
	}

}
