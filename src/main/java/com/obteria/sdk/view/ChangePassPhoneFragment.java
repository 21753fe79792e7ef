/*
 * Resets the password with an SMS code sent to the phone bound to the current user. Tapping
 * get-code starts a GetCodePresent request, which updates the button through updateCode. Submit
 * checks the code, the new password and its repeat locally before passing them to
 * ChangePswPresent, whose success callback shows a custom toast and leaves the screen. Leaving by
 * back or after success ends any running code task and clears the three input fields, so the
 * fragment is empty when shown again. The host must be an InfoActivity.
 */
package com.obteria.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.activity.InfoActivity;
import com.obteria.sdk.inter.ChangePswView;
import com.obteria.sdk.inter.UpdateCodeView;
import com.obteria.sdk.present.ChangePswPresent;
import com.obteria.sdk.present.GetCodePresent;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.LoginCheckVild;
import com.obteria.sdk.tools.StaticString;
import com.obteria.sdk.tools.ToastTool;

public class ChangePassPhoneFragment extends Fragment implements View.OnClickListener, UpdateCodeView, ChangePswView {

    public SharedPreferences sharedPreferences;
    public Button getCode;

    private EditText phoneCode;
    private EditText m_newpwd;
    private EditText m_newPwdRepeat;

    private TextView newPswTipText;

    private String codeStr;
    private String newpwd;

    private TextView name_txt,notice_txt;

    private GetCodePresent getCodePresent;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fragment is reused through hide and show, so the phone notice is rechecked each time
        // it becomes visible, not only on creation.
        if (!hidden) {
            checkHideView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(Helper.getLayoutId(getActivity(),"wan3456_fragment_changepass_phone"),null,false);
        sharedPreferences = getActivity().getSharedPreferences("yssdk_info", Context.MODE_PRIVATE);

        Button back= (Button) view.findViewById(Helper.getResId(getActivity(),"wan3456_changepass_back"));
        Button submit= (Button) view.findViewById(Helper.getResId(getActivity(),"wan3456_changepass_submit"));

        getCode=(Button)view.findViewById(Helper.getResId(getActivity(),"wan3456_changepass_getcode"));
        phoneCode=(EditText)view.findViewById(Helper.getResId(getActivity(),"wan3456_changepass_code"));
        m_newpwd=(EditText)view.findViewById(Helper.getResId(getActivity(),"wan3456_changepass_newpass"));
        m_newPwdRepeat=(EditText)view.findViewById(Helper.getResId(getActivity(),"wan3456_changepass_newpass_repeat"));

        name_txt=(TextView)view.findViewById(Helper.getResId(getActivity(),"wan3456_changepass_name"));

        newPswTipText = (TextView) view.findViewById(Helper.getResId(getActivity(),"wan3456_changepass_newpass_tip"));

        notice_txt=(TextView)view.findViewById(Helper.getResId(getActivity(),"wan3456_changepass_notice"));
        notice_txt.setText(StaticString.CHANGE_PASSWORD_PHONE);
        // Shows the saved account name from the yssdk_info preferences, or an empty string when
        // none is stored.
        name_txt.setText(sharedPreferences.getString("name",""));

        back.setOnClickListener(this);
        submit.setOnClickListener(this);
        getCode.setOnClickListener(this);
        checkHideView();
        return view;
    }

    /**
     * The notice appears only when the user's phone is the empty string; any other value hides it.
     */
    private void checkHideView(){
        if (Wan3456.getInstance().getUserData().getPhone().equals("")){
            notice_txt.setVisibility(View.VISIBLE);
        }else {
            notice_txt.setVisibility(View.GONE);
        }
    }

    private void onBackClick(){

        // getCodePresent stays null until get-code is first tapped, which is why it is checked
        // before its task is ended.
        if (null!=getCodePresent)
            getCodePresent.endTask();
        InfoActivity activity= (InfoActivity) getActivity();
        phoneCode.setText("");
        m_newpwd.setText("");
        m_newPwdRepeat.setText("");
        activity.backFragment();
    }

    private void onSubmitClick(){
        codeStr=phoneCode.getText().toString();
        newpwd=m_newpwd.getText().toString();

        // Checks run in order and stop at the first failure: code format, then password format
        // with the argument 13, then the repeat match. Only when all three pass is the keyboard
        // hidden and the request sent.
        if (!LoginCheckVild.isCheckNO(codeStr)) {
            ToastTool.showToast(getActivity(),"验证码格式错误!", 2000);
            return;
        }
        if (!LoginCheckVild.checkValid(newpwd,13)) {
            ToastTool.showToast(getActivity(),"新密码格式错误,正确格式：6-20位字母数字！", 2000);
            return;
        }
        // A mismatch only reveals the tip text; no toast is shown.
        if(!newpwd.equals(m_newPwdRepeat.getText().toString())){
            newPswTipText.setVisibility(View.VISIBLE);
            return;
        }
        InputMethodManager imm= (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(m_newpwd.getWindowToken(),0);
        new ChangePswPresent(getActivity(),this).phoneChangePsw(codeStr,newpwd);

    }

    private void showToast(){
        View layout = LayoutInflater.from(getActivity()).inflate(Helper.getLayoutId(getActivity(), "wan3456_toast_modify"),
                null);
        Toast toast = new Toast(getActivity());
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==Helper.getResId(getActivity(),"wan3456_changepass_back")){
            onBackClick();
        }else if(v.getId()==Helper.getResId(getActivity(),"wan3456_changepass_submit")){
            onSubmitClick();
        }else if(v.getId()==Helper.getResId(getActivity(),"wan3456_changepass_getcode")){
            // Each tap builds a new presenter and replaces the field, so onBackClick ends only the
            // most recent one.
            getCodePresent = new GetCodePresent(getActivity(),this);
            getCodePresent.getLoginCode(Wan3456.getInstance().getUserData().getPhone(),GetCodePresent.RESET_PASSWORD);
        }
    }

    @Override
    public void updateCode(boolean btnEnabled, String time) {
        getCode.setEnabled(btnEnabled);
        getCode.setText(time);
    }

    @Override
    public void changePswSuccess() {
        showToast();
        onBackClick();
    }
}
