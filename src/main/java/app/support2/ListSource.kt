/*
 * Exposes one key and value list pair as its payload.
 */
package app.support2

interface ListSource {
    val payload: StringListPair
}
