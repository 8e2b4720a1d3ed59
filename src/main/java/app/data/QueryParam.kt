/*
 * Pairs a value with the numeric id it belongs to.
 */
package app.data

data class QueryParam<T>(val id: Long, val value: T)
