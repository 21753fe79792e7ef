/*
 * Stand-in for the GDT Action SDK's HTTP response (com.qq.gdt.action.http.client.HttpResponse):
 * the net layer's Response is the response, so this only names its type.
 */
package com.qq.gdt.action.http.client;

public interface HttpResponse {
}
