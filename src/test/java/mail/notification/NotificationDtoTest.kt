/*
 * Parses sample FCM data JSON with Gson into the mail and board notice DTOs. It checks that string
 * values such as count and board_id land in numeric properties, and that fields absent from the
 * JSON keep the DTO's defaults, -1 for commentId and 0 for count.
 */
package mail.notification

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** FCM data messages are turned into JSON and read into the notice DTO of their type. */
class NotificationDtoTest {
    @Test
    fun aMailNoticeCarriesItsSubjectRecipientAndMailId() {
        val json = """{"type":"mail","subject":"Hello","to":"kim@test.example","count":"3","mail_id":"77","mail_type":"inbox"}"""
        val dto = Gson().fromJson(json, MailNotificationDto::class.java)
        assertEquals("Hello", dto.subject)
        assertEquals("kim@test.example", dto.to)
        assertEquals(3, dto.count)
        assertEquals("77", dto.mailId)
    }

    @Test
    fun aBoardNoticeNamesItsBoardAndPostAndMissingIdsReadMinusOne() {
        val dto = Gson().fromJson("""{"type":"board","board_id":"12","post_id":"345"}""", BoardNotificationDto::class.java)
        assertEquals(12L, dto.boardId)
        assertEquals(345L, dto.postId)
        assertEquals(-1L, dto.commentId)
        assertEquals(0, dto.count)
    }
}
