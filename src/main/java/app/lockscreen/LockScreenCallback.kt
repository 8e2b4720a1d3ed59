package app.lockscreen

interface LockScreenCallback {
    /**
     * 인증 성공 시 호출됩니다.
     */
    fun onSucceeded()

    /**
     * 오류가 발생했을 때 호출됩니다.
     *
     * @param isContinuable 인증을 계속할 수 있으면 true, 아니면 false
     * @param errorCode     에러 코드
     * @param message       사용자에게 보여줄 메시지
     */
    fun onError(isContinuable: Boolean, errorCode: Int, message: CharSequence?)

    /**
     * 일반적인 인증 에러(비밀번호 틀림, 생체정보 인식 실패 등)가 발생했을 때 호출됩니다.
     * 시스템 에러나 취소 등인 경우 onError가 호출됩니다.
     *
     * @param attemptCount 비밀번호를 연속으로 틀린 횟수 (몇 번째 실패인지)
     */
    fun onFailedAttempt(attemptCount: Int)
}
