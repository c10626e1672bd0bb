/*
 * Stand-in for the game platform SDK's SuperInitListener (outside code that can't be had here): the result of init.
 */
package cn.ewan.mellerel.open;

public interface SuperInitListener {
    void onSuccess();

    void onFail(String msg);
}
