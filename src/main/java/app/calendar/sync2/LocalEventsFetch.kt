/*
 * Queries event instances for an account's selected calendars on a background pool and reports the
 * outcome through LiveData. fetchEvents only submits the work and returns at once.
 * fetchLocalEvents looks up the account's email, gets the event capability for it, maps the
 * command's selection to calendar ids, and posts either the instances or an error with code 1.
 */
package app.calendar.sync2

import androidx.lifecycle.MutableLiveData
import app.calendar.CalendarRegistry
import app.calendar5.EventData
import app.log.LogWriter
import calendar.model2.CalendarCommand
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import java.util.concurrent.Executors

class LocalEventsFetch(
	private val database: MpDatabase
) {

	companion object {
		private const val TAG = "MpLocalEventsFetch"
	}

	private val executor = Executors.newCachedThreadPool()

	fun fetchEvents(
		accountId: Long,
		param: CalendarCommand<CalendarCommand.InstanceSelect>,
		observer: MutableLiveData<MpResource<List<EventData>>>
	) {
		executor.submit {
			fetchLocalEvents(accountId, param, observer)
		}
	}

	private fun fetchLocalEvents(
		accountId: Long,
		param: CalendarCommand<CalendarCommand.InstanceSelect>,
		observer: MutableLiveData<MpResource<List<EventData>>>
	) {
		LogWriter.verbose(TAG, accountId, "local events fetch...")

		try {
			val targetCapability = CalendarRegistry
				.getAccountFromProvider {
					database.accountStoreDao.findAccount(accountId)?.email
				}
				.event

			val targetCals = param.data.resolveCalendarIds(accountId, database.calendarDao)
			val result = targetCapability.queryInstances(targetCals)
			// postValue is used because this code runs on a pool thread rather than the main
			// thread.
			observer.postValue(MpResource.success(accountId, result))
		} catch (e: Exception) {
			LogWriter.errorWithThrowable(TAG, accountId, "unexpected", e)
			observer.postValue(MpResource.error(accountId, 1, e.message))
		}
	}

}
