/*
 * Stand-in for the game platform SDK's SuperPayListener (outside code that can't be had here): the result of a payment.
 */
package cn.ewan.mellerel.open;

public interface SuperPayListener {
    void onComplete();

    void onCancel();

    void onFail(String msg);
}
