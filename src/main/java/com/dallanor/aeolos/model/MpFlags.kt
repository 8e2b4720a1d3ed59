package com.dallanor.aeolos.model

object MpFlags {
    /**
     * 영역이 속하지 않은
     */
    const val NONE = 0L

    /**
     * 온라인 임시보관함의 임시 파일
     */
    const val ONLINE_DRAFT = 1L shl 0

    /**
     * 플래그 결과값이 [ONLINE_DRAFT]를 포함하고 있는지 여부
     */
    fun isOnlineDraft(flags: Long): Boolean {
        // Infix and binds tighter than !=, so the mask is applied before comparing.
        return flags and ONLINE_DRAFT != NONE
    }
}
