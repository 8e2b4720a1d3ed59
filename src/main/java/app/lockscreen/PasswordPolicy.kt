/*
 * Checks a candidate password against a minimum length, a required count of ASCII character
 * classes (digits, upper case, lower case, symbols), and optionally a ban on trivial one-class
 * patterns. validate runs these checks in that order and returns the first failing code, or 0.
 * Non-ASCII characters add length but no class.
 */
package app.lockscreen

class PasswordPolicy(
    private val minLength: Int,
    private val complexity: Int,
    private val simplePasswordAllowed: Boolean
) {

    private fun countCharacterClasses(
        hasDigit: Boolean, hasUpperCase: Boolean,
        hasLowerCase: Boolean, hasSymbol: Boolean
    ): Int {
        var count = 0

        if (hasDigit) {
            count += 1
        }
        if (hasUpperCase) {
            count += 1
        }
        if (hasLowerCase) {
            count += 1
        }
        if (hasSymbol) {
            count += 1
        }
        return count
    }

    /**
     * Arrays of length 0 or 1 return true, since there is nothing to compare.
     */
    private fun isAllSameChar(str: CharArray): Boolean {
        val len = str.size
        var i = 1
        while (i < len) {
            if (str[0] != str[i]) {
                return false
            }
            i += 1
        }
        return true
    }


    private fun isDigit(c: Char): Boolean {
        return c in '0'..'9'
    }

    private fun isLowerCase(c: Char): Boolean {
        return c in 'a'..'z'
    }

    /** 연속된 문자로만 구성된 경우 → true */
    private fun isSequential(str: CharArray, reverse: Boolean): Boolean {
        // Each code must be exactly one above, or one below when reverse is set, the code before
        // it; e.g. "1234" and "dcba" match, "1235" does not.
        val diff = if (reverse) -1 else 1
        val len = str.size
        var i = 1
        while (i < len) {
            if (str[i - 1].code + diff != str[i].code) {
                return false
            }
            i += 1
        }
        return true
    }

    /**
     * Together the four ranges cover every printable ASCII character that is not a digit or
     * letter; space is not included.
     */
    private fun isSymbol(c: Char): Boolean {
        if (c in '!'..'/') { // !, ", #, $, %, &, ', (, ), *, +, ,, -, ., /
            return true
        }
        if (c in ':'..'@') { // :, ;, <, =, >, ?, @
            return true
        }
        if (c in '['..'`') { // [, \, ], ^, _, backtick
            return true
        }
        if (c in '{'..'~') { // {, |, }, ~
            return true
        }
        return false
    }

    private fun isUpperCase(c: Char): Boolean {
        return c in 'A'..'Z'
    }

    /** 입력된 비밀번호가 정책에서 허용한 최소 길이보다 짧은지 여부를 반환합니다. */
    private fun isTooShort(str: CharArray?): Boolean {
        // A null array counts as length 0.
        val len = str?.size ?: 0
        return minLength > len
    }

    /**
     * 비밀번호의 정책 통과 여부를 결과 코드로 반환합니다.
     */
    fun validate(password: CharArray): Int {
        if (isTooShort(password)) {
            return 50700002
        }

        var hasDigit = false
        var hasUpperCase = false
        var hasLowerCase = false
        var hasSymbol = false

        password.forEach {
            if (isDigit(it)) {
                hasDigit = true
            }
            if (isUpperCase(it)) {
                hasUpperCase = true
            }
            if (isLowerCase(it)) {
                hasLowerCase = true
            }
            if (isSymbol(it)) {
                hasSymbol = true
            }
        }

        val count = countCharacterClasses(hasDigit, hasUpperCase, hasLowerCase, hasSymbol)

        if (count < complexity) {
            return 50700003
        }

        if (!simplePasswordAllowed) {
            // Applies only to symbol-free, single-class passwords of two or more chars; e.g.
            // "1111", "1234", "4321" and "abc" return 50700004, while "1a1a" has two classes and
            // skips this check.
            if (!hasSymbol && count == 1 && password.size >= 2) {
                // 기호 없고 다양한 유형 사용 안 한 경우 ... (최소 두 글자 이상부터 적용)
                if (isAllSameChar(password) || isSequential(password, false) || isSequential(password, true)) {
                    return 50700004
                }
            }
        }
        return 0
    }
}
