/*
 * Looks up text by resource id; ContextStringProvider answers through Context.getString.
 */
package app.support2

interface StringProvider {

    fun getString(resId: Int): String
}
