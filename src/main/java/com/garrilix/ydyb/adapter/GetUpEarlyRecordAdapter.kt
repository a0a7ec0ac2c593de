package com.garrilix.ydyb.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.ydyb.R
import unnamed.TimeUtils

/**
 * Shows each early-rising record (a time in millis, possibly with a leading space) as its date and time.
 */
class GetUpEarlyRecordAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_get_up_early_record) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvRecordTime, TimeUtils.formatTime(item.trim().toLong(), "${TimeUtils.DATE_FORMAT} ${TimeUtils.TIME_FORMAT}"))
    }
}
