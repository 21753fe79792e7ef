package com.obteria.sdk.present;

import com.obteria.sdk.bean.PhoneSMSBean;

/**
 * 手机验证码
 */
public abstract class BasePhoneSMSPresent extends BasePresent {
	
	/**
	 * 获取验证码成功
	 */
	public void getPhoneSMSSuccess(PhoneSMSBean.PhoneSMSData phoneSMSData){
		
	};
	

}
