package com.obteria.sdk.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obteria.sdk.activity.InfoActivity;
import com.obteria.sdk.inter.ChangePswView;
import com.obteria.sdk.present.ChangePswPresent;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.LoginCheckVild;
import com.obteria.sdk.tools.ToastTool;

/**
 * 通过原密码修改密码
 */
public class ChangePassAccountFragment extends Fragment implements View.OnClickListener, ChangePswView {

    private EditText oldPwd, newPwd, newPwdRepeat;
    private View newPswTipText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Helper.getLayoutId(getActivity(), "wan3456_fragment_changepass_account"), null, false);
        oldPwd = (EditText) view.findViewById(Helper.getResId(getActivity(), "wan3456_changepass_oldpass"));
        newPwd = (EditText) view.findViewById(Helper.getResId(getActivity(), "wan3456_changepass_newpass"));
        newPwdRepeat = (EditText) view.findViewById(Helper.getResId(getActivity(), "wan3456_changepass_newpass_repeat"));
        newPswTipText = view.findViewById(Helper.getResId(getActivity(), "wan3456_changepass_newpass_tip"));
        view.findViewById(Helper.getResId(getActivity(), "wan3456_changepass_back")).setOnClickListener(this);
        view.findViewById(Helper.getResId(getActivity(), "wan3456_changepass_submit")).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Helper.getResId(getActivity(), "wan3456_changepass_back")) {
            ((InfoActivity) getActivity()).backFragment();
            return;
        }
        String oldPassword = oldPwd.getText().toString();
        String newPassword = newPwd.getText().toString();
        if (!LoginCheckVild.checkValid(oldPassword, 13)) {
            ToastTool.showToast(getActivity(), "原密码格式错误,正确格式：6-20位字母数字！", 2000);
            return;
        }
        if (!LoginCheckVild.checkValid(newPassword, 13)) {
            ToastTool.showToast(getActivity(), "新密码格式错误,正确格式：6-20位字母数字！", 2000);
            return;
        }
        if (!newPassword.equals(newPwdRepeat.getText().toString())) {
            newPswTipText.setVisibility(View.VISIBLE);
            return;
        }
        newPswTipText.setVisibility(View.GONE);
        new ChangePswPresent(getActivity(), this).accountChangePsw(oldPassword, newPassword);
    }

    @Override
    public void changePswSuccess() {
        View layout = LayoutInflater.from(getActivity()).inflate(Helper.getLayoutId(getActivity(), "wan3456_toast_modify"), null);
        Toast toast = new Toast(getActivity());
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        ((InfoActivity) getActivity()).backFragment();
    }
}
