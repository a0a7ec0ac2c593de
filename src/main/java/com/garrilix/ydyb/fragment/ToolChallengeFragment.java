/*
 * Runs a timed challenge: the user picks a target in 30-second steps, saved under
 * KEY_TOOL_CHALLENGE_TIME, then a CountDownTimer drains the progress ring and updates the time
 * text until a finish dialog appears. isChallenging drives the start/end icon and blocks editing
 * the target. isTimerRunning stops a second timer from starting. resetChallengeView reloads
 * targetSeconds from the saved config, so it discards any unsaved change made in the set-time
 * dialog. Stopping early needs a confirmation in stopDialog, and onDestroy cancels the timer.
 */
package com.garrilix.ydyb.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.dialog.CommonDialog;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.view.CircleStepProgressView;

import unnamed.AppConfig;
import unnamed.LogUtils;
import unnamed.TimeUtils;

/**
 * 小工具挑战
 */
public class ToolChallengeFragment extends BaseFragment implements View.OnClickListener {

    private CircleStepProgressView progressView;
    private TextView changeTargetTv;
    private ImageView startIv;
    private TextView timeTv;
    private CommonDialog setTimeDialog;
    private CommonDialog stopDialog;
    private CommonDialog finishDialog;
    /**
     * True from the tap that starts the timer until the stop is confirmed or the timer finishes.
     */
    private boolean isChallenging = false;
    /**
     * Length of the countdown, and also the value edited live by the set-time dialog's plus and
     * minus buttons before it is saved.
     */
    private int targetSeconds;

    private CountDownTimer countDownTimer;
    private boolean isTimerRunning = false;
    private Activity activity;
    /**
     * Whole seconds left, truncated by integer division.
     */
    private int currentRemainingSec;
    private String tag = "ToolChallengeFragment";

    private void initViews(View view) {
        View backView = view.findViewById(R.id.backIv);
        progressView = view.findViewById(R.id.progress);
        timeTv = view.findViewById(R.id.timeTv);
        changeTargetTv = view.findViewById(R.id.changeTargetTv);
        startIv = view.findViewById(R.id.startIv);

        startIv.setOnClickListener(this);
        changeTargetTv.setOnClickListener(this);
        backView.setOnClickListener(this);

        // Must run after the findViewById calls above, because it writes to progressView, startIv
        // and timeTv.
        resetChallengeView();
    }

    private void startTimer() {
        if (isTimerRunning) return;
        // Clears any leftover timer so that only one instance ever ticks.
        cancelTimer();
        isTimerRunning = true;

        // The duration is in milliseconds (60 s gives 60000). The 200 ms interval moves the ring
        // in small steps. A target of 0 finishes at once and goes straight to the finish dialog.
        countDownTimer = new CountDownTimer(targetSeconds * 1000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isUnavailable()) return;
                if (progressView == null || timeTv == null) return;

                // For example, 59800 ms left gives 59.
                currentRemainingSec = (int) (millisUntilFinished / 1000);

                // The 1f forces float division. With a 60 s target and 30000 ms left, 30000 /
                // 60000f is 0.5, which gives 50.
                int percent = (int) ((millisUntilFinished / (1f * targetSeconds * 1000)) * 100);
                progressView.setProgress(percent);
                timeTv.setText(TimeUtils.formatTime(currentRemainingSec));
            }

            @Override
            public void onFinish() {
                if (isUnavailable()) return;

                if (progressView != null) {
                    progressView.setProgress(0);
                }
                // Clears isTimerRunning so that a later start is accepted.
                cancelTimer();
                showFinishDialog();
            }
        };
        countDownTimer.start();
    }

    private void cancelTimer() {
        // Safe to call with no timer, so startTimer, onFinish, confirmStop and onDestroy can all
        // use it.
        LogUtils.debug(tag, "cancelTimerOut");
        isTimerRunning = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void showStopDialog() {
        // The dialog object is built once and reused, but a fresh layout with new listeners is
        // inflated on each call. That layout is installed only when the dialog is not already
        // showing.
        if (stopDialog == null) {
            stopDialog = new CommonDialog(activity, false);
            stopDialog.setCanceledOnTouchOutside(false);
        }
        View layout = View.inflate(activity, R.layout.dialog_tool_stop_challenge, null);
        Button leftBtn = layout.findViewById(R.id.leftBtn);
        Button rightBtn = layout.findViewById(R.id.rightBtn);

        leftBtn.setOnClickListener(view -> dismissStopDialog(view));
        rightBtn.setOnClickListener(view -> confirmStop(view));
        if (!stopDialog.isShowing()) {
            stopDialog.setContentLayout(layout);
            stopDialog.show();
        }
    }

    private void confirmStop(View v) {
        // Runs in this order: close the dialog, stop the ticks, leave challenge mode, then restore
        // the full ring, the saved time and the start icon.
        stopDialog.dismiss();
        cancelTimer();
        isChallenging = false;
        resetChallengeView();
    }

    // Restores the full progress ring and the saved target time
    private void resetChallengeView() {
        progressView.setProgress(100);
        progressView.setCountDown(true);
        // Falls back to 60 seconds when nothing has been saved. This overwrites any unsaved edit
        // to targetSeconds.
        targetSeconds = AppConfig.INSTANCE.getInt("KEY_TOOL_CHALLENGE_TIME", 60);
        startIv.setImageResource(R.mipmap.tool_icon_challenge_star);
        timeTv.setText(TimeUtils.formatTime(targetSeconds));
    }

    private void dismissStopDialog(View v) {
        stopDialog.dismiss();
    }

    private void showFinishDialog() {
        isChallenging = false;
        resetChallengeView();
        // If the timer ends while the stop confirmation is open, the view still resets but no
        // finish dialog is shown. Confirming the stop afterwards just resets again.
        if (stopDialog != null && stopDialog.isShowing()) return;

        if (finishDialog == null) {
            finishDialog = new CommonDialog(activity, false);
            finishDialog.setCanceledOnTouchOutside(false);
        }
        View layout = View.inflate(activity, R.layout.dialog_tool_finish_challenge, null);
        Button rightBtn = layout.findViewById(R.id.rightBtn);

        rightBtn.setOnClickListener(view -> dismissFinishDialog(view));
        if (!finishDialog.isShowing()) {
            finishDialog.setContentLayout(layout);
            finishDialog.show();
        }
    }

    private void dismissFinishDialog(View v) {
        finishDialog.dismiss();
    }

    private void showSetTimeDialog() {
        if (setTimeDialog == null) {
            // Unlike the other two dialogs, this one can be cancelled and closes on an outside
            // touch.
            setTimeDialog = new CommonDialog(activity, true);
            setTimeDialog.setCanceledOnTouchOutside(true);
            // However it closes, the screen and the next challenge go back to the saved target.
            setTimeDialog.setOnDismissListener(dialog -> resetChallengeView());
        }
        View layout = View.inflate(activity, R.layout.dialog_tool_set_time, null);

        ImageView closeIv = layout.findViewById(R.id.closeIv);
        TextView submitBtnTv = layout.findViewById(R.id.submitBtnTv);
        ImageView stepLessIv = layout.findViewById(R.id.stepLessIv);
        ImageView stepAddIv = layout.findViewById(R.id.stepAddIv);
        TextView stepTv = layout.findViewById(R.id.stepTv);
        // Starts from the current target, which is the saved value because every reset reloads it.
        stepTv.setText(TimeUtils.formatTime(targetSeconds));

        stepLessIv.setOnClickListener(v -> decreaseTime(stepTv, v));
        stepAddIv.setOnClickListener(v -> increaseTime(stepTv, v));
        closeIv.setOnClickListener(v -> dismissSetTimeDialog(v));
        submitBtnTv.setOnClickListener(v -> onSetTimeSubmit(v));

        if (!setTimeDialog.isShowing()) {
            setTimeDialog.setContentLayout(layout);
            setTimeDialog.show();
        }
    }

    private void onSetTimeSubmit(View v) {
        // The value is saved before resetChallengeView reloads from config. In the reverse order
        // the edit would be lost. Dismissing then triggers the listener, which resets once more
        // with the saved value.
        AppConfig.INSTANCE.putInt("KEY_TOOL_CHALLENGE_TIME", targetSeconds);
        resetChallengeView();
        setTimeDialog.dismiss();
    }

    private void increaseTime(TextView step, View v) {
        // There is no upper bound; for example, 60 becomes 90.
        targetSeconds += 30;
        step.setText(TimeUtils.formatTime(targetSeconds));
    }

    private void decreaseTime(TextView step, View v) {
        targetSeconds -= 30;
        // Clamps at zero; for example, 20 minus 30 gives -10, which becomes 0.
        if (targetSeconds < 0) {
            targetSeconds = 0;
        }
        step.setText(TimeUtils.formatTime(targetSeconds));
    }

    private void dismissSetTimeDialog(View v) {
        setTimeDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.startIv) {
            // The same button starts a challenge when idle and asks for a stop confirmation while
            // one is running.
            if (!isChallenging) {
                isChallenging = true;
                startIv.setImageResource(R.mipmap.tool_icon_challenge_end);
                startTimer();
            } else {
                showStopDialog();
            }
        } else if (id == R.id.changeTargetTv) {
            // Taps on the target text are ignored while a challenge runs, so the duration cannot
            // change under a live timer.
            if (!isChallenging) {
                showSetTimeDialog();
            }
        } else if (id == R.id.backIv) {
            if (activity != null)
                activity.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "工具版挑战界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for building dialogs and for the back action.
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_tool_challenge, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks once the fragment is gone.
        cancelTimer();
    }

    @Override
    public void onLazyAfterView() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.navigationBarDarkIcon(true, 0.2f);
        immersionBar.init();
    }

    /**
     * Lets callers outside this fragment ask whether a challenge is in progress.
     */
    public boolean isChallenging() {
        return isChallenging;
    }
}
