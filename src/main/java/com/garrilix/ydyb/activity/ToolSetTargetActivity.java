/*
 * Shows ToolSetTargetFragment, built by its factory with false, directly in the window content,
 * with no layout of the activity's own.
 */
package com.garrilix.ydyb.activity;

import android.os.Bundle;

import com.garrilix.walk.base.BaseFragmentActivity;
import com.garrilix.ydyb.fragment.ToolSetTargetFragment;

/**
 * Hosts ToolSetTargetFragment.
 */
public class ToolSetTargetActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, as a recreated activity gets its fragment back and a second add
        // would show two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ToolSetTargetFragment.newInstance(false))
                    .commit();
        }
    }
}
