/*
 * Shows HealthHistoryDetailsFragment by adding it straight to the window content, so the activity
 * needs no layout of its own.
 */
package com.garrilix.ydyb.activity;

import android.os.Bundle;

import com.garrilix.walk.base.BaseFragmentActivity;
import com.garrilix.ydyb.fragment.HealthHistoryDetailsFragment;

/**
 * Hosts the newest health record's analysis.
 */
public class ToolHealthyDetialsActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first start; on recreation the fragment manager restores the earlier
        // fragment, and adding again would give two overlapping copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new HealthHistoryDetailsFragment())
                    .commit();
        }
    }
}
