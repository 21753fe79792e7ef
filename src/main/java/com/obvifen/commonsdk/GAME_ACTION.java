package com.obvifen.commonsdk;

/**
 * 游戏行为，code 即 ComLostReporter 的上报码
 */
public enum GAME_ACTION {
	INIT_GAME(ComLostReporter.INIT_GAME),
	INIT_LOGIN(ComLostReporter.INIT_LOGIN),
	LOAD_RESOURCE(ComLostReporter.LOAD_RESOURCE),
	OPEN_SDK(ComLostReporter.OPEN_SDK),
	SDK_LOGIN(ComLostReporter.SDK_LOGIN),
	LOGIN_GAME(ComLostReporter.LOGIN_GAME),
	SELECT_SERVER(ComLostReporter.SELECT_SERVER),
	CREATE_ROLE(ComLostReporter.CREATE_ROLE),
	ENTER_GAME(ComLostReporter.ENTER_GAME),
	LEVEL_UP(0); // 角色升级，无流失上报

	private final int code;

	GAME_ACTION(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
