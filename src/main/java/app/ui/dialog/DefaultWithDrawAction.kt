/*
 * A shared no-op callback, the withdraw action used until one is set.
 */
package app.ui.dialog

object DefaultWithDrawAction : () -> Unit {
    override fun invoke() {}
}
