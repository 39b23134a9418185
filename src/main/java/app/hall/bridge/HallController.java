/*
 * Plays the page's sounds through one SoundPool built on first use, and its music through one
 * MediaPlayer. Paths are resolved against the hall fragment given to attach, so attach must come
 * before any play call. Sounds loaded for the first time wait in loading, and the load listener
 * plays them. pause and resume follow the page, and release frees both players, so a later play
 * call builds them again.
 */
package app.hall.bridge;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.dalraria.gamelibrary.web.GameWebFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The page's sound and music, played from the files of its unpacked folder ("sound/click.wav" is
 * <local path>/sound/click.wav). One music track plays at a time; sounds play over it. Both stop
 * while the page is paused.
 */
public class HallController {
    public GameWebFragment hall;
    public MediaPlayer music;
    public SoundPool soundPool;
    /** Sound ids of the loaded files, by path. */
    public Map<String, Integer> sounds = new HashMap<>();
    /** Repeats of the sounds still loading, by sound id: each plays once it is loaded. */
    public Map<Integer, Integer> loading = new HashMap<>();
    public boolean musicPaused = false;

    public void attach(GameWebFragment hall) {
        this.hall = hall;
    }

    /**
     * loop is how many times the sound repeats after the first play; -1 repeats it until the page
     * is released.
     */
    public void playSound(String name, int loop) {
        // The pool is built on first use, with at most eight streams and game usage; after
        // release(), the next call builds a new one.
        if (soundPool == null) {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(8)
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                    .build();
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // The pending repeat count is taken out here, so later calls play the sound
                    // directly. A load with a non-zero status plays nothing.
                    Integer repeats = loading.remove(sampleId);
                    if (status == 0 && repeats != null) {
                        pool.play(sampleId, 1f, 1f, 1, repeats, 1f);
                    }
                }
            });
        }
        String path = path(name);
        Integer soundId = sounds.get(path);
        if (soundId == null) {
            soundId = soundPool.load(path, 1);
            sounds.put(path, soundId);
            loading.put(soundId, loop);
        } else if (!loading.containsKey(soundId)) {
            soundPool.play(soundId, 1f, 1f, 1, loop, 1f);
        }
    }

    /**
     * Replaces the music playing; loop 0 plays it once, any other value over and over.
     */
    public void playMusic(String name, int loop) {
        stopMusic();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path(name));
            // Any non-zero loop, -1 included, repeats the music until it is stopped.
            player.setLooping(loop != 0);
            player.prepare();
            player.start();
            music = player;
        } catch (Exception e) {
            DebugLog.log("game", "cannot play " + name + ": " + e);
            // On failure the new player is released, and music stays null because stopMusic
            // already cleared it.
            player.release();
        }
    }

    public void stopMusic() {
        musicPaused = false;
        if (music != null) {
            music.stop();
            music.release();
            music = null;
        }
    }

    public void pause() {
        if (music != null && music.isPlaying()) {
            music.pause();
            musicPaused = true;
        }
        if (soundPool != null) {
            soundPool.autoPause();
        }
    }

    public void resume() {
        // Only music paused by pause() restarts; music that was stopped or never started stays as
        // it is.
        if (music != null && musicPaused) {
            music.start();
        }
        musicPaused = false;
        if (soundPool != null) {
            soundPool.autoResume();
        }
    }

    public void release() {
        stopMusic();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        sounds.clear();
        loading.clear();
    }

    private String path(String name) {
        return hall.getLocalPath() + "/" + name;
    }
}
