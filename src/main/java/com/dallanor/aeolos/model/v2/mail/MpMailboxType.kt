/*
 * Catalogs the mailbox types, and each one carries a numeric value, a reserved folder ID and, for
 * most, a query string. The companion converts between these keys and builds the ID sets used for
 * naming folders and hiding drawer entries. The internal and permanent mailbox IDs are not
 * constants. They are read from GeneralPreferences, which is created from
 * AeolosBase.holder.appContext when the companion first loads, so that context must exist before
 * any companion member is touched.
 */
package com.dallanor.aeolos.model.v2.mail

import android.content.Context
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos2.R
import app.prefs.GeneralPreferences

/**
 * Lookups use firstOrNull over values(), so if two constants shared a value or reservedId, the one
 * declared first would win. Every value and reservedId here is distinct.
 */
enum class MpMailboxType(val value: Int, val reservedId: Long, val queryId: String = "") {
    UNKNOWN(0, -9999),

    TO_ME(1, 0, "to-me"),

    INBOX(2, 1, "inbox"),

    SENT(3, 2, "sent"),

    TRASH(4, 3, "trash"),

    DRAFT(5, 4, "draft"),

    SPAM(6, 5, "spam"),

    UNREAD(7, -1001, "unread"),

    STARRED(8, -1002, "starred"),

    ALL_MAIL(9, -1003, "allmail"),

    OTHER(10, -1004, "other"),

    /**
     * 읽음 확인
     */
    READ_RECEIPT(11, -1005, "read-receipt"),

    /**
     * 결재 대기
     */
    APPROVAL_WAIT(12, -1006, "approval-wait"),

    /**
     * 결재 요청
     */
    APPROVAL_REQUEST(13, -1007, "approval-request"),

    USER_CREATE(14, -1101),

    MY_MAIL(-2001, -1201),

    APPROVAL(-2002, -1202),

    SEARCH(-2003, -1203),

    SEARCH_READ_RECEIPT(-2004, -1204);

    companion object {

        const val INTERNAL_MAIL_BOX = 1L
        const val PERMANENT_MAIL_BOX = -2L

        /**
         * This is built once, at companion initialization, and is shared by every lookup below
         * that reads the preference mailbox IDs.
         */
        private val appPrefsHelper = GeneralPreferences(AeolosBase.holder.appContext)

        /**
         * A null or unmatched value gives UNKNOWN. For example, 3 returns SENT, 0 also returns
         * UNKNOWN but by matching its value, and 99 returns UNKNOWN by falling back.
         */
        fun fromValue(type: Int?): MpMailboxType {
            return values().firstOrNull {
                type != null && it.value == type
            } ?: UNKNOWN
        }

        /**
         * The argument is compared against reservedId, not a server ID. For example, -1003 returns
         * ALL_MAIL, 1 returns INBOX, and null returns UNKNOWN.
         */
        fun fromReservedId(remoteId: Long?): MpMailboxType {
            return values().firstOrNull {
                remoteId != null && it.reservedId == remoteId
            } ?: UNKNOWN
        }

        /**
         * Only the two approval query strings get their own IDs. Every other string, even "inbox",
         * yields ALL_MAIL's -1003.
         */
        fun getReservedIdFromQuery(type: String): Long {
            return if (type == APPROVAL_WAIT.queryId) APPROVAL_WAIT.reservedId
            else if (type == APPROVAL_REQUEST.queryId) APPROVAL_REQUEST.reservedId
            else ALL_MAIL.reservedId
        }

        fun toValue(type: MpMailboxType): Int {
            return type.value
        }

        /**
         * 예약 폴더 ID 이면 해당 폴더의 표시 이름을, 아니면 name 을 그대로 돌려준다.
         * @param mailboxId 폴더의 RemoteId 와 혼동하지 말자
         */
        fun getFolderName(context: Context, mailboxId: Long, name: String): String {
            // The result falls back to the caller's name when no branch matches. The reserved IDs
            // are tested before the preference IDs, so a preference ID equal to a reserved one
            // gets the reserved label. For example, 1 gives folder_inbox.
            var result = name
            if (mailboxId == UNREAD.reservedId) {
                result = context.resources.getString(R.string.folder_unread)
            } else if (mailboxId == STARRED.reservedId) {
                result = context.resources.getString(R.string.folder_starred)
            } else if (mailboxId == ALL_MAIL.reservedId) {
                result = context.resources.getString(R.string.folder_all_mails)
            } else if (mailboxId == INBOX.reservedId) {
                result = context.resources.getString(R.string.folder_inbox)
            } else if (mailboxId == TO_ME.reservedId) {
                result = context.resources.getString(R.string.folder_to_me)
            } else if (mailboxId == SENT.reservedId) {
                result = context.resources.getString(R.string.folder_sent)
            } else if (mailboxId == APPROVAL.reservedId) {
                result = context.resources.getString(R.string.folder_approval)
            } else if (mailboxId == DRAFT.reservedId) {
                result = context.resources.getString(R.string.folder_draft)
            } else if (mailboxId == OTHER.reservedId) {
                result = context.resources.getString(R.string.folder_external)
            } else if (mailboxId == SPAM.reservedId) {
                result = context.resources.getString(R.string.folder_spam)
            } else if (mailboxId == TRASH.reservedId) {
                result = context.resources.getString(R.string.folder_trash)
            } else if (mailboxId == MY_MAIL.reservedId) {
                result = context.resources.getString(R.string.folder_my)
            } else if (mailboxId == appPrefsHelper.internalMailboxId) {
                result = context.getString(R.string.folder_internal)
            } else if (mailboxId == appPrefsHelper.permanentMailboxId) {
                result = context.getString(R.string.folder_permanent)
            }
            return result
        }

        /**
         * The set is rebuilt on each call, and coinciding preference and reserved IDs collapse, so
         * its size can be below five.
         */
        fun getInboxMailboxIds(): Set<Long> = setOf(
                TO_ME.reservedId,
                INBOX.reservedId,
                APPROVAL.reservedId,
                appPrefsHelper.internalMailboxId,
                appPrefsHelper.permanentMailboxId
        )

        /**
         * The getter builds a new set on every access, picking up the current preference IDs.
         */
        val basicFolderIds: Set<Long>
            get() = setOf(
                    TO_ME.reservedId,
                    INBOX.reservedId,
                    SENT.reservedId,
                    DRAFT.reservedId,
                    SPAM.reservedId,
                    TRASH.reservedId,
                    appPrefsHelper.internalMailboxId,
                    appPrefsHelper.permanentMailboxId
            )

        /**
         * Unlike the sets above, this one is built once. approvalQueryIds hands out the same
         * instance each time.
         */
        private val approvalSet = setOf(
                APPROVAL_WAIT.queryId,
                APPROVAL_REQUEST.queryId
        )

        /**
         * 결재함 쿼리 아이디 Set
         */
        val approvalQueryIds: Set<String>
            get() = approvalSet

        /**
         * These are fixed reserved IDs built at initialization, and getEdgeCountFolderIds returns
         * this same set.
         */
        private val foldersEdgeCount = setOf(
                SENT.reservedId,
                MY_MAIL.reservedId,
                STARRED.reservedId,
                APPROVAL.reservedId,
                ALL_MAIL.reservedId,
                SEARCH_READ_RECEIPT.reservedId,
                SEARCH.reservedId,
                READ_RECEIPT.reservedId,
                OTHER.reservedId
        )

        fun getEdgeCountFolderIds(): Set<Long> = foldersEdgeCount

        private val notDisplayInDrawer = setOf(
                APPROVAL_REQUEST,
                APPROVAL_WAIT,
                READ_RECEIPT,
                SEARCH,
                SEARCH_READ_RECEIPT
        )

        /**
         * Drawer 에 포함하지 말아야하는 MailboxType
         */
        fun getDrawerHiddenTypes(): Set<MpMailboxType> = notDisplayInDrawer

        /**
         * This checks numeric values and does not agree with getDrawerHiddenTypes. UNREAD's 7
         * returns true here although UNREAD is absent from that set, while SEARCH's -2003 returns
         * false.
         */
        fun isDrawerHiddenValue(type: Int?): Boolean {
            val hiddenValues = listOf(
                    UNREAD.value, STARRED.value, ALL_MAIL.value,
                    OTHER.value, READ_RECEIPT.value, APPROVAL_WAIT.value,
                    APPROVAL_REQUEST.value
            )
            // A null type always returns false.
            return type != null && hiddenValues.contains(type)
        }
    }
}
