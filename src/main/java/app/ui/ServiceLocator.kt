package app.ui

import jalvino.AccountRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// Koin 에서 주입받은 AccountRepository 로 이메일 주소를 조회하는 헬퍼.
class ServiceLocator {
    companion object : KoinComponent {
        /**
         * This is injected lazily on first access, so Koin must be started before resolveEmail is
         * first called.
         */
        private val service: AccountRepository by inject()

        fun resolveEmail(emailAddress: String): String = service.mailboxStore.lookupEmail(emailAddress)
    }
}
