/*
 * A function interface mapping P to R, usable as a lambda.
 */
package app.lock

fun interface Transform<P, R> : (P) -> R
