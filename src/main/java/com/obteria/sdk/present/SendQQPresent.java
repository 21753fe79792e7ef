/*
 * Binds a QQ number to the logged-in account. bindQQ posts the current user token and the number,
 * signed, with this object as the HTTP listener, and the listener methods close the loading dialog
 * and act on the reply. The number is kept in a field so onSuccess can store it on the user data
 * once the server accepts it.
 */
package com.obteria.sdk.present;

import android.app.Dialog;
import android.content.Context;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.activity.InfoActivity;
import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.ToastTool;

import org.json.JSONException;
import org.json.JSONObject;

public class SendQQPresent implements ApiHttpUtils.HttpSingleListener {
    private Context mContext;
    private String qq;
    private Dialog dialog;

    public void bindQQ(Context context, String qq) {
        mContext = context;
        this.qq = qq;
        dialog = Helper.loadingDialog(mContext, "正在提交数据...");
        try {
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("token", Wan3456.getInstance().getUserData().getToken());
            jsonObject.put("qq", qq);
            String sign = SignTool.getSign(mContext, jsonObject.toString());
            ApiHttpUtils.getInstance().doPost("https://api.game-sdk.example/v3/user/setinfo?sign=" + sign,
                    jsonObject.toString().getBytes(),
                    this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int error) {
        // On transport failure the dialog is closed and nothing else is shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    public void onSuccess(String response) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        if (response == null) {
            ToastTool.showToast(mContext, "服务器数据错误!", 2000);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            int errno = jsonObject.getInt("errno");
            // errno 1 is the only success value; any other value shows the server's msg and leaves
            // the user data unchanged.
            if (errno != 1) {
                ToastTool.showToast(mContext, jsonObject.getString("msg"), 1500);
                return;
            }
            ToastTool.showToast(mContext, "QQ绑定成功！", 2000);
            // After the number is stored, the context is cast to InfoActivity to switch to the
            // ACCOUNT page, so bindQQ must be called with an InfoActivity context.
            Wan3456.getInstance().getUserData().setQq(qq);
            ((InfoActivity) mContext).setCurFragment(InfoActivity.ACCOUNT);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastTool.showToast(mContext, "服务器数据错误!", 2000);
        }
    }
}
