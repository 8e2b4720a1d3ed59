/*
 * Pins down three lookups the sign-in flow rests on. AuthProvider.fromValue accepts both lower-
 * and upper-case values and gives NONE for anything unknown. Each discovery ErrorCode carries its
 * own message resource. ErrorMessages.messageRes maps numeric sign-in page errors to messages,
 * with login_failed_toast_msg as the fallback. A last test checks how a failed QueryResult reads.
 */
package app.provider

import app.auth.ErrorMessages
import app.auth.R
import app.auth2.ErrorCode
import app.data.QueryResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The rules the login screen rests on: the handing-over app, discovery and page error messages. */
class LoginRulesTest {

    @Test
    fun theHandingOverAppIsReadFromItsValueAndAnythingElseIsNone() {
        assertEquals(AuthProvider.AEOLOS, AuthProvider.fromValue("aeolos"))
        assertEquals(AuthProvider.ANT, AuthProvider.fromValue("ANT"))
        assertEquals(AuthProvider.NONE, AuthProvider.fromValue(""))
        assertEquals(AuthProvider.NONE, AuthProvider.fromValue("kim@corp.example"))
    }

    @Test
    fun discoveryErrorsShowTheirMessages() {
        assertEquals(R.string.login_error_host, ErrorCode.INVALID_HOST.errorMessageRes)
        assertEquals(R.string.login_error_network, ErrorCode.NETWORK_ERROR.errorMessageRes)
        assertEquals(R.string.login_error_not_found, ErrorCode.NOT_FOUND_PAGE.errorMessageRes)
    }

    @Test
    fun signInPageErrorsMapToMessages() {
        assertEquals(R.string.login_error_network, ErrorMessages.messageRes(-2))
        assertEquals(R.string.login_failed_toast_msg, ErrorMessages.messageRes(-3))
        assertEquals(R.string.login_domain_mobile_block_message, ErrorMessages.messageRes(50000032))
        assertEquals(R.string.login_allow_access_error_message, ErrorMessages.messageRes(50100106))
        // 12345 is not a mapped code, so it gets the general failure message, the same one -3 maps
        // to.
        assertEquals(R.string.login_failed_toast_msg, ErrorMessages.messageRes(12345))
    }

    @Test
    fun aFailedQueryNeverReadsAsSuccess() {
        // With a status of 0 passed in, the result reports code 1, is not a success, and has an
        // empty message rather than null.
        val failed = QueryResult.create<String>(7L, 0, null)
        assertEquals(1, failed.code)
        assertFalse(failed.isSuccess)
        assertEquals("", failed.message)
    }
}
