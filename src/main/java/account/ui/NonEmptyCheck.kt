/*
 * Reports whether a string has at least one character.
 */
package account.ui

object NonEmptyCheck : (String) -> Boolean {
    override fun invoke(s: String): Boolean = s.isNotEmpty()
}
