package com.obvifen.commonsdk;

public class BinderLayer {
	public ICommonCallback callback;
}
