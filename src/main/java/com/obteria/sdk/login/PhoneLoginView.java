/*
 * Builds and runs the phone-number-plus-SMS-code login page inside a LoginDialog. initView
 * inflates the layout and sends clicks, text changes and editor actions to this object. doGetCode
 * validates the number and starts a GetCodePresent, which updates the code button's enabled state
 * and label through updateCode. phoneLogin validates the number, the code and the agreement
 * checkbox before passing the request to PhoneLoginPresent. The latest GetCodePresent is kept in a
 * field so that the back button and registCallback can call endTask on it. initView must run
 * before the other methods.
 */
package com.obteria.sdk.login;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.inter.RegistCallbackView;
import com.obteria.sdk.inter.UpdateCodeView;
import com.obteria.sdk.present.GetCodePresent;
import com.obteria.sdk.present.PhoneLoginPresent;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.LoginCheckVild;
import com.obteria.sdk.tools.StaticString;
import com.obteria.sdk.tools.ToastTool;
import com.obteria.sdk.view.LoginDialog;

/**
 * A single instance serves as the listener for every widget on the page and as the callback for
 * both presenters.
 */
public class PhoneLoginView implements TextView.OnEditorActionListener, View.OnClickListener,TextWatcher, RegistCallbackView, UpdateCodeView {
    private Context mContext;
    private EditText edit_re_phone,edit_re_pwd,edit_re_code;
    private Button code_btn,regist_btn,goback;
    private ImageButton pass_clear,name_clear,read_btn;
    private TextView to_service_txt;
    /**
     * Starts true, so the agreement counts as accepted until the user unchecks it.
     */
    private boolean has_read = true;
    private int registTime;
    private Dialog dialog;
    private LoginDialog mLoginDialog;
    private SharedPreferences sharedPreferences;
    private String phone;
    private String week;
    /**
     * Stays null until a phone number passes doGetCode's checks, and is replaced by each later
     * request.
     */
    public GetCodePresent getCodePresent;

    public PhoneLoginView(Context mContext, LoginDialog mLoginDialog){
        this.mContext=mContext;
        this.mLoginDialog=mLoginDialog;
        // Opens its own private "yssdk_info" preferences, which are passed to the
        // service-agreement dialog.
        sharedPreferences = mContext.getSharedPreferences("yssdk_info",Context.MODE_PRIVATE);
    }

    public View initView(){
        View phoneview = LayoutInflater.from(mContext).inflate(Helper.getLayoutId(mContext,"wan3456_view_phonelogin"), null, false);
        ImageView imageView = phoneview.findViewById(Helper.getResId(mContext, "wan3456_regist_logoview"));
        TextView textView = phoneview.findViewById(Helper.getResId(mContext, "wan3456_regist_logotext"));
        to_service_txt = phoneview.findViewById(Helper.getResId(mContext, "wan3456_regist_agreement_btn"));
        // Hide mode also relabels the agreement link, besides swapping the logo for text.
        if(Wan3456.getInstance().getIsHide()){
            imageView.setVisibility(View.GONE);
            to_service_txt.setText("游戏服务协议");
            textView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }
        edit_re_phone=phoneview.findViewById(Helper.getResId(mContext,"wan3456_regist_phone"));
        // Only the phone field gets the Enter-key handler.
        edit_re_phone.setOnEditorActionListener(this);
        edit_re_pwd=phoneview.findViewById(Helper.getResId(mContext,"wan3456_regist_pass"));
        edit_re_code=phoneview.findViewById(Helper.getResId(mContext,"wan3456_regist_code"));
        regist_btn=phoneview.findViewById(Helper.getResId(mContext,"wan3456_regist_confirm"));
        code_btn=phoneview.findViewById(Helper.getResId(mContext,"wan3456_regist_getcode"));
        read_btn=phoneview.findViewById(Helper.getResId(mContext,"wan3456_regist_agreement_check"));
        goback=phoneview.findViewById(Helper.getResId(mContext,"wan3456_regist_back"));
        name_clear=phoneview.findViewById(Helper.getResId(mContext,"wan3456_regist_account_clear"));
        pass_clear=phoneview.findViewById(Helper.getResId(mContext,"wan3456_regist_pass_clear"));
        read_btn.setOnClickListener(this);
        name_clear.setOnClickListener(this);
        pass_clear.setOnClickListener(this);
        regist_btn.setOnClickListener(this);
        code_btn.setOnClickListener(this);
        to_service_txt.setOnClickListener(this);
        to_service_txt.setClickable(true);
        goback.setOnClickListener(this);
        // Both fields report text changes to this object, whose TextWatcher methods have empty
        // bodies.
        edit_re_phone.addTextChangedListener(this);
        edit_re_pwd.addTextChangedListener(this);
        return phoneview;
    }


    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            if(null == keyEvent) {
                return false;
            }
            if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER){
                return true;
            }
            return false;
    }

    @Override
    public void onClick(View view) {
        // Branches are tested in order, and the first matching id wins.
        if(view.getId()==Helper.getResId(mContext,"wan3456_regist_agreement_check")){
            doAgree(view);
        }else if(view.getId()==Helper.getResId(mContext,"wan3456_regist_account_clear")){
            // The two clear buttons empty the phone and password fields. The code field has no
            // clear button.
            edit_re_phone.setText("");
        }else if(view.getId()==Helper.getResId(mContext,"wan3456_regist_pass_clear")){
            edit_re_pwd.setText("");
        }else if(view.getId()==Helper.getResId(mContext,"wan3456_regist_confirm")){
            phoneLogin();
        } else if(view.getId()==Helper.getResId(mContext,"wan3456_regist_getcode")){
            doGetCode();
        }else if(view.getId() == Helper.getResId(mContext,"wan3456_regist_agreement_btn")){
            Helper.createServiceDialog(mContext,sharedPreferences);
        }else if(view.getId()==Helper.getResId(mContext,"wan3456_regist_back")){
            // Calls endTask on the latest code request, if there is one, before switching back to
            // the account login page.
            if(getCodePresent != null){
                getCodePresent.endTask();
            }
            mLoginDialog.initLoginView();
        }
    }

    private void doAgree(View view) {
        // Each tap flips has_read and shows the matching checked or unchecked background.
        if(!has_read){
            has_read = true;
            read_btn.setBackground(mContext.getDrawable(Helper.getResDraw(mContext,"wan3456_re_checked")));
        }else{
            has_read = false;
            read_btn.setBackground(mContext.getDrawable(Helper.getResDraw(mContext,"wan3456_re_check")));
        }
    }
    private void doGetCode(){
        // The empty check runs before the format check, and either failure returns before any
        // request is made.
        String phone = edit_re_phone.getText().toString();
        if(TextUtils.isEmpty(phone)){
            ToastTool.showToast(mContext,StaticString.LOGIN_PHONE_EMPTY,2000);
            return;
        }else if(!LoginCheckVild.isMobileNO(phone)){
            ToastTool.showToast(mContext,StaticString.LOGIN_PHONE_ERROR,2000);
            return;
        }
        // Each valid tap creates a new presenter and stores it in the field.
        getCodePresent = new GetCodePresent(mContext,this);
        // Asks for a code without a logged-in session, tagged with the PHONE_LOGIN type.
        getCodePresent.getUnLoginCode(edit_re_phone.getText().toString(),GetCodePresent.PHONE_LOGIN);

    }
    protected void phoneLogin(){
        // The phone is checked for emptiness, then for format, then the code with isCheckNO, then
        // the agreement. Only the first failing check shows a toast.
        phone = edit_re_phone.getText().toString();
        String code = edit_re_code.getText().toString();
        if(TextUtils.isEmpty(phone)){
            ToastTool.showToast(mContext,StaticString.LOGIN_PHONE_EMPTY,2000);
        }else if(!LoginCheckVild.isMobileNO(phone)){
            ToastTool.showToast(mContext,StaticString.LOGIN_PHONE_ERROR,2000);
        }else if(!LoginCheckVild.isCheckNO(code)){
            ToastTool.showToast(mContext,StaticString.PHONE_SMS_ERROR,2000);
        }else if(!has_read){
            ToastTool.showToast(mContext,"是否同意游戏协议？",2000);
        }else{
            // When Helper.enablePhoneLogin returns false, no request is sent and no toast is shown
            // here.
            if(Helper.enablePhoneLogin(mContext)){
                // Passes this object as the view callback, so registCallback and registFail land
                // here.
                PhoneLoginPresent phoneLoginPresent = new PhoneLoginPresent(mContext,mLoginDialog,this);
                phoneLoginPresent.phoneLogin(mContext,phone,code);
            }
        }


    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void registCallback(String s) {
        // On success, ends the code request if one was started.
        if(getCodePresent != null){
            getCodePresent.endTask();
        }
    }

    @Override
    public void fastRegistCallback(String s) {

    }

    @Override
    public void registFail() {
        // The dialog is cancelled only when it has been set and is showing, and the network-error
        // toast is shown in every case.
        if(dialog != null && dialog.isShowing()){
            dialog.cancel();
        }
        ToastTool.showToast(mContext,"网络连接异常",2000);
    }

    @Override
    public void updateCode(boolean enable, String text) {
        // GetCodePresent supplies both values, and they are applied directly to the code button.
        code_btn.setEnabled(enable);
        code_btn.setText(text);
    }
}
