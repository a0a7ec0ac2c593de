/*
 * Lists the saved get-up check-in timestamps, newest first, in a one-column vertical grid and
 * shows their count in the title. initViews reads the GET_UP_EARLY_TIME string written by
 * GetUpEarlyFragment and parses it into clockRecords. setupRecyclerView then gives the adapter a
 * reversed copy of that list. If nothing is saved, the list and the title are left untouched.
 */
package com.garrilix.ydyb.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.mvvm.ext.setup
import com.garrilix.walk.base.BaseFragment
import com.garrilix.ydyb.R
import com.garrilix.ydyb.adapter.GetUpEarlyRecordAdapter
import unnamed.AppConfig

class GetUpEarlyRecordFragment : BaseFragment(), View.OnClickListener {

    private val recordList by lazy { activity?.findViewById<RecyclerView>(R.id.rvRecord) }
    private val titleText by lazy { activity?.findViewById<TextView>(R.id.tvTitle) }
    private val finishIcon by lazy { activity?.findViewById<ImageView>(R.id.ivFinish) }
    private val toolbarLayout by lazy { activity?.findViewById<FrameLayout>(R.id.flToolbar) }
    private val bgImage by lazy { activity?.findViewById<ImageView>(R.id.ivBg) }

    private val adapter by lazy { GetUpEarlyRecordAdapter() }
    private var clockRecords = mutableListOf<String>()

    private fun setupRecyclerView() {
        // A span count of 1 makes the grid lay out as a plain single-column list.
        val layoutManager = GridLayoutManager(context, 1)
        layoutManager.orientation = RecyclerView.VERTICAL
        recordList?.setup(layoutManager, adapter, false)
        // reversed() puts the newest timestamp first and returns a new list. The strings reach the
        // adapter untrimmed, so every entry after the first keeps the leading space from split.
        adapter.setList(clockRecords.reversed().toList())
    }

    private fun initViews() {
        finishIcon?.setOnClickListener(this)

        // Records are stored as a list's toString(), e.g. "[t1, t2]"
        var records = AppConfig.getString("GET_UP_EARLY_TIME", "")
        if (!TextUtils.isEmpty(records)) {
            // This uses the same bracket-strip-and-split parse as GetUpEarlyFragment: "[100, 200]"
            // gives "100" and " 200".
            val recordStrings = records.substring(1, records.length - 1).split(",")
            clockRecords.addAll(recordStrings.filter { it.isNotEmpty() && it.length > 1 })

            // The recycler is set up only when something is saved, so an empty store leaves it
            // with no adapter.
            setupRecyclerView()
            // The count is taken after filtering, so a saved "[]" shows 0.
            titleText?.text = clockRecords.size.toString()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivFinish -> {
                activity?.finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_get_up_early_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
