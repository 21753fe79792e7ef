/*
 * Public entry point of the SDK. The host app calls init or initCore to store game info and start
 * background fetches, then calls getStatus or the start methods to open pages. Each page opener
 * goes through decideNext, which reads the ready and switch flags kept statically in USCheckStatus
 * and shows a toast instead of opening anything when they forbid it. Instances hold no state of
 * their own: all state lives in static fields of the helper classes and in the two static fields
 * here, which USCheckStatus and USCheckSvip write after their replies.
 */
package com.alvelia.sdk;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alvelia.sdk.utils.USListener;
import com.alvelia.sdk.utils.USMakeLog;

import java.util.HashMap;
import java.util.Map;

public class QDAlveliaSdk {
private static final String TAG = QDAlveliaSdk.class.getSimpleName();
    
    static final String OBVIFEN_SDK_ANDROID_SVN_VERSION = "1";
    
    /**
     * Return codes of getStatus. NOT_READY means the switch check has not finished yet, so the
     * caller should ask again later.
     */
    public static final int IS_OFF = 0;
    public static final int IS_ON = 1;
    public static final int NOT_READY = 2;

    /**
     * USCheckStatus sets this to the switch value once a switch reply parses, so it stays false
     * until then.
     */
    protected static boolean QQIconSwitch;//根据这个判断是否需要显示QQ icon
    /**
     * USCheckSvip fills this with the keys "statu" and "is_auth" as string values; the map is
     * empty until that check first runs.
     */
    protected static HashMap<String, String> SVIPSwitch = new HashMap<String, String>();//是否付费用户 默认返回关闭
    
    /**
     * Gate for the page openers. It returns true only when the switch check has finished and
     * reported on; otherwise it toasts the reason (still starting, or feature closed) and returns
     * false.
     */
    private boolean decideNext(Context context) {
    	if (USCheckStatus.getReadyStatus() == false) {
    		Toast.makeText(context, "功能初始化中，请稍后再试~", Toast.LENGTH_SHORT).show();
    		return false;
    	}
    	if (USCheckStatus.getSwitchStatus() == true) {
    		return true;
    	} else {
    		Toast.makeText(context, "功能未开放，请稍后再试~", Toast.LENGTH_SHORT).show();
        	return false;
    	}
    }
    
    // 需要主动设置开关
    public void setOn(boolean on) {
    	USMakeLog.d(TAG, "setOn " + on);
    	// This also marks the status ready, so a manual setOn(false) makes getStatus return IS_OFF
    	// rather than NOT_READY.
    	USCheckStatus.setStatus(on);
    }
    
    // 初始化基础信息（不检查开关）
    public void init(Context context, String gameid, String sdkKey) {
    	USUserInfo.setContext(context, gameid, sdkKey);
    	// The service-number request is signed from the user info stored on the line above, so
    	// that call must come first. Unlike initCore, nothing here starts the switch check, so the
    	// status stays NOT_READY until setOn is called.
    	USChatDialog.getServiceNumber(context);
    	return;
    }
    
    // 初始化信息后直接进入全面检查
    public void initCore(Context context, String gameid, String sdkKey) {
    	USUserInfo.setContext(context, gameid, sdkKey);
    	// The switch check and the service-number fetch both read the user info stored just
    	// before, so setContext must stay first.
    	USCheckStatus.startChecking(context);
    	USChatDialog.getServiceNumber(context);
    	return;
    }
        
    // 设置开关的函数
    public void setSwitchListener(USListener listener) {
    	// The listener is read only when a reply arrives, so it can be set before or after
    	// initCore. It fires only after a successful switch reply.
    	USCheckStatus.setCallFunc(listener);
    	return;
    }
    
    // 设置小红点的函数
    public void setMessageListener(USListener listener) {
    	USMessage.setCallFunc(listener);
    }
    
    // 获得本SDK中保存的游戏和用户信息
    public Map<String, String> getParams() {
    	return USUserInfo.getParams();
    }

    // 检查当前的总开关状态
    // 返回NOT_READY时，需要再次请求开关函数
    // 如果返回0，不要显示webus服务
    // 返回1，为SDK正常工作状态
    public int getStatus() {
    	if (USCheckStatus.getReadyStatus() == false) {
			return NOT_READY;
		} else {
			if (USCheckStatus.getSwitchStatus() == true)
				return IS_ON;
			else return IS_OFF;
		}
    }
       
    // 返回新读问题数目，开关关闭时返回0
    public int getMsgNum() {
    	// Only the switch is checked, not readiness. Before any reply isOn is false, so this
    	// returns 0 then too.
    	if (USCheckStatus.getSwitchStatus() == false) return 0;
    	return USMessage.getMsgNum();
    }

	//判断是否添加qq图标
	public boolean getQQIcon() {
		return QQIconSwitch;
	}
	//判断是否SVIP
	public HashMap getSVIPIcon() {
		return SVIPSwitch;
	}

    // 设置游戏和用户信息
    public void setParams(Map<String, String> params) {
    	USUserInfo.setUserInfo(params);
    }
    
    // 添加单个游戏和用户信息
    public void setSingleParam(String attrName, String value) {
    	USUserInfo.setSingleParam(attrName, value);
    	return;
    }
    
    // 开启问题页
    public void startQuesPage(Context context) {
    	// An empty log path is passed when none is given.
    	startQuesPage(context, "");
    }
    public void startQuesPage(Context context, String logPath) {
    	if (!decideNext(context))
    		return;
        USWebview.start(context, USUrlEnvSet.genQuesPageURL(), logPath, true, true);
    }
    
    // 开启VIP页
    public void startSVIPPage(Context context) {
    	if (!decideNext(context))
    		return;
    	USWebview.start(context, USUrlEnvSet.genSVIPPageURL(), "",false,false);
    }
    
    // 开启QQ页
    public void startChatPage(Context context) {
    	if (!decideNext(context))
    		return;
    	USWebview.start(context, USUrlEnvSet.genChatPageURL(), "",false,false);
    	return;
    }
    
    // 开启在线客服界面
    public void startChatView(Context context){
    	// By default the confirmation dialog is shown before the chat opens.
    	startChatView(context,true);
    	return;
    }
    public void startChatView(Context context, boolean withDialog){
    	if (!decideNext(context))
    		return;
    	USChatDialog.start(context, withDialog);
    	return;
    }
    
    // 进入信息板
    public void enterServer(Context context) {
    	// These overloads fill the missing arguments with a null parent view and zero offsets.
    	enterServer(context, null);
    }
    public void enterServer(Context context, View parentView) {
    	enterServer(context, parentView, 0);
    }
    public void enterServer(Context context, View parentView, int delta_x) {
    	enterServer(context, parentView, delta_x, 0);
    }
    public void enterServer(Context context, View parentView, int delta_x, int delta_y) {
    	// Unlike the page openers, this shows no toast and does not check readiness; it simply
    	// does nothing while the switch is off.
    	if (USCheckStatus.getSwitchStatus() == false)
    		return;
    	USMessage.startChecking(context, parentView, delta_x, delta_y);
    	return;
    }
    
    // 清理资源，本sdk采用非单例设计，记得onDestroy或者logout调用一次
    public void logout() {
    	USMessage.onDestroy();
    	USUserInfo.resetInfo();
    }
    public void onDestory() {
    	logout();
    }
}
