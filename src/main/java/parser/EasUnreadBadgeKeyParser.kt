package parser

import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox

/**
 * Reads the key column of an EAS unread-badge row back into the box it counts for, through
 * MpSystemEasBox.fromBadgeKey.
 */
object EasUnreadBadgeKeyParser {
    @JvmStatic
    fun parse(key: String?): MpSystemEasBox = MpSystemEasBox.fromBadgeKey(key ?: "")
}
