/*
 * Builds the confirmation screen for phone SMS registration, whose back and submit buttons are
 * found by resource name through Helper. initView must run first, because it stores the SMS data
 * that a submit later passes to RegistPresent.smsRegister along with the login dialog. Back
 * returns the shared login dialog to its login view. Both success callbacks do nothing here.
 */
package com.obteria.sdk.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.obteria.sdk.bean.PhoneSMSBean.PhoneSMSData;
import com.obteria.sdk.inter.RegistCallbackView;
import com.obteria.sdk.present.RegistPresent;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.view.LoginDialog;

public class PhoneRegisterSureView implements OnClickListener,
		RegistCallbackView {

	private Context mContext;
	private Dialog dialog;

	/**
	 * Set only by initView and sent unchanged by register(), so a submit before initView passes
	 * null.
	 */
	private PhoneSMSData mData;
	// 新窗口
	private LoginDialog mLoginDialog;

	public PhoneRegisterSureView(Context mContext, LoginDialog mLoginDialog) {
		this.mContext = mContext;
		this.mLoginDialog = mLoginDialog;
	}

	public View initView(PhoneSMSData data) {

		mData = data;
		@SuppressLint("InflateParams")
		View v = LayoutInflater.from(mContext).inflate(
				Helper.getLayoutId(mContext, "wan3456_view_phoneregist_sure"),
				null);

		Button btn_back = (Button) v.findViewById(Helper.getResId(mContext,
				"wan3456_sendmsg_back"));

		Button btn_submit = (Button) v.findViewById(Helper.getResId(mContext,
				"wan3456_sendmsg_sure"));

		btn_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);

		return v;
	}

	@Override
	public void onClick(View v) {

		// Button ids are looked up by name on every click, using the same names as initView.
		if (v.getId() == Helper.getResId(mContext, "wan3456_sendmsg_back")) {
			mLoginDialog.initLoginView();

		} else if (v.getId() == Helper.getResId(mContext,
				"wan3456_sendmsg_sure")) {
			register();
		}
	}

	protected void register() {

		// A new presenter is made for each submit and is given the login dialog, not this view.
		new RegistPresent(mLoginDialog).smsRegister(mContext, mData);

	}

	@Override
	public void registCallback(String json) {

	}

	@Override
	public void fastRegistCallback(String json) {
	}

	@Override
	public void registFail() {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}
}
