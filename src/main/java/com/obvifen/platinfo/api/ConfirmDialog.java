/*
 * Shows a two-button alert dialog and blocks the calling thread until the user answers, by running
 * a nested Looper.loop() that a button click ends. The click stores its button's code, 1 for the
 * positive button and 0 for the negative, then posts a message to the shared static handler.
 * showComfirmDialog assigns that handler before constructing the dialog.
 */
package com.obvifen.platinfo.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ConfirmDialog {
	public Context context;
	int dialogResult;
	public static Handler mHandler;

	public static boolean showComfirmDialog(Activity context,String title,String msg) {
		mHandler=new MyHandler();
		return new ConfirmDialog(context,title,msg).getResult() == 1;
	}

	public ConfirmDialog ( Activity context,String title,String msg) {
		AlertDialog.Builder adDialog = new AlertDialog.Builder(context);

		adDialog.setPositiveButton("确定", new DialogButtonOnClick(1));
		adDialog.setNegativeButton("取消", new DialogButtonOnClick(0)
				);

		adDialog.setTitle(title).setMessage(msg).create().show();
		// Block here until a button's handler message breaks out of the loop
		try
		{
			Looper.loop();
		}
		catch (Exception e)
		{
		}
	}

	public int getResult() {
		return dialogResult;
	}

	private static class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Thrown inside the nested loop and caught in the constructor, this exception is what
			// returns control there.
			throw new RuntimeException();
		}

	}

	private final class DialogButtonOnClick implements android.content.DialogInterface.OnClickListener {
		int type;
		public DialogButtonOnClick(int type){
			this.type=type;
		}
		public void onClick(DialogInterface dialog, int which) {
			ConfirmDialog.this.dialogResult = type;
			Message m = mHandler.obtainMessage();
			mHandler.sendMessage(m);
		}
	}

}
