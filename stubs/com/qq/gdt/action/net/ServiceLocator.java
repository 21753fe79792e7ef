/*
 * Stand-in for the GDT Action SDK's service locator (com.qq.gdt.action.net.ServiceLocator): the service
 * named by a URL is a request builder for that URL.
 */
package com.qq.gdt.action.net;

public class ServiceLocator {
    private static final ServiceLocator instance = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return instance;
    }

    public Object getService(String url) {
        return new ParamsRequestBuilder(url);
    }
}
