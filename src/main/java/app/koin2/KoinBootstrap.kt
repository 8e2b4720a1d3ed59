/*
 * Starts Koin through ScopeHolder's default instance, passing the context configurer and the
 * application declaration block.
 */
package app.koin2

import org.koin.core.KoinApplication

object KoinBootstrap {
    fun startKoin(
        koinContext: KoinContextConfigurer = ScopeHolder.defaultInstance,
        appDeclaration: KoinApplication.() -> Unit
    ): KoinApplication {
        return ScopeHolder.defaultInstance.start(koinContext, appDeclaration)
    }


}
