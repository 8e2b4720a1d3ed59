/*
 * Pairs each board access mode with whether its items can be downloaded or deleted.
 */
package app.common.enums

enum class BoardAccessType(
    private val type: String,
    val isDownloadable: Boolean,
    val isDeletable: Boolean,
) {
    POSTING("posting", false, true),
    VIEWING("viewing", true, false);
}
