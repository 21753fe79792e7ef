/*
 * Collects an account, a password, a name and a number, checks them locally and submits them
 * through UserPresent.certificationLogin; cancel returns to the login view. initView inflates the
 * form and picks the logo image or the logo text from Wan3456's hide flag. It also wires the two
 * buttons to onClick and all four fields to onEditorAction. The entered account and password are
 * kept in fields when submit is pressed.
 */
package com.obteria.sdk.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.present.UserPresent;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.LoginCheckVild;
import com.obteria.sdk.tools.StaticString;
import com.obteria.sdk.tools.ToastTool;
import com.obteria.sdk.view.LoginDialog;

public class LoginCertificationView implements View.OnClickListener, TextView.OnEditorActionListener {
    private Context mContext;
    private LoginDialog mLoginDialog;
    private EditText accountEt, pswEt, nameEt, numEt;
    private String user_name, user_pwd;
    private Button sumbitBtn, ignoreBtn;

    public LoginCertificationView(Context mContext, LoginDialog mLoginDialog) {
        this.mContext = mContext;
        this.mLoginDialog = mLoginDialog;
    }

    public View initView() {
        View view = LayoutInflater.from(mContext).inflate(Helper.getLayoutId(mContext, "wan3456_view_login_cer"), null, false);

        ImageView logoImage = (ImageView) view.findViewById(
                Helper.getResId(mContext, "wan3456_login_logoview"));
        TextView logoText = (TextView) view.findViewById(Helper.getResId(mContext, "wan3456_login_logotext"));
        if (Wan3456.getInstance().getIsHide()) {
            logoImage.setVisibility(View.GONE);
            logoText.setVisibility(View.VISIBLE);
        } else {
            logoImage.setVisibility(View.VISIBLE);
            logoText.setVisibility(View.GONE);
        }

        accountEt = (EditText) view.findViewById(Helper.getResId(mContext, "wan3456_login_account"));
        pswEt = (EditText) view.findViewById(Helper.getResId(mContext, "wan3456_login_pass"));
        nameEt = (EditText) view.findViewById(Helper.getResId(mContext, "wan3456_login_name"));
        numEt = (EditText) view.findViewById(Helper.getResId(mContext, "wan3456_login_num"));
        accountEt.setOnEditorActionListener(this);
        pswEt.setOnEditorActionListener(this);
        nameEt.setOnEditorActionListener(this);
        numEt.setOnEditorActionListener(this);
        sumbitBtn = (Button) view.findViewById(Helper.getResId(mContext, "wan3456_login_finish"));
        ignoreBtn = (Button) view.findViewById(Helper.getResId(mContext, "wan3456_login_cancel"));
        sumbitBtn.setOnClickListener(this);
        ignoreBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Helper.getResId(mContext, "wan3456_login_finish")) {//提交
            //验证输入信息
            user_name = accountEt.getText().toString();
            user_pwd = pswEt.getText().toString();
            String name = nameEt.getText().toString();
            String num = numEt.getText().toString();

            // Every failed check shows the same INFO_CERTIFICATION toast and returns, so the user
            // is not told which field failed and nothing is sent.
            if (!LoginCheckVild.checkValid(user_name, 12)) {
                ToastTool.showToast(mContext, StaticString.INFO_CERTIFICATION, 2000);
                return;
            }
            if (!LoginCheckVild.checkValid(user_pwd, 13)) {
                ToastTool.showToast(mContext, StaticString.INFO_CERTIFICATION, 2000);
                return;
            }
            // Name and number only need to be non-empty; TextUtils.isEmpty treats null and the
            // empty string alike.
            if (TextUtils.isEmpty(name)) {
                ToastTool.showToast(mContext, StaticString.INFO_CERTIFICATION, 2000);
                return;
            }
            if (TextUtils.isEmpty(num)) {
                ToastTool.showToast(mContext, StaticString.INFO_CERTIFICATION, 2000);
                return;
            }

            // A fresh UserPresent is built for each submit, with the same context and dialog as
            // this view.
            new UserPresent(mContext, mLoginDialog).certificationLogin(user_name, user_pwd, name, num);
        } else if (v.getId() == Helper.getResId(mContext, "wan3456_login_cancel")) {//返回
            mLoginDialog.initLoginView();
        }
    }

    /**
     * Returns false when there is no key event, as with soft-keyboard action buttons, which leaves
     * the default handling in place. Returns true only for the Enter key, which consumes it, so
     * Enter does not trigger the field's default action.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (null == event)
            return false;
        return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
