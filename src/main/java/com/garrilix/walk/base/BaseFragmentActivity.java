package com.garrilix.walk.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's activities: sets up the system bars through initImmersionBar once onCreate
 * has set the window up.
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initImmersionBar();
    }

    protected void initImmersionBar() {
    }
}
