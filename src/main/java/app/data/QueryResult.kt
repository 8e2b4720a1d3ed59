package app.data

import com.dallanor.aeolos.model.MpResource

data class QueryResult<T>(val code: Int, val message: String, val id: Long, val value: T) {
    /**
     * Only code 0 counts as success.
     */
    val isSuccess = (code == 0)

    companion object {
        // An error code of 0 becomes 1, so a failure never reads as success. The value may be
        // null.
        @Suppress("UNCHECKED_CAST")
        fun<T> create(id: Long, errorCode: Int, errorMessage: String? = null, value: T? = null): QueryResult<T> =
                QueryResult(errorCode.let{if(it == 0) 1 else it}, errorMessage?:"", id, value as T)

        @Suppress("UNCHECKED_CAST")
        fun<T> fromResource(res: MpResource<*>) : QueryResult<T> =
                QueryResult(res.errorCode.let{if(it == 0) 1 else it}, res.message, res.id, res as T)

        fun<T> success(id: Long, value: T) = QueryResult<T>(code = 0, message = "", id = id, value = value)

        /**
         * A failure, under the name the sync tasks use; the same as create.
         */
        fun<T> error(id: Long, errorCode: Int, errorMessage: String? = null, value: T? = null): QueryResult<T> =
                create(id, errorCode, errorMessage, value)

        /**
         * A resource carried as the result: an error resource as a failure (its code and message),
         * a resource that is already done as a success.
         */
        fun<T> error(res: MpResource<*>): QueryResult<T> = fromResource(res)

        fun<T> success(res: MpResource<*>): QueryResult<T> = fromSuccessResource(res)

        @Suppress("UNCHECKED_CAST")
        fun<T> fromSuccessResource(res: MpResource<*>) : QueryResult<T> =
            QueryResult(code = 0, message = res.message, id = res.id, value = res as T)
    }
}
