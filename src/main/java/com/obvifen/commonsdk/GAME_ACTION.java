package com.obvifen.commonsdk;

/**
 * 游戏行为，code 即 XComLostReporter 的上报码
 */
public enum GAME_ACTION {
	INIT_GAME(XComLostReporter.INIT_GAME),
	INIT_LOGIN(XComLostReporter.INIT_LOGIN),
	LOAD_RESOURCE(XComLostReporter.LOAD_RESOURCE),
	OPEN_SDK(XComLostReporter.OPEN_SDK),
	SDK_LOGIN(XComLostReporter.SDK_LOGIN),
	LOGIN_GAME(XComLostReporter.LOGIN_GAME),
	SELECT_SERVER(XComLostReporter.SELECT_SERVER),
	CREATE_ROLE(XComLostReporter.CREATE_ROLE),
	ENTER_GAME(XComLostReporter.ENTER_GAME),
	LEVEL_UP(0); // 角色升级，无流失上报

	private final int code;

	GAME_ACTION(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
