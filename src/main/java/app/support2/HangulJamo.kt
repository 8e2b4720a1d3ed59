package app.support2

object HangulJamo {

    /**
     * 초성에 해당하는 호환성 한글 자모 테이블
     */
    val compatJamo: IntArray = intArrayOf(
        0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139, 0x3141, 0x3142, 0x3143, 0x3145, 0x3146,
        0x3147, 0x3148, 0x3149, 0x314a, 0x314b, 0x314c, 0x314d, 0x314e
    )

    /**
     * [U+AC00..U+D7A3] 의 음절 범위를 초성별 19개 그룹으로 나눈 테이블
     */
    val syllableRanges: Array<IntRange> = arrayOf(
        (0xac00..0xae4b), (0xae4c..0xb097), (0xb098..0xb2e3),
        (0xb2e4..0xb52f), (0xb530..0xb77b), (0xb77c..0xb9c7),
        (0xb9c8..0xbc13), (0xbc14..0xbe5f), (0xbe60..0xc0ab),
        (0xc0ac..0xc2f7), (0xc2f8..0xc543), (0xc544..0xc78f),
        (0xc790..0xc9db), (0xc9dc..0xcc27), (0xcc28..0xce73),
        (0xce74..0xd0bf), (0xd0c0..0xd30b), (0xd30c..0xd557),
        (0xd558..0xd7a3)
    )

    /**
     * 한글 음절에서 초성 자모 인덱스를 구한다.
     *
     * @param syllable 한글 음절
     * @return 구해진 초성 자모 인덱스(0..18)
     */
    private fun getInitialIndex(syllable: Char): Int {
        // Each initial covers 588 syllables (21 medials × 28 finals). '나' U+B098 has offset 1176,
        // giving index 2. The caller must pass a syllable, or the index falls outside 0..18.
        val offset = syllable.code - 0xac00
        return offset / 588
    }

    /**
     * 한글 음절에서 초성의 호환성 한글 자모로 변환한다.
     *
     * @param value 한글 음절
     * @return 호환성 한글 자모
     */
    fun toCompatJamo(value: Char): Char {
        var c = value
        if (isCompatJamo(c)) {
            return c
        }

        if (isHangulSyllable(c)) {
            val initialIndex = getInitialIndex(c)
            // Characters that are not syllables are returned unchanged.
            c = compatJamo[initialIndex].toChar()
        }

        return c
    }

    /**
     * 특정 문자가 유니코드의 호한성 한글 자모인지 구한다.
     *
     * @param c 판단할 문자
     * @return true - 호한성 한글 자모, false - 그 외
     */
    fun isCompatJamo(c: Char): Boolean {
        // Only the 19 initial-consonant codes count, so compatibility vowels return false.
        return compatJamo.contains(c.code)
    }

    /**
     * 특정 문자가 한글 음절인지 구한다.
     *
     * @param c 판단할 문자
     * @return true - 한글 음절, false - 그 외
     */
    fun isHangulSyllable(c: Char): Boolean {
        // The exclusive bound 0xd7a4 matches the last range end, 0xd7a3.
        return (0xac00 <= c.code && c.code < 0xd7a4)
    }
}
