package com.garrilix.walk.utils.calendarutil

import android.content.Context
import android.widget.Toast

object CalendarTipHelper {

    /**
     * Shows [tip] as a long toast; call on the main thread.
     */
    fun showTip(context: Context, tip: String) {
        Toast.makeText(context.applicationContext, tip, Toast.LENGTH_LONG).show()
    }
}
