package com.dallanor.aeolos.model

import com.dallanor.aeolos.model.v2.attachment.MpAttachment

class MpLocalDraftMessage {

    companion object {
        /**
         * One shared mutable instance; fields set through empty are seen by every caller.
         */
        private val EMPTY = MpLocalDraftMessage()

        val empty: MpLocalDraftMessage
            get() = EMPTY
    }

    /**
     * 전송 후 저장 모드
     */
    var transferMode: MpTransferMode = MpTransferMode.SAVE_ONLINE_DRAFT

    /**
     * 보내는 사람 정보
     */
    var sender: MpRecipient? = null

    /**
     * 참조 메일 아이디
     */
    var refMessageId: Long = 0

    /**
     * 제목
     */
    var subject: String? = null

    /**
     * 본문
     */
    var body: String? = null

    /**
     * 받은 사람 정보 목록
     */
    var to: List<MpRecipient>? = null

    /**
     * 참조 받은 사람 정보 목록
     */
    var cc: List<MpRecipient>? = null

    /**
     * 숨은 참조 받은 사람 정보 목록
     */
    var bcc: List<MpRecipient>? = null

    /**
     * 수신자 그룹 이메일 아이디 목록
     */
    var toGroupEmails: List<String>? = null

    /**
     * 참조 수신자 그룹 이메일 아이디 목록
     */
    var ccGroupEmails: List<String>? = null

    /**
     * 숨은 참조 수신자 그룹 이메일 아이디 목록
     */
    var bccGroupEmails: List<String>? = null

    /**
     * 첨부되는 신규 파일 목록
     */
    var newAttachments: List<MpUploadAttachment>? = null

    /**
     * 첨부 되는 원본 파일 목록
     */
    var refAttachmentList: List<MpAttachment>? = null

    /**
     * 본문 작성 중 외부로 저장한 파일 경로 목록
     */
    private var attachmentFilePath: List<String>? = null

    /**
     * 결재자 계정 아이디
     */
    var approvalUserId: String? = null

    /**
     * 다중 전송 유무
     */
    var isMultiSend: Boolean? = null

    /**
     * 예약 전송 시간
     */
    var reservedTime: Long = 0

    /**
     * 보안 메일 비밀번호
     */
    var securePassword: String? = null

    /**
     * 보안 메일 비밀번호 저장 여부
     */
    var isSecurePasswordSave: Boolean = false

    /**
     * 원본 메일 첨부파일 목록 변경 여부
     */
    var isRefAttachmentChanged: Boolean = false

    /**
     * 참조 메일, 첨부파일, 수신자, 제목, 예약 시간으로 계산한 해시 값
     */
    val contentHash: Long
        get() {
            // Terms are summed with wrapping Long overflow, so reordering recipients or
            // attachments leaves the value unchanged.
            var hash: Long = refMessageId shl 1
            hash += if (isRefAttachmentChanged) 1 else 0
            // Attachment size and content type are hashed, not the name.
            refAttachmentList.orEmpty().forEach { hash += it.size + it.contentType.hashCode() }
            to.orEmpty().forEach { hash += it.hashCode() shl 0 }
            // Shifts weight the lists: a recipient with hash h adds h in to, 2h in cc and 4h in
            // bcc.
            cc.orEmpty().forEach { hash += it.hashCode().toLong() shl 1 }
            bcc.orEmpty().forEach { hash += it.hashCode().toLong() shl 2 }
            hash += (subject?.hashCode()?.toLong() ?: 0L) shl 1
            hash += reservedTime
            newAttachments.orEmpty().forEach { hash += it.hashCode() }
            return hash
        }

    fun hasAttachments(): Boolean {
        return !newAttachments.isNullOrEmpty() || !refAttachmentList.isNullOrEmpty()
    }

    fun hasSecurePassword(): Boolean {
        return !securePassword.isNullOrEmpty()
    }

    fun isReadyToSend(): Boolean {
        // Saving to the online draft needs nothing else; other modes need a sender and at least
        // one to recipient, with cc or bcc alone not enough.
        return when (transferMode) {
            MpTransferMode.SAVE_ONLINE_DRAFT -> true
            else -> sender != null && !to.isNullOrEmpty()
        }
    }

}
