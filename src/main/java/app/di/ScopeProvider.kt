package app.di

import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/**
 * A component outside the Android classes that Koin extends (a worker, a helper) which resolves
 * its dependencies from the app's container: the Koin application AeolosBase starts.
 */
interface ScopeProvider {
    fun getContainer(): Koin = GlobalContext.get()
}
