/*
 * Shows AppModel entries in a RecyclerView, one item_list_app row each. onCreateViewHolder
 * inflates a row and wraps it in an AppHolder, whose constructor has ButterKnife fill its view
 * fields. onBindViewHolder then fills the name and icon from the model at that position and sends
 * install-button taps to itemClickListener.
 */
package com.cyrara.onyoutube.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cyrara.onyoutube.R;
import com.cyrara.onyoutube.libs.imageloader.GlideImageLoader;
import com.cyrara.onyoutube.model.AppModel;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerAdapterContract;

public class AppAdapter extends BaseRecyclerAdapter<AppModel>
        implements RecyclerAdapterContract {

    public AppAdapter(Context context, ArrayList<AppModel> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_list_app, parent, false);
        return new AppHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppModel model = items.get(position);
        // onCreateViewHolder only ever creates AppHolder, so this test always passes for holders
        // made here.
        if (holder instanceof AppHolder) {
            AppHolder appHolder = (AppHolder) holder;
            appHolder.mTvName.setText(model.getName());
            String imgUrl = model.getImg();
            // A null or empty URL skips the image loader and shows ic_rect_img_default directly;
            // any other URL goes to Glide with default_bg_app passed along.
            if (!TextUtils.isEmpty(imgUrl)) {
                GlideImageLoader.displayImage(context, appHolder.mIconApps, imgUrl, R.drawable.default_bg_app);
            } else {
                appHolder.mIconApps.setImageResource(R.drawable.ic_rect_img_default);
            }
            // Only the install button takes taps. Each bind replaces the listener, so a recycled
            // row reports the model bound to it last.
            appHolder.mTvInstall.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(model);
                }
            });
        }
    }

    public class AppHolder extends RecyclerView.ViewHolder {
        public TextView mTvName;

        public TextView mTvInstall;

        public ImageView mIconApps;
        public View mLayoutRoot;

        AppHolder(View itemView) {
            super(itemView);
            // ButterKnife finds AppAdapter$AppHolder_ViewBinding from this class's name plus
            // _ViewBinding, and that class fills the four public fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
