package com.dallanor.aeolos.model.v2.settings

import com.dallanor.aeolos.model.v2.mail.MpMailSendLimitOptionType

/**
 * allowList and denyList are nullable, so readers must handle both null and empty lists.
 */
interface MailApprovalFilter {
    /**
     * 첨부파일 제한 방식
     */
    val sendLimitType: MpMailSendLimitOptionType
    /**
     * 파일 이름 설정 방식
     */
    val fileExt: MpFileExt?
    /**
     * 설정 활성화 여부
     */
    val isEnabled: Boolean

    /**
     * 파일 이름 허용 항목 리스트
     */
    val allowList: List<String>?
    /**
     * 파일 이름 제한 항목 리스트
     */
    val denyList: List<String>?
}
