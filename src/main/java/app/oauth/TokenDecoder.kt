package app.oauth

import android.util.Base64
import com.google.gson.JsonParser

/**
 * Decodes a JWT-shaped access token (header.payload.signature) into its claims, without checking
 * the signature: the server checks the token, the app only reads username, scope and goods.
 */
class TokenDecoder private constructor() {
    companion object {
        val instance: TokenDecoder by lazy { TokenDecoder() }
    }

    /**
     * Throws IllegalArgumentException when the token has no payload part or the payload is not a
     * JSON object.
     */
    fun decode(token: String): DecodedToken {
        val parts = token.split('.')
        require(parts.size >= 2) { "not a JWT: ${parts.size} part(s)" }
        val bytes = Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val payload = JsonParser.parseString(String(bytes, Charsets.UTF_8))
        require(payload.isJsonObject) { "JWT payload is not an object" }
        return DecodedToken(payload.asJsonObject)
    }
}
