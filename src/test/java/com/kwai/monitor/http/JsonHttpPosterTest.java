package com.kwai.monitor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwai.monitor.error.ErrorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JsonHttpPosterTest {
    private final List<String> results = new ArrayList<>();
    private final PostCallback callback = new PostCallback() {
        @Override
        public void onSuccess(String body) {
            results.add(body);
        }

        @Override
        public void onFailure(ErrorInfo errorInfo) {
            results.add(errorInfo.code + " " + errorInfo.message);
        }
    };

    @Test
    public void postsJsonAndHandsOnTheAnswer() throws Exception {
        new JsonHttpPoster().postJson(StubServer.start() + "/kwai/monitor", "{\"event\":\"pay\"}", callback);
        assertEquals("[{\"result\":1,\"received\":[\"event\"]}]", results.toString());
    }

    @Test
    public void failuresComeAsErrorInfo() throws Exception {
        new JsonHttpPoster().postJson(StubServer.start() + "/kwai/monitor", "not json", callback);
        new JsonHttpPoster().postJson("nohost", "{}", callback);
        assertEquals("500 Internal Server Error", results.get(0));
        assertTrue(results.get(1).startsWith("-1 "));
    }
}
