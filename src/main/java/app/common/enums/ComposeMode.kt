/*
 * Lists the compose modes, each holding a private lowercase key string.
 */
package app.common.enums

enum class ComposeMode(private val type: String) {
    BASIC("basic"),
    FORWARD("forward"),
    CHANGED("changed"),
    ADDED("added");

    companion object
}
