/*
 * Pairs a sound ID with a start time value.
 */
package com.evsaro.nativeaudio;

public class sndPlayItem {
    public long startTime;
    public int soundID;
    public sndPlayItem(long startTime, int soundID) {
        this.startTime = startTime;
        this.soundID = soundID;
    }
}
