/*
 * Lists the outcomes of a post attempt, each with a private camelCase key.
 */
package app.common.enums

enum class PostResultCode(
    private val key: String,
) {
    SUCCESS("success"),
    INVALID_BOARD("invalidBoard"),
    INVALID_TITLE("invalidTitle"),
    INVALID_PASSWORD("invalidPassword"),
    MISMATCH_PASSWORD("mismatchPassword"),
}
