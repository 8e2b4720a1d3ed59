package app.scope

import android.content.ComponentCallbacks
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

fun ComponentCallbacks.getComponentScope(): Koin {
    return if (this is KoinComponent) {
        getKoin()
    } else {
        // Receivers that are not KoinComponent fall back to GlobalContext.get().
        GlobalContext.get()
    }
}
