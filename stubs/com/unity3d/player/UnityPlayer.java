package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's UnityPlayer, which is not rebuilt here: it holds only the member that the
 * plug-in reads. Unity's player sets it to the game's activity; the tests and the example set it to
 * a Robolectric activity. Compiled with the plug-in and left out of its jar, since in a Unity build
 * Unity's own class supplies it.
 */
public class UnityPlayer {
    public static Activity currentActivity;
}
