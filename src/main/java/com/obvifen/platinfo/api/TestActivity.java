/*
 * Sets as content view the layout whose id ResUtil looks up by the name "test_activity" when the
 * activity is created.
 */
package com.obvifen.platinfo.api;

import android.app.Activity;
import android.os.Bundle;

import stub.cn.qdazzle.sdk.common.utils.ResUtil;

public class TestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		int layoutId = ResUtil.getLayoutId(this, "test_activity");
		setContentView(layoutId);
	}

}
