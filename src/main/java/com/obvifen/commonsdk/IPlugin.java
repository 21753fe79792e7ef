package com.obvifen.commonsdk;

import android.app.Activity;

import java.util.Map;

public abstract class IPlugin {
	public abstract String getName();

	public abstract int getType();

	public abstract String getVersion();

	public abstract String getDescription();

	public abstract void onCreate(Activity activity, BinderLayer binderLayer, Map<String, String> values);

	public void preLogin() {
	}

	public abstract void onEnterServer(Map<String, Object> argsMap);

	public abstract void onCreateRole(Map<String, Object> argsMap);

	public abstract void onLevelUp(Map<String, Object> argsMap);

	public abstract void onAlvelia(Map<String, Object> argsMap);

	public abstract void onDestroy();

	public abstract void logout();
}
