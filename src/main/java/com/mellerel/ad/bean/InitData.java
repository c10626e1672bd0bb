/*
 * Init response payload: a raw content string and an ad app id. It is stored inside GlobalData and
 * persisted with it, so it must stay serializable. DataManager counts a non-null instance as one
 * of the two conditions for being initialized.
 */
package com.mellerel.ad.bean;

import java.io.Serializable;

public class InitData implements Serializable {

    private static final long serialVersionUID = 1;

    private String content;
    private String ttAppId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTtAppId() {
        return ttAppId;
    }

    public void setTtAppId(String ttAppId) {
        this.ttAppId = ttAppId;
    }

    @Override
    public String toString() {
        return "InitData{" +
                "content='" + content + '\'' +
                ", ttAppId='" + ttAppId + '\'' +
                '}';
    }
}
