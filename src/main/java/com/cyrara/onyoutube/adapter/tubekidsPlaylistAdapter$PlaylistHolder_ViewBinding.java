/*
 * Connects the view fields of a tubekidsPlaylistAdapter.PlaylistHolder to one inflated playlist
 * row and clears them on unbind. Name, video count, image and layout_root are required, so a
 * layout lacking any of them makes the constructor throw. card_view is optional and stays null in
 * layouts without it, and the adapter tests that null to decide which view takes taps.
 */
package com.cyrara.onyoutube.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.cyrara.onyoutube.R;

import butterknife.internal.Utils;

public class tubekidsPlaylistAdapter$PlaylistHolder_ViewBinding implements Unbinder {
  private tubekidsPlaylistAdapter.PlaylistHolder target;

  public tubekidsPlaylistAdapter$PlaylistHolder_ViewBinding(tubekidsPlaylistAdapter.PlaylistHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNumberVideos = Utils.findRequiredViewAsType(source, R.id.tv_number_videos, "field 'mTvNumberVideos'", TextView.class);
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'mImgBg'", ImageView.class);
    target.mLayoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    target.mCardView = Utils.findOptionalViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    tubekidsPlaylistAdapter.PlaylistHolder target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvNumberVideos = null;
    target.mImgBg = null;
    target.mLayoutRoot = null;
    target.mCardView = null;
  }
}
