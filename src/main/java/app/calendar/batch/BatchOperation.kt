package app.calendar.batch

import android.content.ContentProviderClient
import android.content.ContentProviderOperation
import android.content.ContentProviderResult

/**
 * Collects calendar provider operations and applies them in one applyBatch call. The results stay
 * available by the index an operation had when it was added.
 */
class BatchOperation(private val provider: ContentProviderClient) {

    /** One queued operation. */
    class Operation(val builder: ContentProviderOperation.Builder)

    private val queue = mutableListOf<Operation>()
    private var results: Array<ContentProviderResult>? = null

    fun add(operation: Operation) {
        queue += operation
    }

    /** Index the next added operation gets. */
    fun nextIndex(): Int = queue.size

    /**
     * Applies the queued operations and empties the queue. Returns the number of rows they
     * affected, counting an insert as one row.
     */
    fun execute(): Int {
        if (queue.isEmpty()) return 0
        val operations = ArrayList(queue.map { it.builder.build() })
        queue.clear()
        val applied = provider.applyBatch(operations)
        results = applied
        return applied.sumOf { result -> if (result.uri != null) 1 else (result.count ?: 0) }
    }

    /** Result of the operation that had [index] in the last execute, or null. */
    fun resultAt(index: Int): ContentProviderResult? = results?.getOrNull(index)
}
