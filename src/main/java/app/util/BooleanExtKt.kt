/*
 * Maps a nullable Boolean to 1 for true, and to 0 for false or null.
 */
package app.util

fun Boolean?.toInt(): Int {
    return if (this == true) 1 else 0
}
