/*
 * Validates posting input, turns the posting screen's state into a local draft post, and routes
 * title and contents to view callbacks. Everything sits in companion functions with no shared
 * state, so callers supply all values and callbacks. validateInput yields a result code,
 * submitPost picks a draft factory by action and post type, and applyDraftContent chooses which
 * view callbacks get the text.
 */
package com.dallanor.aeolos.ui.board.posting

import app.common.enums.PostActionType
import app.common.enums.PostResultCode
import app.posting.PostingScrapItems
import app.support2.AppUtils
import com.dallanor.aeolos.model.MpUploadAttachment
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import com.dallanor.aeolos.model.v2.board.MpLocalDraftPost
import com.dallanor.aeolos.model.v2.board.MpPostType

/**
 * Validation and draft-building helpers for posting
 */
class PostingHelper {


    companion object {


        /**
         * Checks run in order and the first failure wins: board id only for NEW posts, then a
         * blank title, then for anonymous posts a password under four trimmed characters. E.g.
         * anonymous with password " ab " trims to length 2 and gives INVALID_PASSWORD.
         */
        fun validateInput(title: String, boardId: Long, password: String, isAnonymous: Boolean, postingActionType: PostActionType?): PostResultCode{
            when {
                postingActionType == PostActionType.NEW && boardId <= 0 -> {
                    return PostResultCode.INVALID_BOARD
                }
                title.isBlank() -> {
                    return PostResultCode.INVALID_TITLE
                }
                isAnonymous -> {
                    if(password.trim().length < 4) {
                        return PostResultCode.INVALID_PASSWORD
                    }
                }
            }

            return PostResultCode.SUCCESS
        }

        /**
         * Собирает черновик поста по типу действия и передаёт его в postingFunc
         */
        fun submitPost(pv: PostingScrapItems, changedAttachments: List<MpAttachment>, addedAttachments: List<MpUploadAttachment>, postingFunc: (postActionType: PostActionType, newPost: MpLocalDraftPost) -> Unit) {
            // Each branch builds one draft and passes postingFunc the matching action type; any
            // other action type, including null, falls to else and does nothing.
            when(pv.postingActionType) {
                // новый пост
                PostActionType.NEW -> {
                    val upAt = MpLocalDraftPost.createNoticeDraft(pv.isNotice, pv.title, pv.contents, pv.password, addedAttachments)
                    postingFunc(PostActionType.NEW,  upAt)
                }

                // редактирование поста
                PostActionType.MODIFY -> {

                    // редактирование ответа
                    if(pv.postType == MpPostType.REPLY)
                    {
                        // Contents are sent only when pv.isContentsChanged is set, otherwise null;
                        // changed and added attachments both go along.
                        val upAt = MpLocalDraftPost.createReplyModify(pv.postId, pv.title, if(pv.isContentsChanged) pv.contents else null, pv.password, changedAttachments, addedAttachments)
                        postingFunc(PostActionType.MODIFY,  upAt)
                    }
                    // редактирование остальных типов постов
                    else if(pv.postType != null){
                        val upAt = MpLocalDraftPost.createNoticeModify(pv.isNotice, pv.title, if(pv.isContentsChanged) pv.contents else null, pv.password, changedAttachments, addedAttachments)
                        postingFunc(PostActionType.MODIFY,  upAt)
                    }
                }

                // новый ответ
                PostActionType.REPLY -> {
                    val upAt = MpLocalDraftPost.createReplyDraft(pv.postId, pv.title, pv.contents, pv.password, addedAttachments)
                    postingFunc(PostActionType.REPLY,  upAt)
                }

                else -> {}
            }
        }

        /**
         * Заполняет заголовок и содержимое; для REPLY добавляет префикс [Re] к заголовку и показывает заглушку
         */
        fun applyDraftContent(
            postingActionType: PostActionType?,
            title: String,
            contents: String?,
            placeHolderView: () -> Unit,
            titleView: (String) -> Unit,
            contentsView: (String?) -> Unit,
        ) {
            // For REPLY the contents argument is never used and contentsView is not called.
            if (postingActionType == PostActionType.REPLY) {
                titleView("[Re]$title")
                placeHolderView()
            } else {
                titleView(title)
                // Contents whose text is blank after AppUtils.stripHtml get the placeholder
                // instead of contentsView.
                if (AppUtils.stripHtml(contents).isBlank()) {
                    placeHolderView()
                } else {
                    contentsView(contents)
                }
            }
        }
    }
}
