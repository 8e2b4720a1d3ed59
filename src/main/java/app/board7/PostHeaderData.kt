/*
 * Bundles the values a post header needs, including counts and an anonymity flag, so a listener
 * gets them as one object.
 */
package app.board7

import com.dallanor.aeolos.model.v2.board.MpPostType
import com.dallanor.aeolos.model.v2.board.MpWriter
import org.joda.time.DateTime

data class PostHeaderData(
    val title: String,
    val writer: MpWriter,
    val createdDate: DateTime,
    val type: MpPostType,
    val displayName: String,
    val viewCount: Int,
    val commentsCount: Int,
    val isAnonymous: Boolean,
)
