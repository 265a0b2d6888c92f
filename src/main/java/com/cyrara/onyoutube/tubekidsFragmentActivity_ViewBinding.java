/*
 * ButterKnife binding that puts the activity's required layout_bg RelativeLayout into mLayoutBg,
 * failing in the constructor if the view is missing or of another type. unbind clears that field
 * and drops the target, and a second unbind throws IllegalStateException.
 */
package com.cyrara.onyoutube;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class tubekidsFragmentActivity_ViewBinding implements Unbinder {
    private tubekidsFragmentActivity target;

    public tubekidsFragmentActivity_ViewBinding(tubekidsFragmentActivity target, View view) {
        this.target = target;
        target.mLayoutBg = Utils.findRequiredViewAsType(view, R.id.layout_bg, "field 'mLayoutBg'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        tubekidsFragmentActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mLayoutBg = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
