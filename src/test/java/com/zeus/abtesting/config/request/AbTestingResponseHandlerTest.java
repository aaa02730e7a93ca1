/*
 * Feeds raw response strings to AbTestingResponseHandler and checks what it passes to its
 * RequestCallback. Each failure gives a negative code and a message, and a success passes on only
 * the data object as JSON text.
 */
package com.zeus.abtesting.config.request;

import static org.junit.Assert.assertEquals;

import com.zeus.core.impl.base.net.RequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbTestingResponseHandlerTest {
    private String outcome;

    private final RequestCallback recorder = new RequestCallback() {
        @Override
        public void onSuccess(String result) {
            outcome = "ok " + result;
        }

        @Override
        public void onFailed(int code, String msg) {
            outcome = code + " " + msg;
        }
    };

    @Test
    public void failureCodes() {
        AbTestingResponseHandler handler = new AbTestingResponseHandler(recorder);
        // A null response fails with -1.
        handler.onSuccess(null);
        assertEquals("-1 response is null.", outcome);
        handler.onSuccess("{\"code\":0,\"msg\":\"no such game\"}");
        // code 0 fails with -2 and passes the server's msg on.
        assertEquals("-2 no such game", outcome);
        handler.onSuccess("{\"code\":1,\"msg\":\"ok\",\"data\":\"\"}");
        // Even with code 1, empty data fails with -2.
        assertEquals("-2 ok", outcome);
        handler.onSuccess("<html>");
        // Text that is not JSON fails with -3.
        assertEquals("-3 json parse exception", outcome);
        handler.onSuccess("{\"code\":1,\"data\":{\"group\":\"A\"}}");
        // On success only the data object is passed on, written as JSON text.
        assertEquals("ok {\"group\":\"A\"}", outcome);
    }
}
