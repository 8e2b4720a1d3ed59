/*
 * Receives the outcome of one load: either the loaded data, or an error code with an optional
 * message.
 */
package mail.content

interface ContentLoadCallback<T> {
    fun onSuccess(data: T)

    fun onFailure(code: Int, message: String?)
}
