/*
 * Base fragment that records when a page becomes visible and, once it becomes invisible, reports
 * the elapsed milliseconds through an EventReporter created on first use. startTime links the two
 * callbacks: onVisible sets it and onInvisible clears it, so each end report pairs with one start.
 */
package com.garrilix.walk.base;

import android.app.Activity;

import com.gyf.immersionbar.components.ImmersionFragment;

import unnamed.EventReporter;

public class BaseFragment extends ImmersionFragment {

    protected boolean visible;
    protected String pageName;
    protected EventReporter reporter;
    private long startTime;

    @Override
    public void onVisible() {
        startTime = System.currentTimeMillis();
        report(pageName, EventReporter.EVENT_START, "");
    }

    /**
     * Mirrors the hint into the protected visible flag after the superclass has stored it, so
     * subclasses can read it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visible = true;
        } else {
            visible = false;
        }

    }

    // Reports how long the page was visible.
    @Override
    public void onInvisible() {
        // Zero marks that no visit is open. An invisible call without a preceding onVisible, or a
        // second one in a row, therefore sends nothing.
        if (startTime == 0) {
            return;
        }
        long runtime = System.currentTimeMillis() - startTime;
        startTime = 0;
        report(pageName, EventReporter.EVENT_END, "" + runtime);
    }

    protected void report(String pageName, String event, String runtime) {
        if (reporter == null) {
            reporter = new EventReporter();
        }
        reporter.send(pageName, event, runtime);
    }

    /**
     * 判断activity是否已经被回收
     *
     * @return true : 不可用； false：可用
     */
    public boolean isUnavailable() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached();
    }

    /**
     * activity是否存活
     */
    public boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    @Override
    public void initImmersionBar() {
    }
}
