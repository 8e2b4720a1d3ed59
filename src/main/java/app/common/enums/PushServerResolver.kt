package app.common.enums

/**
 * host 에 따라 push 서버 주소를 결정한다.
 * - appHosts 에 포함되거나 appHostPrefixes 중 하나로 시작하면 테스트 서버
 * - 그 외에는 운영 서버
 */
object PushServerResolver {

    /**
     * An exact host match is checked before prefixes; both give the http test server, and every
     * other host gets https.
     */
    fun resolvePushUrl(host: String, appHosts: List<String>, appHostPrefixes: List<String>): String {
        return when {
            host in appHosts -> "http://push-test.example"
            appHostPrefixes.any { host.startsWith(it) } -> "http://push-test.example"
            else -> "https://push.example"
        }
    }

}
