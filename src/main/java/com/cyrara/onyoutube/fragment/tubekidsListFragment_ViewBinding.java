/*
 * Binds the list fragment's five view fields to their layout views by id and clears them again on
 * unbind. The constructor looks each view up in the given root and throws if a required one is
 * missing. unbind may run once only; it drops the target reference afterwards.
 */
package com.cyrara.onyoutube.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.cyrara.onyoutube.R;
import com.cyrara.onyoutube.libs.view.CircularProgressBar;
import com.cyrara.onyoutube.libs.view.tubekidsRecyclerView;

import butterknife.internal.Utils;

public class tubekidsListFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; set to null by unbind.
     */
    private tubekidsListFragment target;

    public tubekidsListFragment_ViewBinding(tubekidsListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_datas, "field 'mRecyclerView'", tubekidsRecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBar'", CircularProgressBar.class);
        target.mTvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'mTvNoResult'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // The footer is kept as a plain View, so no type cast is checked.
        target.mFooterView = Utils.findRequiredView(source, R.id.loading_footer, "field 'mFooterView'");
    }

    @Override
    public void unbind() {
        tubekidsListFragment target = this.target;
        // A second unbind throws because the target was already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment holding views of a layout that has been torn down.
        target.mRecyclerView = null;
        target.mProgressBar = null;
        target.mTvNoResult = null;
        target.mRefreshLayout = null;
        target.mFooterView = null;
    }
}
