/*
 * Lets a user reset a password with a mobile number, a verification code requested for that number
 * and a new password, then returns to the login view. initView inflates the form, shows a text
 * logo instead of the image when Wan3456 reports hide mode, and sends all clicks to onClick, which
 * dispatches on view id. Code requests go through GetCodePresent, which reports back through
 * updateCode to drive the code button. Confirmation goes through FindAccountpresent, which is
 * handed this view and can call loadSuccess. doBack is the shared exit: it clears the form and
 * ends the code presenter's task.
 */
package com.obteria.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.inter.UpdateCodeView;
import com.obteria.sdk.present.FindAccountpresent;
import com.obteria.sdk.present.GetCodePresent;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.LoginCheckVild;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.tools.ToastTool;
import com.obteria.sdk.view.LoginDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FindAccountView implements View.OnClickListener, UpdateCodeView {
    private Context mContext;
    private LoginDialog mLoginDialog;
    private EditText find_pwd, find_phone, find_code;
    private Button getCode_btn, find_back_btn, find_confirm_btn;
    private TextView to_service;

    private GetCodePresent getCodePresent;

    /**
     * No views are built here; initView must run before any other method, since they all use the
     * fields it sets.
     */
    public FindAccountView(Context mContext, LoginDialog mLoginDialog) {
        this.mContext = mContext;
        this.mLoginDialog = mLoginDialog;

    }

    public View initView() {
        View view = LayoutInflater.from(mContext).inflate(Helper.getLayoutId(mContext, "wan3456_view_findpass"), null, false);
        ImageView logoImage = (ImageView) view.findViewById(
                Helper.getResId(mContext, "wan3456_findpass_logoview"));
        TextView logoText = (TextView) view.findViewById(Helper.getResId(mContext, "wan3456_findpass_logotext"));
        if (Wan3456.getInstance().getIsHide()) {
            logoImage.setVisibility(View.GONE);
            logoText.setVisibility(View.VISIBLE);
        } else {
            logoImage.setVisibility(View.VISIBLE);
            logoText.setVisibility(View.GONE);
        }
        find_phone = (EditText) view.findViewById(Helper.getResId(mContext, "wan3456_findpass_mobile"));
        find_code = (EditText) view.findViewById(Helper.getResId(mContext, "wan3456_findpass_code"));
        find_pwd = (EditText) view.findViewById(Helper.getResId(mContext, "wan3456_findpass_newpass"));
        getCode_btn = (Button) view.findViewById(Helper.getResId(mContext, "wan3456_findpass_getcode"));
        find_back_btn = (Button) view.findViewById(Helper.getResId(mContext, "wan3456_findpass_back"));
        find_confirm_btn = (Button) view.findViewById(Helper.getResId(mContext, "wan3456_findpass_confirm"));


        to_service = (TextView) view.findViewById(Helper.getResId(mContext, "wan3456_to_ser"));
        getCode_btn.setOnClickListener(this);
        find_confirm_btn.setOnClickListener(this);
        to_service.setClickable(true);
        to_service.setOnClickListener(this);

        find_back_btn.setOnClickListener(this);//返回
        return view;
    }

    @Override
    public void onClick(View v) {
        // Ids are compared with values looked up through Helper on each click; a view that matches
        // no branch is ignored.
        if (v.getId() == Helper.getResId(mContext, "wan3456_findpass_getcode")) {
            doGetCode();

        } else if (v.getId() == Helper.getResId(mContext, "wan3456_findpass_confirm")) {
            doConfirmCheck();

        } else if (v.getId() == Helper.getResId(mContext, "wan3456_to_ser")) {

            // The context is cast to Activity, so this view must be built with an Activity context
            // or this click throws ClassCastException.
            Helper.startQQ((Activity) mContext, Wan3456.getInstance().getInitData().getQq());

        } else if (v.getId() == Helper.getResId(mContext, "wan3456_findpass_back")) {
            doBack();

        }
    }

    // 获取验证码
    private void doGetCode() {
        String str_phone = find_phone.getText().toString();
        // A new presenter is created for each valid request and replaces the previous one, so
        // doBack only ends the task of the latest request.
        if (LoginCheckVild.isMobileNO(str_phone)) {
            getCodePresent = new GetCodePresent(mContext, this);
            getCodePresent.getUnLoginCode(str_phone, GetCodePresent.RESET_PASSWORD);
        } else {
            ToastTool.showToast(mContext, "请填写完整的手机号码", 2000);
        }
    }

    // 回到登录过程
    private void doBack() {
        // Re-enables the code button and restores its label, because updateCode may have disabled
        // it or changed its text.
        find_phone.setEnabled(true);
        getCode_btn.setEnabled(true);
        getCode_btn.setText("获取验证码");
        find_pwd.setText("");
        find_phone.setText("");
        find_code.setText("");
        if (null != getCodePresent) {
            getCodePresent.endTask();
        }
        mLoginDialog.initLoginView();
    }

    // 检查待改的密码，账号等信息的合法性
    private void doConfirmCheck() {
        // Checks run in the order phone, code, password and stop at the first failure, so only one
        // toast is shown and no request is sent until all three pass.
        String str_phone = find_phone.getText().toString();
        String str_code = find_code.getText().toString();
        String str_pass = find_pwd.getText().toString();
        if (!LoginCheckVild.isMobileNO(str_phone)) {
            ToastTool.showToast(mContext, "请填写完整的手机号码", 2000);
            return;
        }
        if (!LoginCheckVild.isCheckNO(str_code)) {
            ToastTool.showToast(mContext, "验证码格式错误！", 2000);
            return;
        }
        // The new password is checked with checkValid and 13, the same argument the certification
        // form uses for its password field.
        if (!LoginCheckVild.checkValid(str_pass, 13)) {
            ToastTool.showToast(mContext, "密码格式错误！", 2000);
            return;
        }
        FindAccountpresent accountpresent = new FindAccountpresent();
        accountpresent.findAccount(mContext, str_phone, str_code, str_pass, this);
    }

    public List<HashMap<String, String>> getFindLst(JSONArray jsonArray) throws JSONException {

        // Each string in the array becomes its own one-entry map under the key username; for
        // example, two names give a two-element list, and an empty array gives an empty list.
        List<HashMap<String, String>> lst = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < jsonArray.length(); i++) {
            String username = jsonArray.getString(i);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("username", username);
            lst.add(map);

        }
        return lst;
    }

    public void loadSuccess(String account) {
        SharedPreferencesManage.getInstance().setUserName(account);
        // The password is read from the field before doBack clears it; calling doBack first would
        // store an empty password.
        SharedPreferencesManage.getInstance().setPassword(account, find_pwd.getText().toString());
        doBack();
    }

    /**
     * Called back by the GetCodePresent made in doGetCode, which receives this view as its
     * UpdateCodeView, to set the code button's enabled state and label.
     */
    @Override
    public void updateCode(boolean enable, String text) {
        getCode_btn.setEnabled(enable);
        getCode_btn.setText(text);
    }

}
