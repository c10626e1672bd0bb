/*
 * Stand-in for the game platform SDK's SuperLogin (outside code that can't be had here): the signed-in account's ids and token.
 */
package cn.ewan.mellerel.open;

public class SuperLogin {

    private final String openId;
    private final String token;
    private final String areaId;
    private final String sign;
    private final boolean authenticated;

    public SuperLogin(String openId, String token, String areaId, String sign, boolean authenticated) {
        this.openId = openId;
        this.token = token;
        this.areaId = areaId;
        this.sign = sign;
        this.authenticated = authenticated;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getSign() {
        return sign;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }
}
