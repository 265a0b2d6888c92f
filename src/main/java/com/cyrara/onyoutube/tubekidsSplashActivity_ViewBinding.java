/*
 * Connects the splash activity's two view fields to the inflated layout and clears them again. The
 * constructor looks up progressBar1 and layout_bg in source and assigns them straight into the
 * target's package-visible fields. unbind nulls both fields and drops the target.
 */
package com.cyrara.onyoutube;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.Utils;

public class tubekidsSplashActivity_ViewBinding implements Unbinder {
    private tubekidsSplashActivity target;

    public tubekidsSplashActivity_ViewBinding(tubekidsSplashActivity target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBar'", AVLoadingIndicatorView.class);
        target.mLayoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'mLayoutBg'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        tubekidsSplashActivity target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mLayoutBg = null;
    }
}
