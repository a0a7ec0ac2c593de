/*
 * Shows the challenge screen by placing ToolChallengeFragment directly in the window content; the
 * activity has no layout of its own.
 */
package com.garrilix.ydyb.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garrilix.walk.base.BaseFragmentActivity;
import com.garrilix.ydyb.fragment.ToolChallengeFragment;

/**
 * Hosts ToolChallengeFragment.
 */
public class ToolChallengeActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds only on first creation, because after recreation the system brings the fragment
        // back itself and another add would double it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ToolChallengeFragment()).commit();
        }
    }
}
