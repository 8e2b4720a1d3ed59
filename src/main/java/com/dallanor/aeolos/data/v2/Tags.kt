/*
 * Holds the JSON key names of the v2 data layer as string constants, plus fixed lists of those
 * keys grouped into message snippet, message body, read-receipt and approval field sets. The
 * public getters return the private collections declared at the bottom, so every caller gets the
 * same instances rather than copies. The private collections are initialized in declaration order
 * the first time the object is used, so each combined set has to be declared after the lists it
 * merges. Some constants share one string value, so a key read back from data cannot tell which
 * constant produced it.
 */
package com.dallanor.aeolos.data.v2

/**
 * Each const val is inlined into the code that reads it, so a changed string only takes effect
 * where that code is recompiled. Every value must match the server's key exactly, including case,
 * because the constant name often differs from the string it holds.
 */
object Tags {
    // common
    const val ADDRESS = "address"

    const val COMPANY_NAME = "companyName"
    const val COMPANY_PHONE = "companyPhone"
    const val COMPANY_USER = "companyUser"

    /**
     * Holds "data", the same string as CONTENT_DATA further down. Both constants refer to one and
     * the same key.
     */
    const val DATA = "data"
    const val DESCRIPTION = "description"
    const val DISPLAY_NAME = "displayName"

    const val EMAIL_ADDRESS = "emailAddress"

    const val ID = "id"

    const val JOB_TITLE = "jobTitle"

    const val LINK = "link"

    const val MANAGEABLE = "manageable"
    const val METHOD = "method"

    const val ORDER_NO = "orderNo"

    const val READABLE = "readable"
    const val REMAIN_SIZE = "remainSize"
    const val RESPONSES = "responses"

    const val SIZE = "size"

    const val TITLE = "title"
    /**
     * Holds "type", the same string as MAILBOX_TYPE. Code that switches on these values cannot
     * tell the two apart.
     */
    const val TYPE = "type"

    const val URL = "url"
    const val USED_SIZE = "usedSize"

    const val VALUE = "value"

    const val WRITABLE = "writable"

    /**
     * This is a getter, so MESSAGE_FIELDS is read on each access and not here at object
     * initialization. A plain initializer in this position would run before MESSAGE_FIELDS is
     * built and would capture null. The set holds 22 keys: the 14 snippet keys plus the 10 body
     * keys, less the 2 that both lists share (messageId and hasAttachments).
     */
    val messageFields: HashSet<String>
        get() = MESSAGE_FIELDS

    /**
     * Returns the shared mutable ArrayList itself, so an element added by one caller shows up for
     * every later caller. messageFields is not affected, because that set was filled once from
     * this list when the object was initialized.
     */
    val messageSnippetFields: ArrayList<String>
        get() = MESSAGE_SNIPPET_FIELDS

    /**
     * Holds the full-detail body keys. Note that toRecipients, ccRecipients and bccRecipients are
     * plural, unlike the singular toRecipient used in the snippet lists.
     */
    val messageBodyFields: List<String>
        get() = MESSAGE_BODY_FIELDS

    /**
     * Returns just isFishing and hasUnsafeAttachments, which is a subset of messageBodyFields.
     */
    val messageBodyPartialFields: List<String>
        get() = MESSAGE_BODY_PARTIAL_FIELDS

    // Mail Response field
    const val REFERRED_MESSAGE_ID = "referredMessageId"
    const val IS_PUBLIC = "isPublic"
    const val REFERRED_ATTACHMENT_IDS = "referredAttachmentIds"

    // Account Response field
    const val CAPABILITY = "capability"
    const val HOME_PAGE = "homePage"
    /**
     * The constant name says "attached document list", but the key sent on the wire is
     * "includedDocuments".
     */
    const val ATTACHED_DOCUMENT_LIST = "includedDocuments"
    const val ATTACHED_DOCUMENT = "attachedDocument"
    const val NOTES = "notes"
    const val IS_BRANCH = "isBranch"
    const val SIGNATURES = "signatures"
    const val DOMAINS = "domains"
    const val POLICIES = "policies"
    const val CURRENT = "current"

    // capability
    const val DEFAULT = "default"
    /**
     * The constant name says "restricted fields", but the key sent on the wire is the plain word
     * "fields".
     */
    const val RESTRICTED_FIELDS = "fields"
    const val IS_HP_REQUIRED = "isHpRequired"
    const val ATTACHMENT_MAX_UPLOAD_SIZE = "attachmentMaxUploadSize"
    const val AUTO_BCC_RECIPIENTS = "autoBccRecipients"
    const val AUTO_CC_RECIPIENTS = "autoCcRecipients"
    const val IS_CONCURRENT = "isConcurrent"

    const val TRANSFER_MODE = "transferMode"
    const val ARBITRARY_APPROVAL_ENABLED = "arbitraryApprovalEnabled"
    const val ACTION_VIEW_MORE = "actionViewMore"
    const val ACTION_DATE_TIME = "actionDateTime"
    const val ACTION_VIEW_FORWARD = "actionViewForward"

    // InspectionType
    const val INSPECTION_TYPE = "inspectionType"
    const val PERSONAL_INSPECTORS = "personalInspectors"
    const val PUBLIC_INSPECTORS = "publicInspectors"
    const val APPROVER_TYPE = "approverType"

    // Mail Request Field
    const val TO_RECIPIENT = "toRecipient"

    const val MESSAGE = "message"
    const val IMPORTANCE = "importance"
    const val NOTIFY_TO_ME = "notifyToMe"

    const val EMAIL = "email"
    const val IS_ADDRESS_ORGAN_HIDDEN = "isAddressOrganHidden"
    const val RECIPIENT = "recipient"

    // Mail Request Body Field
    const val READ_RECEIPT_RECIPIENTS = "readReceiptRecipients"
    const val APPROVAL_USER_ID = "approvalUserId"
    const val SEND_DATE_TIME = "sendDateTime"
    const val DRAFTED_DATE_TIME = "draftedDateTime"
    const val IS_IN_EDITING = "isInEditing"

    // Attachment
    const val IS_IN_AGREEMENTS = "isInAgreements"
    const val SEARCHED_SNIPPET = "searchedSnippet"

    // MailRequest FIelds
    const val FORM_NAME = "formName"
    const val UPLOAD_SESSION_ID = "uploadSessionId"
    const val ATTACHMENTS = "attachments"
    const val MULTI_SEND_STATUS = "multiSendStatus"
    const val FILEFREE_ATTACHMENTS = "filefreeAttachments"
    const val FILEFREE_SERVERS = "filefreeServers"
    const val FILEFREE_UPLOAD_SIZE = "filefreeUploadSize"
    const val MAX_RECIPIENTS_COUNT = "maxRecipientsCount"

    // Contact Fields
    const val USER_ID = "userId"

    const val CONTACT = "contact"
    const val CONTACT_ID = "contactId"
    const val NAME = "name"
    const val EMAIL_ADDRESSES = "emailAddresses"
    const val EMPLOYEE_ID = "employeeId"
    const val BIRTHDAY = "birthday"
    const val ORGANIZATION = "organization"
    const val MOBILE_PHONE = "mobilePhone"
    const val PHONE = "phone"
    const val FAX = "fax"
    const val PHOTO = "photo"

    const val PERSONAL_EMAIL_ADDRESS = "personalEmailAddress"
    const val ZIP_CODE = "zipCode"

    // Message Fields
    const val CONTENTS = "contents"
    const val CONTENT_TYPE = "contentType"

    // AttachmentInfo Fields
    const val ATTACHMENT_ID = "attachmentId"

    // ApprovalField
    const val APPROVAL_STATUS = "approvalStatus"
    const val APPROVAL_PATHS = "approvalPaths"
    const val APPROVAL_FILTER = "approvalFilter"
    const val APPROVER = "approver"
    const val DRAFTER = "drafter"
    const val SUPPORTED_APPROVAL_METHODS = "supportedApprovalMethods"

    // Create folder Fields
    const val PATH_ID = "pathId"
    const val PARENT_ID = "parentId"

    // Share Mailbox Fields
    const val MAILBOX_ID = "mailboxId"
    /**
     * Same string as TYPE ("type"). This name exists only for readability in the share-mailbox
     * code.
     */
    const val MAILBOX_TYPE = "type"

    /**
     * The calendar keys are abbreviated on the wire: "excludeCal" here, and "cal" for CALENDAR
     * just below.
     */
    const val EXCLUDE_CALENDAR = "excludeCal"

    const val EXCLUDE_EAS = "excludeEas"

    // CALENDAR Fields
    const val CALENDAR = "cal"
    const val DEFAULT_CALENDAR = "defaultCalendar"
    const val EAS = "eas"
    const val ETC = "etc"

    // Contacts Info Field
    const val IS_FAVORITE = "isFavorite"

    const val LANG_TYPE = "langType"
    const val LANG_CODE = "langCode"
    /**
     * The key on the wire is "sid", not "serverSid".
     */
    const val SERVER_SID = "sid"
    const val ABSOLUTE_DISPLAY_NAME = "absoluteDisplayName"

    // Share Info Field
    const val TARGETS = "targets"

    // Value of Request Target Field
    const val MAIL = "mail"
    const val EXCLUDE_MAIL = "excludeMail"
    const val FILENAME = "filename"
    const val MIME_TYPE = "mimetype"
    const val SERVER_FILE_KEY = "serverFileKey"

    // Schedule Field
    const val START_DATE = "startDate"
    const val END_DATE = "endDate"

    const val UPLOADED_FILENAME = "uploadedFilename"
    /**
     * Same string as DATA. Renaming either value splits keys that currently match.
     */
    const val CONTENT_DATA = "data"

    // ScheduleInfo Filed
    const val START_WEEK = "startWeek"
    const val TOTAL_SIZE = "totalSize"
    const val ATTACHMENTS_COUNT = "attachmentsCount"

    // Board
    const val BOARD = "board"
    /**
     * The constant name says "board", but the key on the wire is "excludeFolders".
     */
    const val EXCLUDE_BOARD = "excludeFolders"
    const val BOARD_TYPE = "boardType"
    const val ORIGIN_FLAG = "originFlag"
    const val NOTIFY_ALL = "notifyAll"
    const val WRITER = "writer"

    const val LOCALE_NAME = "localeName"

    // BoardComment
    const val COMMENT = "comment"
    const val COMMENTS = "comments"
    const val REQUESTS = "requests"

    // Form List Json Array Item
    const val FORM_TYPE = "formType"

    // Departments Json Array Item
    const val DEPARTMENT_FOLDER_ID = "departmentFolderId"
    const val DEPARTMENT = "department"
    const val DOCUMENT_ID = "documentId"
    const val DOCUMENT_NUMBER = "documentNumber"
    const val DOCUMENT_STATUS = "documentStatus"

    // ApprovalInfo
    const val APPROVER_STATE = "approverState"
    const val IS_ANONYMOUS = "isAnonymous"
    const val IS_FISHING = "isFishing"
    const val IS_HIDDEN = "isHidden"
    const val IS_FINISHED = "isFinished"
    const val IS_IN_RECEIVES = "isInReceives"

    // GroupInfo
    const val GROUP_ID = "groupId"
    const val AUTO_COMPLETE_SIZE = "autoCompleteSize"
    const val AUTO_COMPLETE_EXCLUDE_TYPES = "autoCompleteExcludeTypes"
    const val MAIL_SEND_LIMIT_OPTION = "mailSendLimitOption"

    // OneDriveInfo
    const val MAX_CHUNK_SIZE = "maxChunkSize"

    // MemoInfo
    const val CREATED_DATE_TIME = "createdDateTime"
    const val LAST_MODIFIED_DATE_TIME = "lastModifiedDateTime"
    const val SENDER_LOCALE = "senderLocale"

    // Link Sent Response
    const val DOWNLOAD_LIMIT = "downloadLimit"

    // IMPORT
    const val TEMPLATE_TYPE = "templateType"

    const val MESSAGE_COUNT = "messageCount"

    const val SECURE_KEY = "secureKey"
    const val PASSWORD = "password"

    // connection
    const val SPAM_RETENTION_PERIOD = "spamRetentionPeriod"
    const val TRASH_RETENTION_PERIOD = "trashRetentionPeriod"

    // sns
    const val MESSAGE_ID = "messageId"
    const val PARENT_POST_ID = "parentPostId"
    const val POST_ID = "postId"
    const val COMMENT_ID = "commentId"

    // date
    const val RECEIVED_DATE_TIME = "receivedDateTime"
    const val READ_DATE_TIME = "readDateTime"
    const val SCHEDULE_SEND_DATE_TIME = "scheduleSendDateTime"

    /**
     * Both sort constants hold plain words ("registration" and "latest") rather than camel-case
     * keys. Code that compares against them has to use these exact words.
     */
    const val COMMENT_SORT_REGISTER = "registration"
    const val COMMENT_SORT_RECENT = "latest"

    // bool
    const val IS_ENABLED = "isEnabled"
    const val IS_PINNED = "isPinned"
    const val IS_STARRED = "isStarred"
    const val IS_NEW_POST = "isNewPost"
    /**
     * Holds "isAdminDelete", which is a different key from IS_DELETED ("isDeleted") on the next
     * line but one.
     */
    const val IS_DELETE = "isAdminDelete"
    const val IS_DELETED = "isDeleted"
    const val IS_MULTI_SEND = "isMultiSend"
    const val IS_SCHEDULE_SEND_EXPIRED = "isScheduleSendExpired"

    // sub
    const val PARENT_TYPE = "parentType"
    const val DERIVED_BY = "derivedBy"
    const val POST_TYPE = "postType"

    // array
    const val VIEW_COUNT = "viewCount"
    const val COMMENTS_COUNT = "commentsCount"

    // data ReadReceipt
    const val READ_RECEIPT_TARGET = "target"

    // Message Snippet
    const val READ_RECEIPT_RECIPIENT = "recipients"

    // CustomFolder Fields
    const val PARENT_FOLDER_ID = "parentFolderId"
    const val FOLDER_ID = "folderId"
    const val FOLDER_NAME = "folderName"
    const val FOLDER_FILTER_ALL = "folderFilterAll"
    const val FOLDER_FILTER_PRIVATE = "folderFilterPrivate"
    const val FOLDER_FILTER_PUBLIC = "folderFilterPublic"
    const val INITIAL_LOADING_MAILBOX = "initialLoadingMailbox"

    // Account
    const val HAS_NEW_POST = "hasNewPost"

    // Group
    const val GROUP_TYPE = "groupType"
    const val HAS_ATTACHMENTS = "hasAttachments"
    const val HAS_INLINE_IMAGE = "hasInlineImage"
    const val HAS_UNSAFE_ATTACHMENTS = "hasUnsafeAttachments"
    const val IS_UNAPPROVAL_MAIL = "isUnapprovalMail"

    // SnsMessage
    const val RECIPIENT_COUNT = "recipientCount"

    // MessageInfo
    const val NOTIFY_REPLY = "reply"
    /**
     * Same string as COMMENT ("comment"). NOTIFY_REPLY above it holds "reply".
     */
    const val NOTIFY_COMMENT = "comment"
    const val IS_EXCLUDE_USER = "isExcludeUser"

    // Message / Mail Request Field
    const val IS_UNREAD = "isUnread"
    /**
     * Plural key "toRecipients", used by the body field list. The singular TO_RECIPIENT
     * ("toRecipient") is a different key and is the one the snippet lists use.
     */
    const val TO_RECIPIENTS = "toRecipients"
    const val CC_RECIPIENTS = "ccRecipients"
    const val BCC_RECIPIENTS = "bccRecipients"
    const val APPROVAL_WAIT_COUNT = "approvalWaitCount"

    const val MESSAGE_FLAG = "messageFlag"

    // reference
    const val PARENT_REFERENCE = "parentReference"

    // bool2
    const val IS_ATTACHMENT_CHANGED = "isAttachmentChanged"

    // MailRequestField
    const val BOARD_ID = "boardId"
    const val BOARD_DISPLAY_NAME = "boardDisplayName"
    const val HAS_REPLY = "hasReply"
    const val SUBJECT = "subject"
    const val BODY = "body"
    const val SENDER = "sender"

    // MailCount
    const val UNREAD_COUNT = "unreadCount"

    // Reference MessageField
    const val FROM_RECIPIENT = "fromRecipient"

    const val POSITION = "position"

    // Personal Inspectors
    const val IS_INCLUDE_SUB_MEMBERS = "isIncludeSubMembers"

    // My Group Fields
    const val IS_DISPLAY_NAME_EDITABLE = "isDisplayNameEditable"

    // UserBoard Permission Json Array Items
    const val OWNER_ID = "ownerId"
    const val IS_OWNER = "isOwner"
    const val IS_SAVE_SECURE_KEY = "isSaveSecureKey"
    const val SUBSTITUTED_USERS = "substitutedUsers"

    // Mailbox Options
    const val DISABLED_MAILBOX_TYPES = "disabledMailboxTypes"

    // Security Policies
    const val PASSWORD_CHANGE_ENABLED = "passwordChangeEnabled"
    const val PROFILE_CHANGE_ENABLED = "profileChangeEnabled"
    const val DOCUMENT_ADMIN_ENABLED = "documentAdminEnabled"
    const val SECURE_MAIL_CONSTRAINTS_FLAG = "secureMailConstraintsFlag"
    const val IS_MALICIOUS_EMAIL_REPORT_ENABLED = "isMaliciousEmailReportEnabled"

    const val WITHDRAW_STATUS = "withdrawStatus"
    const val WITHDRAW_SCOPE = "withdrawScope"

    // NameCard
    const val DISPLAY_NAMES = "displayNames"

    // Key Values
    const val SEND_AS = "sendAs"

    // FILE INFO
    const val UUID = "uuid"
    const val EXE = "exe"

    // rest
    const val SCHEDULE_SEND = "scheduleSend"
    const val SCHEDULE_SEND_CANCEL_STATUS = "scheduleSendCancelStatus"
    const val IS_SUCCESS = "isSuccess"
    const val IP = "ip"

    const val DO_NOT_DISTURB_TIME = "doNotDisturbTime"

    const val SORT_ORDER = "sortOrder"

    /**
     * The body fields that the partial set includes. Because this list must exist before
     * MESSAGE_PARTIAL_FIELDS is built, it has to stay declared above that set.
     */
    private val MESSAGE_BODY_PARTIAL_FIELDS =
        listOf(
            IS_FISHING,
            HAS_UNSAFE_ATTACHMENTS,
        )

    // for partial
    private val MESSAGE_SNIPPET_PARTIAL_FIELDS = arrayListOf<String>()

    /**
     * Same 14 keys, in the same order, as approvalWaitSnippetFields, except that the thirteenth
     * key is approver instead of drafter.
     */
    val approvalRequestSnippetFields: List<String>
        get() = APPROVAL_REQUEST_SNIPPET_FIELDS

    /**
     * The list is read-only through this type, but it is still the same instance every time.
     */
    val approvalWaitSnippetFields: List<String>
        get() = APPROVAL_WAIT_SNIPPET_FIELDS

    /**
     * Returns the shared mutable ArrayList itself, so a change made by one caller is seen by all.
     */
    val readReceiptSnippetFields: ArrayList<String>
        get() = READ_RECEIPT_SNIPPET_FIELDS

    // for full
    private val MESSAGE_SNIPPET_FIELDS =
        arrayListOf(
            MESSAGE_ID,
            RECIPIENT_COUNT,
            SUBJECT,
            MAILBOX_ID,
            ABSOLUTE_DISPLAY_NAME,
            RECEIVED_DATE_TIME,
            MESSAGE_FLAG,
            ORIGIN_FLAG,
            HAS_ATTACHMENTS,
            IS_STARRED,
            IS_PINNED,
            IMPORTANCE,
            FROM_RECIPIENT,
            TO_RECIPIENT,
        )

    /**
     * 13 keys. Compared with the general snippet list, it drops mailbox, display-name, flag, pin
     * and to-recipient detail. It adds isDeleted, the scheduled-send time and expiry, and
     * readReceiptRecipients.
     */
    private val READ_RECEIPT_SNIPPET_FIELDS =
        arrayListOf(
            MESSAGE_ID,
            RECIPIENT_COUNT,
            SUBJECT,
            RECEIVED_DATE_TIME,
            HAS_ATTACHMENTS,
            IS_STARRED,
            IS_DELETED,
            SCHEDULE_SEND_DATE_TIME,
            IS_SCHEDULE_SEND_EXPIRED,
            IMPORTANCE,
            READ_RECEIPT_RECIPIENTS,
            FROM_RECIPIENT,
            TO_RECIPIENT,
        )

    /**
     * 14 keys. Adds approval status, read and send times, and the drafter, while leaving out
     * mailbox, starred and pinned keys.
     */
    private val APPROVAL_WAIT_SNIPPET_FIELDS =
        listOf(
            MESSAGE_ID,
            RECIPIENT_COUNT,
            SUBJECT,
            MESSAGE_FLAG,
            APPROVAL_STATUS,
            RECEIVED_DATE_TIME,
            READ_DATE_TIME,
            SEND_DATE_TIME,
            HAS_ATTACHMENTS,
            SCHEDULE_SEND_DATE_TIME,
            IS_SCHEDULE_SEND_EXPIRED,
            IMPORTANCE,
            DRAFTER,
            FROM_RECIPIENT,
        )

    /**
     * Differs from APPROVAL_WAIT_SNIPPET_FIELDS only by approver in place of drafter. Keep the two
     * in step when adding common keys.
     */
    private val APPROVAL_REQUEST_SNIPPET_FIELDS =
        listOf(
            MESSAGE_ID,
            RECIPIENT_COUNT,
            SUBJECT,
            MESSAGE_FLAG,
            APPROVAL_STATUS,
            RECEIVED_DATE_TIME,
            READ_DATE_TIME,
            SEND_DATE_TIME,
            HAS_ATTACHMENTS,
            SCHEDULE_SEND_DATE_TIME,
            IS_SCHEDULE_SEND_EXPIRED,
            IMPORTANCE,
            APPROVER,
            FROM_RECIPIENT,
        )

    // for full
    private val MESSAGE_BODY_FIELDS =
        listOf(
            MESSAGE_ID,
            IS_FISHING,
            HAS_ATTACHMENTS,
            HAS_UNSAFE_ATTACHMENTS,
            TO_RECIPIENTS,
            CC_RECIPIENTS,
            BCC_RECIPIENTS,
            ATTACHMENTS,
            SENDER_LOCALE,
            BODY,
        )

    /**
     * Union of the two partial lists. The snippet partial list is empty, so the set ends up with
     * just isFishing and hasUnsafeAttachments. It must stay below both source lists, or addAll
     * would receive null during initialization.
     */
    private val MESSAGE_PARTIAL_FIELDS =
        HashSet<String>()
            .apply {
                // Adds nothing while MESSAGE_SNIPPET_PARTIAL_FIELDS is empty, but keeps the set in
                // step if keys are added to that list before initialization.
                addAll(MESSAGE_SNIPPET_PARTIAL_FIELDS)
                addAll(MESSAGE_BODY_PARTIAL_FIELDS)
            }

    // for full
    private val MESSAGE_FIELDS =
        HashSet<String>()
            .apply {
                // The HashSet drops duplicate keys, so the call order does not affect the
                // contents: 14 + 10 − 2 shared = 22. Iteration order follows the hash, not the
                // order of the source lists. Both source lists must be declared above this set, or
                // they would still be null here.
                addAll(MESSAGE_SNIPPET_FIELDS)
                // The set is filled once when the object is initialized. Later changes to the body
                // or snippet lists do not reach it.
                addAll(MESSAGE_BODY_FIELDS)
            }
}
