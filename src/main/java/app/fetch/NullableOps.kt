/*
 * Adds result mapping from response headers on success, or from an error code.
 */
package app.fetch

interface NullableOps<TParam, TResult, TCallerResult> : BaseOps<TParam, TCallerResult> {
    fun onSuccess(param: TParam, headers: Map<String, List<String>>): TResult
    fun onError(errorCode: Int, message: String): TResult
}
