/*
 * Loads asset sounds into one static SoundPool and plays them. Init must run first: it builds the
 * pool and starts a SoundThread. Play queues an item for that thread, Play2 plays at once on the
 * caller's thread, and Release queues a stop item, waits for the thread, then frees the pool.
 */
package com.evsaro.nativeaudio;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;

public class NativeAudioLib {

    static SoundPool soundPool = null;	// 현재는 사운드 풀을 하나만 쓰도록 됨
    static SoundThread soundThread = null;
    static AssetManager assetManager = null;

    static public void Init(int maxStreams){

        // Init SoundPool
        Activity activity = UnityPlayer.currentActivity;
        assetManager = activity.getAssets();
        // Lollipop and later set game-usage attributes; older versions use the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(maxStreams)
                    .build();
        }else{
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        }

        // init sound thread
        soundThread = new SoundThread(soundPool);
        soundThread.start();
    }

    static public void Release(){

        // signal stopping thread to soundThread
        SoundItem soundItem = new SoundItem(-1, SoundItem.Action.ThreadStop, 0f);
        // Items queued earlier still play first, since the queue is first-in first-out; this
        // item's ID and volume are never read.
        soundThread.blockingQueueSounds.add(soundItem);
        try {
            soundThread.join();}
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        finally {
            // In finally, so the pool is freed even if the wait is interrupted.
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Returns the pool's sound ID, or -1 when the asset cannot be opened; the sound loads in the
     * background.
     */
    static public int LoadSound(String path){

        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = assetManager.openFd(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int soundID = (assetFileDescriptor != null) ?
                soundPool.load(assetFileDescriptor, 1) : -1 ;
        // the pool keeps its own copy of the descriptor
        try {
            if (assetFileDescriptor != null) assetFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return soundID;
    }

    static public void Play(int soundID, float volume, int priority, float rate){
        // Returns at once; the thread plays it, retrying while the sound loads.
        SoundItem soundItem = new SoundItem(soundID, SoundItem.Action.Play, volume);
        soundThread.blockingQueueSounds.add(soundItem);
    }

    static public int Play2(int soundID, float volume){
        // No retry: returns the stream ID, or 0 if nothing started.
        return soundPool.play(soundID, volume, volume, 0, 0, 1f);
    }

    public NativeAudioLib(Context context){

    }
}
