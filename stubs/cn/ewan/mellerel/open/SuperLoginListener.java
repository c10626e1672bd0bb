/*
 * Stand-in for the game platform SDK's SuperLoginListener (outside code that can't be had here): the results of login and account switch.
 */
package cn.ewan.mellerel.open;

public interface SuperLoginListener {
    void onLoginSuccess(SuperLogin login);

    void onLoginFail(String msg);

    void onLoginCancel();

    void onNoticeGameToSwitchAccount();

    void onSwitchAccountSuccess(SuperLogin login);
}
