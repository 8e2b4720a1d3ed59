package com.dallanor.aeolos.data.v2.board

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BoardDtoParsingTest {
    @Test
    fun aCommentWithoutWriterReadsAsAnonymous() {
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
    fun aMissingCapabilityGrantsNothing() {
        assertFalse(CapabilityDto.none.isWritable)
        assertFalse(CapabilityDto.none.isAccessible)
        val writable = Gson().fromJson("""{"writable":true,"manageable":false}""", CapabilityDto::class.java)
        assertTrue(writable.isWritable)
    }
}
