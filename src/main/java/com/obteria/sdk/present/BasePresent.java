/*
 * Abstract base that shares a context, a login dialog and the entered credentials with subclasses,
 * which must implement closeDialog.
 */
package com.obteria.sdk.present;

import android.content.Context;

import com.obteria.sdk.view.LoginDialog;

public abstract class BasePresent {
	public Context mContext;
	public LoginDialog mLoginDialog;
	public String mUserName;
	public String mPassword;
	
	/**
	 * 关闭弹出框
	 */
	public abstract void closeDialog();
	
	/**
	 * 保存注册验证码
	 */
	public void saveRegistPic(){};
	
	/**
	 * Does nothing unless a subclass overrides it.
	 */
	public void updataRegistNum(){};

}
