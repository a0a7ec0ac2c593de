package com.garrilix.walk.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The LinearLayoutManager the app's lists are built with.
 */
public class XLinearLayoutManager extends LinearLayoutManager {

    public XLinearLayoutManager(Context context) {
        super(context);
    }
}
