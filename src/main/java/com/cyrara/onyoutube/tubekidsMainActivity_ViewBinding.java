/*
 * Butter Knife binding for the main activity. After the parent binding runs, it looks up the tab
 * layout, app bar, pager and container by id and stores them in the activity's fields, and each
 * lookup throws if the view is missing or of another type. unbind nulls those fields before the
 * parent unbinds.
 */
package com.cyrara.onyoutube;

import android.view.View;
import android.widget.FrameLayout;

import com.cyrara.onyoutube.libs.view.tubekidsViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class tubekidsMainActivity_ViewBinding extends tubekidsFragmentActivity_ViewBinding {
  private tubekidsMainActivity target;

  public tubekidsMainActivity_ViewBinding(tubekidsMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewpager'", tubekidsViewPager.class);
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLayoutContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    tubekidsMainActivity target = this.target;
    // A second unbind throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mAppBarLayout = null;
    target.mViewpager = null;
    target.mLayoutContainer = null;

    super.unbind();
  }
}
