/*
 * Generic RecyclerView adapter in which each row inflates the single layout given to the
 * constructor into a ViewHolder. onBindViewHolder passes the holder and its item to the subclass's
 * convert. Taps go to an optional OnItemClickListener with the row's current position.
 */
package com.evrirex.playsing.base.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list, one layout per row; subclasses bind a row in convert. A row
 * tap reports its position to the OnItemClickListener.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected final Context mContext;
    protected List<T> mData;
    private final int mLayoutId;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CommonRecyclerAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    /**
     * Only replaces the list; the caller must notify the adapter for the rows to change.
     */
    public void setmData(List<T> mData) {
        this.mData = mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public abstract void convert(ViewHolder holder, T item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, mData.get(position));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it follows any moves of the row since binding;
            // with no listener set, the tap does nothing.
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }
}
