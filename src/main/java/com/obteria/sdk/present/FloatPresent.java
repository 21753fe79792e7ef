/*
 * Fetches floating-button settings for the logged-in user, then shows the float view.
 * getFloatParams posts a signed body holding only the token to checkdatastate. The float view is
 * shown after either callback. On failure that happens at once; on success it happens after the
 * returned data is saved to shared preferences, but only when errno is 1.
 */
package com.obteria.sdk.present;

import android.content.Context;
import android.text.TextUtils;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.FloatParamBean;
import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.LogUtils;
import com.obteria.sdk.tools.SharedPreferencesManage;

import org.json.JSONException;

/**
 * 显示浮标
 */
public class FloatPresent implements ApiHttpUtils.HttpSingleListener {
	/**
	 * Set by getFloatParams for use in signing.
	 */
	private Context mContext;

	public void getFloatParams(Context context) {
		this.mContext = context;
		try {
			MyJSONObject json = new MyJSONObject();
			json.put("token", Wan3456.getInstance().getUserData().getToken());
			String sign = SignTool.getSign(mContext, json.toString());
			ApiHttpUtils.getInstance().doPost(
					"https://game-api.example/v3/user/checkdatastate?sign=" + sign,
					json.toString().getBytes(), this);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(int code) {
		Wan3456.getInstance().showFloatView();
	}

	@Override
	public void onSuccess(String result) {
		LogUtils.i(35, "FloatParamsTask back>>>>>" + result);
		// An empty reply or any errno other than 1 leaves the stored params as they were before
		// the view is shown.
		if (!TextUtils.isEmpty(result)) {
			FloatParamBean floatParamBean = GsonUtil.GsonToBean(result,
					FloatParamBean.class);
			if (floatParamBean.getErrno() == 1) {
				FloatParamBean.FloatParamData data = floatParamBean.getData();
				SharedPreferencesManage.getInstance().setFloatParams(data);
			}
		}
		Wan3456.getInstance().showFloatView();
	}

}
