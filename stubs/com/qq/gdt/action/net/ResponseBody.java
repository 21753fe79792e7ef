/*
 * Stand-in for the GDT Action SDK's response body (com.qq.gdt.action.net.ResponseBody): the bytes are
 * held in memory, so string() can be read by each interceptor and by Response.parseResult.
 */
package com.qq.gdt.action.net;

import com.qq.gdt.action.Constants;

import java.io.IOException;

public class ResponseBody {
    private final byte[] bytes;

    public ResponseBody(byte[] bytes) {
        this.bytes = bytes;
    }

    public String string() throws IOException {
        return new String(bytes, Constants.CHARSET);
    }

    public void close() {
        // nothing to release: the body is already read
    }
}
