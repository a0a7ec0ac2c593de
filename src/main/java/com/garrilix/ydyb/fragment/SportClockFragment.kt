/*
 * Runs a sport clock-in screen: a single-column list of five timed activities, with a running
 * total of clock-ins, a consecutive-day streak and an open-day count shown in text views. When the
 * view is created, restoreClockInState reads the counters from AppConfig, builds the list and
 * zeroes four task-time keys. Tapping an item's tvDoSport button goes through
 * onSportItemChildClick, which refuses to start a second countdown and otherwise calls
 * recordClockIn before marking the item as counting down. The counters mClockInSum and
 * mClockInAlways are kept in step with their AppConfig keys and their text views each time they
 * change.
 */
package com.garrilix.ydyb.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.mvvm.ext.RecyclerViewExt
import com.garrilix.walk.base.BaseFragment
import com.garrilix.ydyb.R
import com.garrilix.ydyb.adapter.SportClockAdapter
import com.garrilix.ydyb.bean.SportClockBean
import unnamed.AppConfig
import unnamed.AppUtils
import unnamed.TimeUtils
import unnamed.ToastUtils
import java.util.Date

class SportClockFragment : BaseFragment(), View.OnClickListener {

    /**
     * The views the screen updates are looked up in the fragment's current view on every read, so
     * a recreated view is the one updated. The other lookups run in the activity's hierarchy the
     * first time the view is read; a lazy property caches that first result, including null.
     */
    @get:JvmName("rvSportInView") private val rvSport: RecyclerView?
        get() = view?.findViewById(R.id.rvSport)
    @get:JvmName("tvClockContinuousInView") private val tvClockContinuous: TextView?
        get() = view?.findViewById(R.id.tvClockContinuous)
    @get:JvmName("tvClockDayNumInView") private val tvClockDayNum: TextView?
        get() = view?.findViewById(R.id.tvClockDayNum)
    @get:JvmName("tvClockTimeInView") private val tvClockTime: TextView?
        get() = view?.findViewById(R.id.tvClockTime)
    private val textView5: TextView? by lazy {
        activity?.findViewById(R.id.textView5)
    }
    private val textView2: TextView? by lazy {
        activity?.findViewById(R.id.textView2)
    }
    private val textView: TextView? by lazy {
        activity?.findViewById(R.id.textView)
    }
    private val textView7: TextView? by lazy {
        activity?.findViewById(R.id.textView7)
    }
    private val imageView: ImageView? by lazy {
        activity?.findViewById(R.id.imageView)
    }
    private val ivBg: ImageView? by lazy {
        activity?.findViewById(R.id.ivBg)
    }
    private val flToolbar: FrameLayout? by lazy {
        activity?.findViewById(R.id.flToolbar)
    }
    //记录打卡次数
    private var mClockInSum = 0

    //记录连续打卡天数
    private var mClockInAlways = 0

    //运动项目适配器
    private val mSportAdapter: SportClockAdapter by lazy {
        SportClockAdapter()
    }

    /**
     * Backing list for the adapter; it is cleared and refilled on every setupRecyclerView call, so
     * recreating the view never duplicates items.
     */
    private val mSports = mutableListOf<SportClockBean>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sport_clock, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the fragment's view exists and the view-based getters can find their
        // targets.
        restoreClockInState()
    }

    //记录打卡次数和连续打卡天数
    private fun recordClockIn() {
        //在这部分记录运动次数
        increaseClockInSum()
        // The streak logic runs only when AppUtils.checkFlag(35) returns false; otherwise only the
        // total is raised.
        if (!AppUtils.checkFlag(35)) {
            //在这部分记录连续打卡次数
            val dateClockInAlways =
                TimeUtils.parse(
                    AppConfig.getString("KEY_TOOL_SIGN_IN_ALWAYS", ""),
                    TimeUtils.DATE_FORMAT
                )
            // One day after the last clock-in the streak grows, on the same day it stays, and after
            // a longer gap it starts again from 0.
            val days = TimeUtils.diffDays(dateClockInAlways, Date())
            // Example: the stored date is yesterday, so days is 1 and a streak of 3 becomes 4. A
            // second clock-in later that day gives days 0 and leaves it at 4. A value of 0 or less
            // changes nothing.
            if (days == 1L) {
                mClockInAlways += 1
                AppConfig.putInt("KEY_TOOL_CLOCK_IN_ALWAYS", mClockInAlways)
            } else if (days > 1) {
                mClockInAlways = 0
                AppConfig.putInt("KEY_TOOL_CLOCK_IN_ALWAYS", 0)
            }
            // The date is saved only after the comparison; saving it first would make every diff 0
            // and the streak could never grow.
            AppConfig.putString(
                "KEY_TOOL_SIGN_IN_ALWAYS",
                AppUtils.getCurrentDate()
            )
            getTvClockContinuous()?.text = mClockInAlways.toString()
        }
    }

    /**
     * 打卡
     */
    private fun onSportItemChildClick(
        fragment: SportClockFragment,
        runAdapter: SportClockAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // Only the tvDoSport button is handled; clicks on any other child view fall through and do
        // nothing.
        when (view.id) {
            R.id.tvDoSport -> {
                //这里判断是否已经有运动在进行了
                var isRunning = false
                // Every item is scanned, and one item with isCountDownNow set is enough to block a
                // new start.
                fragment.getSportAdapter().data.forEach {
                    if (it.isCountDownNow) {
                        isRunning = true
                    }
                }
                if (!isRunning) {
                    // The clock-in is counted when the countdown starts, so each started activity
                    // adds 1 to the total.
                    fragment.recordClockIn()
                    runAdapter.data[position].apply {
                        isCountDownNow = true
                        // Resets the remaining time to the item's full duration, e.g. 1,200,000 ms
                        // for running.
                        countDownRemaining = countDown
                    }
                    // A full refresh rebinds every row so the started item shows its countdown
                    // state.
                    fragment.getSportAdapter().notifyDataSetChanged()
                } else {
                    ToastUtils.show("已有其他运动正在进行")
                }
            }
        }
    }


    // 运动打卡累计次数
    private fun increaseClockInSum() {
        mClockInSum += 1
        // Saved at once so the next restoreClockInState reads the new total.
        AppConfig.putInt("KEY_TOOL_CLOCK_IN_SUM", mClockInSum)
        getTvClockTime()?.text = mClockInSum.toString()
    }

    override fun onClick(v: View) {}


    //初始化并恢复运动打卡的数据
    private fun restoreClockInState() {
        setupRecyclerView()
        // Shows 1 when the open-day key has never been written.
        getTvClockDayNum()?.text =
            AppConfig.getInt("KEY_TOOL_CLOCK_IN_OPEN_DAY", 1).toString()

        mClockInSum = AppConfig.getInt("KEY_TOOL_CLOCK_IN_SUM", 0)
        getTvClockTime()?.text = mClockInSum.toString()

        mClockInAlways = AppConfig.getInt("KEY_TOOL_CLOCK_IN_ALWAYS", 0)
        getTvClockContinuous()?.text = mClockInAlways.toString()
        //将任务的时间全部置零
        AppConfig.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_1", 0L)
        AppConfig.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_2", 0L)
        AppConfig.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_3", 0L)
        AppConfig.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_4", 0L)
    }

    /**
     * 初始化rv
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecyclerView() {
        val recyclerView = getRvSport()
        // A grid with span count 1 and vertical orientation lays the items out as a plain vertical
        // list.
        val gridLinearLayoutManager = GridLayoutManager(context, 1)
        gridLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // Binding is skipped when rvSport is not found, but the list data below is still set on
        // the adapter.
        recyclerView?.let {
            RecyclerViewExt.bind(
                recyclerView = it,
                layoutManager = gridLinearLayoutManager,
                adapter = getSportAdapter(),
                isAnimator = false
            )
        }

        //初始化项目
        mSports.clear()
        // Durations are in milliseconds: 10 * 60 * 1000 = 600,000 ms, or 10 minutes.
        mSports.add(SportClockBean("散步慢走", getString(R.string.sport_clock_type_1), 10 * 60 * 1000L, 0L, false))
        mSports.add(SportClockBean("走路", getString(R.string.sport_clock_type_2), 10 * 60 * 1000L, 0L, false))
        mSports.add(SportClockBean("跑步", getString(R.string.sport_clock_type_3), 20 * 60 * 1000L, 0L, false))
        mSports.add(SportClockBean("喝水", getString(R.string.sport_clock_type_4), 8 * 60 * 1000L, 0L, false))
        mSports.add(SportClockBean("简单冥想", getString(R.string.sport_clock_type_5), 5 * 60 * 1000L, 0L, false))
        getSportAdapter().setNewData(mSports)
        //每个项目的子控件点击
        getSportAdapter().addChildClickViewIds(R.id.tvDoSport)
        getSportAdapter()
            .setOnItemChildClickListener { adapter, view, position ->
                onSportItemChildClick(this, mSportAdapter, adapter, view, position)
            }
    }

    /**
     * Each getter reads its property anew, so it returns null while the fragment has no view.
     */
    private fun getRvSport(): RecyclerView? {
        return rvSport
    }

    private fun getTvClockContinuous(): TextView? {
        return tvClockContinuous
    }

    private fun getTvClockDayNum(): TextView? {
        return tvClockDayNum
    }

    private fun getTvClockTime(): TextView? {
        return tvClockTime
    }

    private fun getSportAdapter(): SportClockAdapter {
        return mSportAdapter
    }


}
