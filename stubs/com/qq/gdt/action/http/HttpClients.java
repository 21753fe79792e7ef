/*
 * Stand-in for the GDT Action SDK's HTTP clients (com.qq.gdt.action.http.HttpClients): a call runs
 * the SDK's interceptors (logging, ret-code report) and then sends the request with HttpURLConnection;
 * enqueue does it on a worker thread. The backup client only waits longer.
 */
package com.qq.gdt.action.http;

import com.qq.gdt.action.http.client.HttpCallback;
import com.qq.gdt.action.http.client.HttpRequest;
import com.qq.gdt.action.http.client.HttpResponse;
import com.qq.gdt.action.net.Request;
import com.qq.gdt.action.net.Response;
import com.qq.gdt.action.net.ResponseBody;
import com.qq.gdt.action.net.interceptor.Interceptor;
import com.qq.gdt.action.net.interceptor.LoggingInterceptor;
import com.qq.gdt.action.net.interceptor.RetCodeInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class HttpClients {
    private static final HttpClients instance = new HttpClients();
    private static final Executor executor = Executors.newCachedThreadPool();
    private final Client client = new Client(10000);
    private final Client backupClient = new Client(30000);

    public static HttpClients getInstance() {
        return instance;
    }

    public Client getClient() {
        return client;
    }

    public Client getBackupClient() {
        return backupClient;
    }

    public static final class Client {
        private final int timeout;
        private final List<Interceptor> interceptors = Arrays.asList(new LoggingInterceptor(), new RetCodeInterceptor());

        Client(int timeout) {
            this.timeout = timeout;
        }

        public Call newCall(HttpRequest request) {
            return new Call(this, request);
        }
    }

    public static final class Call {
        private final Client client;
        private final HttpRequest request;

        Call(Client client, HttpRequest request) {
            this.client = client;
            this.request = request;
        }

        public HttpResponse execute() throws IOException {
            return proceed(0, request);
        }

        public void enqueue(HttpCallback callback) {
            executor.execute(() -> {
                Response response;
                try {
                    response = proceed(0, request);
                } catch (IOException e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onResponse(response);
            });
        }

        private Response proceed(int index, Request next) throws IOException {
            if (index == client.interceptors.size()) {
                return send((HttpRequest) next);
            }
            return client.interceptors.get(index).intercept(new Interceptor.Chain() {
                @Override
                public Request request() {
                    return next;
                }

                @Override
                public Response proceed(Request request) throws IOException {
                    return Call.this.proceed(index + 1, request);
                }
            });
        }

        private Response send(HttpRequest request) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            try {
                connection.setConnectTimeout(client.timeout);
                connection.setReadTimeout(client.timeout);
                connection.setRequestMethod(request.getMethod());
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (request.getBody() != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBody().getContentType().toString());
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.getBody().getContent());
                    }
                }
                int code = connection.getResponseCode();
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                byte[] bytes = in == null ? new byte[0] : in.readAllBytes();
                return new Response.Builder().setRequest(request).setCode(code)
                        .setMessage(connection.getResponseMessage()).setHeaders(connection.getHeaderFields())
                        .setBody(new ResponseBody(bytes)).build();
            } finally {
                connection.disconnect();
            }
        }
    }
}
