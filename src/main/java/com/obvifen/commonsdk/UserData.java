package com.obvifen.commonsdk;

public class UserData {
	public GAME_ACTION type;
	public String roleId;
	public String roleName;
	public String userId;
	public String userName;
	public String serverId;
	public String serverName;
	public String roleCTime;
	public String roleLevel;
}
