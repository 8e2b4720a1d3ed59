/*
 * Collects builder callbacks in insertion order and runs each on a
 * ContentProviderOperation.Builder; addWriter returns the chain for fluent use.
 */
package app.calendar.batch

import android.content.ContentProviderOperation.Builder

class ExtraWriterChain {

    private val extraWriters = mutableListOf<(Builder) -> Unit>()

    fun addWriter(extraWriter: (Builder) -> Unit): ExtraWriterChain {
        extraWriters.add(extraWriter)
        return this
    }

    fun applyWriters(builder: Builder) {
        for (extraWriter in extraWriters) {
            extraWriter(builder)
        }
    }

}
