/*
 * Lets the user pick daily step, distance and calorie targets with plus and minus buttons, and
 * saves them only when submit is pressed. initViews reads the targets from one underscore-joined
 * string in AppConfig, falling back to 6000, 1000 and 200. refreshLabels redraws all three labels
 * after every change. saveTargets writes the values back and leaves the page through the
 * activity's back handling. newInstance can hide the back button through the hideBack argument.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;

import unnamed.AppConfig;

public class ToolSetTargetFragment extends BaseFragment implements View.OnClickListener {
    private ImageView backBtn;
    private ImageView stepLess;
    private TextView stepText;
    private ImageView stepAdd;
    private ImageView meterLess;
    private TextView meterText;
    private ImageView meterAdd;
    private ImageView caloriesLess;
    private TextView caloriesText;
    private ImageView caloriesAdd;
    private TextView submitBtn;
    private FragmentActivity activity;
    /**
     * Working values edited in memory. They are written only in saveTargets, so leaving by the
     * back button discards any change.
     */
    private int stepTarget = 6000;
    private int meterTarget = 1000;
    private int caloriesTarget = 200;

    /**
     * hideBack is passed in the arguments Bundle, which the framework restores with the fragment,
     * and is read in initViews.
     */
    public static ToolSetTargetFragment newInstance(boolean hideBack) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("hideBack", hideBack);
        ToolSetTargetFragment toolSetTargetFragment = new ToolSetTargetFragment();
        toolSetTargetFragment.setArguments(arguments);

        return toolSetTargetFragment;
    }

    private void initViews(View rootView) {
        backBtn = rootView.findViewById(R.id.backIv);
        stepLess = rootView.findViewById(R.id.stepLessIv);
        stepText = rootView.findViewById(R.id.stepTv);
        stepAdd = rootView.findViewById(R.id.stepAddIv);
        meterLess = rootView.findViewById(R.id.meterLessIv);
        meterText = rootView.findViewById(R.id.meterTv);
        meterAdd = rootView.findViewById(R.id.meterAddIv);
        caloriesLess = rootView.findViewById(R.id.caloriesLessIv);
        caloriesText = rootView.findViewById(R.id.caloriesTv);
        caloriesAdd = rootView.findViewById(R.id.caloriesAddIv);
        submitBtn = rootView.findViewById(R.id.submitBtn);
        backBtn.setOnClickListener(this);
        stepLess.setOnClickListener(this);
        stepAdd.setOnClickListener(this);
        meterLess.setOnClickListener(this);
        meterAdd.setOnClickListener(this);
        caloriesLess.setOnClickListener(this);
        caloriesAdd.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // Without arguments, or with hideBack false, the back button stays visible.
        if (getArguments() != null && getArguments().getBoolean("hideBack")) {
            backBtn.setVisibility(View.GONE);
        }

        // Stored as "step_meter_calories"
        String stepTargetStr = AppConfig.getString("KEY_TOOL_TARGET_STEP", "");
        String[] split = stepTargetStr.split("_");
        // With fewer than three parts the defaults are kept. For example, "8000_1500_250" yields
        // 8000 steps, 1500 meters and 250 calories. A non-numeric part makes Integer.parseInt
        // throw NumberFormatException.
        if(split.length > 2) {
            stepTarget = Integer.parseInt(split[0]);
            meterTarget = Integer.parseInt(split[1]);
            caloriesTarget = Integer.parseInt(split[2]);
        }
        refreshLabels();
    }

    private void saveTargets() {
        AppConfig.putString("KEY_TOOL_TARGET_STEP", stepTarget+"_"+meterTarget+"_"+caloriesTarget);
        // Besides the joined string, the step target alone is also stored as an int under a second
        // key.
        AppConfig.instance.putInt("KEY_TOOL_TARGET_STEP_INT", stepTarget);
        // Going back right after saving closes this page; the step is skipped when the fragment
        // has no activity.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private void refreshLabels() {
        stepText.setText(Html.fromHtml(getString(R.string.tool_set_target_step_step, stepTarget)));
        meterText.setText(Html.fromHtml(getString(R.string.tool_set_target_step_meter, meterTarget)));
        caloriesText.setText(Html.fromHtml(getString(R.string.tool_set_target_step_calories, caloriesTarget)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backIv) {
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (id == R.id.stepLessIv) {
            // Steps and meters move by 500 and calories by 50. Decrements clamp at 0: for example,
            // 300 steps minus 500 gives -200, which is reset to 0. Increments have no upper bound.
            stepTarget -= 500;
            if (stepTarget >= 0) {
                refreshLabels();
            } else {
                stepTarget = 0;
                refreshLabels();
            }
        } else if (id == R.id.stepAddIv) {
            stepTarget += 500;
            refreshLabels();
        } else if (id == R.id.meterLessIv) {
            meterTarget -= 500;
            if (meterTarget >= 0) {
                refreshLabels();
            } else {
                meterTarget = 0;
                refreshLabels();
            }
        } else if (id == R.id.meterAddIv) {
            meterTarget += 500;
            refreshLabels();
        } else if (id == R.id.caloriesLessIv) {
            caloriesTarget -= 50;
            if (caloriesTarget >= 0) {
                refreshLabels();
            } else {
                caloriesTarget = 0;
                refreshLabels();
            }
        } else if (id == R.id.caloriesAddIv) {
            caloriesTarget += 50;
            refreshLabels();
        } else if (id == R.id.submitBtn) {
            // Submit is the only path that persists the targets.
            saveTargets();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "工具版每日目标界面";
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_tool_set_target, container, false);

        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLazyAfterView() {
        // The same white bars with dark icons as the sign-in page.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .navigationBarDarkIcon(true,0.2f)
                .init();
    }
}
