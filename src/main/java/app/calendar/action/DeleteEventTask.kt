package app.calendar.action

import android.content.Context

/**
 * The event was deleted on the server: removes it from the local calendar.
 */
class DeleteEventTask(context: Context, emailAddress: String, calendarUri: String, eventUri: String) :
    SyncTask(context, emailAddress, calendarUri, eventUri) {

    override fun tryRun(): Boolean =
        repository.calendarRepository.deleteEvent(emailAddress, calendarUri, eventUri)
}
