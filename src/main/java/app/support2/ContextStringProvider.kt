package app.support2

import android.content.Context

/**
 * Holds the given context for its whole lifetime, so pass an application context rather than an
 * Activity.
 */
class ContextStringProvider(appContext: Context) : StringProvider {

    // region Private Properties
    private val appContext: Context = appContext
    // endregion

    // region Override Methods
    override fun getString(resId: Int): String {
        return appContext.getString(resId)
    }
    // endregion
}
