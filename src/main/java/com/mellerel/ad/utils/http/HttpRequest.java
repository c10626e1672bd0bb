package com.mellerel.ad.utils.http;

/** A POST request: target url and text body. */
public class HttpRequest {

    private final String url;
    private final String body;

    public HttpRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }
}
