/*
 * Builds a phone registration form where the user types a phone number and the same password
 * twice, checks the input locally, and passes valid data to RegistPresent.phoneRegistGetSMS.
 * initView must run before anything else, because it creates the widget tree and fills the widget
 * fields that onClick, doAgree and register read. onClick works out which button was pressed by
 * comparing its id with ids looked up by name through Helper.getResId. The has_read flag, flipped
 * by the agreement check button, must be true before register sends anything.
 */
package com.obteria.sdk.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.present.RegistPresent;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.LoginCheckVild;
import com.obteria.sdk.tools.ToastTool;
import com.obteria.sdk.view.LoginDialog;

public class PhoneRegisterSmsView implements OnEditorActionListener,
		OnClickListener, TextWatcher {

	/**
	 * Used both for looking up resources by name and for opening preferences.
	 */
	private Context mContext;

	private String phone;
	private String user_pwd;
	private String week;
	private int registTime;

	private EditText edit_re_phone, edit_re_pwd, edit_re_pwd_again;
	private Button regist_btn, goback;
	private ImageButton read_btn;
	private TextView to_service_txt;
	private ImageButton name_clear, pass_clear;

	private SharedPreferences sharedPreferences;
	/**
	 * Starts true, so the agreement counts as accepted until the user first presses the check
	 * button.
	 */
	private boolean has_read = true;
	// 新窗口
	private LoginDialog mLoginDialog;

	/**
	 * Opens the "yssdk_info" preferences in private mode once. The same object is later handed to
	 * the service agreement dialog.
	 */
	public PhoneRegisterSmsView(Context mContext, LoginDialog mLoginDialog) {
		this.mContext = mContext;
		this.mLoginDialog = mLoginDialog;
		sharedPreferences = mContext.getSharedPreferences("yssdk_info",
				Context.MODE_PRIVATE);
	}

	/**
	 * Inflates a new tree on every call and binds the widget fields to it, so the fields always
	 * point at the most recently built view. The parent is null, so no parent layout params are
	 * applied to the root.
	 */
	public View initView() {

		@SuppressLint("InflateParams")
		View v = LayoutInflater.from(mContext).inflate(
				Helper.getLayoutId(mContext, "wan3456_view_phonesms_regist"),
				null);

		final ImageView regist_logoview = (ImageView) v.findViewById(Helper
				.getResId(mContext, "wan3456_regist_logoview"));
		TextView regist_logotext = (TextView) v.findViewById(Helper.getResId(
				mContext, "wan3456_regist_logotext"));
		to_service_txt = (TextView) v.findViewById(Helper.getResId(mContext,
				"wan3456_regist_agreement_btn"));
		// In hide mode the image logo is replaced by the text logo, and the agreement link gets a
		// fixed label.
		if (Wan3456.getInstance().getIsHide()) {
			regist_logoview.setVisibility(View.GONE);
			to_service_txt.setText("游戏服务协议");
			regist_logotext.setVisibility(View.VISIBLE);
		} else {
			regist_logoview.setVisibility(View.VISIBLE);
			regist_logotext.setVisibility(View.GONE);
		}

		edit_re_phone = (EditText) v.findViewById(Helper.getResId(mContext,
				"wan3456_regist_phone"));
		edit_re_phone.setOnEditorActionListener(this);
		edit_re_pwd = (EditText) v.findViewById(Helper.getResId(mContext,
				"wan3456_regist_pass"));
		edit_re_pwd_again = (EditText) v.findViewById(Helper.getResId(mContext,
				"wan3456_regist_pass_again"));

		regist_btn = (Button) v.findViewById(Helper.getResId(mContext,
				"wan3456_regist_confirm"));

		read_btn = (ImageButton) v.findViewById(Helper.getResId(mContext,
				"wan3456_regist_agreement_check"));
		goback = (Button) v.findViewById(Helper.getResId(mContext,
				"wan3456_regist_back"));

		name_clear = (ImageButton) v.findViewById(Helper.getResId(mContext,
				"wan3456_regist_account_clear"));
		pass_clear = (ImageButton) v.findViewById(Helper.getResId(mContext,
				"wan3456_regist_pass_clear"));

		read_btn.setOnClickListener(this);
		name_clear.setOnClickListener(this);
		pass_clear.setOnClickListener(this);
		regist_btn.setOnClickListener(this);
		to_service_txt.setOnClickListener(this);
		to_service_txt.setClickable(true);
		goback.setOnClickListener(this);

		edit_re_phone.addTextChangedListener(this);
		edit_re_pwd.addTextChangedListener(this);

		return v;
	}

	/**
	 * Consumes only key events whose key code is ENTER, so pressing Enter in the phone field does
	 * nothing further. When the event is null, as for soft-keyboard action buttons, it returns
	 * false and default handling applies.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (event == null) {
			return false;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			return true;
		}

		return false;
	}

	@Override
	public void onClick(View v) {

		// Ids are looked up by name on every click. A view that matches none of them falls through
		// and nothing happens.
		if (v.getId() == Helper.getResId(mContext,
				"wan3456_regist_agreement_check")) {
			doAgree(v);
		} else if (v.getId() == Helper.getResId(mContext,
				"wan3456_regist_account_clear")) {
			edit_re_phone.setText("");
		} else if (v.getId() == Helper.getResId(mContext,
				"wan3456_regist_pass_clear")) {
			edit_re_pwd.setText("");
		} else if (v.getId() == Helper.getResId(mContext,
				"wan3456_regist_confirm")) {
			register();
		} else if (v.getId() == Helper.getResId(mContext,
				"wan3456_regist_agreement_btn")) {
			Helper.createServiceDialog(mContext, sharedPreferences);
		} else if (v.getId() == Helper.getResId(mContext,
				"wan3456_regist_back")) {
			// Returns the dialog to the login view without clearing this form's fields.
			mLoginDialog.initLoginView();
		}

	}

	/**
	 * Flips has_read and swaps the check button's drawable to match. Context.getDrawable exists
	 * only from API 21, hence the annotation. For example, the first press turns the initial true
	 * into false and shows "wan3456_re_check".
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void doAgree(View view) {

		if (!has_read) {// 未选中
			has_read = true;

			read_btn.setBackground(mContext.getDrawable(Helper.getResDraw(
					mContext, "wan3456_re_checked")));
		} else {// 选中
			has_read = false;
			read_btn.setBackground(mContext.getDrawable(Helper.getResDraw(
					mContext, "wan3456_re_check")));
		}
	}

	/**
	 * Checks run in a fixed order: phone format, password via checkValid with 13, matching
	 * passwords, then the agreement. The first failure shows a 2000 ms toast and stops, so only
	 * one message appears at a time. A new presenter is used only when every check passes and
	 * Helper.enableRegist also returns true; if it returns false, this method shows nothing.
	 */
	protected void register() {

		phone = edit_re_phone.getText().toString();
		user_pwd = edit_re_pwd.getText().toString();
		String user_pwd_again = edit_re_pwd_again.getText().toString();

		// 先进行格式校验，格式有问题，不需要多执行一次网络请求
		if (!LoginCheckVild.isMobileNO(phone)) {

			ToastTool.showToast(mContext, "手机号格式错误,正确格式:11位数字", 2000);
		} else if (!LoginCheckVild.checkValid(user_pwd, 13)) {

			ToastTool.showToast(mContext, "密码格式错误,正确格式：6-20位字母数字！", 2000);
		} else if (!user_pwd.equals(user_pwd_again)) {

			ToastTool.showToast(mContext, "两次密码不一致", 2000);
		} else if (!has_read) {

			ToastTool.showToast(mContext, "是否同意游戏协议？", 2000);

		} else {
			if (Helper.enableRegist(mContext)) {

				// A new presenter is created for each accepted submit and is bound to the shared
				// dialog.
				RegistPresent registPresent = new RegistPresent(mLoginDialog);

				registPresent.phoneRegistGetSMS(mContext, phone, user_pwd);
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
