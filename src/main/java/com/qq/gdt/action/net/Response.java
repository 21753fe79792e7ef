/*
 * Holds an HTTP response with its request, status code, message, headers and body, built through
 * the nested Builder whose build passes itself to the constructor to copy every field. parseResult
 * reads the body as JSON and turns the server's own "code" and "message" fields into an ApiResult.
 * Callers use that code, not the HTTP status, to decide whether an API call succeeded.
 */
package com.qq.gdt.action.net;

import com.qq.gdt.action.http.Logger;
import com.qq.gdt.action.http.client.HttpResponse;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Response implements HttpResponse {

    private final Request request;
    private final int code;
    private final String message;
    private final Map<String, List<String>> headers;
    private final ResponseBody body;

    Response(Builder builder) {
        this.request = builder.request;
        this.code = builder.code;
        this.message = builder.message;
        this.headers = builder.headers;
        this.body = builder.body;
    }

    public Request getRequest() {
        return request;
    }


    /**
     * Integer division keeps only the hundreds digit, so 200 to 299 give true, while 199 gives 1
     * and 300 gives 3, both false.
     */
    public boolean isSuccessful() {
        return code / 100 == 2;
    }


    public int getCode() {
        return code;
    }

    public ResponseBody getBody() {
        return body;
    }

    /**
     * 解析返回结果中的code与message
     * @return  解析结果
     */
    public ApiResult parseResult() {
        // These defaults survive when the body is null, so callers see code -1 and message "body
        // null".
        ApiResult apiResult = new ApiResult(-1, "body null");
        if (body != null) {
            try {
                JSONObject jsonResult = new JSONObject(body.string());
                // A JSON body without "code" yields -1, and one without "message" yields "convert
                // err", so a missing field never looks like success (code 0).
                apiResult.setCode(jsonResult.optInt("code", -1))
                        .setMessage(jsonResult.optString("message", "convert err"));
            } catch (IOException | JSONException e){
                Logger.debug("convert err");
                apiResult.setMessage("convert err: " + e.getMessage());
            }

        }
        return apiResult;
    }

    /**
     * Fields left unset stay null, or 0 for code, because build does no checks.
     */
    public static class Builder {
        private Request request;
        private int code;
        private String message;
        private Map<String, List<String>> headers;
        private ResponseBody body;

        public Builder setCode(int code){
            this.code = code;
            return this;
        }
        public Builder setRequest(Request request) {
            this.request = request;
            return this;
        }

        public Builder setBody(ResponseBody responseBody) {
            this.body = responseBody;
            return this;
        }

        public Builder setMessage(String msg) {
            this.message = msg;
            return this;
        }

        public Builder setHeaders(Map<String, List<String>> headers) {
            this.headers = headers;
            return this;
        }

        public Response build(){
            return new Response(this);
        }
    }

    /**
     * ApiResult is an inner, non-static class, so each instance belongs to a Response. Its setters
     * return this so parseResult can chain them.
     */
    public class ApiResult {
        int code;
        String message;

        public ApiResult(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public ApiResult setCode(int code) {
            this.code = code;
            return this;
        }

        public ApiResult setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getMessage() {
            return message;
        }
    }

}
