package com.alvelia.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvelia.sdk.utils.USHttpReq;
import com.alvelia.sdk.utils.USListener;
import com.alvelia.sdk.utils.USMakeLog;
import com.alvelia.sdk.utils.USResUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 客服新回复数目，有新回复时在指定的view右上角显示小红点
class USMessage {
	private static String TAG = USMessage.class.getSimpleName();
	private static int msgNum;
	private static Map<String, String> msgParams;
	private static USListener listener;
	private static Context mContext;
	private static Handler handler;
	private static View parent;
	private static ImageView redot;
	private static int deltaX, deltaY;

	static void setCallFunc(USListener func) {
		USMakeLog.d(TAG, "Alvelia Message: set abstract function");
		listener = func;
	}

	static int getMsgNum() {
		return msgNum;
	}

	static void startChecking(Context context, View parentView, int delta_x, int delta_y) {
		USMakeLog.d(TAG, "Alvelia Message: start asking");
		onDestroy();
		mContext = context;
		parent = parentView;
		deltaX = delta_x;
		deltaY = delta_y;

		msgParams = new HashMap<String, String>();
		String sign = USUserInfo.outputRole(msgParams);
		USUserInfo.output(msgParams, "ditchid", "ditch_id");
		msgParams.put("sign", sign);

		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (this != handler) // 已经onDestroy或重新开始，丢弃旧请求的应答
					return;
				msgNum = msg.arg1;
				showRedot();
				if (listener != null)
					listener.qdServiceCallFunc();
			}
		};
		updateStatus();
	}

	// 重新请求新回复数目
	static void updateStatus() {
		if (msgParams == null || !USHttpReq.isNetworkConnected(mContext)) {
			USMakeLog.e(TAG, "Alvelia Message: not started or network error");
			return;
		}
		final Map<String, String> params = msgParams;
		final Handler h = handler;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String ret = USHttpReq.doRequest(USUrlEnvSet.URL_CHECK_MSG, params);
					USMakeLog.d(TAG, "message.php get result: " + ret);
					int num = new JSONObject(ret).getInt("num");
					h.sendMessage(h.obtainMessage(0, num, 0));
				} catch (Exception e) {
					USMakeLog.e(TAG, e.toString());
				}
			}
		}).start();
	}

	private static void showRedot() {
		if (parent == null || !(parent.getParent() instanceof ViewGroup))
			return;
		if (redot == null) {
			redot = new ImageView(mContext);
			redot.setImageResource(USResUtil.getDrawableId(mContext, "alvelia_redot"));
			((ViewGroup) parent.getParent()).addView(redot, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// 红点放在view的右上角，再偏移delta_x、delta_y
		redot.setX(parent.getX() + parent.getWidth() + deltaX - redot.getDrawable().getIntrinsicWidth());
		redot.setY(parent.getY() + deltaY);
		redot.setVisibility(msgNum > 0 ? View.VISIBLE : View.GONE);
	}

	static void onDestroy() {
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		handler = null;
		if (redot != null && redot.getParent() instanceof ViewGroup)
			((ViewGroup) redot.getParent()).removeView(redot);
		redot = null;
		parent = null;
		msgParams = null;
		msgNum = 0;
	}
}
