/*
 * Plain stand-in for the video player SDK's MediaPlayer (com.alivc.player): only the listener interfaces the
 * app implements, called by the stand-in AliVcMediaPlayer on the main looper.
 */
package com.alivc.player;

public interface MediaPlayer {

    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerCompletedListener {
        void onCompleted();
    }

    interface MediaPlayerErrorListener {
        void onError(int what, String extra);
    }

    interface MediaPlayerStoppedListener {
        void onStopped();
    }

    interface MediaPlayerSeekCompleteListener {
        void onSeekCompleted();
    }

    interface MediaPlayerPcmDataListener {
        void onPcmData(byte[] data, int size);
    }

    interface MediaPlayerFrameInfoListener {
        void onFrameInfoListener();
    }

    interface MediaPlayerCircleStartListener {
        void onCircleStart();
    }
}
