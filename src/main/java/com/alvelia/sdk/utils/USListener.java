package com.alvelia.sdk.utils;

public interface USListener {
	void qdServiceCallFunc();
}
