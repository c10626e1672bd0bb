/*
 * Holds an activation response as one content string, which SdkApi.activate produces and
 * RequestHelper hands to callers.
 */
package com.mellerel.ad.bean;

public class ActivationData {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ActivationData{" +
                "content='" + content + '\'' +
                '}';
    }
}
