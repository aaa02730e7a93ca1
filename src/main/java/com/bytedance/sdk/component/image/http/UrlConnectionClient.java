/*
 * Fetches a URL with an HttpURLConnection GET request and reads the whole body into a byte array.
 * When the request asks for it, it also records the first value of every response header. The
 * returned code is not the server's status: it is 200 when the body was read fully, and 0 when a
 * MalformedURLException or an IOException occurs. In that case msg holds the exception's message
 * and data is null. Both streams are closed in finally on every path.
 */
package com.bytedance.sdk.component.image.http;

import com.bytedance.sdk.component.image.IHttpClient;
import com.bytedance.sdk.component.image.core.Logger;
import com.bytedance.sdk.component.image.core.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UrlConnectionClient implements IHttpClient<byte[]>{
    @Override
    public HttpResponse<byte[]> call(HttpRequest request) {
        boolean success = false;
        byte[] data = null;
        String msg = "success";
        Map<String, String> headers = null;
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            URL url = new URL(request.getUrl());
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            // Both connecting and each read wait up to 5000 ms.
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            con.connect();

            is = con.getInputStream();
            byte[] buf = new byte[1024];
            int ch;
            bos = new ByteArrayOutputStream();
            // Each read fills up to 1024 bytes, and only the ch bytes actually read are appended.
            while ((ch = is.read(buf)) != -1) {
                bos.write(buf, 0, ch);
            }

            data = bos.toByteArray();
            success = true;

            // Headers are parsed only after the body is read in full; on failure they stay null.
            if(request.isNeedHeaders()){
                headers = parseHeaders(con);
            }

        } catch (MalformedURLException e) {
            Logger.log("InternalHttpClient", "MalformedURLException:" + e.getMessage());
            msg = e.getMessage();
        } catch (IOException e) {
            Logger.log("InternalHttpClient", "IOException:" + e.getMessage());
            msg = e.getMessage();
        }finally {
            StreamUtils.close(is);
            StreamUtils.close(bos);
        }

        return new HttpResponse<>(success ? 200:0, data, msg, headers);
    }

    /**
     * Only the first value of each header list is kept. The status line, which HttpURLConnection
     * lists under a null key, is stored under null in the HashMap.
     */
    private Map<String, String> parseHeaders(HttpURLConnection con){
        Map<String, String> headers = new HashMap<>();
        Map<String, List<String>> fields = con.getHeaderFields();
        Set<String> keys = fields.keySet();
        for(String key : keys){
            List<String> v = fields.get(key);
            if(v != null && v.size() > 0){
                headers.put(key, v.get(0));
            }
        }
        return headers;
    }
}
