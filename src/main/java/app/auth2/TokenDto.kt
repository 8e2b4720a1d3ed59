/*
 * Gson model of the token endpoint response: access and refresh tokens, their expiry values and an
 * optional error body.
 */
package app.auth2

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and Gson keeps these defaults
 * for keys missing from the JSON.
 */
class TokenDto constructor(
    @SerializedName("access_token") val accessToken: String = "",
    @SerializedName("expires") val expires: Long = 0,
    @SerializedName("refresh_token") val refreshToken: String = "",
    @SerializedName("refresh_token_expires") val refreshTokenExpires: Long = 0,
    @SerializedName("error") private val error: ErrorBody? = null
) {
    /**
     * Compares all five fields, including the private error that has no accessor.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TokenDto) return false

        if (accessToken != other.accessToken) return false
        if (expires != other.expires) return false
        if (refreshToken != other.refreshToken) return false
        if (refreshTokenExpires != other.refreshTokenExpires) return false
        if (error != other.error) return false

        return true
    }

    /**
     * Mixes the same five fields equals compares, so equal tokens hash alike; a null error adds 0.
     */
    override fun hashCode(): Int {
        var result = accessToken.hashCode()
        result = 31 * result + expires.hashCode()
        result = 31 * result + refreshToken.hashCode()
        result = 31 * result + refreshTokenExpires.hashCode()
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TokenDto(accessToken=$accessToken, expires=$expires, refreshToken=$refreshToken, refreshTokenExpires=$refreshTokenExpires, error=$error)"
    }
}
