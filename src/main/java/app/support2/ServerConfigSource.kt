package app.support2

/**
 * 외부 원격 설정(예: Firebase Remote Config)에서 서버 host 목록을 로드하는 계약.
 */
interface ServerConfigSource {

    interface Listener {
        fun onLoaded(displayNames:List<String>, hosts: List<String>)
        /**
         * Carries no cause, so callers only learn that loading failed.
         */
        fun onFailure()
    }

    /**
     * 비동기로 서버 목록을 가져온다. 성공/실패 시 [listener] 콜백이 호출된다.
     */
    fun fetch(listener: Listener)
}
