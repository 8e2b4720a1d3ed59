package app.koin2

import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext

/**
 * The process-wide holder of the started Koin application (Koin's GlobalContext): start runs the
 * declaration, registers the application globally and then hands it to the given configurer.
 */
class ScopeHolder private constructor() : KoinContextConfigurer {

    /**
     * GlobalContext keeps the application once startKoin has registered it; nothing more to do.
     */
    override fun configure(koinApplication: KoinApplication) = Unit

    fun start(koinContext: KoinContextConfigurer, appDeclaration: KoinApplication.() -> Unit): KoinApplication {
        val koinApplication = GlobalContext.startKoin(appDeclaration)
        koinContext.configure(koinApplication)
        return koinApplication
    }

    companion object {
        val defaultInstance: ScopeHolder = ScopeHolder()
    }
}
