/*
 * Stand-in for the GDT Action SDK's request bodies (com.qq.gdt.action.http.client.RequestBodies):
 * a body's content type and bytes.
 */
package com.qq.gdt.action.http.client;

public final class RequestBodies {
    private final MediaType2 contentType;
    private final byte[] content;

    private RequestBodies(MediaType2 contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static RequestBodies create(MediaType2 contentType, byte[] content) {
        return new RequestBodies(contentType, content == null ? new byte[0] : content);
    }

    public MediaType2 getContentType() {
        return contentType;
    }

    public byte[] getContent() {
        return content;
    }
}
