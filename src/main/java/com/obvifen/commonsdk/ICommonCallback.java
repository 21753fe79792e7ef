package com.obvifen.commonsdk;

import android.os.Bundle;

public interface ICommonCallback {
	void commonCallFunc(int mode, int code, String message, Bundle bundle);
}
