package app.calendar.sync3

import com.dallanor.aeolos.data.v2.calendar.internal.EventAssetSyncState

/**
 * Pairs an event entity id with the asset sync state to apply to it.
 */
data class UpdateEventReference(
    /**
     * Event entity id
     */
    val eventId: Long,

    /**
     * Asset sync information
     */
    val asset: EventAssetSyncState
)
