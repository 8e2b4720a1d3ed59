/*
 * Lists the password screen modes, each tied to the string held in value.
 */
package passwordlock

enum class PasswordMode(val value: String) {
    VERIFY_PASSWORD("verify"),
    CHANGE_PASSWORD("change"),
    CHECK_PASSWORD("check"),
    SET_PASSWORD("set"),
    AUTH_PASSWORD("auth");

    companion object {
        /**
         * Unknown or null strings fall back to AUTH_PASSWORD, e.g. fromMode("set") gives
         * SET_PASSWORD and fromMode(null) gives AUTH_PASSWORD.
         */
        fun fromMode(mode: String?) = when (mode) {
            VERIFY_PASSWORD.value -> VERIFY_PASSWORD
            CHANGE_PASSWORD.value -> CHANGE_PASSWORD
            CHECK_PASSWORD.value -> CHECK_PASSWORD
            SET_PASSWORD.value -> SET_PASSWORD
            else -> AUTH_PASSWORD
        }
    }
}
