/*
 * Styles the first occurrence of each keyword in a text by attaching every span listed for that
 * keyword. It returns a SpannableStringBuilder built from the plain string.
 */
package app.support2

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import app.support.SpannableParam
import java.util.regex.Pattern

class LinkSpanner(private val context: Context) {

    /** 유틸리티 객체 */
    companion object {

        /** URL: 선택적 http/https/ftp 스킴 + 호스트 + `.` + 영문자로 시작하는 나머지 (대소문자 무시) */
        private val URL_PATTERN: Pattern = Pattern.compile(
            "(?:(?:https?|ftp):\\/\\/)?[\\w/\\-?=%]+\\.[a-z][\\w/\\-&?=%.]+",
            Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL
        )
    }

    /** spans 적용 텍스트 만들기 */
    fun applySpans(
        fullText: String,
        params: List<SpannableParam>,
    ): SpannableStringBuilder {
        // Blank text or an empty params list returns an empty builder, not the original text.
        return if (fullText.isNotBlank() && params.isNotEmpty()) {
            val spannable = SpannableStringBuilder(fullText)
            params.forEach { param ->
                val start = fullText.indexOf(param.keyword)
                val end = fullText.indexOf(param.keyword) + param.keyword.length

                // Keywords not found (index -1) are skipped. Each style covers the same range with
                // exclusive bounds, so text inserted at either edge stays unstyled.
                if (start != -1) {
                    param.styles.forEach { inlineSpan ->
                        spannable.setSpan(
                            inlineSpan,
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            spannable
        } else SpannableStringBuilder("")
    }
}
