package app.lockscreen

import com.dallanor.aeolos.model.MpLockScreenSetting

object PolicyGate {

    /**
     * 잠금화면 설정값 변경 정책 체크 결과 코드를 반환합니다.
     * (성공한 경우 0 반환)
     */
    fun checkSettingPolicy(setting: MpLockScreenSetting): Int {
        return 0
    }

    /** 새로운 비밀번호의 정책 체크 결과 코드를 반환합니다. */
    fun checkPasswordPolicy(setting: MpLockScreenSetting?, newPassword: CharArray?): Int {
        if (setting == null || newPassword == null) {
            return 50000003
        }

        if (!setting.isEnabled) {
            // 잠금화면 사용중이 아닌 경우 실패!
            return 50700001
        }

        val policy = PasswordPolicy(
            setting.passwordMinLength,
            setting.passwordComplexity,
            setting.isSimplePasswordAllowed
        )

        return policy.validate(newPassword)
    }

}
