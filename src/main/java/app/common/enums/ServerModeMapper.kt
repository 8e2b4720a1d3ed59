/*
 * Maps each ServerMode to a ServerEnvironment holding a push URL and a FAQ URL. The when has no
 * else branch, so a new ServerMode value stops compilation until it gets a branch.
 */
package app.common.enums

import app.login2.ServerMode

/**
 * 서버 모드 타입별 환경(PUSH URL, FAQ URL)을 해석한다.
 */
object ServerModeMapper {

    /** 서버 모드별 환경. */
    enum class ServerEnvironment(
        private val pushUrl: String,
        val faqUrl: String
    ) {
        /**
         * pushUrl is private, so callers can only read faqUrl. Only PRODUCT has the https push
         * address.
         */
        PRODUCT("https://push.example", "https://www.example/"),
        PRESET("http://push-test.example", "https://www-test.example/"),
        TEST("http://push-test.example", "https://www-test.example/"),
        DEV("http://push-test.example", "https://www100.example");
    }

    fun resolveEnvironment(serverModeType: ServerMode): ServerEnvironment {
        return when (serverModeType) {
            ServerMode.PRODUCT -> ServerEnvironment.PRODUCT
            ServerMode.PRESET -> ServerEnvironment.PRESET
            ServerMode.TEST -> ServerEnvironment.TEST
            ServerMode.DEV -> ServerEnvironment.DEV
        }
    }
}
