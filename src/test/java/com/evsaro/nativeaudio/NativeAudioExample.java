package com.evsaro.nativeaudio;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays Unity's part, which no registry serves: sets the game's activity, then calls the bridge as
 * the game's C# would, printing each call with its result and, last, what the pool played.
 * Run with: mvn -q test -Dtest=NativeAudioExample
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAudioExample {

    @Test
    public void run() {
        // Must come before Init, because the plug-in reads the game's activity from UnityPlayer.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAudioLib.Init(8);
        System.out.println("Init(8)");
        // Taken now, because Release sets soundPool to null.
        Object pool = Shadow.extract(NativeAudioLib.soundPool);

        int click = NativeAudioLib.LoadSound("sounds/click.wav");
        System.out.println("LoadSound(\"sounds/click.wav\") = " + click);
        int tone = NativeAudioLib.LoadSound("sounds/tone.wav");
        System.out.println("LoadSound(\"sounds/tone.wav\") = " + tone);
        // No such asset exists, so this prints -1.
        System.out.println("LoadSound(\"sounds/none.wav\") = " + NativeAudioLib.LoadSound("sounds/none.wav"));

        System.out.println("Play2(" + tone + ", 0.8) = " + NativeAudioLib.Play2(tone, 0.8f));
        // Play returns nothing because the worker plays the item later. Its record is read only
        // after Release ends the worker.
        NativeAudioLib.Play(click, 1f, 1, 1f);
        System.out.println("Play(" + click + ", 1.0, 1, 1.0) queued");
        NativeAudioLib.Play(tone, 0.5f, 2, 1.5f);
        System.out.println("Play(" + tone + ", 0.5, 2, 1.5) queued");

        NativeAudioLib.Release();
        System.out.println("Release(): worker ended = " + !NativeAudioLib.soundThread.isAlive()
                + ", pool = " + NativeAudioLib.soundPool);
        // Play(click, 1, 1, 1) is listed as volume 1 on both sides, priority 0, loop 0 and rate 1.
        System.out.println("The pool played: " + ReflectionHelpers.getField(pool, "playedSounds"));
    }
}
