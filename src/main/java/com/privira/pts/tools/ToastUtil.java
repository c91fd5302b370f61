/*
 * Shows a long toast centered on screen. With a null context both methods do nothing; showToast
 * only forwards to show.
 */
package com.privira.pts.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

	 public static void show(String message,Context activity){
		
	   if(activity!=null){
		  Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
		  toast.setGravity(Gravity.CENTER, 0, 0);
		  toast.show();
	   		}
	 }

	 public static void showToast(String message,Context activity){
		 show(message, activity);
	 }
}
