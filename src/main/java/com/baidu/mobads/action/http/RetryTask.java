package com.baidu.mobads.action.http;

class RetryTask implements Runnable {

    // 请求结果的监听
    final ResponseCallback callback;

    // 请求的分发器
    final HttpDispatcher dispatcher;

    RetryTask(HttpDispatcher dispatcher, ResponseCallback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public void run() {
        ServerResponse serverResponse;
        int responseStatusCode = -1;
        String responseMsg = "";
        // 最多请求3次
        for (int i = 0; i < 3; i++) {
            // 调用HttpClient的execute()，交由它去发送请求给服务器
            serverResponse = HttpClient.execute(dispatcher.request);
            // serverResponse不存在
            if (serverResponse == null) {
                if (callback != null) {
                    callback.onFailure(new Throwable("response is null"));
                }
                return;
            } else {
                // 状态码为2xx且业务code不为500时视为成功，否则重试
                responseStatusCode = serverResponse.getStatusCode();
                responseMsg = serverResponse.getMessage();
                if ((responseStatusCode / 100 == 2) && serverResponse.getCode() != 500) {
                    if (callback != null) {
                        callback.onSuccess(serverResponse);
                    }
                    return;
                }
            }
        }
        // 3次均未成功（状态码非2xx或业务code为500）
        if (callback != null) {
            callback.onFailure(new Throwable("Http response: " + responseStatusCode + ", msg: " + responseMsg));
        }
    }
}
