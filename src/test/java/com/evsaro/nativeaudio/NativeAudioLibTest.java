/*
 * Exercises the Unity audio bridge under Robolectric with a SoundPool shadow that records unloads
 * and the release, and can refuse to start streams. Before each test, setup gives UnityPlayer an
 * activity, calls Init(4) and takes the shadow of the pool the bridge built, so each test reads
 * what that pool received. Tests end with Release; the queued-play test asserts only after Release
 * returns, so it expects the worker to have played the whole queue by then.
 */
package com.evsaro.nativeaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.SoundPool;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each bridge call as Unity runs it: the game's activity set on UnityPlayer, Init, the call, Release. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeAudioLibTest.RecordingSoundPool.class)
public class NativeAudioLibTest {

    /**
     * Robolectric's SoundPool, which also records unloads and the release, and can start no stream for a number of
     * plays; like the native pool, it starts none for the -1 of a failed load.
     */
    @Implements(SoundPool.class)
    public static class RecordingSoundPool extends ShadowSoundPool {
        final List<Integer> unloaded = new ArrayList<>();
        /**
         * Set by the test thread and counted down in _play, which the queued plays reach from the
         * bridge's worker, so the write must be visible across threads.
         */
        volatile int playsStartingNoStream;
        boolean released;

        @Implementation
        protected boolean unload(int soundID) {
            // ArrayList.add returns true, so every unload reports success; unloadSound(5) leaves
            // [5].
            return unloaded.add(soundID);
        }

        @Implementation
        protected void native_release() {
            // Only flags the call, so no native release runs.
            released = true;
        }

        @Implementation
        @Override
        protected int _play(int soundID, float left, float right, int priority, int loop, float rate, int playerIId) {
            // Checked before the counter, so a -1 play neither consumes a refusal nor appears in
            // played().
            if (soundID == -1) {
                return 0;
            }
            // With 3, the first three attempts for sound 1 answer 0 and are not recorded; the
            // fourth reaches super and is recorded.
            if (playsStartingNoStream > 0) {
                playsStartingNoStream--;
                return 0;
            }
            return super._play(soundID, left, right, priority, loop, rate, playerIId);
        }

        /**
         * Robolectric keeps its record in a private field, read here by reflection.
         */
        List<Playback> played() {
            return ReflectionHelpers.getField(this, "playedSounds");
        }
    }

    private RecordingSoundPool pool;

    @Before
    public void initLikeUnity() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAudioLib.Init(4);
        pool = Shadow.extract(NativeAudioLib.soundPool);
    }

    @Test
    public void loadSoundOpensPackedAssetsAndAnswersMinusOneForOthers() {
        assertNotEquals(-1, NativeAudioLib.LoadSound("sounds/click.wav"));
        assertEquals(-1, NativeAudioLib.LoadSound("sounds/missing.wav"));
        NativeAudioLib.Release();
    }

    @Test(timeout = 10000)
    public void playQueuesItemsThatTheWorkerPlaysInOrderRetryingWhileNoStreamStarts() {
        pool.playsStartingNoStream = 3;
        NativeAudioLib.Play(1, 0.5f, 7, 2f);
        NativeAudioLib.Play(-1, 1f, 0, 1f);
        NativeAudioLib.Play(2, 0.25f, 3, 0.5f);
        NativeAudioLib.Release();
        // Both channels carry the volume, and priority, loop and rate are expected as 0, 0 and 1f
        // whatever Play was given.
        assertEquals(Arrays.asList(new Playback(1, 0.5f, 0.5f, 0, 0, 1f), new Playback(2, 0.25f, 0.25f, 0, 0, 1f)),
                pool.played());
    }

    @Test
    public void play2PlaysAtOnceAndReturnsTheStreamID() {
        // The play is expected to be recorded before Play2 returns, on the calling thread.
        assertEquals(1, NativeAudioLib.Play2(3, 0.75f));
        assertEquals(Arrays.asList(new Playback(3, 0.75f, 0.75f, 0, 0, 1f)), pool.played());
        NativeAudioLib.Release();
    }

    @Test
    public void releaseWakesAndEndsTheIdleWorkerAndClearsThePool() {
        // Taken before Release so the thread can still be checked after it.
        SoundThread worker = NativeAudioLib.soundThread;
        NativeAudioLib.Release();
        assertFalse(worker.isAlive());
        assertTrue(pool.released);
        assertNull(NativeAudioLib.soundPool);
    }

    @Test
    public void unloadSoundHandsTheIDToThePool() {
        NativeAudioLib.soundThread.unloadSound(5);
        assertEquals(Arrays.asList(5), pool.unloaded);
        NativeAudioLib.Release();
    }
}
