/*
 * Lists the post actions, each with a private lowercase key.
 */
package app.common.enums

enum class PostActionType(
    private val type: String,
) {
    NEW("new"),
    REPLY("reply"),
    MODIFY("modify"),
    MOVE("move");
}
