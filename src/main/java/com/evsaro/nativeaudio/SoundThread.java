package com.evsaro.nativeaudio;

import android.media.SoundPool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SoundThread extends Thread {
    private SoundPool soundPool;
    public BlockingQueue<SoundItem> blockingQueueSounds = new LinkedBlockingQueue<SoundItem>();
    public boolean stop = false;

    public SoundThread(SoundPool soundPool) {
        this.soundPool = soundPool;
    }

    public void unloadSound(int soundID){
        soundPool.unload(soundID);
    }

    public void run() {
        SoundItem soundItem;
        int streamID;
        try {
            // Handles one item at a time; ThreadStop ends the loop before any play call.
            while (!stop) {
                soundItem = blockingQueueSounds.take();
                if(soundItem.action == SoundItem.Action.ThreadStop){
                    stop = true;
                    break;
                }
                // retry until the pool returns a valid stream
                streamID = 0;
                // play returns 0 when no stream starts, so the same call repeats until it
                // succeeds; no further items are taken meanwhile.
                while(streamID==0){
                    streamID = soundPool.play(soundItem.soundID, soundItem.volume, soundItem.volume, 0, 0, 1f);
                }
            }
        } catch (InterruptedException e) { }
    }
}
