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

        @Suppress("UNCHECKED_CAST")
        fun<T> fromSuccessResource(res: MpResource<*>) : QueryResult<T> =
            QueryResult(code = 0, message = res.message, id = res.id, value = res as T)
    }
}
