package app.provider

/**
 * The app that hands the login over (its value is passed with the login intent). The login screen
 * of the app itself and of the companion app gets their own title and button style; any other
 * value is NONE.
 */
enum class AuthProvider(val value: String) {
    NONE(""),
    AEOLOS("aeolos"),
    ANT("ant");

    companion object {
        fun fromValue(value: String): AuthProvider =
            values().firstOrNull { it != NONE && it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
