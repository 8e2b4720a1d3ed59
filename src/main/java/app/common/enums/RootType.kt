/*
 * Names the two roots, email and board, each holding a private string value.
 */
package app.common.enums

enum class RootType (private val root: String){
    EMAIL("email"),
    BOARD("board"),
}
