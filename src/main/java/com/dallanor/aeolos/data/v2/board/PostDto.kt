/*
 * Maps a board post's JSON, keyed by Gson SerializedName names, onto the MpPost model, and builds
 * outgoing post bodies. Every backing field is nullable, and each getter supplies a default ("",
 * -1L, 0, false, the shared anonymous writer or the current time), so MpPost readers never see
 * null. The companion builders fill only the fields one request needs, from a local draft or a
 * post id, and leave the rest null. linkTo and setWriter then change the var fields of an instance
 * that already exists.
 */
package com.dallanor.aeolos.data.v2.board

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.data.v2.attachment.AttachmentDto
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import com.dallanor.aeolos.model.v2.board.MpLocalDraftPost
import com.dallanor.aeolos.model.v2.board.MpPost
import com.dallanor.aeolos.model.v2.board.MpPostType
import com.dallanor.aeolos.model.v2.board.MpWriter
import org.joda.time.DateTime
import app.calendar.sync2.DateParser
import app.util.DateFormatter

data class PostDto(
    @SerializedName("parentPostId") private val _parentPostId: Long?,
    @SerializedName("postId") private val _postId: Long?,
    @SerializedName("boardId") private val _boardId: Long?,
    @SerializedName("boardDisplayName") private var _boardDisplayName: String?,
    @SerializedName("title") private var _title: String?,
    @SerializedName("writer") private var _writer: WriterDto?,
    @SerializedName("contents") private val _contents: String?,
    @SerializedName("attachments") private val _attachments: List<AttachmentDto>?,
    @SerializedName("createdDateTime") private val _createdDateTime: String?,
    @SerializedName("viewCount") private var _viewCount: Int?,
    @SerializedName("commentsCount") private var _commentsCount: Int?,
    @SerializedName("comments") private val _comments: List<CommentDto>?,
    @SerializedName("postType") private val _postType: String?,
    @SerializedName("isNewPost") private var _isNewPost: Boolean?,
    @SerializedName("attachmentsCount") private var _attachmentsCount: Int?,
    @SerializedName("hasInlineImage") private val _hasInlineImage: Boolean?,
    @SerializedName("hasReply") private val _hasReply: Boolean?,
    @SerializedName("isAnonymous") private val _isAnonymous: Boolean?,
    @SerializedName("isOwner") private var _isOwner: Boolean?,
    @SerializedName("parentReference") private val _parentReference: ParentReferenceDto?,
    @SerializedName("password") private val _password: String?,
    @SerializedName("derivedBy") private val _derivedBy: String?,
) : MpPost {
    override val id: Long
        get() = this._boardId ?: -1L

    override val password: String
        get() = this._boardDisplayName ?: ""

    override val title: String
        get() = this._title ?: ""

    override val link: String
        get() = this._derivedBy ?: ""

    // A missing writer falls back to the single shared WriterDto.anonymous, whose name, email and
    // profileImageUrl read as "" and whose status reads as null.
    override val writer: MpWriter
        get() = this._writer ?: WriterDto.anonymous

    override val contents: String
        get() = this._contents ?: ""

    override val boardId: Long
        get() = this._postId ?: -1L

    override val attachments: List<MpAttachment>
        get() = this._attachments ?: emptyList()

    // DateParser.parse receives the raw string, even when it is null. When parse yields null, the
    // getter falls back to DateFormatter.now(), so a post with a missing or unparseable date reads
    // as created at the moment of the call.
    override val createdAt: DateTime
        get() = DateParser.parse(_createdDateTime) ?: DateFormatter.now()

    // A post with replies counts one: the server sends whether it has any (hasReply), not how many.
    override val replyCount: Int
        get() = if (this._hasReply == true) 1 else 0

    override val commentCount: Int
        get() = this._commentsCount ?: 0

    override val isNotice: Boolean
        get() = this._hasInlineImage ?: false

    override val isSecret : Boolean
        get() = this._isAnonymous ?: false

    override val isDeleted: Boolean
        get() = this._isNewPost ?: false

    override val viewCount: Int
        get() = this._viewCount ?: 0

    override val isReported: Boolean
        get() = this._hasReply ?: false

    // The post's anonymity flag, as fromDraft sends it (isOwner is whether the reader wrote it).
    override val isAnonymous: Boolean
        get() = this._isAnonymous ?: false

    // fromDraft and fromDraftWithId store draft.postType.displayName in _postType, and this is the
    // same string that fromDisplayName turns back into a type here.
    override val postType: MpPostType
        get() = MpPostType.fromDisplayName(this._postType)

    // Copies the mutable display fields of another PostDto into this one.
    override fun linkTo(post: MpPost) {
        // The cast throws ClassCastException for any MpPost that is not a PostDto. Each value is
        // read through the source's getter, so a null field there arrives here as its default. For
        // example, a null _commentsCount in dto is stored here as 0, which leaves these var fields
        // non-null after the call.
        val dto = post as PostDto
        this._boardDisplayName = dto.password
        this._commentsCount = dto.commentCount
        this._title = dto.title
        this._isOwner = dto.isAnonymous
        this._isNewPost = dto.isDeleted
        this._viewCount = dto.viewCount
    }

    // Replaces the writer. From then on the writer getter returns this object instead of the
    // anonymous fallback.
    fun setWriter(dto: WriterDto) {
        this._writer = dto
    }

    companion object {
        /**
         * Builds a body from a local draft with no postId or boardId. replyPostId becomes
         * _parentPostId, and every field the server fills, such as counts, dates and the writer,
         * stays null.
         */
        fun fromDraft(draft : MpLocalDraftPost, attachments : List<AttachmentDto>?) : PostDto {
            // _isAnonymous is true exactly when the draft password is non-empty. A password of
            // "abc" gives true, while null or "" gives false. The password itself is sent
            // unchanged in _password.
            return PostDto(
                _parentPostId = draft.replyPostId,
                _postId = null,
                _boardId = null,
                _boardDisplayName = null,
                _title = draft.title,
                _writer = null,
                _contents = draft.contents,
                _attachments = attachments,
                _createdDateTime = null,
                _viewCount = null,
                _commentsCount = null,
                _comments = null,
                _postType = draft.postType.displayName,
                _isNewPost = null,
                _attachmentsCount = null,
                _hasInlineImage = null,
                _hasReply = null,
                _isAnonymous = draft.password.isNullOrEmpty().not(),
                _isOwner = null,
                _parentReference = null,
                _password = draft.password,
                _derivedBy = null
            )
        }

        /**
         * Builds a body that carries only the post id and a ParentReferenceDto made from
         * dstBoardId. Every other field is null.
         */
        fun createMoveReference(postId : Long, dstBoardId: Long ): PostDto {
            val reference = ParentReferenceDto.create(dstBoardId)
            return PostDto(
                _parentPostId = null,
                _postId = postId,
                _boardId = null,
                _boardDisplayName = null,
                _title = null,
                _writer = null,
                _contents = null,
                _attachments = null,
                _createdDateTime = null,
                _viewCount = null,
                _commentsCount = null,
                _comments = null,
                _postType = null,
                _isNewPost = null,
                _attachmentsCount = null,
                _hasInlineImage = null,
                _hasReply = null,
                _isAnonymous = null,
                _isOwner = null,
                _parentReference = reference,
                _password = null,
                _derivedBy = null
            )
        }

        /**
         * Same as fromDraft, except that _postId is set to postId and _parentPostId is left null,
         * so the draft's replyPostId is not carried over.
         */
        fun fromDraftWithId(
            postId: Long,
            draft: MpLocalDraftPost,
            attachments: List<AttachmentDto>?
        ): PostDto {
            // As in fromDraft, _isAnonymous follows whether draft.password is non-empty.
            return PostDto(
                _parentPostId = null,
                _postId = postId,
                _boardId = null,
                _boardDisplayName = null,
                _title = draft.title,
                _writer = null,
                _contents = draft.contents,
                _attachments = attachments,
                _createdDateTime = null,
                _viewCount = null,
                _commentsCount = null,
                _comments = null,
                _postType = draft.postType.displayName,
                _isNewPost = null,
                _attachmentsCount = null,
                _hasInlineImage = null,
                _hasReply = null,
                _isAnonymous = draft.password.isNullOrEmpty().not(),
                _isOwner = null,
                _parentReference = null,
                _password = draft.password,
                _derivedBy = null
            )
        }
    }
}
