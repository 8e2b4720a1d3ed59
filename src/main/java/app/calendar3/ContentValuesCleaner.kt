/*
 * Removes every entry whose value is an empty String, changing the given ContentValues in place
 * and returning that same instance.
 */
package app.calendar3

import android.content.ContentValues

object ContentValuesCleaner {
    fun removeEmptyStrings(values: ContentValues): ContentValues = values.apply {
        val iterator = values.keySet().iterator()
        while (iterator.hasNext()) {
            val value = values.get(iterator.next())
            if (value is String && value.isEmpty()) {
                iterator.remove()
            }
        }
    }
}
