package com.baidu.mobads.action.track;

import static org.junit.Assert.assertEquals;

import com.baidu.mobads.action.TrackEvent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stubserver.StubServer;
import stubserver.TrackerRoutes;
import testsupport.Async;

@RunWith(RobolectricTestRunner.class)
public class ActionTrackerTest {

    @Before
    public void setUp() throws Exception {
        ActionTracker.BASE_URL = StubServer.start();
        StubServer.requests.clear();
    }

    private static JSONObject data(StubServer.Request request) throws Exception {
        String data = new JSONObject(request.text()).getString("data");
        return new JSONObject(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8));
    }

    private static int logged(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaiduAction")) {
            n += item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void tracksEventsAndLogs() throws Exception {
        ActionTracker.track(new TrackEvent("REGISTER", null));
        LogService.track(new TrackEvent("LOGIN", "extra"));
        // the server answers code 0 only when the sign matches the data
        Async.until(() -> logged("server response: 0 and get: ok") == 2);
        assertEquals("REGISTER", data(StubServer.requestsTo("/rhine/app/sdk").get(0))
                .getJSONObject("actions").getString("payload"));
        JSONObject biz = data(StubServer.requestsTo("/ocpcapi/app/log").get(0)).getJSONObject("biz");
        assertEquals(1000, biz.getInt("biz_code"));
        assertEquals("LOGIN", biz.getString("a"));
        assertEquals("extra", biz.getString("b"));
    }

    @Test
    public void retriesThreeTimesThenReportsTheError() throws Exception {
        // each retry sends its own request, also while another send has started
        TrackerRoutes.baiduBusy = 2;
        ActionTracker.track(new TrackEvent("PAY", null));
        LogService.track(new TrackEvent("LOGIN", null));
        Async.until(() -> logged("server response: 0") == 2);
        assertEquals(3, StubServer.requestsTo("/rhine/app/sdk").size());
        assertEquals(1, StubServer.requestsTo("/ocpcapi/app/log").size());
        for (StubServer.Request request : StubServer.requestsTo("/rhine/app/sdk")) {
            assertEquals("PAY", data(request).getJSONObject("actions").getString("payload"));
        }
        for (StubServer.Request request : StubServer.requestsTo("/ocpcapi/app/log")) {
            assertEquals("LOGIN", data(request).getJSONObject("biz").getString("a"));
        }
        assertEquals(0, logged("上报行为数据时发生错误"));

        StubServer.requests.clear();
        TrackerRoutes.baiduBusy = 3;
        ActionTracker.track(new TrackEvent("PAY", null));
        Async.until(() -> logged("server response: 0") == 3);
        assertEquals(3, StubServer.requestsTo("/rhine/app/sdk").size());
        JSONObject error = data(StubServer.requestsTo("/ocpcapi/app/log").get(0));
        assertEquals(1001, error.getJSONObject("biz").getInt("biz_code"));
        assertEquals("PAY", error.getJSONObject("biz").getJSONObject("b").getString("payload"));
        assertEquals("android", error.getJSONObject("info").getString("os"));
    }

    @Test
    public void reportsTheErrorWhenEachAnswerIsBusinessCode500() throws Exception {
        StubServer.route("/code500/rhine/app/sdk", request -> "{\"code\":500,\"msg\":\"busy\"}");
        ActionTracker.BASE_URL += "/code500";
        ActionTracker.track(new TrackEvent("PAY", null));
        Async.until(() -> logged("上报行为数据时发生错误：Http response: 200, msg: busy") == 1);
        assertEquals(3, StubServer.requestsTo("/code500/rhine/app/sdk").size());
    }
}
