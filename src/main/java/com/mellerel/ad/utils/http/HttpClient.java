/*
 * Sends a POST with a UTF-8 text body and returns the response body decoded as UTF-8. Any status
 * outside 200 to 299 raises an IOException. Each call opens its own connection and disconnects it,
 * with 10 s connect and read timeouts.
 */
package com.mellerel.ad.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sends HttpRequests as UTF-8 text POSTs over HttpURLConnection. */
public final class HttpClient {

    private static final int TIMEOUT_MS = 10000;

    private HttpClient() {
    }

    public static String send(HttpRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // A null body is sent as an empty one, with a Content-Length of 0.
            byte[] body = (request.getBody() == null ? "" : request.getBody()).getBytes(StandardCharsets.UTF_8);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            // Fixed-length streaming sends the exact byte count as Content-Length, so the body
            // must be encoded before this call.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            // For example, a 404 throws IOException("HTTP 404") before any response body is read.
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                // Reads in 4 KB chunks until the end of the stream, then decodes once, so a
                // multi-byte character split across two chunks stays intact.
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
