package com.obteria.sdk.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.activity.InfoActivity;
import com.obteria.sdk.bean.UserBean;
import com.obteria.sdk.dialog.BindPhoneDialog;
import com.obteria.sdk.inter.BindPhoneCallBackListener;
import com.obteria.sdk.inter.BindPhoneView;
import com.obteria.sdk.inter.UpdateCodeView;
import com.obteria.sdk.present.BindPhonePresent;
import com.obteria.sdk.present.GetCodePresent;
import com.obteria.sdk.present.SendQQPresent;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.LoginCheckVild;
import com.obteria.sdk.tools.StaticString;
import com.obteria.sdk.tools.ToastTool;

/**
 * 用户中心账号页：账号信息、绑定/解绑手机、绑定QQ、修改密码
 */
public class InfoAccountFragment extends Fragment implements View.OnClickListener, BindPhoneView, UpdateCodeView {

    private View unbindLine;
    private TextView phoneText;
    private Button bindPhone, getCode;
    private EditText codeEdit, qqEdit;
    private GetCodePresent getCodePresent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Helper.getLayoutId(getActivity(), "wan3456_fragment_account"), null, false);
        UserBean.UserData userData = Wan3456.getInstance().getUserData();
        ((TextView) view.findViewById(Helper.getResId(getActivity(), "wan3456_account_name"))).setText(userData.getUserName());
        phoneText = (TextView) view.findViewById(Helper.getResId(getActivity(), "wan3456_account_phone"));
        unbindLine = view.findViewById(Helper.getResId(getActivity(), "wan3456_account_unbind_line"));
        bindPhone = (Button) view.findViewById(Helper.getResId(getActivity(), "wan3456_account_bindphone"));
        getCode = (Button) view.findViewById(Helper.getResId(getActivity(), "wan3456_account_getcode"));
        codeEdit = (EditText) view.findViewById(Helper.getResId(getActivity(), "wan3456_account_code"));
        qqEdit = (EditText) view.findViewById(Helper.getResId(getActivity(), "wan3456_account_qq"));
        qqEdit.setText(userData.getQq());
        for (String id : new String[]{"wan3456_account_back", "wan3456_account_bindphone", "wan3456_account_getcode",
                "wan3456_account_unbind", "wan3456_account_bindqq", "wan3456_account_changepass"}) {
            view.findViewById(Helper.getResId(getActivity(), id)).setOnClickListener(this);
        }
        showPhone();
        return view;
    }

    private void showPhone() {
        String phone = Wan3456.getInstance().getUserData().getPhone();
        boolean bound = !TextUtils.isEmpty(phone);
        phoneText.setText(bound ? phone : "未绑定");
        bindPhone.setVisibility(bound ? View.GONE : View.VISIBLE);
        unbindLine.setVisibility(bound ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        InfoActivity activity = (InfoActivity) getActivity();
        if (v.getId() == Helper.getResId(activity, "wan3456_account_back")) {
            activity.backFragment();
        } else if (v.getId() == Helper.getResId(activity, "wan3456_account_bindphone")) {
            new BindPhoneDialog(activity, new BindPhoneCallBackListener() {
                @Override
                public void onBindPhoneSuccess(int identifyStatus) {
                    showPhone();
                }
            }).setType(BindPhoneDialog.BINDPHONE_CALLBACK_TYPE);
        } else if (v.getId() == Helper.getResId(activity, "wan3456_account_getcode")) {
            getCodePresent = new GetCodePresent(activity, this);
            getCodePresent.getLoginCode(Wan3456.getInstance().getUserData().getPhone(), GetCodePresent.PHONE_UNBIND);
        } else if (v.getId() == Helper.getResId(activity, "wan3456_account_unbind")) {
            if (!LoginCheckVild.isCheckNO(codeEdit.getText().toString())) {
                ToastTool.showToast(activity, StaticString.BINDPHONE_PHONE_SME_ERROR, 2000);
                return;
            }
            new BindPhonePresent(activity).unBindPhone(codeEdit.getText().toString(), this);
        } else if (v.getId() == Helper.getResId(activity, "wan3456_account_bindqq")) {
            new SendQQPresent().bindQQ(activity, qqEdit.getText().toString());
        } else if (v.getId() == Helper.getResId(activity, "wan3456_account_changepass")) {
            activity.setCurFragment(InfoActivity.CHANGE_PASS);
        }
    }

    @Override
    public void bindPhoneCallback(String identifyStatus) {
        showPhone();
    }

    @Override
    public void unBindPhoneCallback() {
        if (getCodePresent != null) {
            getCodePresent.endTask();
        }
        codeEdit.setText("");
        showPhone();
    }

    @Override
    public void updateCode(boolean enable, String text) {
        getCode.setEnabled(enable);
        getCode.setText(text);
    }
}
