/*
 * Checks how Gson reads a push server reply into MpPushResultDto: a true result with code 0 is a
 * success, and an empty object still gives a non-null response that reads as failed and carries no
 * data.
 */
package app.push2

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MpPushResultDtoTest {
    @Test
    fun aTrueResultFromThePushServerIsASuccess() {
        val dto = Gson().fromJson("""{"response":{"code":0,"result":true}}""", MpPushResultDto::class.java)
        assertTrue(dto.response.isSuccess)
        assertEquals(0, dto.response.errorCode)
    }

    @Test
    fun aMissingResponseReadsAsAFailureWithoutData() {
        val dto = Gson().fromJson("{}", MpPushResultDto::class.java)
        assertFalse(dto.response.result)
        assertEquals(null, dto.response.data)
    }
}
