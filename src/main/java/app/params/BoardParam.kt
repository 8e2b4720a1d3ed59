/*
 * Board attachment target; ids 1, 2, 3 give key "board-1-2-3".
 */
package app.params

data class BoardParam(val boardRowId: Long, val postId: Long, val attachmentId: Long) : TargetParam() {
    override val key: String get() = "board-$boardRowId-$postId-$attachmentId"
}
