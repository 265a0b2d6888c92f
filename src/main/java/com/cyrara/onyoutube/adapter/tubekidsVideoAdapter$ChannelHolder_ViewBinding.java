/*
 * Connects the view fields of a tubekidsVideoAdapter.ChannelHolder to one inflated video row and
 * clears them on unbind. Image and name are required and throw if missing. layout_root and
 * card_view may be absent and are then null, which the adapter checks before it attaches a click
 * listener.
 */
package com.cyrara.onyoutube.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.cyrara.onyoutube.R;

import butterknife.internal.Utils;

public class tubekidsVideoAdapter$ChannelHolder_ViewBinding implements Unbinder {
  private tubekidsVideoAdapter.ChannelHolder target;

  public tubekidsVideoAdapter$ChannelHolder_ViewBinding(tubekidsVideoAdapter.ChannelHolder target,
      View source) {
    this.target = target;

    target.mImgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'mImgView'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // Plain findViewById returns null when layout_root is absent instead of throwing.
    target.mLayoutRoot = source.findViewById(R.id.layout_root);
    target.mCardView = Utils.findOptionalViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    tubekidsVideoAdapter.ChannelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgView = null;
    target.mTvName = null;
    target.mLayoutRoot = null;
    target.mCardView = null;
  }
}
