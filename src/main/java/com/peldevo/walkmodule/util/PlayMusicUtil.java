package com.peldevo.walkmodule.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * 领取金币的提示音（assets/walk_coin.wav）
 */
public class PlayMusicUtil {

    private static final String COIN_SOUND = "walk_coin.wav";
    private static volatile PlayMusicUtil singleton;

    private final Context context;
    private MediaPlayer player;

    private PlayMusicUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PlayMusicUtil getSingleton(Context context) {
        if (singleton == null) {
            synchronized (PlayMusicUtil.class) {
                if (singleton == null) {
                    singleton = new PlayMusicUtil(context);
                }
            }
        }
        return singleton;
    }

    /**
     * 播放金币音效；正在播放的会先停掉
     */
    public synchronized void openAssetMusics() {
        release();
        try (AssetFileDescriptor afd = context.getAssets().openFd(COIN_SOUND)) {
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mp.setOnCompletionListener(m -> release());
            mp.prepare();
            mp.start();
            player = mp;
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    private synchronized void release() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
            player = null;
        }
    }
}
