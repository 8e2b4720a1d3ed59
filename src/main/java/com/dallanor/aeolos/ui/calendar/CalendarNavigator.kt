package com.dallanor.aeolos.ui.calendar

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import calendar.event.MpEventEditParam
import com.dallanor.aeolos.ui.calendar.detail.CalendarDetailActivity
import com.dallanor.aeolos.ui.calendar.edit.EventEditActivity

/**
 * Opens the calendar's event screens for a result: the details of an event instance, and the
 * editor for a new or an existing event.
 */
object CalendarNavigator {

    const val EXTRA_EVENT_ID = "eventId"
    const val EXTRA_EVENT_BEGIN = "eventBegin"
    const val EXTRA_EVENT_END = "eventEnd"
    const val EXTRA_SAVE_TYPE = "saveType"

    /**
     * [instance] is (event id, begin, end) of the instance to show; the begin and end pick one
     * occurrence of a recurring event.
     */
    fun openEventDetail(activity: Activity, instance: Triple<Long, Long, Long>, launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(activity, CalendarDetailActivity::class.java).apply {
            putExtra(EXTRA_EVENT_ID, instance.first)
            putExtra(EXTRA_EVENT_BEGIN, instance.second)
            putExtra(EXTRA_EVENT_END, instance.third)
        }
        launcher.launch(intent)
    }

    fun openEventEdit(activity: Activity, param: MpEventEditParam, launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(activity, EventEditActivity::class.java).apply {
            putExtra(EXTRA_EVENT_ID, param.eventId)
            putExtra(EXTRA_EVENT_BEGIN, param.begin)
            putExtra(EXTRA_EVENT_END, param.end)
            putExtra(EXTRA_SAVE_TYPE, param.type.name)
        }
        launcher.launch(intent)
    }
}
