package com.garrilix.ydyb.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.walk.base.BaseFragmentActivity;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.fragment.SportClockFragment;
import com.garrilix.ydyb.fragment.ToolClockinFragment;
import com.garrilix.ydyb.fragment.ToolSportsFragment;
import com.garrilix.ydyb.fragment.ToolSportsListFragment;

/**
 * Main screen of the tool version: the tab bar switches between steps, sports list, clock-in and
 * sport clock. Only the current tab's fragment is in the view tree, because the tabs look up their
 * views through the activity.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.tabSports, R.id.tabSportsList, R.id.tabClockin, R.id.tabSportClock};

    private int currentTab = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(R.id.tabSports);
    }

    @Override
    public void onClick(View v) {
        showTab(v.getId());
    }

    private void showTab(int tabId) {
        if (tabId == currentTab) {
            return;
        }
        currentTab = tabId;
        Fragment fragment;
        if (tabId == R.id.tabSportsList) {
            fragment = new ToolSportsListFragment();
        } else if (tabId == R.id.tabClockin) {
            fragment = new ToolClockinFragment();
        } else if (tabId == R.id.tabSportClock) {
            fragment = new SportClockFragment();
        } else {
            fragment = ToolSportsFragment.newInstance(true);
        }
        for (int id : TAB_IDS) {
            findViewById(id).setSelected(id == tabId);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, fragment).commitNow();
    }
}
