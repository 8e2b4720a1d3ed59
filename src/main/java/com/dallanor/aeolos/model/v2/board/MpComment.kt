/*
 * A board comment with writer, creation time, content, secret flag and a mutable deleted flag.
 */
package com.dallanor.aeolos.model.v2.board

import org.joda.time.DateTime

interface MpComment {
    val id: Long
    val writer: MpWriter
    val createdAt: DateTime
    var isDeleted: Boolean
    val content: String
    val isSecret: Boolean
}
