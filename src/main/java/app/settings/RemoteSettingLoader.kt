package app.settings

import app.data.QueryResult
import com.dallanor.aeolos.model.MpResource

/**
 * Loads a setting from the server and converts it to and from its cached JSON form.
 */
interface RemoteSettingLoader<T> {
    /**
     * SettingCacheExecutor calls serialize() only after a successful fetchRemote, so it may rely
     * on state that call stored.
     */
    fun fetchRemote(account: Long, refresh: Boolean): QueryResult<MpResource<T>>
    fun serialize(): String
    fun deserialize(jsonString: String): T?
    val defaultValue: T
}
