package app.data

/**
 * Runs the query synchronously on the caller's thread.
 */
interface ResultProvider<T> {
    fun execute(): QueryResult<T>

    /**
     * Runs the query and waits for its result: the same as execute(), under the name the loaders
     * use where they wait for a request to end.
     */
    fun blockingGet(): QueryResult<T> = execute()
}
