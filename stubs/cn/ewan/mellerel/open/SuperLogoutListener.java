/*
 * Stand-in for the game platform SDK's SuperLogoutListener (outside code that can't be had here): tells the game how to leave.
 */
package cn.ewan.mellerel.open;

public interface SuperLogoutListener {
    void onGamePopExitDialog();

    void onGameExit();
}
