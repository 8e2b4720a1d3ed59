/*
 * Wraps an androidx Pair of strings and reads each side back, substituting an empty string for
 * null.
 */
package api

import androidx.core.util.Pair

class NullSafePair(key: String, value: String) {
    private val pair: Pair<String, String> = Pair(key, value)
    val key: String get() = pair.first ?: ""
    val value: String get() = pair.second ?: ""

    companion object
}
