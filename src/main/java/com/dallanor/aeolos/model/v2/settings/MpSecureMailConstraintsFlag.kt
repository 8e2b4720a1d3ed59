package com.dallanor.aeolos.model.v2.settings

/**
 * value holds the short code. EXTERNAL_ATTACH's "EA" is the only two-letter one.
 */
enum class MpSecureMailConstraintsFlag(val value : String) {
    NONE("N"),      //입력되지 않은 값
    DISABLE("D"),   //SecureMail 미사용
    EXTERNAL("E"),  //본문 암호화 사용
    ATTACH("A"),    //첨부파일 암호화 사용
    EXTERNAL_ATTACH("EA"); // 본문 + 첨부파일 암호화 사용

    companion object {
        /**
         * Null or any unlisted code falls back to NONE instead of throwing.
         */
        fun fromValue(value: String?): MpSecureMailConstraintsFlag {
            return when (value) {
                NONE.value -> NONE
                DISABLE.value -> DISABLE
                EXTERNAL.value -> EXTERNAL
                ATTACH.value -> ATTACH
                EXTERNAL_ATTACH.value -> EXTERNAL_ATTACH
                else -> NONE  // Default value if no match
            }
        }
    }
}
