/*
 * Defines bit flags for what a mail folder allows: the low bits gate actions on items, and the
 * bits from 0x10000 up gate folder operations. The CONTROLS_ presets combine them per folder kind,
 * adding flags with or and clearing others with and inv(). A permission is present when the preset
 * and that flag give a non-zero result.
 */
package com.dallanor.aeolos.model

interface MpEmailFolderCapability {
    companion object {
        const val NONE = 0x0000000000000000L

        const val READ = 0x0000000000000001L
        const val STARRED = 0x0000000000000002L
        const val MOVE = 0x0000000000000004L
        const val SPAM = 0x0000000000000008L
        const val DELETE = 0x0000000000000010L
        const val REPLY = 0x0000000000000020L
        const val FORWARD = 0x0000000000000040L

        private const val FOLDER_ADD_SUB = 0x0000000000010000L
        private const val FOLDER_DELETE = 0x0000000000020000L
        private const val FOLDER_RENAME = 0x0000000000040000L
        private const val FOLDER_MOVE = 0x0000000000080000L
        private const val FOLDER_EMPTY = 0x0000000000100000L
        private const val FOLDER_SEARCH = 0x0000000000200000L
        private const val FOLDER_SORT = 0x0000000000400000L

        /**
         * 0x7F covers all seven item flags, READ through FORWARD; 0x7F0000 covers all seven folder
         * flags.
         */
        private const val CONTROL_FULL_ITEM = 0x000000000000007FL
        private const val CONTROL_FULL_FOLDER = 0x00000000007F0000L

        const val CONTROLS_INBOX = CONTROL_FULL_ITEM or FOLDER_SEARCH or FOLDER_SORT
        const val CONTROLS_MY_MAIL = FOLDER_ADD_SUB
        const val CONTROLS_MY_MAIL_SUB = CONTROL_FULL_ITEM or CONTROL_FULL_FOLDER or FOLDER_ADD_SUB
        /**
         * Worked: 0x7F with SPAM cleared is 0x77; adding ADD_SUB, EMPTY, SEARCH and SORT gives
         * 0x710077.
         */
        const val CONTROLS_TO_ME =
            (CONTROL_FULL_ITEM and SPAM.inv()) or FOLDER_ADD_SUB or FOLDER_EMPTY or FOLDER_SEARCH or FOLDER_SORT
        const val CONTROLS_TO_ME_SUB = CONTROLS_MY_MAIL_SUB and SPAM.inv()
        const val CONTROLS_ALL_MAIL = CONTROL_FULL_ITEM or FOLDER_SEARCH or FOLDER_SORT
        /**
         * ALL_MAIL with EMPTY is 0x70007F; clearing SPAM, REPLY and FORWARD (0x68) leaves
         * 0x700017.
         */
        const val CONTROLS_SPAM =
            (CONTROLS_ALL_MAIL or FOLDER_EMPTY) and SPAM.inv() and REPLY.inv() and FORWARD.inv()
        const val CONTROLS_TRASH = (CONTROLS_ALL_MAIL or FOLDER_EMPTY) and REPLY.inv() and FORWARD.inv()
        const val CONTROLS_OTHER = CONTROL_FULL_ITEM or FOLDER_SEARCH or FOLDER_SORT
        /**
         * Approval folders allow no item or folder actions at all.
         */
        const val CONTROLS_APPROVAL = NONE
        const val CONTROLS_STARRED = CONTROL_FULL_ITEM or FOLDER_SEARCH or FOLDER_SORT
        const val CONTROLS_UNREAD = CONTROL_FULL_ITEM or FOLDER_SEARCH or FOLDER_SORT
        /**
         * 0x60007F minus FORWARD, REPLY, MOVE and SPAM leaves 0x600013: read, star and delete
         * only.
         */
        const val CONTROLS_DRAFT =
            CONTROLS_ALL_MAIL and FORWARD.inv() and REPLY.inv() and MOVE.inv() and SPAM.inv()
        const val CONTROLS_SENT =
            CONTROLS_ALL_MAIL and READ.inv() and SPAM.inv()
        /**
         * Only search and forward remain, giving 0x200040; read receipts likewise allow only
         * search and delete, 0x200010.
         */
        const val CONTROLS_ATTACHMENTS = FOLDER_SEARCH or FORWARD
        const val CONTROLS_READ_RECEIPT =
            FOLDER_SEARCH or DELETE
    }
}
