/*
 * Holds the username and resolved account id that a loader returns; only the id is readable from
 * outside.
 */
package app.login5

class LoadResult constructor(
    private val username: String,
    val accountId: Long
)
