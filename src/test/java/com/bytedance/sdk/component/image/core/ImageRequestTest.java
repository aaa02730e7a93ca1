/*
 * Runs ImageRequest against a local HTTP server that serves one generated PNG at /bow.png and
 * answers 404 for every other path. A shared listener stores a success's response and whether it
 * arrived on the main looper, or a failure's code. Tests read the view tag, the callback results
 * and the server's hit count.
 */
package com.bytedance.sdk.component.image.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.ILoaderListener;
import com.bytedance.sdk.component.image.IStepTracker;
import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.LoadConfig;
import com.sun.net.httpserver.HttpServer;
import com.zeus.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageRequestTest {
    private HttpServer server;
    /**
     * Counts every request the server receives, whether it is answered 200 or 404.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private String base;
    private ImageResponse response;
    private int failure;
    private boolean onMain;

    private final ILoaderListener listener = new ILoaderListener() {
        @Override
        public void onSuccess(ImageResponse imageResponse) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            response = imageResponse;
        }

        @Override
        public void onFailed(int code, String msg, Throwable throwable) {
            failure = code;
        }
    };

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×6 RGB image written as PNG is all that /bow.png returns.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] image = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().equals("/bow.png");
            // For a 404, a length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? image.length : -1);
            if (found) {
                exchange.getResponseBody().write(image);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // ImageFactory is set up before any request is built.
        ImageFactory.init(RuntimeEnvironment.getApplication(), new LoadConfig());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void bitmapReachesTheTaggedViewThenComesFromCache() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        new ImageRequest.Builder().from(base + "/bow.png").key("bow").to(view);
        // The key is set as the view's tag at once, when to(view) is called, before any download.
        assertEquals("bow", view.getTag(1094453505));
        Wait.until(() -> view.getDrawable() != null);

        new ImageRequest.Builder().from(base + "/bow.png").to(listener);
        Wait.until(() -> response != null);
        // The listener's success is delivered on the main looper.
        assertTrue(onMain);
        assertTrue(response.getResult() instanceof Bitmap);
        // Two loads of the same URL make just one HTTP request, so the second is served from
        // cache.
        assertEquals(1, hits.get());

        ImageView unkeyed = new ImageView(RuntimeEnvironment.getApplication());
        new ImageRequest.Builder().from(base + "/bow.png").to(unkeyed);
        // A view given no key still receives the image.
        Wait.until(() -> unkeyed.getDrawable() != null);
    }

    @Test
    public void httpFailureGives1002() {
        new ImageRequest.Builder().from(base + "/missing.png").to(listener);
        Wait.until(() -> failure != 0);
        // A 404 from the server is reported as failure code 1002.
        assertEquals(1002, failure);
    }

    @Test
    public void cancelGives1003() {
        new ImageRequest.Builder().from(base + "/bow.png").track(new IStepTracker() {
            @Override
            public void onStepStart(String step, ImageRequest request) {
                // Cancelling at the first step makes the request fail with 1003 before it sends
                // anything, so the hit count stays at 0.
                request.cancelRequest();
            }

            @Override
            public void onStepEnd(String step, ImageRequest request) {
            }
        }).to(listener);
        Wait.until(() -> failure != 0);
        assertEquals(1003, failure);
        assertEquals(0, hits.get());
    }
}
