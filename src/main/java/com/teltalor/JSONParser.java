package com.teltalor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields to the app's server and hands back the body of its answer. When the system
 * property teltalor.sunucu is set (for example to http://127.0.0.1:8080), the request goes to that
 * address instead of the URL's host, keeping the URL's path.
 */
public class JSONParser {

    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) throws IOException {
        URL url = new URL(requestURL);
        String sunucu = System.getProperty("teltalor.sunucu");
        if (sunucu != null) {
            url = new URL(sunucu + url.getFile());
        }

        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(15000);
        conn.setConnectTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = conn.getOutputStream()) {
            os.write(form.toString().getBytes("UTF-8"));
        }

        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
