/*
 * Lets the user bind a phone number. GetCodePresent requests an SMS code and reports the button
 * state back through updateCode; BindPhonePresent posts the number and code and answers in
 * bindPhoneCallback. That answer and the back button both end in onBackClick, which closes the
 * dialog and, in login mode, completes the login. The mode lives in a static field, so setType
 * must be called before the user acts, and the last call applies to every instance.
 */
package com.obteria.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.UserBean;
import com.obteria.sdk.inter.BindPhoneCallBackListener;
import com.obteria.sdk.inter.BindPhoneView;
import com.obteria.sdk.inter.UpdateCodeView;
import com.obteria.sdk.present.BindPhonePresent;
import com.obteria.sdk.present.FloatPresent;
import com.obteria.sdk.present.GetCodePresent;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.LoginCheckVild;
import com.obteria.sdk.tools.ScreenUtils;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.tools.StaticString;
import com.obteria.sdk.tools.ToastTool;

public class BindPhoneDialog extends BaseDialog implements View.OnClickListener, BindPhoneView, UpdateCodeView {

    public static int LOGIN_CALLBACK_TYPE = 1;
    public static int BINDPHONE_CALLBACK_TYPE = 2;
    /**
     * Shared by every instance; its default of 0 matches neither type, so until setType runs
     * neither the login report nor the bind listener fires.
     */
    private static int current_type;
    private Context mContext;
    private EditText edit_code, edit_phone;
    private Button getCode;
    private GetCodePresent getCodePresent;
    private BindPhoneCallBackListener bindPhoneListener;

    /**
     * BaseDialog's constructor has already shown the dialog; the content is set afterwards and the
     * width re-applied: landscape 55% of screen width (1920 gives 1056), otherwise seven eighths.
     * The back key and outside taps are disabled, so leaving goes through the back button and
     * onBackClick.
     */
    public BindPhoneDialog(Context context, BindPhoneCallBackListener bindPhoneListener) {
        super(context);
        mContext = context;
        this.bindPhoneListener = bindPhoneListener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initUI(context);
        if (SharedPreferencesManage.getInstance().getScreenOrientation() == Wan3456.LANDSCAPE) {
            getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.55), LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout(ScreenUtils.getScreenWidth() * 7 / 8, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void initUI(Context ctx) {
        setContentView(Helper.getLayoutId(ctx, "wan3456_bindphone_dialog"));
        ImageView logoImage = (ImageView) findViewById(Helper.getResId(ctx, "wan3456_findpass_logoview"));
        TextView logoText = (TextView) findViewById(Helper.getResId(ctx, "wan3456_findpass_logotext"));
        // When getIsHide is true, the text label replaces the logo image.
        if (Wan3456.getInstance().getIsHide()) {
            logoImage.setVisibility(View.GONE);
            logoText.setVisibility(View.VISIBLE);
        } else {
            logoImage.setVisibility(View.VISIBLE);
            logoText.setVisibility(View.GONE);
        }
        Button ibtn_back = (Button) findViewById(Helper.getResId(ctx, "wan3456_bindphone_back"));
        Button sbtn_submit = (Button) findViewById(Helper.getResId(ctx, "wan3456_bindphone_submit"));
        getCode =
                (Button) findViewById(Helper.getResId(ctx, "wan3456_bindphone_getcode"));
        edit_code =
                (EditText) findViewById(Helper.getResId(ctx, "wan3456_bindphone_code"));
        edit_phone = (EditText) findViewById(Helper.getResId(ctx, "wan3456_bindphone_phone"));

        ibtn_back.setOnClickListener(this);
        sbtn_submit.setOnClickListener(this);
        getCode.setOnClickListener(this);
    }

    public void setType(int type) {
        current_type = type;
    }

    /**
     * On each click, ids are looked up by resource name through Helper and compared with the
     * clicked view's id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() ==
                Helper.getResId(mContext, "wan3456_bindphone_back")) {
            onBackClick();
        } else if (view.getId() ==
                Helper.getResId(mContext, "wan3456_bindphone_submit")) {
            onSubmitClick();
        } else if (view.getId() ==
                Helper.getResId(mContext, "wan3456_bindphone_getcode")) {
            onGetCodeClick();
        }
    }

    private void onBackClick() {
        cancel();
        // Ends the code presenter's task only if a code was requested; otherwise the field is
        // still null.
        if (getCodePresent != null) {
            getCodePresent.endTask();
        }

        // Login mode reads the stored user data, which must be non-null here, and passes id,
        // timestamp, sign and identify status to the login listener before fetching float
        // parameters.
        if (current_type == LOGIN_CALLBACK_TYPE) {
            UserBean.UserData userData = Wan3456.getInstance().getUserData();
            Wan3456.getInstance().getUserCallBackListener().onLoginSuccess(userData.getUserid(), (int) userData.getTstamp(), userData.getSign(), userData.getIdentifyStatus());
            //显示用户公告弹窗
            if (userData.getShowMsgModal() == 1) {
                showNoticeDialog();
            }
            FloatPresent present = new FloatPresent();
            present.getFloatParams(mContext);
        }
    }

    private void onSubmitClick() {
        String phone = edit_phone.getText().toString();
        String code = edit_code.getText().toString();
        // Checks run in order: phone empty, phone format, code empty, code format. The first
        // failure shows a 2000 ms toast and stops.
        if (TextUtils.isEmpty(phone)) {
            ToastTool.showToast(mContext, StaticString.BINDPHONE_PHONE_EMPTY, 2000);
            return;
        }

        if (!LoginCheckVild.isMobileNO(phone)) {
            ToastTool.showToast(mContext, StaticString.BINDPHONE_PHONE_ERROR, 2000);
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastTool.showToast(mContext, StaticString.PHONE_SMS_ERROR, 2000);
            return;
        }
        if (!LoginCheckVild.isCheckNO(code)) {
            ToastTool.showToast(mContext, StaticString.BINDPHONE_PHONE_SME_ERROR, 2000);
            return;
        }
        // Hides the keyboard before posting; the result comes back in bindPhoneCallback.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_code.getWindowToken(), 0);
        new BindPhonePresent(mContext).postPhone(phone, code, this);

    }

    private void onGetCodeClick() {
        String phone = edit_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastTool.showToast(mContext, StaticString.BINDPHONE_PHONE_EMPTY, 2000);
            return;
        }

        if (!LoginCheckVild.isMobileNO(phone)) {
            ToastTool.showToast(mContext, StaticString.BINDPHONE_PHONE_ERROR, 2000);
            return;
        }
        // Each request builds a new presenter and drops the old reference, so onBackClick ends
        // only the latest task.
        getCodePresent = new GetCodePresent(mContext, this);
        getCodePresent.getLoginCode(edit_phone.getText().toString(), GetCodePresent.PHONE_BIND);

    }

    public void showNoticeDialog() {
        NoticeDialog dialogNotice = new NoticeDialog(mContext);
        dialogNotice.showDialog();
    }

    /**
     * Called by GetCodePresent to enable or disable the code button and set its label.
     */
    @Override
    public void updateCode(boolean enable, String text) {
        getCode.setEnabled(enable);
        getCode.setText(text);

    }

    @Override
    public void bindPhoneCallback(String identifyStatus) {
        // Only bind mode notifies the listener; identifyStatus must be a decimal integer string,
        // or Integer.parseInt throws NumberFormatException.
        if (current_type == BINDPHONE_CALLBACK_TYPE) {
            if (bindPhoneListener != null) {
                bindPhoneListener.onBindPhoneSuccess(Integer.parseInt(identifyStatus));
            }
        }

        // Reusing onBackClick closes the dialog and, in login mode, finishes the login as the back
        // button would.
        onBackClick();
    }

    /**
     * Required by BindPhoneView; this dialog does nothing on unbind.
     */
    @Override
    public void unBindPhoneCallback() {

    }
}
