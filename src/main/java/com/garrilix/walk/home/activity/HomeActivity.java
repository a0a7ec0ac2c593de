package com.garrilix.walk.home.activity;

import com.garrilix.ydyb.activity.MainActivity;

/**
 * Main screen for the other main-screen setting (KEY_TO_MAIN_ACTIVITY not 1): the same tabs as
 * MainActivity.
 */
public class HomeActivity extends MainActivity {
}
