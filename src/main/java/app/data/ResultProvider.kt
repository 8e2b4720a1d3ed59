package app.data

/**
 * Runs the query synchronously on the caller's thread.
 */
interface ResultProvider<T> {
    fun execute(): QueryResult<T>
}
