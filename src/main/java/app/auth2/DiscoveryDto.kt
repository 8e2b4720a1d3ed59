/*
 * Gson model of the discovery response listing per-service resource URLs for a domain, plus its
 * host and sid values, read from the keys host and sid.
 */
package app.auth2

import com.google.gson.annotations.SerializedName

/**
 * Only mailResourceUrl lacks a default, so there is no no-argument constructor; Gson fills fields
 * without running the constructor, defaults are skipped and any key absent from the JSON stays
 * null.
 */
data class DiscoveryDto(
    @SerializedName("mailResourceUrl") val mailResourceUrl: String,
    @SerializedName("calendarResourceUrl") val calendarResourceUrl: String? = null,
    @SerializedName("caldavResourceUrl") val caldavResourceUrl: String? = null,
    @SerializedName("memberResourceUrl") val memberResourceUrl: String? = null,
    @SerializedName("worknoteResourceUrl") val worknoteResourceUrl: String? = null,
    @SerializedName("taskResourceUrl") val taskResourceUrl: String? = null,
    @SerializedName("easResourceUrl") val easResourceUrl: String? = null,
    @SerializedName("driveResourceUrl") val driveResourceUrl: String? = null,
    @SerializedName("arcResourceUrl") val archiveResourceUrl: String? = null,
    @SerializedName("host") val subDomain: String? = null,
    @SerializedName("sid") val sid: String? = null,
    @SerializedName("webSocketResourceUrl") val webSocketResourceUrl: String? = null,
    @SerializedName("pushResourceUrl") val pushResourceUrl: String? = null
) {
    companion object {
        private val EMPTY = DiscoveryDto("")
    }
}
