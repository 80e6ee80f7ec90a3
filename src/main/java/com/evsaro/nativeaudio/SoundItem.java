/*
 * Message passed through SoundThread's queue: the action selects playing or thread shutdown, and
 * soundID and volume feed SoundPool.play.
 */
package com.evsaro.nativeaudio;

public class SoundItem {
    public enum Action{
        Play, Stop, ThreadStop
    }
    public int soundID;
    public float volume;
    public Action action;
    public boolean stop = false;
    public SoundItem(int soundID, Action action, float volume) {
        this.soundID = soundID;
        this.action = action;
        this.volume = volume;
    }
}
