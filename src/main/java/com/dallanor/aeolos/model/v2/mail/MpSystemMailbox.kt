/*
 * Lists the built-in mailboxes, each tying a mailbox type to a display label and a hex capability
 * value, and splits them into virtual and system groups. The companion checks a mailbox type
 * against either group by scanning its entries. It derives a mailbox name from the type's query
 * id, and it tests whether an id equals the draft type's reserved id.
 */
package com.dallanor.aeolos.model.v2.mail

import com.dallanor.aeolos.model.MpEmailFolderCapability

enum class MpSystemMailbox(
    val mailboxType: MpMailboxType,
    val displayName: String,
    val capability: Long
) : MpEmailFolderCapability {
    MY_MAIL(MpMailboxType.MY_MAIL, "내 메일함", 0x00010000),
    APPROVAL(MpMailboxType.APPROVAL, "승인메일함", 0x00000000),
    SEARCH(MpMailboxType.SEARCH, "메세지 검색결과", 0x0060007F),
    SEARCH_READ_RECEIPT(MpMailboxType.SEARCH_READ_RECEIPT, "수신확인 검색결과", 0x00200010),
    ALL_MAIL(MpMailboxType.ALL_MAIL, "전체메일", 0x0060007F),
    OTHER(MpMailboxType.OTHER, "외부메일함", 0x0060007F),
    STARRED(MpMailboxType.STARRED, "중요", 0x0060007F),
    UNREAD(MpMailboxType.UNREAD, "안읽음", 0x0060007F),
    READ_RECEIPT(MpMailboxType.READ_RECEIPT, "수신확인", 0x00200010),
    APPROVAL_WAIT(MpMailboxType.APPROVAL_WAIT, "승인-대기", 0x00000000),
    APPROVAL_REQUEST(MpMailboxType.APPROVAL_REQUEST, "승인-요청", 0x00000000),
    TO_ME(MpMailboxType.TO_ME, "내게쓴메일함", 0x00710077),
    INBOX(MpMailboxType.INBOX, "받은메일함", 0x0060007F),
    SENT(MpMailboxType.SENT, "보낸메일함", 0x00600076),
    TRASH(MpMailboxType.TRASH, "휴지통", 0x0070001F),
    DRAFT(MpMailboxType.DRAFT, "임시저장함", 0x00600013),
    SPAM(MpMailboxType.SPAM, "스팸메일함", 0x00700017);

    companion object {
        /**
         * The four virtual entries and the thirteen in systemBoxes together cover all seventeen
         * entries, each exactly once.
         */
        val virtualBoxes = arrayOf(MY_MAIL, APPROVAL, SEARCH, SEARCH_READ_RECEIPT)
        private val systemBoxes = arrayOf(
            ALL_MAIL,
            OTHER,
            STARRED,
            UNREAD,
            READ_RECEIPT,
            APPROVAL_WAIT,
            APPROVAL_REQUEST,
            TO_ME,
            INBOX,
            SENT,
            TRASH,
            DRAFT,
            SPAM
        )

        /**
         * For example, a type with a blank queryId and mailboxId 42 gives "42", while a non-blank
         * queryId is returned as is and mailboxId is ignored.
         */
        fun getMailboxName(mailboxId: Long, type: MpMailboxType): String {
            val queryId = type.queryId
            return if (queryId.isBlank()) {
                mailboxId.toString()
            } else {
                queryId
            }
        }

        /**
         * Matching is on mailboxType, so a type that no system entry carries returns false.
         */
        fun isSystemMailboxType(type: MpMailboxType): Boolean {
            systemBoxes.forEach {
                if (it.mailboxType == type) return true
            }
            return false
        }

        fun isVirtualMailboxType(type: MpMailboxType): Boolean {
            virtualBoxes.forEach {
                if (it.mailboxType == type) return true
            }
            return false
        }

        /**
         * A null id always returns false.
         */
        fun isDraftId(mailboxId: Long?): Boolean {
            return mailboxId != null && MpMailboxType.DRAFT.reservedId == mailboxId
        }
    }
}
