/*
 * Reports a flag as set only when its value is exactly 1.
 */
package app.core

object FlagChecks {
    fun isFlagSet(flag: Int): Boolean {
        if (flag == 1) return true
        return false
    }
}
