/*
 * Shows today's step count, distance, calories and progress toward a step goal, above a grid of
 * three task cards that each open another screen. onCreateView finds the views, builds the card
 * list, then starts and binds the step service. When the service connects, its count plus
 * AppGlobals.stepOffset goes into stepSum, the views are redrawn, and a Timer starts polling every
 * 3 seconds. The goal is re-read from AppConfig on every redraw and again after the goal-setting
 * screen returns (request code 10000). The binding is released in onDestroyView and the timer is
 * cancelled in onDestroy.
 */
package com.garrilix.ydyb.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.AppGlobals;
import com.garrilix.common.bean.walk.ToolTaskBean;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.widget.adapter.AdapterViewHolder;
import com.garrilix.walk.widget.adapter.CommonRecyclerAdapter;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.GetUpEarlyActivity;
import com.garrilix.ydyb.activity.ToolHealthyActivity;
import com.garrilix.ydyb.activity.ToolSetTargetActivity;
import com.garrilix.ydyb.activity.ToolSleepActivity;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.SportStepJsonUtils;
import com.today.step.lib.TodayStepManager;
import com.today.step.lib.TodayStepService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppConfig;
import unnamed.LogUtils;
import unnamed.ThreadUtils;
import unnamed.UiTask;
import unnamed.UnitFormat;

public class ToolSportsFragment extends BaseFragment
        implements View.OnClickListener {

    private String logTag = "DT-MainFragment";
    private FragmentActivity activity;
    //目标步数(步)，距离(米)，热量
    private int targetStep = 6000;
    private int targetDistance = (int) SportStepJsonUtils.getDistanceByStep(targetStep);
    private int targetCalories = (int) SportStepJsonUtils.getCalorieByStep(targetStep);
    /**
     * Set by the first startStepTimer call; every later call, such as one from a second service
     * connection, returns at once, so only one timer is scheduled.
     */
    private boolean timerStarted;
    /**
     * The service's count plus AppGlobals.stepOffset; written in onServiceConnected and in the
     * timer task posted through ThreadUtils.runOnUiThread.
     */
    private int stepSum;
    private Timer timer;
    /**
     * Null until the service connects; the timer task skips its read while it is null.
     */
    private ISportStepInterface iStepService;
    /**
     * The binding made with each view; released when that view is destroyed.
     */
    private ServiceConnection stepConnection;
    private TextView stepCountTv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "工具版运动Tab界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached for building intents and for bind and unbind calls, including the unbind in
        // onDestroyView.
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_tool_sports, container, false);

        bindViews(view);
        // Runs after bindViews because the connection callback writes into the views found there.
        bindStepService();

        return view;
    }

    /**
     * Redraws the goal views first, because the progress text depends on stepSum, then writes
     * count, distance and calories. It stops early if the fragment is unavailable or any of the
     * six text views is missing.
     */
    private void refreshStepViews() {
        if (isUnavailable()) {
            return;
        }

        LogUtils.d(logTag, "----initSetp----onServiceConnected mStepSum = +" + stepSum);
        refreshTargetViews();
        if (stepCountTv == null || stepMileageTv == null
                || stepTimeTv == null || caloriesTv == null
                || currentProgressTv==null || targetTv==null) {
            return;
        }
        stepCountTv.setText(Html.fromHtml(getString(R.string.tool_step_count,stepSum)));
        stepTimeTv.setText(Html.fromHtml(getString(R.string.tool_step_item,stepSum+"","走路(步)")));
        // Distance and calories are computed from the current count by SportStepJsonUtils and
        // formatted by UnitFormat before they go into the tool_step_item HTML template.
        stepMileageTv.setText(Html.fromHtml(getString(R.string.tool_step_item, UnitFormat.format(SportStepJsonUtils.getDistanceByStep(stepSum)),"里程(米)")));
        caloriesTv.setText(Html.fromHtml(getString(R.string.tool_step_item,UnitFormat.format(SportStepJsonUtils.getCalorieByStep(stepSum)),"热量")));
    }

    private TextView stepMileageTv;
    private TextView stepTimeTv;
    private TextView caloriesTv;
    private TextView targetTv;
    private TextView currentProgressTv;
    private RecyclerView recyclerView;
    private TextView targetStepTv;
    private TextView targetDisTv;
    private TextView targetCaloriesTv;
    private void bindViews(View view) {
        stepCountTv = view.findViewById(R.id.stepCountTv);
        stepMileageTv = view.findViewById(R.id.stepMileageTv);
        stepTimeTv = view.findViewById(R.id.stepTimeTv);
        caloriesTv = view.findViewById(R.id.caloriesTv);
        // Kept local because only its click listener is needed; clicks go to onClick.
        TextView setStepTargetTv = view.findViewById(R.id.setStepTargetTv);
        recyclerView = view.findViewById(R.id.recyclerView);
        currentProgressTv = view.findViewById(R.id.currentProgressTv);
        targetTv = view.findViewById(R.id.targetTv);
        targetStepTv = view.findViewById(R.id.targetStepTv);
        targetDisTv = view.findViewById(R.id.targetDisTv);
        targetCaloriesTv = view.findViewById(R.id.targetCaloriesTv);

        setStepTargetTv.setOnClickListener(this);
        // Called last because it needs recyclerView to be assigned.
        initTaskList();
    }

    /**
     * The hideBack flag is stored in the arguments, but nothing in this class reads it.
     */
    public static ToolSportsFragment newInstance(boolean hideBack) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("hideBack",hideBack);

        ToolSportsFragment fragment = new ToolSportsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private CommonRecyclerAdapter<ToolTaskBean> taskAdapter;
    /**
     * The three cards are rebuilt on each call. The adapter is created once and reused, and it is
     * attached again to the RecyclerView from the current view.
     */
    private void initTaskList() {
        List<ToolTaskBean> dataList = new ArrayList<>();
        dataList.add(new ToolTaskBean(1, "质量睡眠", "早点睡觉 感受美好", R.mipmap.tool_bg_task_sleep));
        dataList.add(new ToolTaskBean(2, "健康数据", "查看健康情况", R.mipmap.tool_bg_task_health));
        dataList.add(new ToolTaskBean(3, "早起挑战", "早睡早起 锻炼身体", R.mipmap.tool_bg_task_early));
        if (taskAdapter == null) {
            taskAdapter = new CommonRecyclerAdapter<ToolTaskBean>(activity,R.layout.item_tool_sports_task) {
                @Override
                public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Other layout managers keep their default spans.
                    if (layoutManager instanceof GridLayoutManager) {
                        // 第一项占满两列
                        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                if (position == 0) {
                                    return 2;
                                }
                                return 1;
                            }
                        });
                    }
                }

                @Override
                public void convert(AdapterViewHolder holder, ToolTaskBean toolTaskBean, int layoutPosition) {
                    TextView textTv = holder.getView(R.id.textTv);
                    textTv.setBackgroundResource(toolTaskBean.getBgRes());
                    textTv.setText(Html.fromHtml(ToolSportsFragment.this.getString(R.string.tool_home_task_item, toolTaskBean.getTitle(),toolTaskBean.getDes())));
                }
            };
        }
        recyclerView.setAdapter(taskAdapter);
        taskAdapter.setData(dataList);
        taskAdapter.setOnItemClickListener((holder, view, position) -> onTaskItemClick(holder, view, position));
    }

    /**
     * Positions follow the order of dataList in initTaskList: 0 opens sleep, 1 opens health, and 2
     * opens the early-rise challenge. Other positions do nothing, so reordering the cards requires
     * matching changes here.
     */
    private void onTaskItemClick(RecyclerView.ViewHolder holder, View view, int layoutPosition) {
        if (layoutPosition == 0) {
            startActivity(new Intent(activity, ToolSleepActivity.class));
        } else if (layoutPosition == 1) {
            startActivity(new Intent(activity, ToolHealthyActivity.class));
        } else if (layoutPosition == 2) {
            startActivity(new Intent(activity, GetUpEarlyActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 matches the request code used in onClick. The goal views are redrawn 300 ms later
        // on the UI thread, which picks up whatever goal AppConfig now holds.
        if (requestCode == 10000) {
            ThreadUtils.runOnUiThreadDelayed(new UiTask() {
                @Override
                public void run() {
                    refreshTargetViews();
                }
            },300);

        }
    }

    @Override
    public void onLazyAfterView() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.navigationBarDarkIcon(true,0.2f);
        immersionBar.init();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.setStepTargetTv) {
            startActivityForResult(new Intent(activity, ToolSetTargetActivity.class), 10000);
        }
    }

    private void bindStepService() {
        // The service is started twice: once through TodayStepManager with the application
        // context, and once through startService with the enableNotification extra, which defaults
        // to true when KEY_SHOW_NOTIFICATION_BAR is unset.
        Intent intent = new Intent(activity, TodayStepService.class);
        TodayStepManager.startTodayStepService(AppGlobals.context);
        boolean show = AppConfig.instance.getBoolean("KEY_SHOW_NOTIFICATION_BAR", true);
        intent.putExtra("enableNotification", show);
        try {
            // Exceptions are swallowed so that bindService below still runs; BIND_AUTO_CREATE
            // creates the service if it is not already running.
            activity.startService(intent);
        } catch (Exception e) {
        }

        activity.bindService(intent, stepConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // onServiceConnected is delivered on the main thread, so stepSum and the views are
                // updated here without posting.
                iStepService = ISportStepInterface.Stub.asInterface(iBinder);
                try {
                    int step = iStepService.getCurrTimeSportStep();
                    // For example, a service count of 1200 with an offset of 300 gives a stepSum
                    // of 1500.
                    stepSum = step + AppGlobals.stepOffset;
                    refreshStepViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.d(logTag, "----initSetp----onServiceConnected " + "服务已启动");
                // 启动定时器
                startStepTimer();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Schedules a task with a delay of 0 and a period of 3000 ms. The task runs on the Timer's own
     * thread and only posts the actual read to the UI thread.
     */
    public void startStepTimer() {
        if(timerStarted)
            return;
        LogUtils.d(logTag,"countdown== startStepTime");
        timerStarted = true;
        //定时刷新步数
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                ThreadUtils.runOnUiThread(new UiTask() {
                    @Override
                    public void run() {
                        if (iStepService != null) {
                            // If the remote call throws, this tick is skipped and stepSum keeps the
                            // last count read.
                            int step = 0;
                            try {
                                step = iStepService.getCurrTimeSportStep();
                                step += AppGlobals.stepOffset;
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                return;
                            }

                            LogUtils.d(logTag, "----initSetp----onServiceConnected " + "step = " + step);

                            // The views are rewritten only when the count changes, not on every
                            // tick.
                            if (stepSum != step) {
                                stepSum = step;
                                refreshStepViews();
                            }
                        }
                    }
                });
            }
        }, 0, 3* 1000);
    }

    /**
     * Cancel stops future ticks, purge drops the cancelled tasks, and nulling the field makes
     * repeated calls do nothing. timerStarted stays set.
     */
    public void stopStepTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void refreshTargetViews() {
        if (isUnavailable()) {
            return;
        }
        if (targetStepTv == null || targetDisTv==null || targetCaloriesTv==null) {
            return;
        }

        // -1 means no goal is stored, so the current field values are kept.
        int targetStepFromSp = AppConfig.instance.getInt("KEY_TOOL_TARGET_STEP_INT", -1);
        if (targetStepFromSp!=-1) {
            targetStep = targetStepFromSp;
            targetDistance = (int) SportStepJsonUtils.getDistanceByStep(targetStep);
            targetCalories = (int) SportStepJsonUtils.getCalorieByStep(targetStep);
        }
        targetStepTv.setText(Html.fromHtml(getString(R.string.tool_step_item, targetStep+"","步数")));
        targetDisTv.setText(Html.fromHtml(getString(R.string.tool_step_item, targetDistance+"","米")));
        targetCaloriesTv.setText(Html.fromHtml(getString(R.string.tool_step_item, targetCalories+"","千卡")));


        // Clamping caps progress at 100%. For example, 4500 of 6000 steps gives 4500 / 6000 * 100
        // = 75, shown as "75%", while 8000 steps is clamped to 6000 and shown as "100%". A stored
        // goal of 0 gives 0/0 = NaN, which the int cast turns into 0.
        int realStep = Math.min(stepSum, targetStep);
        String currentProgress = (int) ((float) realStep / targetStep * 100f) + "%";
        currentProgressTv.setText(Html.fromHtml(getString(R.string.tool_step_current, currentProgress)));
        targetTv.setText("今日目标：" + targetStep);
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
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bindService made in each onCreateView.
        activity.unbindService(stepConnection);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer keeps running between onDestroyView and onDestroy; during that time,
        // refreshStepViews' isUnavailable check is what decides whether the views are written.
        stopStepTimer();
    }
}
