/*
 * Builds the account-registration panel shown inside the login dialog. initView inflates the
 * layout and looks up every widget and drawable by resource name through Helper. It routes clicks,
 * text changes and editor actions back to this object, then creates a RegistPresent with this view
 * as its callback and calls getAccountAndPassword. Submitting runs local checks before handing
 * name and password to the presenter. The overridden callbacks prefill the fields
 * (fastRegistCallback), save a screenshot of the dialog to the gallery (registCallback) or show a
 * network error toast (registFail).
 */
package com.obteria.sdk.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import com.obteria.sdk.bean.FastRegistBean;
import com.obteria.sdk.inter.RegistCallbackViewAbstart;
import com.obteria.sdk.present.RegistPresent;
import com.obteria.sdk.tools.AESHelper;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.LoginCheckVild;
import com.obteria.sdk.tools.ScreenUtils;
import com.obteria.sdk.tools.StaticString;
import com.obteria.sdk.tools.ToastTool;
import com.obteria.sdk.tools.Tool;
import com.obteria.sdk.view.LoginDialog;

public class RegisterView extends RegistCallbackViewAbstart implements View.OnClickListener, TextWatcher,
        TextView.OnEditorActionListener {
    private Context mContext;

    private ImageButton read_btn, name_clear, pass_clear;
    private String user_name, user_pwd;
    /**
     * Starts true, so the agreement counts as accepted until the user unchecks it; register
     * refuses to continue while it is false.
     */
    private boolean has_read = true;

    private int registTime;
    private String week;
    /**
     * Private "yssdk_info" preferences, opened in the constructor and handed to the
     * service-agreement dialog.
     */
    private SharedPreferences sharedPreferences;
    private TextView to_service_txt, goback;
    private Button regist_btn;
    private EditText edit_re_name, edit_re_pwd;
    private LoginDialog mLoginDialog;
    /**
     * Created only in initView, so register and the presenter callbacks depend on initView having
     * run first.
     */
    private RegistPresent registPresent;

    public RegisterView(Context mContext, LoginDialog mLoginDialog) {
        super();
        this.mContext = mContext;
        this.mLoginDialog = mLoginDialog;
        this.sharedPreferences = mContext.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE);
    }

    /**
     * The view is inflated without a parent, so the caller must attach the returned view; all
     * widget fields stay null until this runs.
     */
    public View initView() {
        View view = LayoutInflater.from(mContext)
                .inflate(Helper.getLayoutId(mContext, "wan3456_view_regist"), null, false);
        ImageView logo_image = (ImageView) view.findViewById(Helper.getResId(mContext, "wan3456_regist_logoview"));

        TextView logo_text = (TextView) view.findViewById(Helper.getResId(mContext, "wan3456_regist_logotext"));
        to_service_txt = (TextView) view.findViewById(Helper.getResId(mContext, "wan3456_regist_agreement_btn"));
        // 隐藏logo时改为显示文字标题
        if (Wan3456.getInstance().getIsHide()) {
            logo_image.setVisibility(View.GONE);
            to_service_txt.setText("游戏服务协议");
            logo_text.setVisibility(View.VISIBLE);
        } else {
            logo_image.setVisibility(View.VISIBLE);
            logo_text.setVisibility(View.GONE);
        }

        edit_re_name = (EditText) view.findViewById(Helper.getResId(mContext, "wan3456_regist_account"));
        // Only the account field gets the editor-action listener; the password field keeps default
        // IME handling.
        edit_re_name.setOnEditorActionListener(this);
        edit_re_pwd = (EditText) view.findViewById(Helper.getResId(mContext, "wan3456_regist_pass"));
        regist_btn = (Button) view.findViewById(Helper.getResId(mContext, "wan3456_regist_confirm"));
        read_btn = (ImageButton) view.findViewById(Helper.getResId(mContext, "wan3456_regist_agreement_check"));
        name_clear = (ImageButton) view.findViewById(Helper.getResId(mContext, "wan3456_regist_account_clear"));
        pass_clear = (ImageButton) view.findViewById(Helper.getResId(mContext, "wan3456_regist_pass_clear"));
        goback = (TextView) view.findViewById(Helper.getResId(mContext, "wan3456_goback_login"));

        read_btn.setOnClickListener(this);
        name_clear.setOnClickListener(this);
        pass_clear.setOnClickListener(this);
        regist_btn.setOnClickListener(this);
        to_service_txt.setOnClickListener(this);
        to_service_txt.setClickable(true);
        goback.setOnClickListener(this);
        // Both fields share one watcher; onTextChanged re-reads both fields, so it does not matter
        // which one fired.
        edit_re_name.addTextChangedListener(this);
        edit_re_pwd.addTextChangedListener(this);

        // The presenter keeps this view as its callback target, which is how fastRegistCallback
        // and registCallback get invoked.
        registPresent = new RegistPresent(this, mLoginDialog);
        registPresent.getAccountAndPassword(mContext);
        return view;
    }

    @Override
    public void onClick(View v) {
        // IDs are resolved by name on each click rather than cached, matching how the widgets were
        // found in initView.
        if (v.getId() == Helper.getResId(mContext, "wan3456_regist_agreement_check")) {
            doAgree(v);
        } else if (v.getId() == Helper.getResId(mContext, "wan3456_regist_account_clear")) {
            edit_re_name.setText("");
        } else if (v.getId() == Helper.getResId(mContext, "wan3456_regist_pass_clear")) {
            edit_re_pwd.setText("");
        } else if (v.getId() == Helper.getResId(mContext, "wan3456_regist_confirm")) {
            register();
        } else if (v.getId() == Helper.getResId(mContext, "wan3456_regist_agreement_btn")) {
            Helper.createServiceDialog(mContext, sharedPreferences);
        } else if (v.getId() == Helper.getResId(mContext, "wan3456_goback_login")) {
            // Both fields are cleared before switching back, so no typed credentials remain in
            // this panel.
            edit_re_name.setText("");
            edit_re_pwd.setText("");
            mLoginDialog.initLoginView();
        }
    }

    /**
     * Flips has_read and swaps the checkbox background between the checked and unchecked drawables
     * to match.
     */
    private void doAgree(View v) {
        if (has_read == false) {
            has_read = true;
            read_btn.setBackground(mContext.getResources().getDrawable(
                    Helper.getResDraw(mContext, "wan3456_re_checked")));
        } else {
            has_read = false;
            read_btn.setBackground(mContext.getResources()
                    .getDrawable(Helper.getResDraw(mContext, "wan3456_re_check")));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each clear button is visible only while its field has text; INVISIBLE keeps its layout
        // space so the field width does not jump.
        if (edit_re_name.getText().length() > 0) {
            name_clear.setVisibility(View.VISIBLE);
        }
        if (edit_re_name.getText().length() == 0) {
            name_clear.setVisibility(View.INVISIBLE);
        }
        if (edit_re_pwd.getText().length() > 0) {
            pass_clear.setVisibility(View.VISIBLE);
        }
        if (edit_re_pwd.getText().length() == 0) {
            pass_clear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns: empty fields,
     * account format, password format, agreement, then Helper.enableRegist. For example, name
     * "abc" with an empty password stops at the empty check, and the format checks are never
     * reached.
     */
    protected void register() {
        user_name = edit_re_name.getText().toString();
        user_pwd = edit_re_pwd.getText().toString();
        if (TextUtils.isEmpty(user_name) || TextUtils.isEmpty(user_pwd)) {
            ToastTool.showToast(mContext, StaticString.LOGIN_ACCOUNT_EMPTY, 2000);
            return;
        }
        // The account and password are validated with different checkValid modes (12 and 13), each
        // with its own error message.
        if (!LoginCheckVild.checkValid(user_name, 12)) {
            ToastTool.showToast(mContext, StaticString.LOGIN_ACCOUNT_ERROR, 2000);
            return;
        }
        if (!LoginCheckVild.checkValid(user_pwd, 13)) {
            ToastTool.showToast(mContext, StaticString.LOGIN_PASSWORD_ERROR, 2000);
            return;
        }
        if (has_read == false) {
            ToastTool.showToast(mContext, "是否同意游戏协议？", 2000);
            return;
        }
        // When enableRegist returns false, nothing is shown here and no request is made.
        if (Helper.enableRegist(mContext)) {
            registPresent.fastRegister(mContext, user_name, user_pwd);
        }
    }

    /**
     * Fills the fields with the suggested account and the password decrypted via AESHelper. The
     * name is set before decryption, so if decrypt throws, the name stays filled, the password
     * field is left unchanged and the exception is only printed.
     */
    @Override
    public void fastRegistCallback(FastRegistBean.FastRegistData data) {
        try {
            edit_re_name.setText(data.getUsername());
            edit_re_pwd.setText(AESHelper.decrypt(mContext, data.getPassword()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures the whole login dialog and saves it as a PNG named after the current time in
     * milliseconds; the toast tells the user the account is in the album. The str argument is not
     * used.
     */
    @Override
    public void registCallback(String str) {
        Bitmap bitmap = ScreenUtils.screenShot(mLoginDialog);
        Tool.savePic(mContext, bitmap, System.currentTimeMillis() + ".png");
        ToastTool.showToast(mContext, "注册账号已保存在相册", 2000);
    }

    @Override
    public void registFail() {
        ToastTool.showToast(mContext, "网络连接异常", 2000);
    }

    /**
     * Consumes only key events whose key code is ENTER, so the Enter key does nothing in the
     * account field; soft-keyboard actions arrive with a null event and fall through to default
     * handling.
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
}
