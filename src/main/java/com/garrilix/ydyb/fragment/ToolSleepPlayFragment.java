/*
 * Runs a sleep-logging screen. The user picks a bedtime and a wake-up time through chained date
 * and time dialogs, and the choice is saved as a ToolSleepBean through SleepRecordDao. The screen
 * then shows either an in-progress view or a seven-day chart with advice for yesterday's record.
 * initData is the main renderer: it reads the latest record to choose between the two layouts, and
 * a one-minute CountDownTimer calls it again so the elapsed time stays current. The fields
 * createDate, startTime, endTime, durationTime and intervalType are shared by the pickers,
 * saveSleepRecord, startSleep and finishSleep, and initData resets them once the latest record has
 * ended.
 */
package com.garrilix.ydyb.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.walk.ToolSleepBean;
import com.garrilix.common.dialog.CommonDialog;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.utils.DurationUtils;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.view.SingleChartView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.LogUtils;
import unnamed.SleepRecordDao;
import unnamed.TimeUtils;
import unnamed.ToastUtils;

public class ToolSleepPlayFragment extends BaseFragment implements View.OnClickListener {
    private TextView startTimeTv, endTimeTv, sleepTimeTv, startSleepTimeTv, sleepTimeDesTv, noRecordTv, ydDesTv, ydEndTimeTv, ydStartTimeTv;
    TextView countTimeTv;
    private View startLay, endLay, yesterdayDesLay;
    private ToolSleepBean sleepBean;
    private String logTag = "ToolSleepPlayFragment";

    /**
     * Day key of the chosen bedtime, built as year-month-day without zero padding so it matches
     * the "yyyy-M-d" lookup in initData; it is only set by the start picker or finishSleep.
     */
    String createDate;
    /**
     * Epoch milliseconds of the chosen bedtime; 0 means not chosen yet and makes saveSleepRecord
     * refuse to save.
     */
    long startTime;
    long endTime;
    String durationTime;
    String remarks;
    /**
     * Stored on the saved record: finishSleep sets 1 before saving, while startSleep saves with
     * the current value and only then sets 0.
     */
    int intervalType;

    FragmentActivity activity;
    private SingleChartView singleChartView;

    private void initData() {
        // The early return skips all view updates, which matters because timer ticks can call this
        // method at any time.
        if (isUnavailable()) return;
        SleepRecordDao sleepRecordDao = SleepRecordDao.getInstance(activity);
        sleepBean = sleepRecordDao.getLatestSleep();
        if (sleepBean != null) {
            long startDate = sleepBean.getStartDate();
            long endDate = sleepBean.getEndDate();
            long now = System.currentTimeMillis();
            // A latest record whose end is still in the future counts as an ongoing sleep, so the
            // in-progress layout replaces the pickers.
            if (endDate > now) {
                startLay.setVisibility(View.GONE);
                endLay.setVisibility(View.VISIBLE);
                // Once the sleep has started, the timer runs until the wake-up time and the
                // elapsed time is shown. Before it starts, the timer only runs until bedtime, and
                // its onFinish re-runs this method, which then takes this branch.
                if (startDate <= now) {
                    // The span is cast to int milliseconds before it reaches the timer.
                    startCountDown((int) (endDate - now));
                    sleepTimeTv.setText(TimeUtils.formatSeconds((int) ((now - startDate) / 1000)));
                    sleepTimeDesTv.setText("你的睡眠时长已达到" + TimeUtils.formatHoursMinutes((int) ((now - startDate) / 1000)));
                } else {
                    startCountDown((int) (startDate - now));
                    sleepTimeTv.setText("00:00");
                    sleepTimeDesTv.setText("你的睡眠时长已达到00小时00分钟");
                }
                startSleepTimeTv.setText(TimeUtils.formatDate(startDate, TimeUtils.DISPLAY_FORMAT));
                return;
            }
            // The latest record has already ended, so the picker texts go grey and the shared
            // picker state is cleared for a new entry.
            startTimeTv.setTextColor(activity.getColor(R.color.textColor99));
            endTimeTv.setTextColor(activity.getColor(R.color.textColor99));
            countTimeTv.setTextColor(activity.getColor(R.color.textColor99));
            startTimeTv.setText("00:00");
            endTimeTv.setText("00:00");
            countTimeTv.setText("00:00");
            createDate = "";
            startTime = 0;
            endTime = 0;
            durationTime = "";
            intervalType = 0;
        }
        startLay.setVisibility(View.VISIBLE);
        endLay.setVisibility(View.GONE);

        List<Float> sleepHours = new ArrayList<>();
        List<String> dayLabels = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        boolean noData = true;
        ToolSleepBean yesterdayRecord = null;
        ArrayList<ToolSleepBean> allSleeps = sleepRecordDao.getAllSleeps();
        // Seven entries are collected from yesterday backwards; index 0 is yesterday, which is why
        // that bean becomes yesterdayRecord.
        for (int i = 0; i < 7; i++) {
            // A lenient Calendar normalises hour -24 into 00:00 of the previous day when getTime
            // runs. Because the fields are recomputed each time, every pass steps back one more
            // day: yesterday, then two days ago, and so on.
            calendar.set(Calendar.HOUR_OF_DAY, -24);
            Date date = calendar.getTime();
            ToolSleepBean bean = findBeanByDate(allSleeps, TimeUtils.formatDate(date, "yyyy-M-d"));
            if (bean != null) {
                // A day without a record adds 0 hours, so the chart always has seven bars in step
                // with the seven labels.
                sleepHours.add(DurationUtils.parseHours(bean.getDurationTime()));
                if (i == 0) {
                    yesterdayRecord = bean;
                }
                noData = false;
            } else {
                sleepHours.add(0f);
            }
            dayLabels.add(TimeUtils.formatShortDate(date));
        }
        if (noData) {
            noRecordTv.setVisibility(View.VISIBLE);
            singleChartView.setVisibility(View.GONE);
        } else {
            noRecordTv.setVisibility(View.GONE);
            singleChartView.setVisibility(View.VISIBLE);
            // Both lists were filled newest first, so they are reversed together to run from
            // oldest to newest before the chart gets them.
            Collections.reverse(sleepHours);
            Collections.reverse(dayLabels);
            singleChartView.setData(sleepHours, dayLabels);
        }

        if (yesterdayRecord != null) {
            yesterdayDesLay.setVisibility(View.VISIBLE);
            ydStartTimeTv.setText(Html.fromHtml(getString(R.string.tool_sleep_yd, "入睡时间", TimeUtils.formatDate(yesterdayRecord.getStartDate(), TimeUtils.DISPLAY_FORMAT))));
            ydEndTimeTv.setText(Html.fromHtml(getString(R.string.tool_sleep_yd, "起床时间", TimeUtils.formatDate(yesterdayRecord.getEndDate(), TimeUtils.DISPLAY_FORMAT))));
            float hours = DurationUtils.parseHours(yesterdayRecord.getDurationTime());
            // Bands of yesterday's parsed hours: below 6 is too short, 6 up to below 7 is short, 7
            // through 9 is good, and above 9 is too long. For example, 7.5 gets the good text and
            // exactly 9 still counts as good.
            if (hours < 6) {
                ydDesTv.setText("根据睡眠结果显示,您的睡眠时间过短,建议您调整作息时间,睡前注意适量运动,调整心情,注意饮食,培养合理睡眠习惯。睡眠对于神经发育、学习、记忆、情绪调节、心血管和代谢功能以及细胞毒素清除等重要功能也很重要。很明显,高质量的睡眠对健康和整体生活质量至关重。");
            } else if (hours < 7) {
                ydDesTv.setText("根据睡眠结果显示,您的睡眠时间较短,建议您调整作息时间,睡前注意适量运动,调整心情,注意饮食,培养合理睡眠习惯。睡眠对于神经发育、学习、记忆、情绪调节、心血管和代谢功能以及细胞毒素清除等重要功能也很重要。很明显,高质量的睡眠对健康和整体生活质量至关重。");
            } else if (hours <= 9) {
                ydDesTv.setText("根据睡眠结果显示,您的睡眠情况良好,好的睡眠习惯有助于保证睡眠质量,良好的睡眠有助于保护人的身心健康,提升机体免疫力,消除人体疲劳。因此,请继续保持良好的睡眠习惯哦!");
            } else {
                ydDesTv.setText("根据睡眠结果显示,您的睡眠情况为睡多了,好的睡眠习惯有助于保证睡眠质量,良好的睡眠有助于保护人的身心健康,提升机体免疫力,消除人体疲劳，但是过多的睡眠也会使人失去作息规律，让人嗜睡、精神不振、大脑皮层活跃度底下，进而影响生活!");
            }
        } else {
            yesterdayDesLay.setVisibility(View.GONE);
        }
    }


    /**
     * Set while a countdown exists, so the initData calls made from onTick do not start a second
     * timer.
     */
    private boolean timerRunning;
    private CountDownTimer countDownTimer;

    /**
     * 开始倒计时
     *
     * @param time 毫秒
     */
    private void startCountDown(int time) {
        // Once this guard is cleared by cancelCountDown, for example in onFinish, the next
        // initData can start a fresh timer.
        if (timerRunning) return;
        cancelCountDown();
        timerRunning = true;
        // Ticks come about once a minute and each one re-renders the whole screen through
        // initData.
        countDownTimer = new CountDownTimer(time, 60 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.d(logTag, "onTick==" + millisUntilFinished);
                initData();
            }

            @Override
            public void onFinish() {
                cancelCountDown();
                initData();
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        LogUtils.d(logTag, "cancelTimerOut");
        timerRunning = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    //保存睡眠数据
    private boolean saveSleepRecord() {
        LogUtils.i(logTag, "saveTimeToLocalDB----");
        // Checks run in this order; the first failure shows its toast and returns false without
        // touching the database.
        if (createDate == null || startTime == 0 || endTime == 0) {
            ToastUtils.showToast("还没选择就寝或者起床时间哦！");
            return false;
        }
        if (startTime > TimeUtils.getLimitTime()) {
            ToastUtils.showToast("就寝时间建议不要超过24点哦！");
            return false;
        }
        // Integer hours are compared, so 16 h 59 min gives 16 and passes while 17 h is rejected. A
        // negative span gives a quotient of zero or less here and is caught by the next check.
        if (((endTime - startTime) / 1000) / 3600 > 16) {
            ToastUtils.showToast("睡眠时间建议不要超过16小时哦！");
            return false;
        }
        if (endTime - startTime < 0) {
            ToastUtils.showToast("起床时间必须大于就寝时间哦！");
            return false;
        }
        // The duration is stored as whole hours, a dot, then unpadded minutes: 7 h 5 min becomes
        // "7.5" and 7 h 50 min becomes "7.50".
        int allSec = (int) ((endTime - startTime) / 1000);
        int h = allSec / 3600;
        int m = allSec % 3600 / 60;
        if (h > 0) {
            durationTime = h + "." + m;
        } else {
            durationTime = "0." + m;
        }
        SleepRecordDao sleepRecordDao = SleepRecordDao.getInstance(getContext());
        ToolSleepBean bean = new ToolSleepBean();
        bean.setStartDate(startTime);
        bean.setDurationTime(durationTime);
        bean.setCreateDate(createDate);
        bean.setEndDate(endTime);
        bean.setIntervalType(intervalType);
        bean.setRemarksTip(remarks);
        // Each save inserts a new row; a code of -1 is treated as a failed insert.
        long code = sleepRecordDao.insert(bean);
        LogUtils.i(logTag, "saveTimeToLocalDB code:" + code);
        if (code == -1) {
            LogUtils.i(logTag, "saveTimeToLocalDB 保存数据失败");
            return false;
        }
        return true;
    }

    //选择就寝 or 起床时间
    private void showDateTimePicker(View view, String pickerType) {
        Calendar cal = Calendar.getInstance();
        // Both dialogs open at the current date and time; the date choice opens the time dialog,
        // and only the time callback writes startTime or endTime.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                StringBuffer dateSb = new StringBuffer();
                // DatePicker months start at 0, hence the +1. The buffer collects the date first;
                // the time is appended later with two spaces and zero-padded hour and minute to
                // fit PICKER_FORMAT.
                dateSb.append(year + "-" + (month + 1) + "-" + dayOfMonth);

                // Only the bedtime sets the record's day key, so a record is filed under the day
                // it started even if waking is on the next day.
                if (pickerType.equals("startTime")) {
                    createDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                }
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        if (hourOfDay < 10) {
                            dateSb.append("  0" + hourOfDay);
                        } else {
                            dateSb.append("  " + hourOfDay);
                        }
                        if (minute < 10) {
                            dateSb.append(":0" + minute);
                        } else {
                            dateSb.append(":" + minute);
                        }
                        ((TextView) view).setTextColor(activity.getColor(R.color.textColor33));
                        ((TextView) view).setText((hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay) + ":" + (minute < 10 ? "0" + minute : "" + minute));
                        if (pickerType.equals("startTime")) {
                            Date date = TimeUtils.parseDate(dateSb.toString(), TimeUtils.PICKER_FORMAT);
                            startTime = date.getTime();
                        }
                        if (pickerType.equals("endTime")) {
                            Date date = TimeUtils.parseDate(dateSb.toString(), TimeUtils.PICKER_FORMAT);
                            endTime = date.getTime();
                            if (countTimeTv != null) {
                                countTimeTv.setTextColor(activity.getColor(R.color.textColor33));
                                // The preview is measured from whatever startTime holds, so
                                // choosing bedtime first gives a meaningful duration.
                                countTimeTv.setText(TimeUtils.formatSeconds((int) ((endTime - startTime) / 1000)));
                            }
                        }
                    }
                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
                timePickerDialog.show();
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    //结束睡眠弹窗
    private void showEndSleepDialog() {
        // The dialog needs the latest record for its elapsed-time text, so it is not shown when no
        // record has been loaded.
        if (sleepBean == null) return;
        CommonDialog dialog = new CommonDialog(activity, true);
        dialog.setCanceledOnTouchOutside(true);

        // The dialog was just created, so this check passes and the layout is inflated each time.
        if (!dialog.isShowing()) {
            View view = View.inflate(activity, R.layout.dialog_tool_end_sleep, null);
            TextView contentTv = view.findViewById(R.id.contentTv);
            Button cancelBtn = view.findViewById(R.id.leftBtn);
            Button sureBtn = view.findViewById(R.id.rightBtn);

            contentTv.setText("你的睡眠时间已达到" + TimeUtils.formatHoursMinutes((int) ((System.currentTimeMillis() - sleepBean.getStartDate()) / 1000)) + "，是否现在结束？");
            cancelBtn.setOnClickListener(v -> {
                dialog.dismiss();
            });
            sureBtn.setOnClickListener(v -> {
                finishSleep(dialog, v);
            });

            dialog.setCustomView(view);
            dialog.show();
        }
    }

    private void finishSleep(CommonDialog dialog, View v) {
        // The ongoing record's day key and start are copied into the shared fields and the end is
        // set to now, so saveSleepRecord checks and inserts a finished copy.
        createDate = sleepBean.getCreateDate();
        startTime = sleepBean.getStartDate();
        long now = System.currentTimeMillis();
        endTime = now;
        // If the sleep is ended before its planned bedtime, the start is moved to now, giving a
        // zero duration instead of a negative one that would be rejected.
        if (startTime > now) {
            startTime = now;
        }

        // saveSleepRecord recomputes durationTime with the same formula from startTime and
        // endTime, so this value is replaced there.
        int allSec = (int) ((now - startTime) / 1000);
        int h = allSec / 3600;
        int m = allSec % 3600 / 60;
        if (h > 0) {
            durationTime = h + "." + m;
        } else {
            durationTime = "0." + m;
        }
        intervalType = 1;
        if (saveSleepRecord()) {
            // The ended sleep's countdown stops, so its ticks no longer clear a new choice.
            cancelCountDown();
            initData();
        }
        // The dialog is dismissed whether or not the save succeeded; a failure only shows
        // saveSleepRecord's toast.
        dialog.dismiss();
    }

    private void startSleep() {
        if (saveSleepRecord()) {
            intervalType = 0;
            initData();
            // A future wake-up time makes initData show the in-progress layout. An end already
            // past means a completed entry was logged, which this toast confirms.
            if (endTime <= System.currentTimeMillis()) {
                ToastUtils.showToast("睡眠时间已记录！");
            }
        }
    }

    /**
     * Returns the first bean whose trimmed day key matches, in list order, or null. If several
     * records share a day, only the first one reaches the chart.
     */
    private ToolSleepBean findBeanByDate(List<ToolSleepBean> all, String createDate) {
        for (int i = 0; i < all.size(); i++) {
            ToolSleepBean bean = all.get(i);
            if (bean.getCreateDate().trim().equals(createDate.trim())) {
                return bean;
            }
        }
        return null;
    }

    private void initView(View inflate) {
        singleChartView = inflate.findViewById(R.id.singleChartView);
        noRecordTv = inflate.findViewById(R.id.noRecordTv);
        startTimeTv = inflate.findViewById(R.id.startTimeTv);
        endTimeTv = inflate.findViewById(R.id.endTimeTv);
        countTimeTv = inflate.findViewById(R.id.countTimeTv);
        ImageView backIv = inflate.findViewById(R.id.backIv);
        TextView startSleepTv = inflate.findViewById(R.id.startSleepTv);
        startLay = inflate.findViewById(R.id.startLay);
        endLay = inflate.findViewById(R.id.endLay);
        sleepTimeTv = inflate.findViewById(R.id.sleepTimeTv);
        sleepTimeDesTv = inflate.findViewById(R.id.sleepTimeDesTv);
        startSleepTimeTv = inflate.findViewById(R.id.startSleepTimeTv);
        TextView endSleepTv = inflate.findViewById(R.id.endSleepTv);
        yesterdayDesLay = inflate.findViewById(R.id.yesterdayDesLay);
        ydStartTimeTv = inflate.findViewById(R.id.ydStartTimeTv);
        ydEndTimeTv = inflate.findViewById(R.id.ydEndTimeTv);
        ydDesTv = inflate.findViewById(R.id.ydDesTv);
        // 设置监听
        startTimeTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        startSleepTv.setOnClickListener(this);
        endSleepTv.setOnClickListener(this);
        // 页面展示
        initData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.startTimeTv) {
            showDateTimePicker(startTimeTv, "startTime");
        } else if (id == R.id.endTimeTv) {
            showDateTimePicker(endTimeTv, "endTime");
        } else if (id == R.id.backIv) {
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (id == R.id.startSleepTv) {
            startSleep();
        } else if (id == R.id.endSleepTv) {
            showEndSleepDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "工具版质量睡眠界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity is captured before initView, because initData reads colours from it during
        // the first render.
        activity = getActivity();
        View inflate = inflater.inflate(R.layout.fragment_tool_sleep_play, container, false);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so no further tick calls initData after the fragment is destroyed.
        cancelCountDown();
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
        // Sets a white status bar and navigation bar with dark icons and font to fit the light
        // page.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.navigationBarDarkIcon(true, 0.2f);
        immersionBar.init();
    }
}
