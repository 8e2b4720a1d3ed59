/*
 * Holds the optional nested dev-server block read by Gson and exposes it as a ListSource payload.
 */
package com.dallanor.aeolos.data.v2.firebase

import app.support2.ListSource
import app.support2.StringListPair
import com.google.gson.annotations.SerializedName

data class AppDevServersDto(
    @SerializedName("devServers") private val _appDevHosts: AppDevHostsDto?
) : ListSource {

    /**
     * A missing "devServers" object yields the shared AppDevHostsDto.none, so payload is never
     * null and its lists are empty.
     */
    override val payload: StringListPair get() = _appDevHosts ?: AppDevHostsDto.none

    companion object {
        private val NONE = AppDevServersDto(AppDevHostsDto.none)
        val none: AppDevServersDto get() = NONE
    }
}
