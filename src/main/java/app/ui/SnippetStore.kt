/*
 * Declares a generic add, remove, lookup and clear contract.
 */
package app.ui

interface SnippetStore<T> {
    fun clear()
    fun isEmpty(): Boolean
    fun add(snippet: T)
    fun getAll(): List<T>
    fun contains(snippet: T): Boolean
    fun remove(snippet: T)
}
