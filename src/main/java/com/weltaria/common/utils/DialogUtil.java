/*
 * Builds and shows two kinds of AlertDialog through one lazily created shared instance. One is a
 * simple message dialog with an OK button that dismisses it. The other is a non-cancelable confirm
 * dialog whose positive and neutral buttons call the listeners passed in.
 */
package com.weltaria.common.utils;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

public class DialogUtil {
	private static DialogUtil instance;
	
	
	private DialogUtil(){
		
	}

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static DialogUtil getInstance(){
    	if(instance == null){
    		instance = new DialogUtil();
    	}
    	return instance;
    }

    public void showAlert(Context context,String title , String message){
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	// The title is set only when it is non-null and non-empty. The message is always set.
    	if(title != null && title.length() > 0){
    		builder.setTitle(title);  
    	}
    	builder.setMessage(message);
    	builder.setPositiveButton ("OK", new DialogInterface.OnClickListener() {   
    	     public void onClick(DialogInterface dialog, int which) {
    	         dialog.dismiss();   
    	     }   
    	 });   
    	 builder.show();
    }


	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void showConfirmDialog(Context context, String title, String message,
								  String pbtnDesc, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener mbtnListener) {
		AlertDialog.Builder builder = null;
		// From API 21 the dialog uses the light Material alert theme. Older levels use the
		// context's default dialog theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(context);
		}
		if(!TextUtils.isEmpty(title)){
			builder.setTitle(title);
		}
		if(!TextUtils.isEmpty(message)){
			builder.setMessage(message);
		}
		// Back presses and outside touches do not close the dialog, so one of its buttons must be
		// used.
		builder.setCancelable(false);
		// The positive button appears only when both the message and positiveListener are present.
		// Otherwise only the neutral button is shown.
		if(!TextUtils.isEmpty(message)){
			if(positiveListener != null){
				builder.setPositiveButton(pbtnDesc, positiveListener);
			}
		}
		// The neutral button always carries the fixed cancel label, and mbtnListener may be null.
		builder.setNeutralButton("取消", mbtnListener);
		AlertDialog confirmDialog = builder.create();
		confirmDialog.show();
	}
}
