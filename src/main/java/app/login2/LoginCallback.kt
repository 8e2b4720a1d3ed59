/*
 * Declares the events a login web page reports back to its host: tokens received, network or
 * not-found failures, error dialogs, loading state and a reset.
 */
package app.login2

interface LoginCallback {
    fun onTokenReceived(
        accessToken: String,
        accessTokenExpiredAt: Long,
        refreshToken: String,
        refreshTokenExpiredAt: Long
    )

    fun onNetworkError()

    fun onNotFound()

    fun showErrorDialog(errorCode: Long)

    fun setLoading(loading: Boolean)

    /**
     * @param isShowKeyboard 화면 전환시 키보드 표시 유무 판단
     */
    fun initLogin(isShowKeyboard: Boolean = true)
}
