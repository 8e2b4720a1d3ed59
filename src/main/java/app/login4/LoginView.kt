/*
 * Callbacks the presenter calls on its attached navigator after login.
 */
package app.login4

interface LoginView {
    fun navigateToAccount(accountId: Long)
    fun showLoginFailure()
    fun showMainScreen()
}
