/*
 * Plays one of two bundled notification sounds through a shared static SoundPool. Each call
 * releases the previous pool, builds a fresh single-stream one, loads the chosen raw resource and
 * plays it once loading completes. playNotifyWithTime adds a five-second throttle using a shared
 * timestamp.
 */
package com.brinotro.tsspeechrecognizer.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.brinotro.tsspeechrecognizer.R;
import com.brinotro.tsspeechrecognizer.interfaces.ASoundType;

public class SoundUtils {

    private static SoundPool mSoundPool;
    /**
     * Starts at 0, so the first throttled call always plays.
     */
    private static volatile long mLastNotifyTime = 0;

    public interface SoundType {
        int SUCCESS = 0;
        int WARN = 1;
    }

    /**
     * 播放通知音
     *
     * @param context
     */
    public static void playNotifySound(Context context, @ASoundType final int soundType) {
        // 释放原来的声音资源
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        // 重新创建
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21 and up sets notification usage attributes; older versions use the
            // music-stream constructor.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            mSoundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Plays sample id 1 at full volume, with no loop and normal rate; each fresh pool
                // holds only the one sample loaded below.
                soundPool.play(1, 1, 1, 0, 0, 1);
            }
        });

        switch (soundType) {
            case SoundType.SUCCESS:
                mSoundPool.load(context, R.raw.success, 1);
                break;
            case SoundType.WARN:
                mSoundPool.load(context, R.raw.warn, 1);
                break;
            // Any other type loads nothing, so no sound plays, though the previous pool was still
            // released.
            default:
                break;
        }
    }

    /**
     * 播放通知音，有时间间隔
     *
     * @param context
     * @param soundType
     */
    public static void playNotifyWithTime(Context context, @ASoundType int soundType) {
        // Plays when more than 5000 ms have passed or the clock went backwards. Example: with last
        // at 10000, a call at 12000 is skipped and one at 16000 plays.
        if ((System.currentTimeMillis() - mLastNotifyTime > 5000) || (System.currentTimeMillis() - mLastNotifyTime < 0)) {
            mLastNotifyTime = System.currentTimeMillis();
            playNotifySound(context, soundType);
        }
    }
}
