package app.calendar.action

import android.content.Context

/**
 * The event was added or changed on the server: syncs the events of its calendar.
 */
class UpdateEventTask(context: Context, emailAddress: String, calendarUri: String, eventUri: String) :
    SyncTask(context, emailAddress, calendarUri, eventUri) {

    override fun tryRun(): Boolean =
        repository.calendarRepository.getCallableEventFetch(emailAddress, calendarUri).call()
}
