/*
 * Shows PlaylistModel entries in a RecyclerView in a style chosen at construction. The constructor
 * maps layoutStyle to a row layout and, for grid styles, a RoundedCorners transform.
 * onCreateViewHolder inflates that layout, and the PlaylistHolder constructor binds views and may
 * fix the row height. onBindViewHolder fills name, count and image and routes taps to
 * itemClickListener. layoutStyle and itemHeight are shared with the non-static holder class, which
 * reads them each time a holder is built.
 */
package com.cyrara.onyoutube.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cyrara.onyoutube.R;
import com.cyrara.onyoutube.libs.imageloader.GlideImageLoader;
import com.cyrara.onyoutube.model.PlaylistModel;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerAdapterContract;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class tubekidsPlaylistAdapter extends BaseRecyclerAdapter<PlaylistModel>
        implements RecyclerAdapterContract {
    /**
     * Style codes: 3 is card list, 4 is flat grid, 2 or 5 is card grid, and any other value is
     * flat list.
     */
    private final int layoutStyle;
    /**
     * Row height that PlaylistHolder applies; zero or less leaves the layout's own height.
     */
    private int itemHeight;
    private int itemLayoutRes;
    /**
     * Stays null for styles other than 2, 4 and 5, and that null is what reaches the image loader.
     */
    private RoundedCorners roundedTransform;

    public tubekidsPlaylistAdapter(Context context, ArrayList<PlaylistModel> list, int itemHeight, int layoutStyle) {
        super(context, list);
        this.itemHeight = itemHeight;
        this.layoutStyle = layoutStyle;
        // Pick the item layout for the list style; grid styles get rounded images
        itemLayoutRes = R.layout.item_flat_list_genre;
        if (this.layoutStyle == 3) {
            itemLayoutRes = R.layout.item_card_list_genre;
        } else if (this.layoutStyle == 4) {
            // Glide's RoundedCorners takes its radius in pixels, so image corners get a 5-pixel
            // rounding.
            roundedTransform = new RoundedCorners(5);
            itemLayoutRes = R.layout.item_flat_grid_genre;
        } else if (this.layoutStyle == 2 || this.layoutStyle == 5) {
            roundedTransform = new RoundedCorners(5);
            itemLayoutRes = R.layout.item_card_grid_genre;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(itemLayoutRes, parent, false);
        return new PlaylistHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaylistHolder itemHolder = (PlaylistHolder) holder;
        final PlaylistModel model = items.get(position);
        itemHolder.mTvName.setText(model.getName());
        long numberVideos = model.getNumberVideo();
        // Values above 1 use the plural format and 0, 1 or negatives use the singular. For
        // example, 12 gives format_videos filled with "12", and 1 gives format_video filled with
        // "1".
        if (numberVideos > 1L) {
            itemHolder.mTvNumberVideos.setText(String.format(context.getString(R.string.format_videos), String.valueOf(numberVideos)));
        } else {
            itemHolder.mTvNumberVideos.setText(String.format(context.getString(R.string.format_video), String.valueOf(numberVideos)));
        }
        if (!TextUtils.isEmpty(model.getImg())) {
            GlideImageLoader.displayImage(context, itemHolder.mImgBg, model.getImg(), roundedTransform, R.drawable.default_image);
        } else {
            itemHolder.mImgBg.setImageResource(R.drawable.default_image);
        }
        // Card layouts take the tap on card_view and others on layout_root. Each bind replaces the
        // listener, so recycled rows report the model bound last.
        if (itemHolder.mCardView != null) {
            itemHolder.mCardView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(model);
                }
            });
        } else {
            itemHolder.mLayoutRoot.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(model);
                }
            });
        }
    }

    public class PlaylistHolder extends RecyclerView.ViewHolder {
        public TextView mTvName;
        public TextView mTvNumberVideos;
        public ImageView mImgBg;
        public View mLayoutRoot;
        public CardView mCardView;

        public PlaylistHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only styles 2 and 4 with a positive itemHeight get a fixed height; style 5 shares
            // the card grid layout but keeps its own height. The cast assumes layout_root's params
            // are FrameLayout.LayoutParams and throws ClassCastException otherwise.
            if (itemHeight > 0) {
                if (layoutStyle == 2 || layoutStyle == 4) {
                    if (mCardView != null) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLayoutRoot.getLayoutParams();
                        params.height = itemHeight;
                        mLayoutRoot.setLayoutParams(params);
                    } else {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLayoutRoot.getLayoutParams();
                        params.height = itemHeight;
                        mLayoutRoot.setLayoutParams(params);
                    }
                }
            }
        }
    }
}
