package app.calendar8

import android.content.Context
import app.calendar.AccountCalendars
import app.calendar.sync3.CalendarEventOperator
import app.calendar.sync3.SyncPlanner
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.calendar.internal.CalendarAssetSyncState
import com.dallanor.aeolos.data.v2.calendar.internal.DavCalendarSyncState
import com.dallanor.aeolos.model.MpResource
import entity.CalendarFolderEntity

/**
 * 캘린더 동기화 단위의 로직
 */
internal class CalDownSyncProcess(
        private val context: Context,
        private val proxyProviders: AccountCalendars,
        private val query: CalendarQuery2,
        private val local: CalendarFolderEntity,
        private val eventLoadNotifier: (Long) -> Unit
) {
    /**
     * checkRemoteSync must run before syncEvents, because it sets isInitSync and successCTag,
     * which syncEvents reads.
     */
    private val accountId = local.accountId
    private val calId = local.calId
    private var isInitSync = false
    private var collectionSyncSupported = false
    private lateinit var successCTag: String

    /**
     * 원격 동기화가 필요할 때
     * 1. 타겟 CalendarFolder가 초기화 된 경우(resync)
     * 2. 마지막으로 확인된 CTag와 현재 CTag 값이 다른 경우
     * 3. 마지막으로 확인된 SyncToken 값과 현재 SyncToken 값이 다른 경우
     * 4. 동기화 이벤트가 지원되는 캘린더지만, 로컬의 SyncToken 값이 초기화 된 경우(로컬 데이터는 있으나 SyncToken이 없는 경우)
     * 5. 동기화 이벤트가 지원되지 않는 캘린더지만, 로컬의 CTag 값이 초기화 된 경우
     *
     * @param server 서버 캘린더 데이터
     * @param local 로컬 DB 캘린더 데이터
     * @param isInitSync 초기 빈 상태 동기화 여부
     * @param isSyncCollectionSupported 동기화 이벤트 지원 여부
     * @return 원격 동기화 여부
     */
    private fun isRemoteSyncRequired(server: CalendarAssetSyncState, local: CalendarFolderEntity, isInitSync: Boolean, isSyncCollectionSupported: Boolean): Boolean {
        LogWriter.info(TAG, accountId, "isRemoteSyncRequired: Server[$server], Local[${local.calId}, ${local.cTag}, ${local.syncToken2}, ${local.syncTokenRequest}, init? $isInitSync, collectionSync? $isSyncCollectionSupported]")

        // Requires remote-sync on the initial sync.
        if (isInitSync) {
            return true
        }

        // A pending syncTokenRequest forces a sync before any token or CTag comparison.
        if (local.syncTokenRequest.isNotBlank()) {
            return true
        }
        // Only one marker is compared: the sync token when sync-collection is supported, otherwise
        // the CTag. An empty local value forces a sync even when the server's value is also empty.
        if (isSyncCollectionSupported) {
            // SyncToken is empty
            if (local.syncToken2.isEmpty()) {
                return true
            }
            // The SyncToken value is different
            if (local.syncToken2 != server.syncState.syncToken) {
                return true
            }
        }
        else {
            // CTag is empty
            if (local.cTag.isEmpty()) {
                return true
            }
            // The CTag value is different
            if (local.cTag != server.syncState.ctag) {
                return true
            }
        }
        return false
    }

    /**
     * 동기화 이전에 원격 동기화가 필요한지 확인
     *
     * @return 대상 캘린더에 대해 sync-event가 필요한지 여부
     */
    fun checkRemoteSync(): MpResource<Boolean> {
        LogWriter.verbose(TAG, accountId, "isRemoteSyncRequired")

        // Either timestamp being 0 counts as a first sync, which makes syncEvents reset the local
        // calendar and request event states with isInitSync set.
        isInitSync = local.lastSynced == 0L || local.lastEventSynced == 0L // 처음 동기화 대상이면 초기화 진행
        LogWriter.verbose(TAG, accountId, "isInitSync? $isInitSync [lastSynced=${local.lastSynced}, lastEventSynced=${local.lastEventSynced}]")

        // 동기화 이벤트 지원 여부
        collectionSyncSupported = local.isSyncCollectionSupported

        // 서버 최신 동기화 상태 확인
        val sync = query.readCalendarSyncState(local.calId).execute()

        if (sync.isSuccess) {
            // Results here are keyed by calId, not accountId. A success without data is reported
            // as error code 1.
            val serverSync = sync.value?.data ?: return MpResource.error(calId, 1, "unknown error: isRemoteSyncRequired")

            // Kept so that the CTag stored after event sync is the one seen before it started.
            successCTag = serverSync.syncState.ctag

            val isRemoteSyncRequired = isRemoteSyncRequired(serverSync, local, isInitSync, collectionSyncSupported)
            return MpResource.success(calId, isRemoteSyncRequired)
        }
        else {
            return MpResource.error(calId, sync.code, sync.message, false)
        }
    }

    /**
     * 원격 이벤트 동기화 수행
     */
    fun syncEvents(): MpResource<DownSyncResult> {
        LogWriter.verbose(TAG, accountId, "sync")

        return try {
            val syncState = query.readEventSyncStates(calId, isInitSync).execute()
            if (syncState.isSuccess) {
               val data = syncState.value?.data
                if (data != null) {
                    LogWriter.verbose(TAG, accountId, "sync / event sync states loaded. size= ${data.assets.size}")

                    val eventOperator = CalendarEventOperator(context, calId, local.isShared, proxyProviders) { l, referenceUris -> query.readEvents(l, referenceUris).execute() }
                    if (isInitSync) {
                        // Reset happens before the first chunk is applied.
                        eventOperator.resetCalendar()
                    }
                    // Assets are applied in chunks of 128, with a reload notice after each chunk.
                    // For example, 300 assets run as 128, 128 and 44.
                    for (list in data.assets.chunked(128)) {
                        LogWriter.verbose(TAG, -1L, "chunked events sync process... ${list.size} item(s)")
                        eventOperator.sync(
                                SyncPlanner(
                                        calId,
                                        proxyProviders,
                                        list
                                )
                        )
                        eventLoadNotifier.invoke(accountId)
                    }
                    MpResource.success(calId, DownSyncResult(
                            isTruncated=data.isTruncated,
                            syncState=DavCalendarSyncState(successCTag, data.syncToken)))
                }
                else {
                    // A success without data is treated as error code 1.
                    MpResource.error(calId, 1, "empty response", DownSyncResult())
                }
            }
            else {
                // Thrown only to reach the catch below, which turns it into an error carrying the
                // server's code.
                throw MailApiException(syncState.code, syncState.message)
            }
        }
        catch (e: MailApiException) {
            LogWriter.errorWithThrowable(
                    TAG, accountId,
                    "failed to caldav down sync",
                    e
            )
            MpResource.error(calId, e.code, e.message, DownSyncResult())
        }
        catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, accountId, "unexpected ! failed to caldav down sync", e)

            MpResource.error(calId, 1, e.message, DownSyncResult())
        }
    }

    /**
     * These defaults go with error results: not truncated, with an empty CTag and token.
     */
    internal data class DownSyncResult(var isTruncated: Boolean = false, var syncState: DavCalendarSyncState = DavCalendarSyncState("",""))

    companion object {
        private const val TAG = "CalDownSyncProcess"
    }
}
