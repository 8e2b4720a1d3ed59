package app.calendar.sync3

import com.dallanor.aeolos.data.v2.calendar.internal.EventAssetSyncState

/**
 * SyncPlanner returns null instead of an empty list for each property, so callers can skip with
 * ?.let.
 */
interface SyncPlan {

    /**
     * 새로 추가해야 할 이벤트 목록
     *
     * @return 로컬에 존재하지 않는 서버이벤트 목록
     */
    val eventsToAdd: List<EventAssetSyncState>?

    /**
     * 업데이트 대상 이벤트 목록
     *
     * @return UpdateEventReference 목록
     */
    val eventsToUpdate: List<UpdateEventReference>?

    /**
     * 삭제해야 할 이벤트 목록
     *
     * @return 이벤트 아이디 목록
     */
    val eventIdsToDelete: List<Long>?

}
