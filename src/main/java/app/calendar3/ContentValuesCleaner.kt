package app.calendar3

import android.content.ContentValues

object ContentValuesCleaner {
    /**
     * Removes, in place through the key-set iterator, every key whose value is an empty String.
     * Blank strings and nulls stay.
     */
    fun ContentValues.removeEmptyStrings(): ContentValues = apply {
        val iterator = keySet().iterator()
        while (iterator.hasNext()) {
            val value = get(iterator.next())
            if (value is String && value.isEmpty()) {
                iterator.remove()
            }
        }
    }
}
