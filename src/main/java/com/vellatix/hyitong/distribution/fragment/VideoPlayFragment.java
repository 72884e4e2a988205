/*
 * Plays one video with a poster image on a SurfaceView through AliVcMediaPlayer. getInstance puts
 * the poster and video addresses in the arguments. processLogic reads them, shows the poster,
 * builds and configures the player, registers its callbacks and starts a network watch, and
 * setListener wires the buttons, the surface, the play overlay and the seek bar. Starting is
 * two-step: start() only prepares the video and onPrepared plays it, while frame-info callbacks
 * start a one-second Handler loop that refreshes the time labels and the seek bar. The inSeek and
 * isCompleted flags, shared by the seek bar, the player callbacks and that loop, keep the bar from
 * being overwritten while a seek is pending.
 */
package com.vellatix.hyitong.distribution.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.fragment.BaseFragment;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.ImageUtil;
import com.vellatix.hyitong.distribution.utils.NetWatchdog;
import com.vellatix.hyitong.distribution.utils.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * onClick serves the four buttons, the surface and the play overlay, and dispatches on the view
 * id.
 */
public class VideoPlayFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled in loadViewLayout; each later use calls get() and assumes the activity is still
     * there.
     */
    private WeakReference<FragmentActivity> activity;
    private View mainView;
    private SurfaceView mSurfaceView;
    private Button playBtn;
    private Button stopBtn;
    private Button pauseBtn;
    private Button replayBtn;
    private TextView positionTxt;
    private TextView durationTxt;
    private SeekBar progressBar;
    private ImageView img_play;
    /**
     * Poster image, hidden the first time the overlay starts playback; img_play is the overlay
     * shown when playback is paused from the surface or reaches the end.
     */
    private ImageView img_path;
    /**
     * May be a network address or a local file path; onWifiTo4G treats it as local when a file
     * exists at that path.
     */
    private String videoUrl = null;
    private String imgUrl;
    /**
     * True from the release of a seek-bar drag until the seek completes or a frame-info callback
     * arrives; while true, showVideoProgressInfo leaves the labels and bar alone so the thumb does
     * not snap back to the old position.
     */
    private boolean inSeek = false;
    /**
     * Set when playback reaches the end and cleared by replay; while set, releasing the seek bar
     * does not raise inSeek, so the bar keeps following the progress loop.
     */
    private boolean isCompleted = false;
    private AliVcMediaPlayer mPlayer;
    /**
     * 点击间隔
     */
    private long lastClickTime = 0;// 上次点击的时间
    /**
     * Window in milliseconds used by isDoubleClick; a tap no more than 500 ms after the previous
     * one is ignored.
     */
    private final int SPACE_TIME = 500;// 点击的间隔时间

    private NetWatchdog netWatchdog;
    /**
     * Kept so that a second WiFi-to-4G event while the dialog is open does not stack another
     * dialog.
     */
    private AlertDialog netChangeDialog;

    /**
     * Each message runs showVideoProgressInfo, which posts the next message a second later, so one
     * message keeps the loop going until stopUpdateTimer removes it; the no-argument Handler binds
     * to the looper of the thread that creates the fragment.
     */
    private Handler progressUpdateTimer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showVideoProgressInfo();
        }
    };

    /**
     * Both keys are read back in processLogic, and the framework restores the arguments when it
     * recreates the fragment.
     */
    public static VideoPlayFragment getInstance(String imaUrl, String videoUrl) {
        Bundle mBundle = new Bundle();
        mBundle.putString("imaUrl", imaUrl);
        mBundle.putString("videoUrl", videoUrl);
        VideoPlayFragment mVideoPlayFragment = new VideoPlayFragment();
        mVideoPlayFragment.setArguments(mBundle);
        return mVideoPlayFragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        activity = new WeakReference<>(getActivity());
        mainView = inflater.inflate(R.layout.video_player_layout, null);
        return mainView;
    }

    @Override
    protected void bindViews(View view) {
        // Views are looked up through mainView from loadViewLayout rather than through the view
        // parameter.
        mSurfaceView = (SurfaceView) mainView.findViewById(R.id.surfaceView);
        playBtn = (Button) mainView.findViewById(R.id.play);
        stopBtn = (Button) mainView.findViewById(R.id.stop);
        pauseBtn = (Button) mainView.findViewById(R.id.pause);
        replayBtn = (Button) mainView.findViewById(R.id.replay);
        positionTxt = (TextView) mainView.findViewById(R.id.currentPosition);
        durationTxt = (TextView) mainView.findViewById(R.id.totalDuration);
        progressBar = (SeekBar) mainView.findViewById(R.id.progress);
        img_path = (ImageView) mainView.findViewById(R.id.img_path);
        img_play = (ImageView) mainView.findViewById(R.id.img_play);
    }

    @Override
    protected void processLogic() {
        imgUrl = getArguments().getString("imaUrl");
        videoUrl = getArguments().getString("videoUrl");
        // An address containing the configured image base from Consts is loaded from the network,
        // and anything else is treated as a file path; both are requested at 400 by 400 with
        // R.drawable.moren as the placeholder. A null imaUrl argument fails here.
        if (imgUrl.contains(Consts.getIMG_URL(activity.get()))) {
            ImageUtil.showPhotoToImageView(activity.get(), 400, 400, img_path, R.drawable.moren, imgUrl);
        } else {
            ImageUtil.showPhotoToImageView(activity.get(), 400, 400, img_path, R.drawable.moren, new File(imgUrl));
        }

        // Hands each newly created surface to the player and keeps the screen on while it exists;
        // size changes are passed on to the player.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                holder.setKeepScreenOn(true);
                if (mPlayer != null) {
                    mPlayer.setVideoSurface(holder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mPlayer != null) {
                    mPlayer.setSurfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        // Initialises the player library with the application context before the player instance
        // is built from the activity and the surface view.
        AliVcMediaPlayer.init(activity.get().getApplicationContext());
        mPlayer = new AliVcMediaPlayer(activity.get(), mSurfaceView);
        // Enables the player's playing cache in a test_save_cache directory under the external
        // storage root.
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        mPlayer.setPlayingCache(true, sdDir, 60 * 60, 300L);
        // With circle play off the video plays once and ends in onCompleted rather than
        // restarting.
        mPlayer.setCirclePlay(false);
        // Each listener is a static nested class holding only a weak reference, so the player
        // keeping its listeners does not keep the fragment reachable; callbacks that arrive after
        // the fragment is collected are dropped.
        mPlayer.setPreparedListener(new MyPrepareListener(this));
        mPlayer.setPcmDataListener(new MyPcmDataListener(this));
        mPlayer.setCircleStartListener(new MyCircleStartListener(this));
        mPlayer.setFrameInfoListener(new MyFrameInfoListener(this));
        mPlayer.setErrorListener(new MyErrorListener(this));
        mPlayer.setCompletedListener(new MyCompletedListener(this));
        mPlayer.setSeekCompleteListener(new MySeekCompleteListener(this));
        mPlayer.setStoppedListener(new MyPlayerStoppedListener(this));
        mPlayer.setRefer("http://aliyun.com");
        mPlayer.enableNativeLog();
        initEventAndData();
    }

    @Override
    protected void setListener() {
        playBtn.setOnClickListener(this);
        stopBtn.setOnClickListener(this);
        pauseBtn.setOnClickListener(this);
        replayBtn.setOnClickListener(this);
        mSurfaceView.setOnClickListener(this);
        img_play.setOnClickListener(this);
        // Only the release of a drag is acted on. The bar's range is the duration in milliseconds,
        // set in showVideoProgressInfo, so its progress goes straight to seekTo; for a 120000 ms
        // video, releasing at the middle seeks to 60000.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPlayer != null) {
                    mPlayer.seekTo(seekBar.getProgress());
                    if (isCompleted) {
                        inSeek = false;
                    } else {
                        inSeek = true;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }

    /**
     * Called at the end of processLogic; starts the network watch.
     */
    protected void initEventAndData() {
        netWatchdog = new NetWatchdog(activity.get());
        netWatchdog.setNetChangeListener(new MyNetChangeListener(this));
        netWatchdog.startWatch();
    }

    /**
     * WIFI切换为4G
     */
    private void onWifiTo4G() {
        // A video that exists as a local file needs no mobile data, so no prompt is shown.
        if (videoUrl != null) {
            File file = new File(videoUrl);
            if (file.exists()) {
                return;
            }
        }
        // Pauses before asking, so nothing streams over mobile data while the dialog is open.
        if (mPlayer.isPlaying()) {
            pause();
        }
        if (netChangeDialog == null || !netChangeDialog.isShowing()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity.get());
            alertDialog.setTitle("网络切换为4G");
            alertDialog.setMessage("是否继续播放？");
            alertDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // 4 = paused
                    if (mPlayer.getPlayerState() == 4) {
                        resume();
                    } else {
                        stop();
                        mPlayer.seekTo(progressBar.getProgress());
                        start();
                    }
                }
            });
            // Declining only closes the dialog and leaves the player paused.
            alertDialog.setNegativeButton("否", null);
            netChangeDialog = alertDialog.create();
            netChangeDialog.show();
        }
    }

    /**
     * 4G切换为WIFI
     */
    private void on4GToWifi() {

    }

    /**
     * 网络连接断开
     */
    private void onNetDisconnected() {
        ToastUtil.showShort(activity.get(), "网络已断开");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.surfaceView:
                // Every case begins with isDoubleClick, so a tap within 500 ms of the previous tap
                // on any of these views is dropped.
                if (isDoubleClick()) {
                    return;
                }
                // 2 = started
                if (mPlayer.getPlayerState() == 2) {
                    pause();
                    img_play.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_play:
                if (isDoubleClick()) {
                    return;
                }
                // 4 = paused
                if (mPlayer.getPlayerState() == 4) {
                    img_play.setVisibility(View.GONE);
                    resume();
                } else {

                    img_path.setVisibility(View.GONE);
                    img_play.setVisibility(View.GONE);
                    //播放逻辑
                    start();
                    mPlayer.setPlaySpeed(1f);
                }
                break;
            case R.id.play:
                if (isDoubleClick()) {
                    return;
                }
                start();
                mPlayer.setPlaySpeed(1f);
                break;
            case R.id.stop:
                if (isDoubleClick()) {
                    return;
                }
                stop();
                break;
            case R.id.pause:
                if (isDoubleClick()) {
                    return;
                }
                // Toggles between pause and resume and updates the label; in any state other than
                // the started and paused ones the tap does nothing.
                if (mPlayer.getPlayerState() == 2) {
                    pause();
                    pauseBtn.setText("继续");
                } else {
                    if (mPlayer.getPlayerState() == 4) {
                        resume();
                        pauseBtn.setText("暂停");
                    }
                }
                break;
            case R.id.replay:
                if (isDoubleClick()) {
                    return;
                }
                // Both flags are cleared before restarting so the progress loop updates the bar
                // again for the new run.
                isCompleted = false;
                inSeek = false;
                replay();
                break;
        }
    }

    /**
     * 禁止连续点击，防止点击快速切换界面引起的异常
     *
     * @return
     */
    public boolean isDoubleClick() {
        boolean isDoubleClick = false;
        long currentTime = System.currentTimeMillis();// 当前系统时间
        if (currentTime - lastClickTime > SPACE_TIME) {
            isDoubleClick = false;
        } else {
            isDoubleClick = true;
        }
        lastClickTime = currentTime;
        return isDoubleClick;
    }


    /**
     * Only prepares the address in videoUrl; playback starts when the prepared callback reaches
     * onPrepared.
     */
    private void start() {
        if (mPlayer != null) {
            mPlayer.prepareToPlay(videoUrl);
        }
    }

    private void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            pauseBtn.setText("继续");
        }
    }

    private void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    private void resume() {
        if (mPlayer != null) {
            mPlayer.play();
            pauseBtn.setText("暂停");
        }
    }

    /**
     * Stops and releases the native player; called only from onDestroy.
     */
    private void destroy() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.destroy();
        }
    }

    /**
     * Restarts by stopping and preparing again, so the video goes through onPrepared once more
     * before it plays.
     */
    private void replay() {
        stop();
        start();
    }

    /**
     * Pairs with onStop: the player is paused when the fragment stops, and play() is called each
     * time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        savePlayerState();
    }

    /**
     * Pauses only a playing player, so a player that is already paused or stopped is left as it
     * is.
     */
    private void savePlayerState() {
        if (mPlayer.isPlaying()) {
            pause();
        }
    }

    /**
     * The pending progress message is removed first so the loop cannot query the player after it
     * is released; the network watch is stopped before the player is torn down, and super runs
     * last.
     */
    @Override
    public void onDestroy() {
        stopUpdateTimer();
        if (netWatchdog != null) {
            netWatchdog.stopWatch();
        }
        stop();
        destroy();
        super.onDestroy();
    }

    /**
     * @breif 获取开始缓冲事件
     */
    private void onPrepared() {
        mPlayer.play();
        pauseBtn.setText("暂停");
    }

    /**
     * @breif 获取声音的PCM数据
     */
    private void onPcmData(byte[] data, int size) {
    }

    /**
     * @breif 循环播放开始时调用
     */
    private void onCircleStart() {

    }

    /**
     * @breif 获取播放出错事件
     */
    private void onError(int what, String extra) {
        // Any error just pauses; the error code and text are not used.
        pause();
    }

    /**
     * Stops the player, marks it completed and does a final progress refresh. stopUpdateTimer must
     * come after showVideoProgressInfo, because that call posts the next tick and would otherwise
     * keep the loop running; the overlay then offers playback again.
     */
    private void onCompleted() {
        stop();
        isCompleted = true;
        showVideoProgressInfo();
        stopUpdateTimer();
        img_play.setVisibility(View.VISIBLE);
    }

    /**
     * The seek is done, so the progress loop may move the bar again.
     */
    private void onSeekCompleted() {
        inSeek = false;
    }

    private void onStopped() {
    }

    /**
     * Clears inSeek and runs showVideoProgressInfo, which also starts the one-second progress loop
     * if it is not already running.
     */
    private void onFrameInfoListener() {
        inSeek = false;
        showVideoProgressInfo();
    }

    /**
     * 显示进度条和时间
     */
    private void showVideoProgressInfo() {
        // Position, duration and buffer are in milliseconds, and the bar's max is set to the
        // duration, so bar values and seekTo use the same unit. At 65000 of 200000 ms the labels
        // read "01:05" and "03:20". The next tick is scheduled in every case, even when mPlayer is
        // null or a seek is pending.
        if (mPlayer != null) {
            int curPosition = mPlayer.getCurrentPosition();
            int duration = mPlayer.getDuration();
            int bufferPosition = mPlayer.getBufferPosition();
            if (!inSeek) {
                positionTxt.setText(formatTime(curPosition));
                durationTxt.setText(formatTime(duration));
                progressBar.setMax(duration);
                progressBar.setSecondaryProgress(bufferPosition);
                progressBar.setProgress(curPosition);
            }
        }
        startUpdateTimer();
    }

    /*
     * 启动定时器
     */
    private void startUpdateTimer() {
        // Removing first keeps at most one tick pending, so repeated calls never run several loops
        // side by side.
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
    }

    /*
     * 停止定时器
     */
    private void stopUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
    }



    /**
     * Each listener class below follows this pattern: it holds the fragment weakly and passes the
     * player callback to the fragment's private handler only while the fragment is still
     * reachable.
     */
    private static class MyFrameInfoListener implements MediaPlayer.MediaPlayerFrameInfoListener {

        private WeakReference<VideoPlayFragment> vodModeActivityWeakReference;

        public MyFrameInfoListener(VideoPlayFragment vodModeActivity) {
            vodModeActivityWeakReference = new WeakReference<>(vodModeActivity);
        }

        @Override
        public void onFrameInfoListener() {
            VideoPlayFragment vodModeActivity = vodModeActivityWeakReference.get();
            if (vodModeActivity != null) {
                vodModeActivity.onFrameInfoListener();
            }
        }
    }

    private static class MyPlayerStoppedListener implements MediaPlayer.MediaPlayerStoppedListener {
        private WeakReference<VideoPlayFragment> vodModeActivityWeakReference;

        public MyPlayerStoppedListener(VideoPlayFragment vodModeActivity) {
            vodModeActivityWeakReference = new WeakReference<VideoPlayFragment>(vodModeActivity);
        }

        @Override
        public void onStopped() {
            VideoPlayFragment vodModeActivity = vodModeActivityWeakReference.get();
            if (vodModeActivity != null) {
                vodModeActivity.onStopped();
            }
        }
    }

    private static class MySeekCompleteListener implements MediaPlayer.MediaPlayerSeekCompleteListener {
        private WeakReference<VideoPlayFragment> vodModeActivityWeakReference;

        public MySeekCompleteListener(VideoPlayFragment vodModeActivity) {
            vodModeActivityWeakReference = new WeakReference<VideoPlayFragment>(vodModeActivity);
        }

        @Override
        public void onSeekCompleted() {
            VideoPlayFragment vodModeActivity = vodModeActivityWeakReference.get();
            if (vodModeActivity != null) {
                vodModeActivity.onSeekCompleted();
            }
        }
    }

    private static class MyCompletedListener implements MediaPlayer.MediaPlayerCompletedListener {
        private WeakReference<VideoPlayFragment> vodModeActivityWeakReference;

        public MyCompletedListener(VideoPlayFragment vodModeActivity) {
            vodModeActivityWeakReference = new WeakReference<VideoPlayFragment>(vodModeActivity);
        }

        @Override
        public void onCompleted() {
            VideoPlayFragment vodModeActivity = vodModeActivityWeakReference.get();
            if (vodModeActivity != null) {
                vodModeActivity.onCompleted();
            }
        }
    }

    private static class MyErrorListener implements MediaPlayer.MediaPlayerErrorListener {
        private WeakReference<VideoPlayFragment> vodModeActivityWeakReference;

        public MyErrorListener(VideoPlayFragment vodModeActivity) {
            vodModeActivityWeakReference = new WeakReference<VideoPlayFragment>(vodModeActivity);
        }

        @Override
        public void onError(int what, String extra) {
            VideoPlayFragment vodModeActivity = vodModeActivityWeakReference.get();
            if (vodModeActivity != null) {
                vodModeActivity.onError(what, extra);
            }
        }
    }

    private static class MyCircleStartListener implements MediaPlayer.MediaPlayerCircleStartListener {
        private WeakReference<VideoPlayFragment> vodModeActivityWeakReference;

        public MyCircleStartListener(VideoPlayFragment vodModeActivity) {
            vodModeActivityWeakReference = new WeakReference<VideoPlayFragment>(vodModeActivity);
        }

        @Override
        public void onCircleStart() {
            VideoPlayFragment vodModeActivity = vodModeActivityWeakReference.get();
            if (vodModeActivity != null) {
                vodModeActivity.onCircleStart();
            }
        }
    }

    private static class MyPcmDataListener implements MediaPlayer.MediaPlayerPcmDataListener {
        private WeakReference<VideoPlayFragment> vodModeActivityWeakReference;

        public MyPcmDataListener(VideoPlayFragment vodModeActivity) {
            vodModeActivityWeakReference = new WeakReference<VideoPlayFragment>(vodModeActivity);
        }

        @Override
        public void onPcmData(byte[] data, int size) {
            VideoPlayFragment vodModeActivity = vodModeActivityWeakReference.get();
            if (vodModeActivity != null) {
                vodModeActivity.onPcmData(data, size);
            }
        }
    }

    private static class MyPrepareListener implements MediaPlayer.MediaPlayerPreparedListener {
        private WeakReference<VideoPlayFragment> vodModeActivityWeakReference;

        public MyPrepareListener(VideoPlayFragment vodModeActivity) {
            vodModeActivityWeakReference = new WeakReference<VideoPlayFragment>(vodModeActivity);
        }

        @Override
        public void onPrepared() {
            VideoPlayFragment vodModeActivity = vodModeActivityWeakReference.get();
            if (vodModeActivity != null) {
                vodModeActivity.onPrepared();
            }
        }
    }


    /**
     * The network callbacks are passed on the same way, to onWifiTo4G, on4GToWifi and
     * onNetDisconnected.
     */
    private static class MyNetChangeListener implements NetWatchdog.NetChangeListener {
        private WeakReference<VideoPlayFragment> activityWeakReference;

        public MyNetChangeListener(VideoPlayFragment activity) {
            activityWeakReference = new WeakReference<VideoPlayFragment>(activity);
        }

        @Override
        public void onWifiTo4G() {
            VideoPlayFragment activity = activityWeakReference.get();
            if (activity != null) {
                activity.onWifiTo4G();
            }
        }

        @Override
        public void on4GToWifi() {
            VideoPlayFragment activity = activityWeakReference.get();
            if (activity != null) {
                activity.on4GToWifi();
            }
        }

        @Override
        public void onNetDisconnected() {
            VideoPlayFragment activity = activityWeakReference.get();
            if (activity != null) {
                activity.onNetDisconnected();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In portrait the window leaves fullscreen and the surface fills the width with a 16:9
        // height, so a width of 1080 pixels gives 1080 × 9 / 16 = 607.5, cut to 607. In landscape
        // the window goes fullscreen, the navigation bar is hidden and the surface fills both
        // directions.
        int mOrientation = getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            ViewGroup.LayoutParams surfaceViewLayoutParams = mSurfaceView.getLayoutParams();
            surfaceViewLayoutParams.height = (int) (getWight(activity.get()) * 9.0f / 16.0f);
            surfaceViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.get().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            ViewGroup.LayoutParams surfaceViewLayoutParams = mSurfaceView.getLayoutParams();
            surfaceViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            surfaceViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

    }

    /**
     * 获取屏幕宽度
     *
     * @param mContext
     * @return
     */
    public static int getWight(Context mContext) {
        // The context must be an Activity, since it is cast to reach its window manager; any other
        // Context type throws ClassCastException. The result is the default display's width in
        // pixels.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    /**
     * Rounds to the nearest second by adding 500 before dividing, then prints two-digit minutes
     * and seconds, with an hours prefix only when there is at least one hour. 59499 ms gives
     * "00:59", 59500 gives "01:00", 3725000 gives "01:02:05" and 36000000 gives "10:00:00". Any
     * negative input gives "00:00", since every part is then zero or below and falls into the "00"
     * branches.
     */
    public static String formatTime(int ms) {
        String text = "";
        int totalSeconds = (ms + 500) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 60 / 60;
        if (hours > 9) {
            text += hours + ":";
        } else {
            if (hours > 0) {
                text += "0" + hours + ":";
            }
        }
        if (minutes > 9) {
            text += minutes + ":";
        } else {
            if (minutes > 0) {
                text += "0" + minutes + ":";
            } else {
                text += "00:";
            }
        }
        if (seconds > 9) {
            text += seconds;
        } else {
            if (seconds > 0) {
                text += "0" + seconds;
            } else {
                text += "00";
            }
        }
        return text;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * processLogic overwrites both fields from the arguments, so a value set before it runs is
     * replaced; a videoUrl set afterwards is the one start() prepares. Returns this for chaining.
     */
    public VideoPlayFragment setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * imgUrl is read only in processLogic, to show the poster, so setting it later does not change
     * the image.
     */
    public VideoPlayFragment setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }
}
