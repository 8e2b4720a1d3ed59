/*
 * Calls the lock screen view model makes on its navigator to report PIN results, lockout, wrong
 * attempts and messages.
 */
package app.lockscreen2

interface LockScreenView {
    fun onPasswordVerified(password: CharArray, action: String?, isCheck: Boolean)
    fun onLockedOut()
    fun onWrongAttempt(attempt: Int, isLastAttempt: Boolean, isVerifyOrNoLimit: Boolean)
    fun showPasswordError(msgRes: Int)
    fun showError(msg: String)
    fun showMessageRes(msgRes: Int)
    fun clearPinInput()
}
