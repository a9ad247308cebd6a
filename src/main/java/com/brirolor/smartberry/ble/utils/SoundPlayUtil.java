/*
 * Plays an alarm-class ringtone through one shared instance. play starts the tone unless one is
 * already sounding. stop ends the tone and drops it, so the next play loads the default sound
 * afresh.
 */
package com.brirolor.smartberry.ble.utils;

import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.brirolor.smartberry.MyApp;

/** The find-phone ring: the phone's alarm sound, looping until stopped. */
public class SoundPlayUtil {

    /**
     * Created lazily by getLostPlayUtil, so every caller shares the same ringtone state.
     */
    private static SoundPlayUtil lostPlayUtil;
    private Ringtone ringtone;

    public static synchronized SoundPlayUtil getLostPlayUtil() {
        if (lostPlayUtil == null) {
            lostPlayUtil = new SoundPlayUtil();
        }
        return lostPlayUtil;
    }

    public void play() {
        // Repeated ring requests while the tone is sounding do nothing instead of starting a
        // second tone.
        if (isPlaying()) {
            return;
        }
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // Falls back to the ringtone sound when no default alarm sound is set.
        if (uri == null) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        }
        ringtone = RingtoneManager.getRingtone(MyApp.getApplication(), uri);
        if (ringtone != null) {
            // Alarm usage routes the sound to the alarm stream, so it follows the alarm volume
            // rather than the media volume.
            ringtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                ringtone.setLooping(true); // from API 28; before that the tone plays once
            }
            ringtone.play();
        }
    }

    public boolean isPlaying() {
        return ringtone != null && ringtone.isPlaying();
    }

    public void stop() {
        if (ringtone != null) {
            ringtone.stop();
            // Clearing the reference makes isPlaying false and lets the next play load a new
            // ringtone.
            ringtone = null;
        }
    }
}
