package parser

import app.common.enums.ShortcutTarget

/**
 * Reads the key column of a shortcut badge row (a property such as "mail_badge_count") back into
 * the shortcut it counts for. An unknown key gives EMAIL, as ShortcutTarget.fromBadgeKey does.
 */
object ShortCutBadgeKeyParser {
    @JvmStatic
    fun parse(key: String?): ShortcutTarget = ShortcutTarget.fromBadgeKey(key ?: "")
}
