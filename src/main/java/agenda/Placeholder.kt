/*
 * A single shared agenda row instance with no data of its own.
 */
package agenda

object Placeholder : BodyItem()
