package converter

import contact.sync2.DirtyAction

/**
 * Room type converter: the pending contact action is stored as DirtyAction.priority; an unknown
 * value reads as UPDATE.
 */
object SyncFlagConverter {
    @JvmStatic
    fun fromValue(value: Int?): DirtyAction =
        DirtyAction.values().firstOrNull { it.priority == value } ?: DirtyAction.UPDATE

    @JvmStatic
    fun toValue(action: DirtyAction?): Int = (action ?: DirtyAction.UPDATE).priority
}
