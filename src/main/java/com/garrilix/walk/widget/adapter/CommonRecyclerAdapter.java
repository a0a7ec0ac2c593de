/*
 * Base adapter for lists with one item layout. setData copies the items into the adapter's own
 * list and redraws all rows. onCreateViewHolder inflates the single layout. onBindViewHolder hands
 * each item to the subclass's convert and sets the tap handler. The listener field is read only at
 * tap time, so it can be set before or after data arrives.
 */
package com.garrilix.walk.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of one item layout: subclasses fill each item in convert, and a tap on an item goes to
 * the item click listener.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<AdapterViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, View view, int position);
    }

    private final Context context;
    private final int layoutId;
    /**
     * The adapter's own copy: changes to the caller's list show only after another setData.
     */
    private final List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CommonRecyclerAdapter(Context context, @LayoutRes int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract void convert(AdapterViewHolder holder, T item, int position);

    /**
     * A null list just empties the adapter.
     */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Redraws every row, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public AdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdapterViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterViewHolder holder, int position) {
        convert(holder, data.get(position), holder.getLayoutPosition());
        // The handler is set again on each bind and reads the holder's position at tap time, so a
        // moved item reports where it is now.
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder, v, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
