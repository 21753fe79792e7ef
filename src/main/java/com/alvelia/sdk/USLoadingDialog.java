/*
 * Shows and dismisses a full-size loading dialog with a spinning image, built from layout,
 * animation and style resources looked up by name. The caller keeps the returned Dialog and passes
 * it to cancelDialog when the work ends. The user can also cancel it with Back or a touch outside,
 * which calls the optional listener.
 */
package com.alvelia.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvelia.sdk.utils.USResUtil;

class USLoadingDialog {
	// 显示请求等待的Dialog
	static Dialog showWaitingDialog(Context context) {
		// Shows the dialog with no cancel listener.
		return showWaitingDialog(context, null);
	}
	
	static Dialog showWaitingDialog(Context context, DialogInterface.OnCancelListener listener) {
		View v  = LayoutInflater.from(context).inflate(USResUtil.getLayoutId(context, "alvelia_loading_dialog"),null);// 得到加载view
		LinearLayout layout = v.findViewById(USResUtil.getId(context, "alvelia_loading_dialog_layout"));// 加载布局
		ImageView imgLoading = v.findViewById(USResUtil.getId(context, "alvelia_loading_img"));
		Animation loadAnim = AnimationUtils.loadAnimation(context, USResUtil.getAnimId(context, "alvelia_loading_anim"));
		imgLoading.startAnimation(loadAnim);
		Dialog waitingDialog = new Dialog(context, USResUtil.getStyleId(context, "alvelia_loading_dialog"));// 创建自定义样式dialog
		// The inner layout, not the inflated root v, becomes the dialog content, sized to fill the
		// window.
		waitingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		waitingDialog.setCancelable(true);// 可以用“返回键”取消
		waitingDialog.setOnCancelListener(listener);//监听dialog销毁过程
		waitingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);//窗口不获取焦点
		waitingDialog.setCanceledOnTouchOutside(true);
		waitingDialog.show();
		
		return waitingDialog;
	}
	
	static void cancelDialog(Dialog d) {
		// A null or already-hidden dialog is ignored, so this may be called more than once.
		if (d != null && d.isShowing()) {
			d.dismiss();
		}
	}
}
