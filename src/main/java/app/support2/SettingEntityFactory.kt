/*
 * Turns notification settings, lock-screen options, search history, content reports and local mail
 * drafts into AccountProperty rows, and rebuilds drafts and lock-screen settings from such rows.
 * Each row holds a first field, a group name, a key and a string value. The first field is the
 * accountId where one is passed, otherwise a fixed negative constant per group. Writers and
 * parsers agree only through the key strings, and both parsers skip keys they do not match, so a
 * key renamed on one side is dropped quietly on read.
 */
package app.support2

import app.common.enums.ServiceType
import converter.AddressConverter
import converter.RecipientListConverter
import entity.UserSettingsEntity
import app.mail.model.AccountProperty
import app.mail.packing.AttachmentCodec
import app.mail.packing.UploadAttachmentCodec
import app.notify.NotifyAllParam
import app.notify.NotifyToMe
import app.settings.JsonHelper
import com.dallanor.aeolos.model.MpLocalDraftMessage
import com.dallanor.aeolos.model.MpLockScreenSetting
import com.dallanor.aeolos.model.MpTransferMode
import com.dallanor.aeolos.model.v2.MpSearchParam

object SettingEntityFactory {

    // region Private Helpers
    private fun createSetting(key: String, value: String): AccountProperty {
        // Every row from createAccountSettings gets first field -4 and group "alarm_setting"; only
        // key and value vary.
        return AccountProperty(-4L, "alarm_setting", key, value)
    }
    // endregion

    // region Public Helpers
    fun createAccountSettings(
        email: String,
        uuid: String,
        entity: UserSettingsEntity?,
    ): List<AccountProperty> {
        // Always nine rows in this order. When entity or one of its fields is null, notify_all and
        // notify_to_me fall back to JSON of new NotifyAllParam and NotifyToMe objects, and the
        // other entity-backed keys fall back to empty strings. exclude_cal is always empty, and
        // exclude_folders takes notificationExcludeBoard.
        return listOf(
            createSetting("email", email),
            createSetting("uuid", uuid),
            createSetting("notify_all", entity?.notificationAll ?: JsonHelper.toJson(NotifyAllParam())),
            createSetting("do_not_disturb_time", entity?.notificationEtiquetteTime ?: ""),
            createSetting("exclude_mail", entity?.notificationExcludeMail ?: ""),
            createSetting("exclude_eas", entity?.notificationExcludeEas ?: ""),
            createSetting("exclude_cal", ""),
            createSetting("exclude_folders", entity?.notificationExcludeBoard ?: ""),
            createSetting("notify_to_me", entity?.notificationMyPost ?: JsonHelper.toJson(NotifyToMe())),
        )
    }

    fun createTaggedSetting(tag: String, key: String, value: String): AccountProperty {
        // Unlike the other helpers, the caller chooses the group; the first field is always -3.
        return AccountProperty(-3L, tag, key, value)
    }

    fun createContactAutoUpdate(millis: Long): AccountProperty {
        // Shares first field -5 with createRecentContactUpdate but uses a different group and key,
        // so the two timestamps are stored apart; millis is written in decimal, e.g. 1500 as
        // "1500".
        return AccountProperty(-5L, "contact_auto_updated", "last_contact_auto_updated", "$millis")
    }

    fun createFolderReload(accountId: Long, folderRowId: Long): AccountProperty {
        // Apart from the local-draft rows, the only helper whose first field is a caller-given
        // account id rather than a constant.
        return AccountProperty(accountId, "do_not_folder_reload", "folder_id", "$folderRowId")
    }

    fun createLockFailedCount(count: Long): AccountProperty {
        // Failed count and verified time share group "lock_screen_verify" and first field -2, the
        // same first field as the lock_screen_setting rows.
        return AccountProperty(-2L, "lock_screen_verify", "failed_count", count.toString())
    }

    fun createLockVerifiedTime(millis: Long): AccountProperty {
        return AccountProperty(-2L, "lock_screen_verify", "verified_time", millis.toString())
    }

    fun createHideNoticePost(boardId: String): AccountProperty {
        return AccountProperty(-6L, "hide_notice_post", "board_with_hide_notice_post", boardId)
    }

    fun createRecentContactUpdate(millis: Long): AccountProperty {
        return AccountProperty(-5L, "contact_recent_auto_updated", "last_contact_recent_auto_updated", millis.toString())
    }

    fun createSearchHistory(type: ServiceType, param: MpSearchParam): AccountProperty {
        // The when is used as a value, so it must cover every ServiceType; adding an enum constant
        // stops this compiling until a key is given here.
        val key = when (type) {
            ServiceType.EMAIL -> "search_history_mail"
            ServiceType.BOARD -> "search_history_board"
            ServiceType.CONTACTS -> "search_history_contacts"
            ServiceType.EAS -> "search_history_eas"
            ServiceType.CALENDAR -> "search_history_calendar"
        }
        // The stored value is whatever MpSearchParam.toString returns; all search rows share first
        // field -7.
        return AccountProperty(-7L, "search_history", key, param.toString())
    }

    fun createReportedPostComment(boardId: String, postId: Long, commentId: Long): AccountProperty {
        // Parts are joined with colons, e.g. board "b1", post 7 and comment 9 give "b1:7:9".
        return AccountProperty(-100L, "ugc_report", "ugc_board_reported_post_comment", "$boardId:$postId:$commentId")
    }

    fun createReportedPost(boardId: String, postId: Long): AccountProperty {
        // Same first field -100 and group as comment reports, but with two parts, e.g. "b1:7".
        return AccountProperty(-100L, "ugc_report", "ugc_board_reported_post", "$boardId:$postId")
    }

    fun createReportedUser(emailAddress: String): AccountProperty {
        return AccountProperty(-100L, "ugc_report", "ugc_board_reported_user", emailAddress)
    }

    fun createLocalDraftEntities(accountId: Long, message: MpLocalDraftMessage): List<AccountProperty> {
        val transferMode = message.transferMode
        val refId = message.refMessageId
        val refChanged = message.isRefAttachmentChanged
        val refAttachments = AttachmentCodec.encode(message.refAttachmentList)
        val attachments = UploadAttachmentCodec.pack(message.newAttachments)
        val sender = message.sender
        // Null recipient lists and null texts are replaced by empty lists and "" before the rows
        // are built.
        val to = message.to ?: emptyList()
        val cc = message.cc ?: emptyList()
        val bcc = message.bcc ?: emptyList()
        val subject = message.subject ?: ""
        val body = message.body ?: ""
        // Written with toString; parseLocalDraft reads an empty value back as 0.
        val reservedTime = message.reservedTime
        val securePassword = message.securePassword ?: ""
        val isSecurePasswordSave = message.isSecurePasswordSave
        // Nullable: null is stored as "", which parseLocalDraft turns back into null, not false,
        // so the unset state survives.
        val isMultiSend = message.isMultiSend //다건여부
        val approvalUserId = message.approvalUserId ?: ""

        // Sixteen rows, all in group "local_draft" under accountId; each key here must match a
        // branch in parseLocalDraft to be read back.
        return listOf(
            AccountProperty(accountId, "local_draft", "transfer_mode", transferMode.cmd),
            AccountProperty(accountId, "local_draft", "ref_message_id", refId.toString()),
            AccountProperty(accountId, "local_draft", "ref_attachment_changed", refChanged.toString()),
            AccountProperty(accountId, "local_draft", "ref_attachments", refAttachments),
            AccountProperty(accountId, "local_draft", "sender", AddressConverter.toText(sender) ?: ""),
            AccountProperty(accountId, "local_draft", "to", RecipientListConverter.toJson(to)),
            AccountProperty(accountId, "local_draft", "cc", RecipientListConverter.toJson(cc)),
            AccountProperty(accountId, "local_draft", "bcc", RecipientListConverter.toJson(bcc)),
            AccountProperty(accountId, "local_draft", "subject", subject),
            AccountProperty(accountId, "local_draft", "body", body),
            AccountProperty(accountId, "local_draft", "reserved_time", reservedTime.toString()),
            AccountProperty(accountId, "local_draft", "secure_pw", securePassword),
            AccountProperty(accountId, "local_draft", "secure_pw_save", isSecurePasswordSave.toString()),
            AccountProperty(accountId, "local_draft", "attachments", attachments),
            AccountProperty(accountId, "local_draft", "isMultiSend", isMultiSend?.toString() ?: ""),
            AccountProperty(accountId, "local_draft", "approvalUserId", approvalUserId),
        )
    }

    fun createLockScreenEntities(setting: MpLockScreenSetting?): List<AccountProperty> {
        // A null or disabled setting is replaced by MpLockScreenSetting.disabled, so the options
        // of a disabled setting are never stored.
        val lockSetting = setting?.takeIf { it.isEnabled } ?: MpLockScreenSetting.disabled
        // Nine rows under first field -2, built with string templates, so booleans become "true"
        // or "false" and numbers plain decimals. parseLockScreenSetting reads them back with
        // toBoolean and toInt.
        return listOf(
            AccountProperty(-2L, "lock_screen_setting", "enable_lock_screen", "${lockSetting.isEnabled}"),
            AccountProperty(-2L, "lock_screen_setting", "pw_complexity", "${lockSetting.passwordComplexity}"),
            AccountProperty(-2L, "lock_screen_setting", "pw_min_length", "${lockSetting.passwordMinLength}"),
            AccountProperty(-2L, "lock_screen_setting", "allow_simple_pw", "${lockSetting.isSimplePasswordAllowed}"),
            AccountProperty(-2L, "lock_screen_setting", "allow_biometric", "${lockSetting.isBiometricAllowed}"),
            AccountProperty(-2L, "lock_screen_setting", "lock_time_interval", "${lockSetting.lockInterval}"),
            AccountProperty(-2L, "lock_screen_setting", "enable_keyboard_shuffle", "${lockSetting.isKeyboardShuffleEnabled}"),
            AccountProperty(-2L, "lock_screen_setting", "max_password_failed_attempts", "${lockSetting.maxPasswordFailedAttempts}"),
            AccountProperty(-2L, "lock_screen_setting", "enable_pw_recovery", "${lockSetting.isPasswordRecoveryEnabled}")
        )
    }

    fun parseLocalDraft(entities: List<AccountProperty>): MpLocalDraftMessage {
        // Starts from a default MpLocalDraftMessage and sets only the fields whose key appears.
        // Rows with a null or unknown key are skipped, and for a repeated key the last row wins.
        return MpLocalDraftMessage().also { draft ->
            entities.forEach { entity ->
                val key = entity.keyOrNull ?: return@forEach
                when (key) {
                    "transfer_mode" -> draft.transferMode = MpTransferMode.fromCmd(entity.valueOrNull)
                    "subject" -> draft.subject = entity.valueOrNull
                    "ref_message_id" -> draft.refMessageId = entity.value.toLong()
                    "sender" -> draft.sender = AddressConverter.toAddress(entity.valueOrNull)
                    "attachments" -> draft.newAttachments = UploadAttachmentCodec.unpack(entity.valueOrNull ?: "")
                    "ref_attachments" -> draft.refAttachmentList = AttachmentCodec.decode(entity.valueOrNull)
                    "secure_pw" -> draft.securePassword = entity.valueOrNull
                    "ref_attachment_changed" -> draft.isRefAttachmentChanged = entity.value.toBoolean()
                    "reserved_time" -> draft.reservedTime = if (entity.valueOrNull.isNullOrEmpty()) 0L else entity.value.toLong()
                    "isMultiSend" -> draft.isMultiSend = if (entity.valueOrNull.isNullOrEmpty()) null else entity.value.toBoolean()
                    "to" -> draft.to = RecipientListConverter.toRecipients(entity.valueOrNull)
                    "cc" -> draft.cc = RecipientListConverter.toRecipients(entity.valueOrNull)
                    "bcc" -> draft.bcc = RecipientListConverter.toRecipients(entity.valueOrNull)
                    "body" -> draft.body = entity.valueOrNull
                    "approvalUserId" -> draft.approvalUserId = entity.valueOrNull
                    "secure_pw_save" -> draft.isSecurePasswordSave = entity.valueOrNull.isNullOrEmpty().not() && entity.value.toBoolean()
                    else -> Unit
                }
            }
        }
    }

    fun parseLockScreenSetting(entities: List<AccountProperty>): MpLockScreenSetting {
        val builder = MpLockScreenSetting.Builder()
        // Keys absent from the rows keep the Builder's defaults, and a repeated key lets the last
        // row win. Numeric keys use toInt, so non-numeric text throws NumberFormatException and no
        // setting is returned.
        entities.forEach { entity ->
            val key = entity.keyOrNull ?: return@forEach
            when (key) {
                "enable_lock_screen" -> builder.setEnabled(entity.value.toBoolean())
                "pw_complexity" -> builder.setPasswordComplexity(entity.value.toInt())
                "pw_min_length" -> builder.setPasswordMinLength(entity.value.toInt())
                "allow_simple_pw" -> builder.setSimplePasswordAllowed(entity.value.toBoolean())
                "allow_biometric" -> builder.setBioMetricAllowed(entity.value.toBoolean())
                "lock_time_interval" -> builder.setLockInterval(entity.value.toInt())
                "enable_keyboard_shuffle" -> builder.setKeyboardShuffleEnabled(entity.value.toBoolean())
                "max_password_failed_attempts" -> builder.setMaxPasswordFailedAttempts(entity.value.toInt())
                "enable_pw_recovery" -> builder.setPasswordRecoveryEnabled(entity.value.toBoolean())
            }
        }
        return builder.build()
    }
    // endregion
}
