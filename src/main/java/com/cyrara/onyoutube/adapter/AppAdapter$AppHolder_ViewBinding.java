/*
 * Connects the view fields of an AppAdapter.AppHolder to the views of one inflated row, then
 * clears them again. The constructor looks up each view by id and stores it on the holder. unbind
 * nulls the same four fields and drops its reference to the holder.
 */
package com.cyrara.onyoutube.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrara.onyoutube.R;

import butterknife.internal.Utils;

public class AppAdapter$AppHolder_ViewBinding implements Unbinder {
  private AppAdapter.AppHolder target;

  public AppAdapter$AppHolder_ViewBinding(AppAdapter.AppHolder target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has another type, so the row
    // layout must contain all four ids.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvName'", TextView.class);
    target.mTvInstall = Utils.findRequiredViewAsType(source, R.id.btn_install_now, "field 'mTvInstall'", TextView.class);
    target.mIconApps = Utils.findRequiredViewAsType(source, R.id.img_apps, "field 'mIconApps'", ImageView.class);
    target.mLayoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
  }

  @Override
  public void unbind() {
    AppAdapter.AppHolder target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvInstall = null;
    target.mIconApps = null;
    target.mLayoutRoot = null;
  }
}
