/*
 * Plays a list of videos in an embedded web-based player, with portrait controls above a
 * two-column list and a landscape full-screen overlay. initAds does the setup: it reads the list
 * from adConfig, leaves the screen when the list is empty, wires the views and the list, then
 * loads the player page, and the first video starts once the player reports it is ready. Player
 * state reports drive the play icons, a once-per-second progress loop on progressHandler, and
 * moving on to the next video when one ends. currentIndex is shared by list taps, the previous and
 * next buttons and auto-advance. isPortrait records the requested orientation and decides whether
 * back closes the screen or first returns to portrait.
 */
package com.cyrara.onyoutube;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrara.onyoutube.adapter.tubekidsVideoAdapter;
import com.cyrara.onyoutube.libs.view.CircularProgressBar;
import com.cyrara.onyoutube.libs.view.MaterialIconView;
import com.cyrara.onyoutube.model.VideoModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.warkiz.widget.IndicatorSeekBar;
import com.weldetra.youtubeapi.view.YPYYoutubeView;

import java.util.ArrayList;

import unnamed.IntentUtils;
import unnamed.TimeUtils;
import unnamed.VideoPlayerHost;

public class tubekidsVideoPlayerActivity extends tubekidsFragmentActivity implements View.OnClickListener, VideoPlayerHost {
    LinearLayout mBottomControl;
    RelativeLayout mLayoutBottom;
    CircularProgressBar mProgressBar;
    RelativeLayout mLayoutVideo;
    ImageView mImgTouch;
    FloatingActionButton mBtnPlay;
    TextView mTvSongName;
    TextView mTvDuration;
    TextView mTvCurrentTime;
    IndicatorSeekBar mSeekBar;
    RecyclerView mRecyclerView;
    YPYYoutubeView mYoutubePlayer;
    TextView mTvCurrentPosLand;
    TextView mTvDurationLand;
    MaterialIconView mBtnPlayLand;
    IndicatorSeekBar mSeekBarLand;
    View mLayoutOverlayVideo;

    /**
     * Hides the landscape overlay after a delay. This handler and the two below are all cleared in
     * onDestroy so no queued task runs against a destroyed screen.
     */
    private Handler overlayHandler = new Handler();
    private Handler progressHandler = new Handler();
    private Handler orientationHandler = new Handler();

    /**
     * Filled from adConfig in initAds. If it is null or empty, setup stops before any view or
     * player wiring.
     */
    private ArrayList<VideoModel> videos;
    private tubekidsVideoAdapter videoAdapter;
    /**
     * Starts true, and is flipped both by the app's own orientation requests and by
     * onConfigurationChanged.
     */
    private boolean isPortrait = true;
    /**
     * Set while the open-URL dialog is up, so later intercepted URLs do not stack more dialogs.
     */
    private boolean isDialogShowing;
    /**
     * Pixel width of one list cell, computed in setupViews and handed to the adapter.
     */
    private int itemWidth;
    /**
     * Position in videos of the item now loaded. Prev/next and auto-advance step from it, and list
     * taps set it directly.
     */
    private int currentIndex;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (mYoutubePlayer != null) {
                mYoutubePlayer.releasePlayer();
                mYoutubePlayer.destroy();
                mYoutubePlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending tasks are dropped before the player is released, so a queued updateProgress
        // cannot query a released player.
        overlayHandler.removeCallbacksAndMessages(null);
        orientationHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        try {
            if (mYoutubePlayer != null) {
                mYoutubePlayer.releasePlayer();
                mYoutubePlayer.destroy();
                mYoutubePlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback while the screen is not in front. A state-1 report that arrives while
        // paused is handled in the state listener.
        pausePlayback();
    }

    @Override
    protected void configureWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initAds() {
        super.initAds();

        videos = adConfig.getVideos();

        // isPortrait is still at its initial true here, so handleBackPress finishes the activity.
        if (videos == null || videos.size() == 0) {
            handleBackPress();
            return;
        }

        // setupViews must run first because it computes itemWidth, which setupVideoList passes to
        // the adapter.
        setupViews();
        setupVideoList();

        // init player
        logEvent("GoToScreen", "VideoPlayer");
        mYoutubePlayer.loadPlayer("https://videoapp.example/player2.html");
        setupPlayerListeners();
    }

    private void setupPlayerListeners() {
        mYoutubePlayer.setOnInitYoutubeListener(new YPYYoutubeView.YoutubeInitListener() {
            // Runs when the player reports it is ready. It hides the spinner and starts the first
            // video, setting currentIndex back to 0 in case a tap changed it before.
            @Override
            public void onInit() {
                try {
                    if (mProgressBar != null)
                        mProgressBar.setVisibility(View.GONE);

                    if (mYoutubePlayer != null) {
                        currentIndex = 0;
                        VideoModel item = null;
                        if (videos != null && videos.size() > 0)
                            item = videos.get(0);
                        // With an empty list item stays null, and playVideo then does nothing
                        // after its ready check.
                        playVideo(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mYoutubePlayer.setOnYoutubeStateListener(new YPYYoutubeView.YoutubeStateListener() {
            // states: 1 playing, 2 paused, 0 ended
            @Override
            public void onStateChanged(int state) {
                try {
                    // Callbacks are cleared before scheduling so repeated state-1 reports never
                    // run two progress loops at once. While the activity is paused, the same pauseVideo()
                    // call that pausePlayback uses is made instead.
                    if (state == 1) {
                        // updatePlayState(1) already clears and restarts the progress loop. The
                        // two lines below clear and restart it again, which still leaves exactly
                        // one pending task.
                        updatePlayState(state);
                        if (!isPaused) {
                            progressHandler.removeCallbacksAndMessages(null);
                            scheduleProgressUpdate();
                        } else mYoutubePlayer.pauseVideo();
                    } else if (state == 2) {
                        progressHandler.removeCallbacksAndMessages(null);
                        updatePlayState(state);
                    } else if (state == 0) {
                        progressHandler.removeCallbacksAndMessages(null);
                        updatePlayState(state);
                        // Steps forward one, so after the last video playback wraps to the first.
                        skipVideo(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while handling a state closes the screen, or returns to portrait
                    // if in landscape.
                    handleBackPress();
                }
            }

            @Override
            public void onUrlIntercepted(String url) {
                // URLs the player hands back go through a confirmation dialog instead of opening
                // directly.
                showOpenUrlDialog(url);
            }
        });
    }

    private void setupViews() {
        setupSeekBarListeners();
        itemWidth = getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
        // Subtracts three margins from the screen width and splits the rest between two columns.
        // For example, a 1080 px screen with a 24 px margin gives (1080 - 72) / 2 = 504 px per
        // cell.
        itemWidth = (int) ((getScreenWidth() - itemWidth * 3f) / 2f);
        setupDivider(2, mRecyclerView);

        // Returns false so the touch is not consumed. In landscape each touch shows the overlay
        // and restarts its 5 s hide timer.
        mImgTouch.setOnTouchListener((v, event) -> {
            if (!isPortrait) showOverlay(true, true);
            return false;
        });
    }

    void setupSeekBarListeners() {
        // Only onStopTrackingTouch acts, so a drag seeks once, on release. The bar's progress is
        // treated as a percentage of the duration, matching what updateProgress writes into it.
        mSeekBarLand.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                seekToPercent(mSeekBarLand.getProgress());
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int tickIndex) {

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int tickIndex, String tickText, boolean fromUserTouch) {

            }
        });
        mSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                seekToPercent(mSeekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int tickIndex) {

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int tickIndex, String tickText, boolean fromUserTouch) {

            }
        });
    }

    // Control methods
    public void playVideo(VideoModel item) {
        try {
            // Calls made before the player page is ready only show a notice. currentIndex may
            // already have moved by then.
            if (!mYoutubePlayer.isReady()) {
                showToast(R.string.info_youtube_init);
                return;
            }

            // A null item or an empty video id is ignored, leaving the previous title and time
            // display as they were.
            if (item != null && !TextUtils.isEmpty(item.getVideoId())) {
                // Resets the time labels and shows the spinner. The spinner is hidden again by
                // updatePlayState on the next state report.
                showVideoInfo(item);
                mYoutubePlayer.loadVideoAtTime(item.getVideoId(), 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void togglePlayPause() {
        try {
            // Acts only in states 1 (playing) and 2 (paused). For an ended or unknown state a tap
            // does nothing.
            if (mYoutubePlayer.getState() == 1)
                mYoutubePlayer.pauseVideo();
            else if (mYoutubePlayer.getState() == 2)
                mYoutubePlayer.playVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The spinner and the bottom control are shown alternately. INVISIBLE keeps their layout space
     * so nothing shifts.
     */
    public void setLoadingVisible(boolean value) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
            mBottomControl.setVisibility(value ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void updateProgress() {
        try {
            // Both values are multiplied by 1000 before being passed to TimeUtils.formatTime.
            long currentPosition = mYoutubePlayer.getCurrentPos();
            long duration = mYoutubePlayer.getDuration();

            // Skips the display update while the duration is unknown (0) or the position is past
            // it, but the loop keeps running.
            if (duration > 0 && currentPosition <= duration) {
                mTvCurrentTime.setText(TimeUtils.formatTime(currentPosition * 1000));
                mTvCurrentPosLand.setText(TimeUtils.formatTime(currentPosition * 1000));

                mTvDuration.setText(TimeUtils.formatTime(duration * 1000));

                // Casting to float avoids integer division. For example, position 45 with duration
                // 180 gives 45 / 180 * 100 = 25.
                int percent = (int) ((float) currentPosition / duration * 100);
                mSeekBar.setProgress(percent);

                mTvDurationLand.setText(TimeUtils.formatTime(duration * 1000));
                mSeekBarLand.setProgress(percent);
            }

            // Re-arms itself each second until a pause or end report or onDestroy clears
            // progressHandler. An exception above skips this line and ends the loop.
            scheduleProgressUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetTimeDisplay() {
        // Only mTvDuration is null-checked, as a sign that the bound views are still present.
        if (mTvDuration != null) {
            String initTime = "00:00";
            mTvDuration.setText(initTime);
            mTvDurationLand.setText(initTime);
            mTvCurrentTime.setText(initTime);
            mTvCurrentPosLand.setText(initTime);
            mSeekBar.setProgress(0);
            mSeekBarLand.setProgress(0);
        }
    }

    public void skipVideo(int offset) {
        try {
            // Hides the landscape overlay at once, with no auto-hide timer.
            showOverlay(false, false);
            if (!mYoutubePlayer.isReady()) {
                showToast(R.string.info_youtube_init);
                return;
            }

            int count = videos != null ? videos.size() : 0;

            if (count > 0) {
                // Wraps at both ends. With 5 videos, index 4 plus 1 becomes 0, and index 0 minus 1
                // becomes 4.
                currentIndex += offset;
                if (currentIndex < 0)
                    currentIndex = count - 1;
                if (currentIndex >= count)
                    currentIndex = 0;

                playVideo(videos.get(currentIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Helper methods
    private void scheduleProgressUpdate() {
        // Does not clear earlier tasks itself. Callers clear progressHandler first so only one
        // loop runs.
        progressHandler.postDelayed(this::updateProgress, 1000L);
    }

    private void scheduleSensorOrientation() {
        try {
            // Cancels any earlier timer, so only the most recent orientation change counts. After
            // 3 s the sensor decides orientation again.
            orientationHandler.removeCallbacksAndMessages(null);
            orientationHandler.postDelayed(() -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR), 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void seekToPercent(int percent) {
        try {
            // Seeks while playing or while paused. In any other state the release is ignored.
            if ((mYoutubePlayer != null && mYoutubePlayer.isReady() &&
                    mYoutubePlayer.getState() == 1) ||
                    mYoutubePlayer.getState() == 2) {

                long duration = mYoutubePlayer.getDuration();
                // For example, 25 percent of a 180 duration gives 25 * 180 / 100 = 45.
                int position = (int) (percent * duration / 100f);
                mYoutubePlayer.seekTo(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePlayState(int value) {
        // Any state report means the player has responded, so the spinner is hidden for every
        // state.
        setLoadingVisible(false);
        try {
            if (value == 1) {
                mBtnPlayLand.setText(Html.fromHtml(getString(R.string.icon_pause)));
                mBtnPlay.setImageResource(R.drawable.ic_pause_white_36dp);

                progressHandler.removeCallbacksAndMessages(null);
                scheduleProgressUpdate();
            } else {
                mBtnPlayLand.setText(Html.fromHtml(getString(R.string.icon_play)));
                progressHandler.removeCallbacksAndMessages(null);
                mBtnPlay.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pausePlayback() {
        try {
            // Only a playing video is paused. Paused or ended states are left alone.
            if (mYoutubePlayer != null && mYoutubePlayer.isReady() &&
                    mYoutubePlayer.getState() == 1)
                mYoutubePlayer.pauseVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips isPortrait and forces the matching orientation. The layout change then happens in
     * onConfigurationChanged.
     */
    private void toggleOrientation() {
        try {
            if (isPortrait) {
                isPortrait = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                isPortrait = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupVideoList() {
        try {
            if (videos != null && videos.size() > 0) {
                videoAdapter = new tubekidsVideoAdapter(this, videos, 2, itemWidth);
                mRecyclerView.setAdapter(videoAdapter);

                videoAdapter.setOnItemClickListener(item -> {
                    try {
                        // indexOf returns the first equal element, so with duplicate entries
                        // currentIndex points at the first copy.
                        currentIndex = videos.indexOf(item);
                        playVideo(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                // Shows the first title and the spinner before the player is ready. onInit then
                // loads that same first video.
                showVideoInfo(videos.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleBackPress();
        }
    }

    private void showVideoInfo(VideoModel item) {
        // A null item changes nothing. A failure while updating the views closes the screen.
        if (item != null) {
            try {
                resetTimeDisplay();
                mTvSongName.setText(item.getName());
                setLoadingVisible(true);
            } catch (Exception e) {
                e.printStackTrace();
                handleBackPress();
            }
        }
    }

    private void showOpenUrlDialog(String url) {
        try {
            // Opens at most one dialog at a time and ignores empty URLs. The flag is cleared by
            // the OK button, by dismissal or by cancel.
            if (!isDialogShowing && !TextUtils.isEmpty(url)) {
                isDialogShowing = true;

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setMessage(R.string.info_view_video);
                dialogBuilder.setTitle(R.string.title_info);
                dialogBuilder.setNegativeButton(R.string.title_cancel, null);
                dialogBuilder.setPositiveButton(R.string.title_ok, (dialog, which) -> {
                    isDialogShowing = false;
                    IntentUtils.openUrl(this, url);
                    // Playback is paused after the URL is handed off, so the video does not keep
                    // running behind the opened page.
                    pausePlayback();
                });
                dialogBuilder.setOnDismissListener(dialog -> isDialogShowing = false);
                dialogBuilder.setOnCancelListener(dialog -> isDialogShowing = false);
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOverlay(boolean show, boolean autoHide) {
        try {
            // Clears any pending hide first, so a new call restarts the 5 s window instead of an
            // older timer cutting it short.
            overlayHandler.removeCallbacksAndMessages(null);

            if (mLayoutOverlayVideo != null) {
                mLayoutOverlayVideo.setVisibility(show ? View.VISIBLE : View.GONE);
                if (autoHide) overlayHandler.postDelayed(() -> {
                    if (mLayoutOverlayVideo != null)
                        mLayoutOverlayVideo.setVisibility(View.GONE);
                }, 5000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleBackPress() {
        // In landscape, back only returns to portrait and re-arms the sensor timer. It always
        // returns true, meaning the press is handled.
        if (!isPortrait) {
            isPortrait = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            scheduleSensorOrientation();
        } else finish();
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            try {
                // Landscape makes the video fill the parent and hides the bottom panel with the
                // list. Portrait restores a fixed height below the header and hides the overlay.
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isPortrait = false;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mLayoutVideo.setLayoutParams(lp);
                    mLayoutBottom.setVisibility(View.GONE);
                    scheduleSensorOrientation();
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    isPortrait = true;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.height_youtube_player));
                    lp.addRule(RelativeLayout.BELOW, R.id.layout_header);
                    mLayoutVideo.setLayoutParams(lp);
                    showOverlay(false, false);
                    mLayoutBottom.setVisibility(View.VISIBLE);
                    scheduleSensorOrientation();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Click listeners
    @Override
    public void onClick(View v) {
        // The portrait and landscape versions of each button share one action. Full-screen and
        // exit both toggle orientation.
        switch (v.getId()) {
            case R.id.btn_full_screen:
            case R.id.btn_exit_screen:
                toggleOrientation();
                break;
            case R.id.btn_play_land:
            case R.id.btn_play:
                togglePlayPause();
                break;
            case R.id.btn_previous_land:
            case R.id.btn_prev:
                skipVideo(-1);
                break;
            case R.id.btn_next_land:
            case R.id.btn_next:
                skipVideo(1);
                break;
            case R.id.btn_back:
            case R.id.btn_back_again:
                handleBackPress();
                break;
        }
    }
}
