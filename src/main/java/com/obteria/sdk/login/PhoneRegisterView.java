/*
 * Builds a phone registration form that includes a verification code. The user first asks
 * GetCodePresent for a code, then submits the phone number, password and code to
 * RegistPresent.phoneRegister. GetCodePresent reports back through updateCode, which sets the
 * enabled state and label of the get-code button. The getCodePresent field is shared by doGetCode,
 * register and the back button: each new request replaces it, and both submit and back call
 * endTask on it first. initView must run before any click, because it fills the widget fields.
 */
package com.obteria.sdk.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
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
import com.obteria.sdk.inter.UpdateCodeView;
import com.obteria.sdk.present.GetCodePresent;
import com.obteria.sdk.present.RegistPresent;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.LoginCheckVild;
import com.obteria.sdk.tools.ToastTool;
import com.obteria.sdk.view.LoginDialog;

public class PhoneRegisterView implements OnEditorActionListener,
		OnClickListener, UpdateCodeView {

	private Context mContext;

	private String phone;

	/**
	 * Unlike the SMS form, there is a code field here and no second password field.
	 */
	private EditText edit_re_phone, edit_re_pwd, edit_re_code;
	private Button regist_btn, code_btn, goback;
	private ImageButton read_btn;
	private TextView to_service_txt;
	private ImageButton name_clear, pass_clear;

	private SharedPreferences sharedPreferences;
	/**
	 * Starts true, so the agreement counts as accepted until the user first presses the check
	 * button.
	 */
	private boolean has_read = true;
	private String user_pwd;
	private String week;
	private int registTime;

	// 新窗口
	private LoginDialog mLoginDialog;
	/**
	 * Null until the first valid code request. Each request replaces it, so only the latest
	 * presenter can be ended.
	 */
	private GetCodePresent getCodePresent;

	public PhoneRegisterView(Context mContext, LoginDialog mLoginDialog) {
		this.mContext = mContext;
		this.mLoginDialog = mLoginDialog;
		sharedPreferences = mContext.getSharedPreferences("yssdk_info",
				Context.MODE_PRIVATE);
	}

	/**
	 * Inflates a new tree on every call and rebinds all widget fields to it. The parent is null,
	 * so no parent layout params are applied.
	 */
	public View initView() {

		@SuppressLint("InflateParams")
		View v = LayoutInflater.from(mContext).inflate(
				Helper.getLayoutId(mContext, "wan3456_view_phoneregist"), null);

		final ImageView regist_logoview = (ImageView) v.findViewById(Helper
				.getResId(mContext, "wan3456_regist_logoview"));
		TextView regist_logotext = (TextView) v.findViewById(Helper.getResId(
				mContext, "wan3456_regist_logotext"));
		to_service_txt = (TextView) v.findViewById(Helper.getResId(mContext,
				"wan3456_regist_agreement_btn"));
		// In hide mode the text logo replaces the image logo, and the agreement link gets a fixed
		// label.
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
		edit_re_code = (EditText) v.findViewById(Helper.getResId(mContext,
				"wan3456_regist_code"));

		regist_btn = (Button) v.findViewById(Helper.getResId(mContext,
				"wan3456_regist_confirm"));

		code_btn = (Button) v.findViewById(Helper.getResId(mContext,
				"wan3456_regist_getcode"));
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
		code_btn.setOnClickListener(this);
		to_service_txt.setOnClickListener(this);
		to_service_txt.setClickable(true);
		goback.setOnClickListener(this);

		return v;
	}

	/**
	 * Swallows only Enter key events. A null event, as sent by soft-keyboard action buttons,
	 * returns false so default handling runs.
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

		// Each id is looked up by name per click. An unmatched view does nothing.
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
				"wan3456_regist_getcode")) {
			doGetCode();
		} else if (v.getId() == Helper.getResId(mContext,
				"wan3456_regist_agreement_btn")) {
			Helper.createServiceDialog(mContext, sharedPreferences);
		} else if (v.getId() == Helper.getResId(mContext,
				"wan3456_regist_back")) {
			// The null check covers leaving the form before any code was requested.
			if (getCodePresent != null) {
				getCodePresent.endTask();
			}
			mLoginDialog.initLoginView();
		}

	}

	/**
	 * Flips has_read and shows the matching drawable. getDrawable needs API 21, hence the
	 * annotation. For example, from the initial true, one press gives false and
	 * "wan3456_re_check".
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
	 * Checks the phone text first, so an invalid number only shows a toast and no presenter is
	 * created. A valid number gets a new presenter with this view as its callback, which asks for
	 * a PHONE_REGIST code.
	 */
	private void doGetCode() {
		if (!LoginCheckVild.isMobileNO(edit_re_phone.getText().toString())) {
			ToastTool.showToast(mContext, "手机号格式错误,正确格式:11位手机号！", 2000);
			return;
		} else {
			getCodePresent = new GetCodePresent(mContext, this);
			getCodePresent.getUnLoginCode(edit_re_phone.getText().toString(),
					GetCodePresent.PHONE_REGIST);
		}
	}

	/**
	 * Ends the current code task before validating, so it is ended even when a check then fails.
	 * The checks run in order (phone, password via checkValid with 13, code via isCheckNO,
	 * agreement), and the first failure shows its toast and stops. Registration is requested only
	 * if every check passes and Helper.enableRegist returns true.
	 */
	protected void register() {
		if (getCodePresent != null) {
			getCodePresent.endTask();
		}

		// 获取手机号+验证码
		phone = edit_re_phone.getText().toString();

		user_pwd = edit_re_pwd.getText().toString();
		String code = edit_re_code.getText().toString();

		// 先进行格式校验，格式有问题，不需要多执行一次网络请求
		if (!LoginCheckVild.isMobileNO(phone)) {
			ToastTool.showToast(mContext, "手机号格式错误,正确格式:11位数字", 2000);
		} else if (!LoginCheckVild.checkValid(user_pwd, 13)) {
			ToastTool.showToast(mContext, "密码格式错误,正确格式：6-20位字母数字！", 2000);
		} else if (!LoginCheckVild.isCheckNO(code)) {
			ToastTool.showToast(mContext, "验证码格式错误！", 2000);
		} else if (!has_read) {
			ToastTool.showToast(mContext, "是否同意游戏协议？", 2000);
		} else {
			if (Helper.enableRegist(mContext)) {
				// A new presenter is created for each accepted submit and is tied to the shared
				// dialog.
				RegistPresent registPresent = new RegistPresent(mLoginDialog);
				registPresent.phoneRegister(mContext, phone, user_pwd, code);
			}
		}
	}

	/**
	 * Called by the GetCodePresent created in doGetCode. Each call overwrites both the enabled
	 * state and the label of the get-code button.
	 */
	@Override
	public void updateCode(boolean enable, String text) {

		code_btn.setEnabled(enable);
		code_btn.setText(text);
	}

}
