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
                // retry until the pool returns a valid stream, or give the item up
                streamID = 0;
                // play returns 0 when no stream starts (a sound still loading, or one that never
                // loads), so the same call repeats every 10 ms for about a second; no further
                // items are taken meanwhile.
                for(int tries = 0; streamID==0 && tries < 100; tries++){
                    if(tries > 0) Thread.sleep(10);
                    streamID = soundPool.play(soundItem.soundID, soundItem.volume, soundItem.volume, 0, 0, 1f);
                }
            }
        } catch (InterruptedException e) { }
    }
}
