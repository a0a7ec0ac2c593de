/*
 * Shows a live clock and a once-a-day get-up check-in button that appends the current millisecond
 * timestamp to a list saved in AppConfig under GET_UP_EARLY_TIME. onViewCreated runs initViews,
 * which parses the saved list into clockRecords, shows the checked-in label if the newest record
 * falls on today's date, and registers a minute-tick receiver that keeps the clock current.
 * onDestroyView unregisters that receiver. onClick adds at most one record per calendar day and
 * saves the whole list again, or opens the record screen, or finishes the activity.
 */
package com.garrilix.ydyb.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garrilix.walk.base.BaseFragment
import com.garrilix.ydyb.R
import com.garrilix.ydyb.activity.GetUpEarlyRecordActivity
import unnamed.AppConfig
import unnamed.TimeUtils

class GetUpEarlyFragment : BaseFragment(), View.OnClickListener {

    /**
     * Each lookup runs once, on first access, against the host activity's view tree, and this
     * fragment instance keeps the result from then on.
     */
    private val getUpText by lazy { activity?.findViewById<TextView>(R.id.tvGetUp) }
    private val timeText by lazy { activity?.findViewById<TextView>(R.id.tvTime) }
    private val contentText by lazy { activity?.findViewById<TextView>(R.id.ivContent) }
    private val titleText by lazy { activity?.findViewById<TextView>(R.id.tvTitle) }
    private val detailIcon by lazy { activity?.findViewById<ImageView>(R.id.ivDetail) }
    private val finishIcon by lazy { activity?.findViewById<ImageView>(R.id.ivFinish) }
    private val toolbarLayout by lazy { activity?.findViewById<FrameLayout>(R.id.flToolbar) }
    private val bgImage by lazy { activity?.findViewById<ImageView>(R.id.ivBg) }

    /**
     * Holds timestamps in the order they were added, so the last element is always the newest
     * check-in.
     */
    private var clockRecords = mutableListOf<String>()

    // Registered with each view; unregistered when that view is destroyed.
    private var timeTickReceiver: BroadcastReceiver? = null

    private fun initViews() {
        getUpText?.setOnClickListener(this)
        detailIcon?.setOnClickListener(this)
        finishIcon?.setOnClickListener(this)
        timeText?.text = TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.TIME_FORMAT)

        // Records are stored as a list's toString(), e.g. "[t1, t2]"
        val records = AppConfig.getString("GET_UP_EARLY_TIME", "")
        if (!TextUtils.isEmpty(records)) {
            // Removing the brackets and splitting turns "[100, 200]" into "100" and " 200", so
            // every piece after the first keeps a leading space.
            val recordStrings = records.substring(1, records.length - 1).split(",")
            // A saved "[]" becomes a single empty piece, which this filter drops, leaving the list
            // empty.
            clockRecords.addAll(recordStrings.filter { it.isNotEmpty() && it.length > 1 })
            if (isClockedInToday()) {
                getUpText?.text = "已打卡"
            }
        }

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_TICK)
        // ACTION_TIME_TICK arrives once a minute, so the clock shows minute-level time without any
        // timer of its own.
        timeTickReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                val action = intent.action
                if (Intent.ACTION_TIME_TICK == action) {
                    timeText?.text = TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.TIME_FORMAT)
                }
            }
        }
        activity?.registerReceiver(timeTickReceiver, filter)
    }

    private fun isClockedInToday(): Boolean {
        if (clockRecords.isNotEmpty()) {
            // Only the last record is checked, because appends keep it the newest. Both sides are
            // formatted with DATE_FORMAT, so the time of day is ignored. trim() removes the space
            // left by split before toLong().
            if (TimeUtils.formatTime(clockRecords[clockRecords.size - 1].trim().toLong(), TimeUtils.DATE_FORMAT) == TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.DATE_FORMAT)) {
                return true
            }
        }
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvGetUp -> {
                // This guard stops a second record from being added on the same day.
                if (isClockedInToday()) return
                clockRecords.add(System.currentTimeMillis().toString().trim())
                // The list is saved as its toString() form, which is the bracketed,
                // comma-and-space format that initViews parses.
                AppConfig.putString("GET_UP_EARLY_TIME", clockRecords.toString().trim())
                getUpText?.text = "已打卡"
            }
            R.id.ivDetail -> {
                activity?.startActivity(Intent(activity, GetUpEarlyRecordActivity::class.java))
            }
            R.id.ivFinish -> {
                activity?.finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_get_up_early, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This call matches the registerReceiver in initViews, so each created view registers and
        // unregisters exactly once.
        activity?.unregisterReceiver(timeTickReceiver)
    }
}
