/*
 * Current user's open id, kept inside GlobalData and persisted with it; DataManager.isLoggedIn
 * treats the user as logged in only when this id is non-empty.
 */
package com.mellerel.ad.bean;

import java.io.Serializable;

public class UserData implements Serializable {

    private static final long serialVersionUID = 1;

    private String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @Override
    public String toString() {
        return "UserData{" +
                "openId='" + openId + '\'' +
                '}';
    }
}
