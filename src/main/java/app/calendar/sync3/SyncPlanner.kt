package app.calendar.sync3

import app.calendar.AccountCalendars
import app.calendar5.EventIdentity
import app.config.HttpStatus
import app.log.LogWriter
import com.dallanor.aeolos.data.v2.calendar.internal.EventAssetSyncState

class SyncPlanner(
    private val calendarId: Long,
    private val proxyProviders: AccountCalendars,
    private val eventAssets: List<EventAssetSyncState>
) : SyncPlan {

    /**
     * 성공 상태인 대상
     * 신규 이벤트를 추가해야 함. 단 이미 존재하면 추가하지 않음.
     */
    private val addCandidates: List<EventAssetSyncState> by lazy {
        // Assets with a success status. They are split into add or update by whether a local event
        // already has the href.
        eventAssets.filter { HttpStatus.isSuccess(it.syncState.status.code) }
    }

    /**
     * Not Found 상태인 대상
     * 이벤트를 삭제해야 함.
     */
    private val updateCandidates: List<EventAssetSyncState> by lazy {
        // Despite the name, these feed only eventIdsToDelete.
        eventAssets.filter { HttpStatus.isNotFound(it.syncState.status.code) }
    }

    /**
     * Local events matching the success hrefs, looked up once. Any exception is logged and
     * rethrown to the caller.
     */
    private val remoteEvents: List<EventIdentity> by lazy {
        try {
            val hrefs = addCandidates.map { it.href }
            if (hrefs.isNotEmpty()) {
                proxyProviders.event.findByReferences(calendarId, hrefs)
            } else emptyList()
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, -1L, "unexpected", e)
            throw e
        }
    }


    /**
     * 성공 상태 중 로컬에 없는 데이터는 추가 대상
     */
    override val eventsToAdd: List<EventAssetSyncState>?
        get() {
            LogWriter.verbose(TAG, -1L, "addEvents")
            return ArrayList<EventAssetSyncState>().also {
                // The getter rebuilds the list and logs on every read; only remoteEvents is
                // cached.
                addCandidates.forEach { asset ->
                    remoteEvents.find { it.referenceUri == asset.href }
                        ?: it.add(asset)
                }
            }.takeIf { it.isNotEmpty() }
        }


    /**
     * 성공 상태 중 로컬에 이미 있는 데이터는 업데이트 대상
     */
    override val eventsToUpdate: List<UpdateEventReference>?
        get() {
            LogWriter.verbose(TAG, -1L, "updateEvents")
            return ArrayList<UpdateEventReference>().also {
                addCandidates.forEach { asset ->
                    remoteEvents.find { it.referenceUri == asset.href }
                        ?.let { event ->
                            it.add(UpdateEventReference(eventId = event.eventId, asset))
                        }
                }
            }.takeIf { it.isNotEmpty() }
        }

    /**
     * Not Found 상태는 삭제 대상
     */
    override val eventIdsToDelete: List<Long>?
        get() {
            LogWriter.verbose(TAG, -1L, "deleteEvents")
            val hrefs = updateCandidates.map { it.href }
            // Unlike remoteEvents, this lookup is neither cached nor wrapped in try, so a provider
            // exception reaches the caller.
            if (hrefs.isEmpty()) return null
            return proxyProviders.event
                .findByReferences(calendarId, hrefs)
                .takeIf { it.isNotEmpty() }
                ?.map { it.eventId }
        }

    companion object {
        private const val TAG = "SyncTokenSorter"
    }
}
