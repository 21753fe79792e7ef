package com.alvelia.sdk.utils;

public interface USChecksSvipCallback {
	void svipResult();
}
