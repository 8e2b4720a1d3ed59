package app.common.enums

/** 로그인 종류와 해당 mode 값. */
enum class LoginMode(val mode: String) {
    /**
     * The mode string differs from the constant name, so name() does not give it.
     */
    NEW_LOGIN("login"),
    EXPIRED_LOGIN("expired")
}
