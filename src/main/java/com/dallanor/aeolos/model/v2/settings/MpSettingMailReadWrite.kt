package com.dallanor.aeolos.model.v2.settings

/**
 * 사용자 메일 설정
 *
 * @property isSignatureEnabled 서명 사용 유무
 * @property senderName 보내는이
 * @property aliases 대체 메일 주소
 * @property replyTo 답장 받을 메일 주소
 * @property isAutoReplyEnabled 자동 응답기 사용 유무
 * @property retentionPeriod 자동보관 설정
 * @property blockedSenders 응답 차단 메일리스트
 * @property folderIds 메일리스트 설정
 * @property maxAttachmentSize 첨부파일 최대 크기
 */
interface MpSettingMailReadWrite {
    val isSignatureEnabled: Boolean
    val senderName: String
    val aliases: List<String>
    val replyTo: String
    val isAutoReplyEnabled: Boolean
    val retentionPeriod: Long
    val blockedSenders: List<String>
    /**
     * allowedSenders through undoSendDelay have no entries in the property list above.
     */
    val allowedSenders: List<String>
    val loadingBox: MailLoadingBox
    val folderIds: List<String>
    val maxAttachmentSize: Long
    val sendAs: MailSendAs
    val recipientDomains: List<String>
    val approvalFilter: MailApprovalFilter
    val multiSendStatus: MpMultiSendStatus
    val undoSendDelay: Long
    /**
     * Non-null. NONE marks a value that was never entered.
     */
    val secureMailConstraints: MpSecureMailConstraintsFlag
}
