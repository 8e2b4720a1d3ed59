/*
 * Sealed base for agenda rows, so when checks over them can be exhaustive.
 */
package agenda

sealed class BodyItem
