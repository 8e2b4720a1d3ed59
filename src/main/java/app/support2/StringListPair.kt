/*
 * Pairs a list of keys with a list of values.
 */
package app.support2

interface StringListPair {
    val keys: List<String>
    val values: List<String>
}
