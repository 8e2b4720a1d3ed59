/*
 * Abstract base that holds only a user id, which AuthSession extends and reads.
 */
package auth

abstract class Identity(val userId: String)
