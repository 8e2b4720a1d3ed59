package app.injection

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Returns the receiver so further configuration calls can be chained.
 */
fun KoinApplication.androidContext(context: Context): KoinApplication {
    if (koin.logger.isAt(Level.INFO)) {
        koin.logger.info("[init] declare Android Context")
    }
    // An Application context is also registered under the Application type, so both types resolve
    // to this one instance.
    if (context is Application) {
        koin.loadModules(
            listOf(
                module {
                    // The context is registered as a single definition on the root scope and also bound to Application
                    single<Context> { context } bind Application::class
                }
            )
        )
    } else {
        koin.loadModules(
            listOf(
                module {
                    // The context is registered as a single definition on the root scope
                    single<Context> { context }
                }
            )
        )
    }

    return this
}
