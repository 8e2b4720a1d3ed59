/*
 * Fetches and activates Firebase Remote Config, then reports the dev server list from the "common"
 * JSON entry to a listener.
 */
package app.support2

import app.settings.JsonHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dallanor.aeolos.data.v2.firebase.AppDevServersDto

/**
 * Firebase Remote Config 기반 [ServerConfigSource] 구현체.
 *
 * "common" 키에서 dev 서버 목록을 읽어 이름/host 목록으로 [ServerConfigSource.Listener.onLoaded]에 넘긴다.
 */
class RemoteDevServerConfig(
    private val config: FirebaseRemoteConfig) : ServerConfigSource {
    private fun loadDevServers(): AppDevServersDto {
        return try {
            val json = config.getString("common")
            // A null parse result or any exception falls back to AppDevServersDto.none, so a parse
            // failure never reaches the caller.
            JsonHelper.fromJson(json, AppDevServersDto::class.java) ?: AppDevServersDto.none
        } catch (e: Exception) {
            AppDevServersDto.none
        }
    }

    override fun fetch(listener: ServerConfigSource.Listener) {
        config.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Each getter re-reads and re-parses the config; names come from the payload
                // values and hosts from the payload keys.
                listener.onLoaded(getDevServerNames(), getDevServerHosts())
                task.result
            } else {
                listener.onFailure()
            }
        }
    }

    fun getDevServerHosts(): List<String> {
        return loadDevServers().payload.keys
    }

    fun getDevServerNames(): List<String> {
        return loadDevServers().payload.values
    }

    companion object
}
