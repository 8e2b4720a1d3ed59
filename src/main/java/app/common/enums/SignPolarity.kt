package app.common.enums

/**
 * 서버 sign 문자열 그룹.
 *
 * - **POSITIVE**: "Y, F, R, S"
 * - **NEGATIVE**: "N, Z"
 */
enum class SignPolarity(val signs: List<String>) {
    /**
     * No sign letter appears in both lists, so each letter has one polarity.
     */
    POSITIVE(listOf("Y", "F", "R", "S")),
    NEGATIVE(listOf("N", "Z"));

    companion object
}
