/*
 * Stand-in for Unity's UnityPlayerActivity (outside code that can't be had here): the activity a Unity game runs in.
 * The engine itself is not rebuilt, so this is a plain Activity.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
