/*
 * Shows VideoModel entries in a RecyclerView with a row layout picked from layoutStyle.
 * onCreateViewHolder inflates that layout into a ChannelHolder, whose constructor binds views and
 * may resize the thumbnail from itemWidth. onBindViewHolder fills the title and artwork and sets
 * the click target. The non-static holder reads layoutStyle and itemWidth from its adapter when it
 * is constructed.
 */
package com.cyrara.onyoutube.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cyrara.onyoutube.R;
import com.cyrara.onyoutube.libs.imageloader.GlideImageLoader;
import com.cyrara.onyoutube.model.VideoModel;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerAdapterContract;

public class tubekidsVideoAdapter extends BaseRecyclerAdapter<VideoModel>
        implements RecyclerAdapterContract {
    private int layoutStyle;
    /**
     * Used only to size the thumbnail in styles 2 and 4; zero or less leaves the layout's size.
     */
    private int itemWidth;
    private int itemLayoutRes;

    public tubekidsVideoAdapter(Context context, ArrayList<VideoModel> list, int layoutStyle, int itemWidth) {
        super(context, list);
        this.layoutStyle = layoutStyle;
        this.itemWidth = itemWidth;
        itemLayoutRes = R.layout.item_flat_list_video;
        // Style codes: 3 is card list, 4 is flat grid, 2 or 5 is card grid, and any other value
        // keeps the flat list.
        if (this.layoutStyle == 3) {
            itemLayoutRes = R.layout.item_card_list_video;
        } else if (this.layoutStyle == 4) {
            itemLayoutRes = R.layout.item_flat_grid_video;
        } else if (this.layoutStyle == 2 || this.layoutStyle == 5) {
            itemLayoutRes = R.layout.item_card_grid_video;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(itemLayoutRes, parent, false);
        return new ChannelHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoModel model = items.get(position);
        // Unchecked cast that holds because onCreateViewHolder only creates ChannelHolder.
        ChannelHolder channelHolder = (ChannelHolder) holder;
        channelHolder.mTvName.setText(model.getName());
        String imgUrl = model.getArtWork();
        // A null or empty artwork URL shows ic_rect_img_default without calling Glide; that same
        // drawable is passed to the loader for real URLs.
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideImageLoader.displayImage(context, channelHolder.mImgView, imgUrl, R.drawable.ic_rect_img_default);
        } else {
            channelHolder.mImgView.setImageResource(R.drawable.ic_rect_img_default);
        }
        // card_view takes taps first, then layout_root; a layout with neither gets no click
        // listener. Each bind replaces the listener, so a recycled row reports its current model.
        if (channelHolder.mCardView != null) {
            channelHolder.mCardView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(model);
                }
            });
        } else if (channelHolder.mLayoutRoot != null) {
            channelHolder.mLayoutRoot.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(model);
                }
            });
        }
    }

    public class ChannelHolder extends RecyclerView.ViewHolder {
        public TextView mTvName;
        public ImageView mImgView;
        public View mLayoutRoot;
        public CardView mCardView;

        ChannelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only grid styles 2 and 4 with a positive itemWidth are resized. The cast assumes
            // img_view's parent is a RelativeLayout.
            if (itemWidth > 0) {
                if (layoutStyle == 2 || layoutStyle == 4) {
                    // Keep the thumbnail at a 16:9 ratio
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImgView.getLayoutParams();
                    // For example, an itemWidth of 320 gives 320 * 9 / 16 = 180, truncated to
                    // int.
                    params.height = (int) (itemWidth * 9f / 16f);
                    mImgView.setLayoutParams(params);
                }
            }
        }
    }
}
