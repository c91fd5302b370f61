/*
 * A Runnable that performs one HTTP request through HttpUtil.request and reports it to a callback
 * in three steps: start, result tagged with requestId, then complete. An optional delay runs
 * before the start step. An empty URL makes run do nothing, with no callbacks. The callbacks run
 * on whatever thread runs the task.
 */
package com.privira.pts.tools;

import android.text.TextUtils;

import java.util.List;

import org.apache.http.NameValuePair;

public class RequestTask implements Runnable {

	public interface RequestCallback{

		/**
		 * 开始获取
		 */
    	public void onGetDataStart(boolean showProgress);
    	
    	/**
    	 * 返回结果
    	 */
    	public void onGetData(int id,String result);
    	
    	/**
    	 * 获取完成
    	 */
    	public void onGetDataComplete(boolean dismissProgress);
	}
	
	private int requestId;
	
	private int delayMillis;
	/**
	 * Passed unchanged to both onGetDataStart and onGetDataComplete, so a caller can show and
	 * dismiss a progress indicator as a pair.
	 */
	private boolean reportProgress = true;
	
	private String url;
	private List<NameValuePair> params;
	
	private RequestCallback callback;
	
	public RequestTask(int requestId, int delayMillis, boolean reportProgress, String url, List<NameValuePair> params, RequestCallback callback) {
		this.requestId = requestId;
		this.delayMillis = delayMillis;
		this.reportProgress = reportProgress;
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		
		if(!TextUtils.isEmpty(url)){
			if (delayMillis > 0) {
				try {
					// The sleep blocks the thread running the task. If it is interrupted, the
					// trace is printed and the request still goes ahead.
					Thread.sleep(delayMillis);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			if (callback != null) {
				callback.onGetDataStart(reportProgress);
			}
			
			// Whatever HttpUtil.request returns is handed on to onGetData unchanged.
			String data = HttpUtil.request(url, params);
			
			if (callback != null) {
				callback.onGetData(requestId, data);
			}
			
			if (callback != null) {
				callback.onGetDataComplete(reportProgress);
			}
			
		}
	}

}
