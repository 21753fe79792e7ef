/*
 * Stand-in for the Kuaishou monitor SDK's post callback (com.kwai.monitor.http.PostCallback).
 */
package com.kwai.monitor.http;

import com.kwai.monitor.error.ErrorInfo;

public interface PostCallback {
    void onSuccess(String body);

    void onFailure(ErrorInfo errorInfo);
}
