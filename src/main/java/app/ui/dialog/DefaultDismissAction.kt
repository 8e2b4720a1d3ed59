/*
 * A shared no-op callback, the dismiss action used until one is set.
 */
package app.ui.dialog

object DefaultDismissAction: () -> Unit {
    override fun invoke() {}
}
