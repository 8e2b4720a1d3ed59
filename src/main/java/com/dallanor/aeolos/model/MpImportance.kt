package com.dallanor.aeolos.model

/**
 * 메일 중요도
 */
enum class MpImportance(val value: Int) {

    /**
     * 높음
     */
    HIGH(value = 1),

    /**
     * 보통
     */
    NORMAL(value = 3),

    /**
     * 낮음
     */
    LOW(value = 5);

    companion object {
        /**
         * 서버에서 전달받은 값에 해당하는 Object를 반환 (없으면, NOMAL 반환)
         */
        fun fromValue(importance: Int?): MpImportance {
            // Null and any value other than 1, 3 or 5 fall back to NORMAL.
            if (importance == HIGH.value) {
                return HIGH
            }
            if (importance == NORMAL.value) {
                return NORMAL
            }
            return if (importance == LOW.value)  LOW else NORMAL
        }
    }
}
