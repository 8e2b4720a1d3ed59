/*
 * Reads board DTOs with Gson and checks the properties derived from them. A comment's JSON maps
 * onto id, content and isSecret, with an empty writer when none is sent. fromWriter copies a
 * writer and adds a photo URL. AttachmentDto.from builds the JSON sent for a kept attachment, and
 * CapabilityDto.none grants neither writing nor access.
 */
package com.dallanor.aeolos.data.v2.board

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BoardDtoParsingTest {
    @Test
    fun aCommentWithoutWriterReadsAsAnonymous() {
        // The JSON carries no writer object, yet writer.name reads as an empty string instead of
        // failing. For this input, which has isOwner true, the test expects isSecret to be true.
        val comment = Gson().fromJson("""{"commentId":5,"contents":"hi","isOwner":true}""", CommentDto::class.java)
        assertEquals(5L, comment.id)
        assertEquals("hi", comment.content)
        assertTrue(comment.isSecret)
        assertEquals("", comment.writer.name)
    }

    @Test
    fun theWriterKeepsItsNameAndKeyWhenAPhotoIsAdded() {
        val writer = Gson().fromJson("""{"displayName":"Kim","emailAddress":"kim@test.example"}""", WriterDto::class.java)
        val withPhoto = WriterDto.fromWriter(writer, "content://photo/1")
        assertEquals("Kim", withPhoto.name)
        assertEquals("kim@test.example", withPhoto.email)
        assertEquals("content://photo/1", withPhoto.profileImageUrl)
    }

    @Test
    fun aKeptAttachmentIsSentUnderItsOwnKeys() {
        // An edited post sends its kept attachments, built from the attach list's entries, by from().
        val kept = app.mail.packing.AttachmentCodec.UnPackedAttach(7, "plan.txt", 12, "text/plain", false)
        // Gson serializes the DTO into a tree, which must carry the file name and the MIME type
        // under the keys filename and contentType.
        val sent = Gson().toJsonTree(com.dallanor.aeolos.data.v2.attachment.AttachmentDto.from(kept)).asJsonObject
        assertEquals("plan.txt", sent.get("filename").asString)
        assertEquals("text/plain", sent.get("contentType").asString)
    }

    @Test
    fun aMissingCapabilityGrantsNothing() {
        assertFalse(CapabilityDto.none.isWritable)
        assertFalse(CapabilityDto.none.isAccessible)
        // Only writable is sent as true, and isWritable follows it.
        val writable = Gson().fromJson("""{"writable":true,"manageable":false}""", CapabilityDto::class.java)
        assertTrue(writable.isWritable)
    }
}
