/*
 * Binds the activity's view fields to layout views by id and sends ten buttons' clicks to the
 * activity's onClick. The constructor first lets the base binding bind its own fields, then looks
 * up each view with ButterKnife's required lookups, which fail at once if a view is missing or of
 * the wrong type. Each clickable view is also kept in a field of this class, so unbind can later
 * detach its listener. unbind reverses the constructor: it nulls the activity's fields, clears the
 * listeners, then hands off to the base unbind, and a second call throws.
 */
package com.cyrara.onyoutube;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrara.onyoutube.libs.view.CircularProgressBar;
import com.cyrara.onyoutube.libs.view.MaterialIconView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.warkiz.widget.IndicatorSeekBar;
import com.weldetra.youtubeapi.view.YPYYoutubeView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class tubekidsVideoPlayerActivity_ViewBinding extends tubekidsFragmentActivity_ViewBinding {
  /**
   * Non-null from construction until unbind. It doubles as the marker that bindings are still
   * live.
   */
  private tubekidsVideoPlayerActivity activity;

  /**
   * Held only so unbind can remove the click listeners. None of these is read anywhere else.
   */
  private View playButton;
  private View playLandButton;
  private View fullScreenButton;
  private View exitScreenButton;
  private View backButton;
  private View backAgainButton;
  private View nextButton;
  private View nextLandButton;
  private View prevButton;
  private View prevLandButton;

  public tubekidsVideoPlayerActivity_ViewBinding(tubekidsVideoPlayerActivity target, View source) {
    // The base binding runs first, so the parent activity's fields are bound before this screen's
    // own fields.
    super(target, source);

    activity = target;

    View view;
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", RelativeLayout.class);
    target.mBottomControl = Utils.findRequiredViewAsType(source, R.id.layout_bottom_control, "field 'mBottomControl'", LinearLayout.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.item_bottom_control, "field 'mLayoutBottom'", RelativeLayout.class);
    target.mImgTouch = Utils.findRequiredViewAsType(source, R.id.img_touch, "field 'mImgTouch'", ImageView.class);
    // The play button is looked up once and serves both as the mBtnPlay field and as a click
    // source. The description string only names the binding in a failure message.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onClick'");
    target.mBtnPlay = Utils.castView(view, R.id.btn_play, "field 'mBtnPlay'", FloatingActionButton.class);
    playButton = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives in quick succession,
    // so rapid taps do not toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'mSeekBar'", IndicatorSeekBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_datas, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_loading, "field 'mProgressBar'", CircularProgressBar.class);
    // The player view is bound here. The activity's onDetachedFromWindow and onDestroy later
    // release it and null the field themselves.
    target.mYoutubePlayer = Utils.findRequiredViewAsType(source, R.id.youtube_view, "field 'mYoutubePlayer'", YPYYoutubeView.class);
    target.mTvCurrentPosLand = Utils.findRequiredViewAsType(source, R.id.tv_current_time_land, "field 'mTvCurrentPosLand'", TextView.class);
    target.mTvDurationLand = Utils.findRequiredViewAsType(source, R.id.tv_duration_land, "field 'mTvDurationLand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_play_land, "field 'mBtnPlayLand' and method 'onClick'");
    target.mBtnPlayLand = Utils.castView(view, R.id.btn_play_land, "field 'mBtnPlayLand'", MaterialIconView.class);
    playLandButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSeekBarLand = Utils.findRequiredViewAsType(source, R.id.seekBar1_land, "field 'mSeekBarLand'", IndicatorSeekBar.class);
    // The overlay is bound as a plain View, since the activity only changes its visibility.
    target.mLayoutOverlayVideo = Utils.findRequiredView(source, R.id.layout_overlay_control, "field 'mLayoutOverlayVideo'");
    // The full-screen, exit, back, next and previous buttons have no activity field. They are
    // bound only for their clicks, all routed to the same onClick switch.
    view = Utils.findRequiredView(source, R.id.btn_full_screen, "method 'onClick'");
    fullScreenButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit_screen, "method 'onClick'");
    exitScreenButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_again, "method 'onClick'");
    backAgainButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_land, "method 'onClick'");
    nextLandButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_prev, "method 'onClick'");
    prevButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previous_land, "method 'onClick'");
    prevLandButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    tubekidsVideoPlayerActivity target = activity;
    // Throws on a second call, so each binding can be torn down once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // After this, activity code that still runs sees null views. Checks such as those on
    // mProgressBar, mTvDuration and mLayoutOverlayVideo in the activity then skip their work.
    target.mLayoutVideo = null;
    target.mBottomControl = null;
    target.mLayoutBottom = null;
    target.mImgTouch = null;
    target.mBtnPlay = null;
    target.mTvSongName = null;
    target.mTvDuration = null;
    target.mTvCurrentTime = null;
    target.mSeekBar = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mYoutubePlayer = null;
    target.mTvCurrentPosLand = null;
    target.mTvDurationLand = null;
    target.mBtnPlayLand = null;
    target.mSeekBarLand = null;
    target.mLayoutOverlayVideo = null;

    // Removing the listeners stops the released views from keeping the activity reachable and from
    // calling onClick after unbind.
    playButton.setOnClickListener(null);
    playButton = null;
    playLandButton.setOnClickListener(null);
    playLandButton = null;
    fullScreenButton.setOnClickListener(null);
    fullScreenButton = null;
    exitScreenButton.setOnClickListener(null);
    exitScreenButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    backAgainButton.setOnClickListener(null);
    backAgainButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
    nextLandButton.setOnClickListener(null);
    nextLandButton = null;
    prevButton.setOnClickListener(null);
    prevButton = null;
    prevLandButton.setOnClickListener(null);
    prevLandButton = null;

    // The base unbind runs last, reversing the order used in the constructor.
    super.unbind();
  }
}
