/*
 * Declares the single onRefresh callback; BaseFragment implements it as a no-op.
 */
package app.ui.base

interface Refreshable {
    fun onRefresh()
}
