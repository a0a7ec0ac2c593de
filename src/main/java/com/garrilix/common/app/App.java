package com.garrilix.common.app;

import android.app.Application;

import unnamed.AppConfig;
import unnamed.LogUtils;
import unnamed.TimeUtils;

public class App extends Application {

    public static App instance;

    /**
     * Set once the splash has run in this process; a later start of the splash skips it.
     */
    private boolean splashShown;
    private boolean splashActive;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppGlobals.context = this;
        countOpenDay();
    }

    /**
     * Counts the days on which the app was opened (KEY_TOOL_CLOCK_IN_OPEN_DAY).
     */
    private void countOpenDay() {
        String today = TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.DATE_FORMAT);
        if (!today.equals(AppConfig.getString("KEY_TOOL_CLOCK_IN_OPEN_DATE", ""))) {
            AppConfig.putString("KEY_TOOL_CLOCK_IN_OPEN_DATE", today);
            AppConfig.putInt("KEY_TOOL_CLOCK_IN_OPEN_DAY", AppConfig.getInt("KEY_TOOL_CLOCK_IN_OPEN_DAY", 0) + 1);
        }
    }

    /**
     * True when the splash already ran in this process, so it need not show again; marks it as
     * run.
     */
    public boolean checkSkipSplash() {
        boolean skip = splashShown;
        splashShown = true;
        return skip;
    }

    /**
     * The app asks for its permissions on every first run; nothing lets it skip them.
     */
    public boolean isPermissionSkipped() {
        return false;
    }

    /**
     * Work that waits for the permission answer.
     */
    public void initAfterPermission() {
        LogUtils.d("App", "initAfterPermission");
    }

    public void setSplashActive(boolean active) {
        splashActive = active;
    }
}
