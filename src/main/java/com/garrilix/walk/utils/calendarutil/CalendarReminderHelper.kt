/*
 * All state lives in the system calendar provider; each call queries it directly with no cache.
 * The shared ids helper returns the _id column for a selection. hasReminders chains calendars,
 * then events, then reminders through IN lists. insertEvent first ensures the account, then adds
 * the event, then its reminder. Without calendar permissions the provider throws a
 * SecurityException.
 */
package com.garrilix.walk.utils.calendarutil

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract
import java.util.TimeZone

/**
 * Calendar accounts, events and reminders through the calendar content provider. Each reminder title
 * has its own local calendar account named after it, owned by the app's package.
 */
object CalendarReminderHelper {

    /**
     * The provider lets only a sync adapter create calendars. This URI claims that role and names
     * the same account that the inserted values use.
     */
    private fun syncAdapterUri(title: String): Uri =
        CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, title)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()

    /**
     * Ids of the calendars this app made, or of the one named [title] when given.
     */
    private fun calendarIds(context: Context, title: String? = null): List<Long> {
        // Matches the owner value that ensureCalendarAccount writes, so calendars made by this
        // helper are found.
        var selection = "${CalendarContract.Calendars.ACCOUNT_TYPE} = ? AND ${CalendarContract.Calendars.OWNER_ACCOUNT} = ?"
        var args = arrayOf(CalendarContract.ACCOUNT_TYPE_LOCAL, context.packageName)
        if (title != null) {
            selection += " AND ${CalendarContract.Calendars.ACCOUNT_NAME} = ?"
            // Appending copies the array, so placeholders and arguments stay in step at three
            // each.
            args += title
        }
        return ids(context, CalendarContract.Calendars.CONTENT_URI, selection, args)
    }

    private fun ids(context: Context, uri: Uri, selection: String, args: Array<String>): List<Long> {
        val ids = ArrayList<Long>()
        // A null cursor yields an empty list; use closes the cursor even if reading throws.
        context.contentResolver.query(uri, arrayOf("_id"), selection, args, null)?.use {
            while (it.moveToNext()) {
                // Column 0 is _id, the only projected column.
                ids.add(it.getLong(0))
            }
        }
        return ids
    }

    /**
     * For example, ids [3, 7] give "column IN (?,?)"; an empty list would give "IN ()", which
     * callers avoid.
     */
    private fun inList(column: String, ids: List<Long>) = "$column IN (${ids.joinToString(",") { "?" }})"

    /**
     * Returns the id of the local calendar account named [title], creating it first if missing; -1 if
     * the provider refuses it.
     */
    fun ensureCalendarAccount(context: Context, title: String): Long {
        // Reuses an existing calendar, so repeated calls create no duplicate; with several, the
        // first row wins.
        calendarIds(context, title).firstOrNull()?.let { return it }
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.ACCOUNT_NAME, title)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.NAME, title)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, title)
            // The literal is a Long in Kotlin, beyond Int range, so toInt keeps its bits as the
            // int colour ContentValues needs.
            put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFFE53935.toInt())
            // Owner access lets the app write events into this calendar.
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, context.packageName)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        }
        // A refused insert gives null, mapped to -1 so insertEvent's negative check catches it.
        val uri = context.contentResolver.insert(syncAdapterUri(title), values) ?: return -1
        // The new calendar id is the last path segment of the returned URI.
        return ContentUris.parseId(uri)
    }

    /**
     * True when an event in one of this app's calendars has a reminder.
     */
    fun hasReminders(context: Context): Boolean {
        val calendars = calendarIds(context)
        // Stopping here also keeps an empty IN list out of the queries below.
        if (calendars.isEmpty()) {
            return false
        }
        // Collects events in any of this app's calendars; each id goes in as a string argument.
        val events = ids(
            context, CalendarContract.Events.CONTENT_URI,
            inList(CalendarContract.Events.CALENDAR_ID, calendars), calendars.map { it.toString() }.toTypedArray()
        )
        if (events.isEmpty()) {
            return false
        }
        // Any reminder row for those events makes the result true.
        return ids(
            context, CalendarContract.Reminders.CONTENT_URI,
            inList(CalendarContract.Reminders.EVENT_ID, events), events.map { it.toString() }.toTypedArray()
        ).isNotEmpty()
    }

    /**
     * Matches the exact title in every calendar on the device, not only this app's.
     */
    fun hasEvent(context: Context, title: String): Boolean =
        ids(context, CalendarContract.Events.CONTENT_URI, "${CalendarContract.Events.TITLE} = ?", arrayOf(title))
            .isNotEmpty()

    /**
     * Both title and description must match exactly.
     */
    fun hasEventWithDescription(context: Context, title: String, description: String): Boolean =
        ids(
            context, CalendarContract.Events.CONTENT_URI,
            "${CalendarContract.Events.TITLE} = ? AND ${CalendarContract.Events.DESCRIPTION} = ?",
            arrayOf(title, description)
        ).isNotEmpty()

    /**
     * Adds a one-hour event at [startMillis] to the calendar account named [title], with an alert
     * [reminderMinutes] minutes before it. Returns false when the provider refuses it.
     */
    fun insertEvent(context: Context, title: String, description: String, startMillis: Long, reminderMinutes: Int): Boolean {
        // The calendar is named after the title, so the event and its account share that name.
        val calendarId = ensureCalendarAccount(context, title)
        if (calendarId < 0) {
            return false
        }
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.DTSTART, startMillis)
            // 60 * 60 * 1000 = 3,600,000 ms, one hour; the L keeps the sum in Long.
            put(CalendarContract.Events.DTEND, startMillis + 60 * 60 * 1000L)
            // The provider requires a time zone on inserted events.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            // Flags the event as alarmed; the reminder row that makes it fire is added next.
            put(CalendarContract.Events.HAS_ALARM, 1)
        }
        val eventUri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return false
        val reminder = ContentValues().apply {
            // Links the reminder to the new event through the id at the end of its URI.
            put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri))
            put(CalendarContract.Reminders.MINUTES, reminderMinutes)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        // If this insert fails, false is returned but the event inserted above remains.
        return context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null
    }
}
