/*
 * Checks OAuthToken. It reads username, scope and goods from the JWT payload, falls back for a
 * string that is not a JWT, follows a validity rule, and turns the server's expiries in seconds
 * into milliseconds. It also checks PromptToken readiness, which needs a valid OAuthToken plus at
 * least one server address. The jwt helper builds test tokens so the claims can be set freely.
 */
package app.session

import android.util.Base64
import app.auth2.TokenDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The signed-in session: the access token's claims and the rules for a usable token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionTokenTest {

    private fun jwt(payload: String): String {
        // A JWT segment is base64url without padding, and NO_WRAP keeps line breaks out, so the
        // token splits cleanly on its dots and the middle part decodes.
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        val header = Base64.encodeToString("""{"alg":"HS256"}""".toByteArray(), flags)
        val body = Base64.encodeToString(payload.toByteArray(), flags)
        // Claims are read correctly with the literal sig as the third part, so reading them does
        // not depend on the signature.
        return "$header.$body.sig"
    }

    @Test
    fun theAccessTokenGivesUsernameScopeAndGoods() {
        val token = OAuthToken(jwt("""{"username":"kim@corp.example","scope":["mail","calendar"],"goods":"GW_SHRD"}"""), "rtk", 3_600_000L, 0L)
        assertEquals("kim@corp.example", token.username)
        assertEquals(listOf("mail", "calendar"), token.scope)
        assertEquals("GW_SHRD", token.goods)
    }

    @Test
    fun aSpaceSeparatedScopeIsSplitAndABrokenTokenReadsAsEmpty() {
        // A scope claim given as one space-separated string splits into the same list a JSON array
        // would give.
        assertEquals(listOf("mail", "board"), OAuthToken(jwt("""{"scope":"mail board"}"""), "r", 1L, 0L).scope)
        val broken = OAuthToken("not-a-jwt", "r", 1L, 0L)
        assertEquals("", broken.username)
        assertEquals(emptyList<String>(), broken.scope)
    }

    @Test
    fun aTokenIsValidOnlyWithBothTokensAndAnAccessExpiry() {
        // The third argument is the access expiry, and the fourth is the refresh expiry. An access
        // expiry of 1 passes and 0 fails, while a refresh expiry of 0 is accepted. A blank access
        // token or an empty refresh token also fails.
        assertTrue(OAuthToken("a", "r", 1L, 0L).isValid())
        assertFalse(OAuthToken("a", "r", 0L, 5L).isValid())
        assertFalse(OAuthToken(" ", "r", 1L, 5L).isValid())
        assertFalse(OAuthToken("a", "", 1L, 5L).isValid())
    }

    @Test
    fun theServerDtoExpiriesBecomeMilliseconds() {
        // TokenDto gives 3600 and 86400 seconds, and the token holds each value times 1000.
        val token = OAuthToken.fromTokenDto(TokenDto("a", 3600L, "r", 86400L))
        assertEquals(3_600_000L, token.accessExpire)
        assertEquals(86_400_000L, token.refreshExpire)
    }

    @Test
    fun aPromptTokenIsReadyWithAValidTokenAndOneServerAddress() {
        val valid = OAuthToken("a", "r", 1L, 0L)
        assertTrue(PromptToken(valid, "https://mail.example", "corp.example").isReady())
        assertTrue(PromptToken(valid, "", "", memberServer = "https://member.example").isReady())
        val incomplete = PromptToken(valid, "", "")
        assertTrue(incomplete.isIncomplete())
        assertFalse(incomplete.isReady())
        // The server address is present, but an access expiry of 0 makes the token invalid, and
        // that alone blocks readiness.
        assertFalse(PromptToken(OAuthToken("a", "r", 0L, 0L), "https://mail.example", "d").isReady())
    }
}
