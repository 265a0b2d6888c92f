/*
 * Holds what the app's list adapters share: the context, the backing list, one inflater made from
 * that context, and the tap listener that subclasses call when they bind rows. Subclasses still
 * supply row creation and binding.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * An adapter over a list of items; subclasses make and bind the rows and report taps to
 * itemClickListener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected ArrayList<T> items;
    protected LayoutInflater inflater;
    protected ItemAdapter.OnItemClickListener<T> itemClickListener;

    public BaseRecyclerAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ItemAdapter.OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return items != null ? items.size() : 0;
    }
}
