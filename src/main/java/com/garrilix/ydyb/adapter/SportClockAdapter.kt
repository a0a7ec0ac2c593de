package com.garrilix.ydyb.adapter

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.ydyb.R
import com.garrilix.ydyb.bean.SportClockBean
import unnamed.TimeUtils

/**
 * Shows each sport's name, description and remaining time. While an item counts down, a tick about
 * every second takes the time passed off its remaining time; at zero the item is ready again.
 */
class SportClockAdapter : BaseQuickAdapter<SportClockBean, BaseViewHolder>(R.layout.item_sport_clock) {

    private val handler = Handler(Looper.getMainLooper())
    private var ticking = false
    private var lastTick = 0L

    private val tick = object : Runnable {
        override fun run() {
            val now = SystemClock.uptimeMillis()
            val passed = now - lastTick
            lastTick = now
            ticking = false
            data.forEachIndexed { position, item ->
                if (item.isCountDownNow) {
                    item.countDownRemaining -= passed
                    if (item.countDownRemaining <= 0L) {
                        item.countDownRemaining = 0L
                        item.isCountDownNow = false
                    } else {
                        ticking = true
                    }
                    notifyItemChanged(position)
                }
            }
            if (ticking) {
                handler.postDelayed(this, 1000L)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: SportClockBean) {
        val millis = if (item.isCountDownNow) item.countDownRemaining else item.countDown
        holder.setText(R.id.tvSportName, item.name)
            .setText(R.id.tvSportDesc, item.desc)
            .setText(R.id.tvSportTime, TimeUtils.formatCountdown((millis / 1000L).toInt()))
            .setText(R.id.tvDoSport, if (item.isCountDownNow) "进行中" else "去打卡")
        // A started item starts the tick, which then runs until no item counts down.
        if (item.isCountDownNow && !ticking) {
            ticking = true
            lastTick = SystemClock.uptimeMillis()
            handler.postDelayed(tick, 1000L)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        handler.removeCallbacks(tick)
        ticking = false
    }
}
