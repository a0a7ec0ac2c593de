/*
 * Adds a week of morning and evening calendar events, with reminders, for sign-in withdrawals,
 * using CalendarReminderHelper. addSignRemind is the entry point: it checks both calendar
 * permissions and calls callBack(0) if either is missing. Otherwise, on an IO thread, it either
 * inserts the events (canClickable) or only checks them, each only when hasReminders is false.
 * Insertion and checking each run their own Observable on IO and deliver to the main thread.
 * There, success calls callBack(1) or posts a SignCalendarRemindEvent, and failure shows the
 * permission tip.
 */
package com.garrilix.walk.utils.calendarutil

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.garrilix.common.bean.SignCalendarRemindEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import unnamed.TimeUtils

class SignRemindCalendarUtil {
    /**
     * Called with 0 when calendar permissions are missing, and with 1 once the reminders are set,
     * from insertCalendarReminders or when they already exist. The default does nothing.
     */
    var callBack: (Int) -> Unit = {
    }
    @SuppressLint("CheckResult")
    private fun checkSignRemind(context: Context?) {
        if (context == null) {
            return
        }
        Observable.create<Boolean> {
            // Both titles are passed to ensureCalendarAccount before any query, the same way
            // insertCalendarReminders does before inserting.
            CalendarReminderHelper.ensureCalendarAccount(context, "【一步有宝】🧧可以登录提现啦~最高5元，看你能提多少")
            CalendarReminderHelper.ensureCalendarAccount(context, "【一步有宝】⚠️紧急提醒，您有金额未提现，将在24时失效！")
            // Emits true only when hasReminders is false but an event with the morning title
            // exists; any other combination leads to the permission tip.
            it.onNext(
                !CalendarReminderHelper.hasReminders(context.applicationContext) &&
                    CalendarReminderHelper.hasEvent(
                        context.applicationContext,
                        "【一步有宝】🧧可以登录提现啦~最高5元，看你能提多少",
                    )
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // 弹出提示
                if (it) {
                    EventBus.getDefault().post(SignCalendarRemindEvent(false))
                } else {
                    showPermissionTip(context)
                }
            }
    }

    @SuppressLint("CheckResult")
    private fun insertCalendarReminders(context: Context) {
        Observable.create<Boolean> {
            CalendarReminderHelper.ensureCalendarAccount(context, "【一步有宝】🧧可以登录提现啦~最高5元，看你能提多少")
            CalendarReminderHelper.ensureCalendarAccount(context, "【一步有宝】⚠️紧急提醒，您有金额未提现，将在24时失效！")
            // The seven days come from adding 0 to 6 to today's yyyyMMdd value as an integer, e.g.
            // 20240105 gives 20240105 through 20240111.
            val today = TimeUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd")
            // 从今天起连续7天的日期（yyyyMMdd）
            val days = Array(7) { "" }
            repeat(days.size) {
                days[it]=(today.toInt() + it).toString()
            }
            days.forEach {
                // Each day string is split into year, month and day, and the month is lowered by
                // one because Calendar.MONTH is zero-based: 20240105 becomes 2024, 0, 5 at 9:30,
                // and 20:30 for the evening event.
                val morningMillis = toTimeMillis(it.substring(0,4).toInt(),it.substring(4,6).toInt()-1,it.substring(6,8).toInt(),9, 30)
                val eveningMillis = toTimeMillis(it.substring(0,4).toInt(),it.substring(4,6).toInt()-1,it.substring(6,8).toInt(), 20, 30)
                // Two events per day gives 14 inserts in total, each with reminderMinutes set to
                // 0.
                CalendarReminderHelper.insertEvent(
                    context,
                    "【一步有宝】🧧可以登录提现啦~最高5元，看你能提多少",
                    "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://withdraw.example/index.html",
                    morningMillis,
                    reminderMinutes = 0
                )
                CalendarReminderHelper.insertEvent(
                    context,
                    "【一步有宝】⚠️紧急提醒，您有金额未提现，将在24时失效！",
                    "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://withdraw.example/index.html",
                    eveningMillis,
                    reminderMinutes = 0
                )
            }
            // Success is judged by reading back both titles with the shared description. If either
            // is not found, the permission tip is shown instead of callBack(1).
            it.onNext(
                CalendarReminderHelper.hasEventWithDescription(
                    context.applicationContext,
                    "【一步有宝】🧧可以登录提现啦~最高5元，看你能提多少",
                    "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://withdraw.example/index.html"
                ) && CalendarReminderHelper.hasEventWithDescription(
                    context.applicationContext,
                    "【一步有宝】⚠️紧急提醒，您有金额未提现，将在24时失效！",
                    "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://withdraw.example/index.html"
                )
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // 弹出提示
                if (it) {
                    callBack.invoke(1)
                } else {
                    showPermissionTip(context)
                }
            }
    }

    private fun showPermissionTip(context: Context) {
        CalendarTipHelper.showTip(context, "请前往设置打开日历权限，否则将无法设置签到提现提醒。")
    }

    @SuppressLint("CheckResult")
    fun addSignRemind(activity: Activity, canClickable: Boolean) {
        // A RuntimeException from either permission check ends the call with no callback at all.
        val write = try {
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_CALENDAR
            )
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }
        val read = try {
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_CALENDAR
            )
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }
        if (write == PackageManager.PERMISSION_GRANTED &&
            read == PackageManager.PERMISSION_GRANTED
        ) {
            // 已授权，可以进行日历相关操作
            Observable.create<Boolean> {
                if (canClickable) {
                    if (!CalendarReminderHelper.hasReminders(activity)) {
                        insertCalendarReminders(activity)
                        it.onNext(true)
                    } else {
                        it.onNext(false)
                    }
                } else {
                    if (!CalendarReminderHelper.hasReminders(activity)) {
                        checkSignRemind(activity)
                        it.onNext(true)
                    } else {
                        it.onNext(false)
                    }
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // False means the reminders are already set.
                    if (!it) {
                        callBack.invoke(1)
                    }
                }
        } else {
            callBack.invoke(0)
        }
    }

    companion object {
        /**
         * True only when neither of the two titles has an event.
         */
        fun hasNoReminders(context: Context): Boolean {
            return !CalendarReminderHelper.hasEvent(
                context.applicationContext,
                "【一步有宝】🧧可以登录提现啦~最高5元，看你能提多少"
            ) &&
                !CalendarReminderHelper.hasEvent(
                    context.applicationContext,
                    "【一步有宝】⚠️紧急提醒，您有金额未提现，将在24时失效！"
                )
        }

        /**
         * Builds epoch millis in the default time zone from a zero-based month and clears seconds
         * and millis. For example, (2024, 0, 5, 9, 30) gives 9:30:00.000 local time on 5 January
         * 2024.
         */
        fun toTimeMillis(year: Int, month: Int, day: Int, hour: Int, min: Int): Long {
            val c = Calendar.getInstance()
            c[Calendar.YEAR] = year
            c[Calendar.MONTH] = month
            c[Calendar.DAY_OF_MONTH] = day
            c[Calendar.HOUR_OF_DAY] = hour
            c[Calendar.MINUTE] = min
            c[Calendar.SECOND] = 0
            c[Calendar.MILLISECOND] = 0
            return c.timeInMillis
        }
    }
}
