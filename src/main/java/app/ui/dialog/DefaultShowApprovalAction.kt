/*
 * A shared no-op callback, the approval action used until one is set.
 */
package app.ui.dialog

object DefaultShowApprovalAction: () -> Unit {
    override fun invoke() {}
}
