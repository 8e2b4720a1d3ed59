/*
 * String constants only, with no behaviour: companion constants are top-level tags, and the nested
 * objects collect further key names, several of which match a tag by name (SearchHistory with
 * SEARCH_HISTORY, for instance). Keys are matched by their string values, so changing a value
 * makes it a different key.
 */
package com.dallanor.aeolos.model

class MpPropertyTag {
    companion object {
        const val SEARCH_HISTORY = "search_history"
        const val CONTACT_AUTO_UPDATED = "contact_auto_updated"
        const val CONTACT_RECENT_AUTO_UPDATED = "contact_recent_auto_updated"
        const val HIDE_NOTICE_POST = "hide_notice_post"
        const val UGC_REPORT = "ugc_report"
        const val SHORT_CUT_BADGE_COUNT = "short_cut_badge_count"

        /**
         * Pairs by name with DoNotReloadFolderKey below, whose only key is folder_id.
         */
        const val DO_NOT_FOLDER_RELOAD = "do_not_folder_reload"
        const val LOCAL_DRAFT = "local_draft"
        const val LOCK_SCREEN_SETTING = "lock_screen_setting"
        const val LOCK_SCREEN_VERIFY = "lock_screen_verify"
        const val ALARM_SETTING = "alarm_setting"
        const val EAS_APPROVAL_OPENED_COUNT = "eas_approval_opened_count"
        const val EAS_UNREAD_BADGE_COUNT = "eas_unread_badge_count"
    }

    /**
     * Five names, each ending in a module suffix: mail, eas, board, contacts, calendar.
     */
    object SearchHistory {
        const val SEARCH_HISTORY_MAIL = "search_history_mail"
        const val SEARCH_HISTORY_EAS = "search_history_eas"
        const val SEARCH_HISTORY_BOARD = "search_history_board"
        const val SEARCH_HISTORY_CONTACTS = "search_history_contacts"
        const val SEARCH_HISTORY_CALENDAR = "search_history_calendar"
    }

    object ContactAutoUpdate {
        /**
         * Both values differ from the companion tags only by a last_ prefix, so neither collides
         * with them.
         */
        const val LAST_CONTACT_AUTO_UPDATED = "last_contact_auto_updated"
        const val LAST_CONTACT_RECENT_AUTO_UPDATED = "last_contact_recent_auto_updated"
    }

    object HideNoticePost {
        const val BOARD_WITH_HIDE_NOTICE_POST = "board_with_hide_notice_post"
    }

    object UgcReport {
        const val UGC_BOARD_REPORTED_POST = "ugc_board_reported_post"
        const val UGC_BOARD_REPORTED_POST_COMMENT = "ugc_board_reported_post_comment"
        const val UGC_BOARD_REPORTED_USER = "ugc_board_reported_user"
    }

    object AlarmSettingKey {
        /**
         * No companion tag has this object's exact name; ALARM_SETTING is the closest match.
         */
        const val EXCLUDE_MAIL = "exclude_mail"
        const val EXCLUDE_EAS = "exclude_eas"
        const val EXCLUDE_CAL = "exclude_cal"
        const val NOTIFY_TO_ME = "notify_to_me"
        const val NOTIFY_ALL = "notify_all"
        const val DO_NOT_DISTURB_TIME = "do_not_disturb_time"
        const val EXCLUDE_FOLDERS = "exclude_folders"
        const val EMAIL = "email"
        const val UUID = "uuid"
    }

    /**
     * No companion tag matches this object by name; SHORT_CUT_BADGE_COUNT and
     * EAS_UNREAD_BADGE_COUNT are separate keys.
     */
    object BadgeKey {
        const val BOARD_BADGE_COUNT = "board_badge_count"
        const val MAIL_BADGE_COUNT = "mail_badge_count"
        const val EAS_BADGE_COUNT = "eas_badge_count"
        const val EAS_BADGE_APPROVAL_COUNT = "eas_badge_approval_count"
        const val EAS_BADGE_PERSONAL_COUNT = "eas_badge_personal_count"
        const val EAS_BADGE_PUBLIC_COUNT = "eas_badge_publid_count"
        const val CONTACT_BADGE_COUNT = "contact_badge_count"
    }

    object LockScreenSettingKey {
        const val ENABLE_LOCK_SCREEN = "enable_lock_screen"
        const val ALLOW_BIOMETRIC = "allow_biometric"
        const val ALLOW_SIMPLE_PASSWORD = "allow_simple_pw"
        /**
         * Constant names spell out PASSWORD while the values use pw, so search by value when
         * looking up a key.
         */
        const val ENABLE_PASSWORD_RECOVERY = "enable_pw_recovery"
        const val ENABLE_KEYBOARD_SHUFFLE = "enable_keyboard_shuffle"
        const val LOCK_TIME_INTERVAL = "lock_time_interval"
        const val PASSWORD_COMPLEXITY = "pw_complexity"
        const val PASSWORD_MIN_LENGTH = "pw_min_length"
        const val MAX_PASSWORD_FAILED_ATTEMPTS = "max_password_failed_attempts"
    }

    object LockScreenVerifyKey {
        const val FAILED_COUNT = "failed_count"
        /**
         * The constant name and its value differ here (DATE_TIME against verified_time), so search
         * by value too.
         */
        const val DATE_TIME = "verified_time"
    }

    object DoNotReloadFolderKey {
        const val FOLDER_ID = "folder_id"
    }

    /**
     * Values mix snake_case with camelCase (isMultiSend, approvalUserId); they are matched
     * exactly, so keep each one as written.
     */
    object DraftMessageKey {
        const val SENDER = "sender"
        const val TO = "to"
        const val CC = "cc"
        const val BCC = "bcc"
        const val SUBJECT = "subject"
        const val BODY = "body"
        const val ATTACHMENTS = "attachments"
        const val REF_MESSAGE_ID = "ref_message_id"
        const val REF_ATTACHMENT_CHANGED = "ref_attachment_changed"
        const val REF_ATTACHMENTS = "ref_attachments"
        const val IS_MULTI_SEND = "isMultiSend"
        const val RESERVED_TIME = "reserved_time"
        const val SECURE_PW_SAVE = "secure_pw_save"
        const val SECURE_PW = "secure_pw"
        const val APPROVAL_USER_ID = "approvalUserId"
        const val TRANSFER_MODE = "transfer_mode"
    }
}
