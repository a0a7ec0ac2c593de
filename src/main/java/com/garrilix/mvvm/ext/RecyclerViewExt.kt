package com.garrilix.mvvm.ext

import androidx.recyclerview.widget.RecyclerView

/**
 * Sets a RecyclerView's layout manager and adapter; without animator the item animations are off.
 */
fun RecyclerView.setup(
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>,
    isAnimator: Boolean
): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = adapter
    if (!isAnimator) {
        itemAnimator = null
    }
    return this
}

object RecyclerViewExt {

    /**
     * Same as RecyclerView.setup, under the name other callers use.
     */
    fun bind(
        recyclerView: RecyclerView,
        layoutManager: RecyclerView.LayoutManager,
        adapter: RecyclerView.Adapter<*>,
        isAnimator: Boolean
    ): RecyclerView = recyclerView.setup(layoutManager, adapter, isAnimator)
}
