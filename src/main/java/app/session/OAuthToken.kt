package app.session

import app.auth.AuthManager
import app.auth2.TokenDto
import app.oauth.DecodedToken
import app.oauth.TokenDecoder

data class OAuthToken(
    val accessToken: String,
    val refreshToken: String,
    val accessExpire: Long,
    val refreshExpire: Long,
) {
    /**
     * Decoded once, on first use. On failure the error is logged and an empty token is used, so
     * goods, scope and username fall back to their defaults.
     */
    private val decoded: DecodedToken by lazy {
        try {
            TokenDecoder.instance.decode(accessToken)
        } catch (e: Exception) {
            AuthManager.logger.error("OAuthToken","failed to decode.", e)
            DecodedToken.empty()
        }
    }

    val goods: String
        get() = decoded.getString("goods", "")

    val scope: List<String>
        get() = decoded.getList("scope", emptyList())

    val username: String
        get() = decoded.getString("username", "")

    /**
     * The feature scopes that decide the account's capabilities.
     */
    fun primaryScope(): List<String> = scope

    /**
     * The goods of the contract (for example GW_SHRD), which turn on the groupware features.
     */
    fun secondaryScope(): String = goods

    companion object {
        // Expiry values are scaled by 1000, e.g. 3600 becomes 3600000.
        fun fromTokenDto(dto: TokenDto): OAuthToken =
            OAuthToken(dto.accessToken, dto.refreshToken, dto.expires * 1000L, dto.refreshTokenExpires * 1000L)
    }

    /**
     * An accessExpire of 0 counts as invalid. refreshExpire is not checked.
     */
    fun isValid(): Boolean =
        !accessToken.isBlank() && !refreshToken.isBlank() && accessExpire != 0L
}
