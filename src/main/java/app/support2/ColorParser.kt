/*
 * Validates hex color strings, and parses colors with a fallback value when parsing fails.
 */
package app.support2

import android.graphics.Color

object ColorParser {

    /** 6자리(`#RRGGBB`) 또는 8자리(`#AARRGGBB`) hex 포맷 검증. */
    fun isValidHex(hex: String): Boolean {
        try {
            if (hex.startsWith("#") && (hex.length == 7 || hex.length == 9)) {
                // Parsed only so that non-hex digits throw; the value is discarded.
                hex.substring(1).toLong(16)
                return true
            }
        } catch (_: Exception) { }
        return false
    }

    @JvmOverloads
    fun parseColorOr(hex: String, or:Int = Color.MAGENTA): Int {
        return try {
            Color.parseColor(hex)
        } catch (e: Exception) {
            or
        }
    }
}
