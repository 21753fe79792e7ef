/*
 * Stand-in for the GDT Action SDK's request body (com.qq.gdt.action.http.client.RequestBody):
 * a body's content type and bytes.
 */
package com.qq.gdt.action.http.client;

public final class RequestBody {
    private final MediaType contentType;
    private final byte[] content;

    private RequestBody(MediaType contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static RequestBody create(MediaType contentType, byte[] content) {
        return new RequestBody(contentType, content == null ? new byte[0] : content);
    }

    public MediaType getContentType() {
        return contentType;
    }

    public byte[] getContent() {
        return content;
    }
}
