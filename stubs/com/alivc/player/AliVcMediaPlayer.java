/*
 * Plain stand-in for the video player SDK's player (com.alivc.player), which no registry serves here: the
 * members the app calls. It decodes, draws and fetches nothing. It keeps the player's state (idle 0,
 * prepared 1, started 2, stopped 3, paused 4, completed 5) and a playback clock: the position runs with
 * SystemClock.uptimeMillis() times the play speed while started. The duration is read from a local file's
 * metadata (MediaMetadataRetriever); a remote URL's duration is unknown (0), so it never completes. A
 * missing local file or an empty URL gives the error listener. The prepared, first-frame, seek-complete,
 * completed, loop-start and stopped listeners are called on the main looper as the state changes; no PCM
 * data is ever given, as nothing is decoded.
 */
package com.alivc.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

public class AliVcMediaPlayer {
    private static final String TAG = "AliVcMediaPlayer";
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_STOPPED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;
    /** Error code given to the error listener when the source cannot be opened. */
    private static final int ERROR_SOURCE = 1;

    private static boolean initialized;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private Surface surface;
    private boolean circlePlay;
    private boolean nativeLog;

    private MediaPlayer.MediaPlayerPreparedListener preparedListener;
    private MediaPlayer.MediaPlayerPcmDataListener pcmDataListener;
    private MediaPlayer.MediaPlayerCircleStartListener circleStartListener;
    private MediaPlayer.MediaPlayerFrameInfoListener frameInfoListener;
    private MediaPlayer.MediaPlayerErrorListener errorListener;
    private MediaPlayer.MediaPlayerCompletedListener completedListener;
    private MediaPlayer.MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayer.MediaPlayerStoppedListener stoppedListener;

    private int state = STATE_IDLE;
    private boolean destroyed;
    private boolean localSource;
    private int duration;
    private long basePosition;
    private long startTime;
    private float speed = 1f;
    private int pendingSeek = -1;
    private boolean frameShown;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_STARTED) {
                return;
            }
            if (circlePlay) {
                basePosition = 0;
                startTime = SystemClock.uptimeMillis();
                scheduleCompletion();
                log("loop start");
                if (circleStartListener != null) {
                    circleStartListener.onCircleStart();
                }
            } else {
                basePosition = duration;
                state = STATE_COMPLETED;
                log("completed");
                if (completedListener != null) {
                    completedListener.onCompleted();
                }
            }
        }
    };

    /** Must be called once before a player is made. */
    public static void init(Context context) {
        initialized = true;
    }

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        if (!initialized) {
            throw new IllegalStateException("AliVcMediaPlayer.init(Context) has not been called");
        }
        this.surfaceView = surfaceView;
        this.surface = surfaceView.getHolder().getSurface();
    }

    /** The surface frames would be drawn on; nothing is drawn. */
    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void setSurfaceChanged() {
        surface = surfaceView.getHolder().getSurface();
    }

    /** Nothing is fetched, so nothing is cached; the settings are only logged. */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        log("playing cache " + enable + " in " + saveDir + " (" + maxDuration + " s, " + maxSize + " MB)");
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    /** Nothing is fetched, so no referer is sent; it is only logged. */
    public void setRefer(String refer) {
        log("referer " + refer);
    }

    /** Logs every state change under the tag "AliVcMediaPlayer". */
    public void enableNativeLog() {
        nativeLog = true;
    }

    public void setPreparedListener(MediaPlayer.MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setPcmDataListener(MediaPlayer.MediaPlayerPcmDataListener listener) {
        pcmDataListener = listener;
    }

    public void setCircleStartListener(MediaPlayer.MediaPlayerCircleStartListener listener) {
        circleStartListener = listener;
    }

    public void setFrameInfoListener(MediaPlayer.MediaPlayerFrameInfoListener listener) {
        frameInfoListener = listener;
    }

    public void setErrorListener(MediaPlayer.MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setCompletedListener(MediaPlayer.MediaPlayerCompletedListener listener) {
        completedListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayer.MediaPlayerSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setStoppedListener(MediaPlayer.MediaPlayerStoppedListener listener) {
        stoppedListener = listener;
    }

    /** Opens the source; a seek made while stopped is where playback then starts. */
    public void prepareToPlay(final String url) {
        if (destroyed) {
            return;
        }
        handler.removeCallbacks(completion);
        duration = 0;
        basePosition = 0;
        frameShown = false;
        if (url == null || url.length() == 0) {
            fail("no video url");
            return;
        }
        File file = null;
        if (url.startsWith("/")) {
            file = new File(url);
        } else if (url.startsWith("file:")) {
            file = new File(Uri.parse(url).getPath());
        }
        localSource = file != null;
        if (localSource) {
            if (!file.isFile()) {
                fail("file not found: " + url);
                return;
            }
            duration = readDuration(file);
        }
        if (pendingSeek >= 0) {
            basePosition = clamp(pendingSeek);
            pendingSeek = -1;
        }
        state = STATE_PREPARED;
        log("prepared " + url + ", duration " + duration + " ms");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public void play() {
        if (destroyed) {
            return;
        }
        if (state == STATE_COMPLETED) {
            basePosition = 0;
        } else if (state != STATE_PREPARED && state != STATE_PAUSED) {
            return;
        }
        state = STATE_STARTED;
        startTime = SystemClock.uptimeMillis();
        scheduleCompletion();
        log("started at " + basePosition + " ms");
        if (!frameShown) {
            frameShown = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (frameInfoListener != null) {
                        frameInfoListener.onFrameInfoListener();
                    }
                }
            });
        }
    }

    public void pause() {
        if (destroyed || state != STATE_STARTED) {
            return;
        }
        basePosition = position();
        state = STATE_PAUSED;
        handler.removeCallbacks(completion);
        log("paused at " + basePosition + " ms");
    }

    public void stop() {
        if (destroyed || state == STATE_IDLE || state == STATE_STOPPED) {
            return;
        }
        state = STATE_STOPPED;
        basePosition = 0;
        handler.removeCallbacks(completion);
        log("stopped");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stoppedListener != null) {
                    stoppedListener.onStopped();
                }
            }
        });
    }

    /** Releases the player: pending callbacks are dropped and later calls do nothing. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        destroyed = true;
        state = STATE_IDLE;
        surface = null;
        log("destroyed");
    }

    public void seekTo(int msec) {
        if (destroyed) {
            return;
        }
        if (state == STATE_IDLE || state == STATE_STOPPED) {
            pendingSeek = Math.max(0, msec);
            return;
        }
        basePosition = clamp(msec);
        startTime = SystemClock.uptimeMillis();
        if (state == STATE_COMPLETED) {
            state = STATE_PAUSED;
        }
        scheduleCompletion();
        log("seek to " + basePosition + " ms");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekCompleted();
                }
            }
        });
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public int getPlayerState() {
        return state;
    }

    public void setPlaySpeed(float playSpeed) {
        if (playSpeed <= 0) {
            return;
        }
        if (state == STATE_STARTED) {
            basePosition = position();
            startTime = SystemClock.uptimeMillis();
        }
        speed = playSpeed;
        scheduleCompletion();
    }

    public int getCurrentPosition() {
        return (int) position();
    }

    public int getDuration() {
        return duration;
    }

    /** A local file is all there; from a remote source nothing is fetched ahead of the position. */
    public int getBufferPosition() {
        return localSource && state != STATE_IDLE ? duration : (int) position();
    }

    private long position() {
        if (state != STATE_STARTED) {
            return basePosition;
        }
        long pos = basePosition + (long) ((SystemClock.uptimeMillis() - startTime) * speed);
        return duration > 0 ? Math.min(pos, duration) : pos;
    }

    private long clamp(int msec) {
        long pos = Math.max(0, msec);
        return duration > 0 ? Math.min(pos, duration) : pos;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (state == STATE_STARTED && duration > 0) {
            handler.postDelayed(completion, (long) Math.ceil((duration - position()) / speed));
        }
    }

    private void fail(final String message) {
        state = STATE_IDLE;
        localSource = false;
        log("error: " + message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(ERROR_SOURCE, message);
                }
            }
        });
    }

    /** The duration in ms from the file's metadata, or 0 when it cannot be read. */
    private static int readDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // 释放失败不影响时长
            }
        }
    }

    private void log(String message) {
        if (nativeLog) {
            Log.d(TAG, message);
        }
    }
}
