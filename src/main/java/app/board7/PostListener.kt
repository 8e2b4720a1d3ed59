/*
 * Callback pair for a post load: header data on success, or an error message.
 */
package app.board7

interface PostListener {
    fun onPostLoaded(data: PostHeaderData)
    fun onError(errorMessage: String)
}
