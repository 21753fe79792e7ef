package com.qq.gdt.action.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qq.gdt.action.UserAction;
import com.qq.gdt.action.http.PostRequestBuilder;
import com.qq.gdt.action.http.RequestCall;
import com.qq.gdt.action.net.Response;
import com.qq.gdt.action.net.interceptor.RetCodeInterceptor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;
import testsupport.Async;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private static final String ACTIONS = "{\"actions\":[{\"action_type\":\"START_APP\"}]}";
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());
    private String base;

    @Before
    public void setUp() throws Exception {
        base = StubServer.start();
        RetCodeInterceptor.BASE_URL = base;
        StubServer.requests.clear();
    }

    private static RequestCall report(String url, String body) {
        return new PostRequestBuilder().setUrl(url).setBody(body.getBytes(StandardCharsets.UTF_8)).build();
    }

    private ActionResultCallback closure() {
        PayloadBuffer.ReportCallback callback = new PayloadBuffer.ReportCallback() {
            @Override
            public void onError(int resultCode, String errorMsg, int httpStatus, String actionId, String actionName) {
                results.add("error " + resultCode + " " + httpStatus + " " + actionName);
            }

            @Override
            public void onSuccess(String actionId, String actionName) {
                results.add("ok " + actionName);
            }
        };
        PayloadBuffer.AppActionListener listener = new PayloadBuffer.AppActionListener() {
            @Override
            public void onStartApp() {
                results.add("start");
            }

            @Override
            public void onActivateApp() {
                results.add("activate");
            }
        };
        return new ActionResultCallback(callback, "1", "START_APP", listener, new UserAction("START_APP"), new JSONObject(), null);
    }

    @Test
    public void reportsThroughExecuteAndEnqueue() throws Exception {
        Response response = (Response) report(base + "/gdt/report", ACTIONS).execute();
        assertEquals(200, response.getCode());
        assertEquals(0, response.parseResult().getCode());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GDTAction")) {
            logged |= item.msg.startsWith("Received response for " + base + "/gdt/report");
        }
        assertTrue(logged);

        report(base + "/gdt/report", ACTIONS).enqueue(closure());
        Async.until(() -> results.size() == 2);
        assertEquals(Arrays.asList("ok START_APP", "start"), results);
    }

    @Test
    public void closureHandlesRefusalAndFailure() {
        report(base + "/gdt/report", "{}").enqueue(closure());
        Async.until(() -> results.size() == 1);
        report("nohost/gdt/report", ACTIONS).enqueueWithBackupClient(closure());
        Async.until(() -> results.size() == 2);
        assertEquals(Arrays.asList("error 1 200 START_APP", "error -2 -1 START_APP"), results);
    }

    @Test
    public void sampledCallsReportTheirRetCode() throws Exception {
        for (int i = 0; i < 5000 && StubServer.requestsTo("/code.cgi").isEmpty(); i++) {
            report(base + "/gdt/report", "{}").execute();
        }
        JSONObject params = new JSONObject(StubServer.requestsTo("/code.cgi").get(0).text());
        assertEquals("1", params.getString("code"));
        assertEquals("1", params.getString("type"));
        assertEquals("127.0.0.1", params.getString("domain"));
        assertEquals("127.0.0.1", params.getString("serverip"));
        assertEquals("/gdt/report", params.getString("cgi"));
    }

    @Test
    public void payloadBufferReadsBackWhatItWrote() throws Exception {
        StringBuilder big = new StringBuilder();
        while (big.length() < 5000) {
            big.append("行为数据");
        }
        byte[] bytes = new PayloadBuffer().writeString("开始").writeJson(new JSONObject().put("k", 1))
                .writeString("").writeString(big.toString()).toByteArray();
        PayloadBuffer in = new PayloadBuffer(bytes);
        assertEquals("开始", in.readString());
        assertEquals(1, in.readJson().getInt("k"));
        assertNull(in.readString());
        assertEquals(big.toString(), in.readString());
        assertNull(in.readJson());
        assertNull(new PayloadBuffer(Arrays.copyOf(bytes, 8)).readString());
    }
}
