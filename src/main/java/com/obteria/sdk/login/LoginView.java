/*
 * Builds and runs the account-and-password login page inside a LoginDialog. initView inflates the
 * layout by resource name, sends every clickable widget to onClick, and fills in the first saved
 * account with its stored password. onClick then dispatches by view id: some branches act on this
 * page (remember toggle, password visibility, saved-account popup), and the others ask the
 * LoginDialog to switch pages. The saved-account list read in initView is reused by the popup,
 * which reports back through onClickItem and setMoreBtn. initView must run before any other
 * method, because it assigns the widget fields they use.
 */
package com.obteria.sdk.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.present.UserPresent;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.LoginCheckVild;
import com.obteria.sdk.tools.ScreenUtils;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.tools.StaticString;
import com.obteria.sdk.tools.ToastTool;
import com.obteria.sdk.tools.Tool;
import com.obteria.sdk.view.AccountPopupWindow;
import com.obteria.sdk.view.LoginDialog;

import java.util.List;

/**
 * One instance is the click listener, the editor listener and the popup callback for its own
 * widgets, so all page events come back to this object.
 */
public class LoginView implements View.OnClickListener,TextView.OnEditorActionListener,AccountPopupWindow.PopupWindowView {
    private Context mContext;
    private ImageButton remember_btn,see_btn,more_btn;
    private Button login_btn;
    private EditText edit_name,edit_pwd;
    private TextView toregist_btn,to_find_txt,certificat_txt,phonelogin_txt;
    /**
     * Records which arrow image more_btn shows. Each doAccountsShow call flips it.
     */
    private boolean more=false;
    private LoginDialog mLoginDialog;
    /**
     * Starts true, so the first tap on the remember control writes false and shows the unchecked
     * image.
     */
    private boolean isRemember=true;
    /**
     * False means the password field is masked.
     */
    private boolean see;
    /**
     * Saved account names parsed in initView. Index 0 fills the form, and the whole list feeds the
     * popup.
     */
    private List<String> list;
    private String user_name;
    private String user_pwd;
    private SharedPreferences sharedPreferences;

    public LoginView(Context mContext, LoginDialog mLoginDialog){
        this.mContext=mContext;
        this.mLoginDialog=mLoginDialog;
        // Preferences come from the SDK singleton. They are read for register_type and written for
        // remember.
        sharedPreferences = Wan3456.getInstance().getSharedPreferences();
    }
    public View initView(){
        // Layouts and ids are resolved by name through Helper at runtime, so these strings must
        // match the resource names exactly.
        View loginview = LayoutInflater.from(mContext).inflate(Helper.getLayoutId(mContext,"wan3456_view_login"), null, false);
        ImageView imageView = loginview.findViewById(Helper.getResId(mContext,"wan3456_login_logoview"));
        TextView textView = loginview.findViewById(Helper.getResId(mContext, "wan3456_login_logotext"));
        // When getIsHide is true, the header shows the text view instead of the logo image.
        if(Wan3456.getInstance().getIsHide()){
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }
        edit_name=loginview.findViewById(Helper.getResId(mContext,"wan3456_login_account"));
        edit_pwd=loginview.findViewById(Helper.getResId(mContext,"wan3456_login_pass"));
        remember_btn=loginview.findViewById(Helper.getResId(mContext,"wan3456_login_remember"));
        TextView rememberText=loginview.findViewById(Helper.getResId(mContext,"wan3456_login_remember_text"));
        // The label beside the checkbox shares the checkbox branch in onClick, so tapping either
        // one toggles remember.
        rememberText.setOnClickListener(this);
        login_btn=loginview.findViewById(Helper.getResId(mContext,"wan3456_login_login"));
        toregist_btn=loginview.findViewById(Helper.getResId(mContext,"wan3456_login_regist"));
        to_find_txt=loginview.findViewById(Helper.getResId(mContext,"wan3456_login_findpass"));
        certificat_txt = loginview.findViewById(Helper.getResId(mContext,"wan3456_login_cer"));
        see_btn=loginview.findViewById(Helper.getResId(mContext,"wan3456_login_pass_see"));
        more_btn=loginview.findViewById(Helper.getResId(mContext,"wan3456_login_account_more"));
        phonelogin_txt = loginview.findViewById(Helper.getResId(mContext,"wan3456_login_phonelogin"));
        to_find_txt.setClickable(true);
        to_find_txt.setOnClickListener(this);
        remember_btn.setOnClickListener(this);
        toregist_btn.setOnClickListener(this);
        see_btn.setOnClickListener(this);
        more_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        certificat_txt.setOnClickListener(this);
        phonelogin_txt.setOnClickListener(this);
        String accountList = SharedPreferencesManage.getInstance().getAccountList();
        // The raw cast leaves the element type unchecked, and the result can be null, which the
        // next check handles.
        list = (List) Tool.String2List(accountList);
        // With no saved accounts, the arrow is hidden but still takes up space (INVISIBLE, not
        // GONE), and both fields stay empty.
        if(list == null || list.size()==0){
            more_btn.setVisibility(View.INVISIBLE);
        }else{
            // The try block means a failure while filling in the fields is only logged, and the
            // page is still returned.
            try {
                // The Enter-key handler is attached to the name field only in this branch, when
                // saved accounts exist.
                edit_name.setOnEditorActionListener(this);
                String firstAccount = list.get(0);
                String password = SharedPreferencesManage.getInstance().getPassword(firstAccount);
                edit_name.setText(firstAccount);
                edit_pwd.setText(password);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return loginview;
    }

    @Override
    public void onClick(View view) {
        // Ids are resolved by name on every click, and the branches are tested in order, so the
        // first match wins.
        if(view.getId()==Helper.getResId(mContext,"wan3456_login_remember")||view.getId()==Helper.getResId(mContext,"wan3456_login_remember_text")){
            doRememberPwd();
        }else if(view.getId()==Helper.getResId(mContext,"wan3456_login_login")){
            doLogin();
        }
        else if(view.getId()==Helper.getResId(mContext,"wan3456_login_regist")){
            // Defaults to 1 when the key is absent. Only a stored 0 blocks registration, showing a
            // toast and staying on this page.
            int registerType = sharedPreferences.getInt("register_type",1);
            if(registerType == 0){
                ToastTool.showToast(mContext,"暂未开放注册",2000);
                return;
            }
            mLoginDialog.initRegistView();
        }
        else if(view.getId()==Helper.getResId(mContext,"wan3456_login_pass_see")){
            doPwdSee();
        }
        else if(view.getId()==Helper.getResId(mContext,"wan3456_login_account_more")){
            doAccountsShow();
        }
        else if(view.getId()==Helper.getResId(mContext,"wan3456_login_findpass")){
            mLoginDialog.initFindAccountView();
        }
        else if(view.getId()==Helper.getResId(mContext,"wan3456_login_cer")){
            mLoginDialog.initLoginCerView();
        }else if(view.getId()==Helper.getResId(mContext,"wan3456_login_phonelogin")){
            mLoginDialog.initPhoneLoginView();
        }
    }

    private void doAccountsShow() {
        // Swaps the arrow image and flips the flag on every call. A new popup is built each time.
        if(more){
            more_btn.setImageResource(Helper.getResDraw(mContext,"wan3456_more_press"));
            more = false;
        }else{
            more_btn.setImageResource(Helper.getResDraw(mContext,"wan3456_more_pressed"));
            more = true;
        }
        AccountPopupWindow popupWindow = new AccountPopupWindow(mContext,list,this);
        // The popup width is edit_name's current pixel width plus 40.5 dp converted to pixels by
        // ScreenUtils.dp2px.
        int width = ScreenUtils.dp2px(mContext,40.5f)+ edit_name.getWidth();
        popupWindow.initView(width);
        // PopupWindow在x方向的偏移量
        int popoffx = ScreenUtils.dp2px(mContext, 11 / 2f);
        // 11 / 2f is float division, giving 5.5 dp. The negative x offset moves the popup that far
        // left, and a 0 y offset places it directly under edit_name.
        popupWindow.showAsDropDown(edit_name, -popoffx, 0);
    }

    private void doPwdSee() {
        // HideReturnsTransformationMethod shows the password as plain text, and
        // PasswordTransformationMethod masks it again.
        if(!see){
            see_btn.setImageResource(Helper.getResDraw(mContext,"wan3456_pwd_see"));
            edit_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            see = true;
        }else{
            see_btn.setImageResource(Helper.getResDraw(mContext,"wan3456_pwd_nosee"));
            edit_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            see = false;
        }
    }

    private void doLogin() {
        // The inputs are kept in fields, so they outlive this call.
        user_name = edit_name.getText().toString();
        user_pwd = edit_pwd.getText().toString();
        // An empty name or an empty password gives the same LOGIN_ACCOUNT_EMPTY toast. The account
        // is checked before the password, so only the first failure is reported.
        if(!TextUtils.isEmpty(user_name)&&!TextUtils.isEmpty(user_pwd)){
            // LoginCheckVild.checkValid is given 12 for the account and 13 for the password.
            if(!LoginCheckVild.checkValid(user_name, 12)){
                ToastTool.showToast(mContext, StaticString.LOGIN_ACCOUNT_ERROR, 2000);
            }else if(!LoginCheckVild.checkValid(user_pwd, 13)){
                ToastTool.showToast(mContext,StaticString.LOGIN_PASSWORD_ERROR,2000);
            }else{
                // A new presenter is created for each attempt. It is given the dialog, and
                // accountLogin receives the validated name and password.
                UserPresent userPresent = new UserPresent(mContext,mLoginDialog);
                userPresent.accountLogin(user_name, user_pwd);
            }
        }else{
            ToastTool.showToast(mContext,StaticString.LOGIN_ACCOUNT_EMPTY,2000);
        }
    }

    private void doRememberPwd() {
        // commit writes the "remember" flag synchronously before the in-memory flag flips. The two
        // branches mirror each other.
        if(isRemember){
            remember_btn.setBackground(mContext.getResources().getDrawable(Helper.getResDraw(mContext,"wan3456_re_check")));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("remember", false);
            editor.commit();
            isRemember = false;
        }else{
            remember_btn.setBackground(mContext.getResources().getDrawable(Helper.getResDraw(mContext,"wan3456_re_checked")));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("remember", true);
            editor.commit();
            isRemember = true;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Without a key event, returning false lets the default editor action run.
        if(null == keyEvent) {
            return false;
        }
        // Returning true for the Enter key consumes it, so pressing Enter in the name field does
        // nothing else.
        if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER){

            return true;
        }
        return false;
    }

    @Override
    public void onClickItem(String content) {
        // Picking a saved account fills in its name and stored password and resets the arrow
        // image. Any exception is logged.
        try{
        edit_name.setText(content);
        String password = SharedPreferencesManage.getInstance().getPassword(content);
        edit_pwd.setText(password);
        more_btn.setImageResource(Helper.getResDraw(mContext,"wan3456_more_press"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setMoreBtn() {
        // Lets the popup reset the arrow to its collapsed image.
        more_btn.setImageResource(Helper.getResDraw(mContext,"wan3456_more_press"));
    }
}
