package com.garrilix.ydyb.bean

/**
 * One sport of the clock list. countDown and countDownRemaining are in milliseconds; the
 * remaining time only runs down while isCountDownNow is set.
 */
data class SportClockBean(
    val name: String,
    val desc: String,
    val countDown: Long,
    var countDownRemaining: Long,
    var isCountDownNow: Boolean
)
