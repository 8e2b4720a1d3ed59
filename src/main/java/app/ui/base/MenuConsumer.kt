/*
 * Callback that receives a menu of type T through accept.
 */
package app.ui.base

interface MenuConsumer<T> {
    fun accept(menu: T)
}
