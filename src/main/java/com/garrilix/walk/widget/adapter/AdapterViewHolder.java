/*
 * Caches each child view of a list item by id, so a recycled holder that is bound again looks each
 * view up with findViewById only once.
 */
package com.garrilix.walk.widget.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that finds an item's views by id once and keeps them.
 */
public class AdapterViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public AdapterViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException at
     * the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            // A missing id stores null, so the search repeats on every later call.
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
