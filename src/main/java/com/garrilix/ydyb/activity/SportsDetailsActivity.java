package com.garrilix.ydyb.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garrilix.walk.base.BaseFragmentActivity;
import com.garrilix.ydyb.fragment.SportsDetailsFragment;

/**
 * Hosts SportsDetailsFragment. The sports list sends the sport's name as the Intent action, which
 * is handed on as the fragment argument "fragmentType".
 */
public class SportsDetailsActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            SportsDetailsFragment fragment = new SportsDetailsFragment();
            Bundle args = new Bundle();
            args.putString("fragmentType", getIntent().getAction());
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
