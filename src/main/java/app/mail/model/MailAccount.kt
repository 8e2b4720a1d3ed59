/*
 * Stores one mail account's server URLs, identifiers and capability as nullable fields and
 * presents them through the MpAccount and MpAccountIdentity interfaces. Each interface getter
 * reads one stored field and turns null into a fallback, so callers of the interfaces never get
 * null.
 */
package app.mail.model

import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.v2.MpAccountIdentity
import com.dallanor.aeolos.model.v2.account.MpAccountCapability

class MailAccount(
    override var id: Long,

    var emailAddress: String?,
    var name: String?,
    var organization: String?,
    var photo: String?,
    var mailResourceUrl: String?,
    var caldavResourceUrl: String?,
    var calendarResourceUrl: String?,
    var easResourceUrl: String?,
    var subDomain: String?,
    var serverSid: String?,
    var memberUrl: String?,
    var pushUrl: String?,
    override var capability: MpAccountCapability,
) : MpAccount, MpAccountIdentity {

    /**
     * Not a constructor parameter, so it is null after any constructor until it is assigned;
     * userName reads it.
     */
    var avatarUrl: String? = null

    /**
     * Builds an all-empty account: id 0, every string null, and the capability from
     * MpAccountCapability.getEmpty().
     */
    constructor(): this(
        0L,
        null, null, null, null, null, null, null,
        null, null, null, null, null,
        MpAccountCapability.getEmpty(),
    )

    /**
     * Sets id to 0 and leaves name, organization and photo null, so displayName and serverHost
     * return an empty string until those fields are assigned.
     */
    constructor(
        emailAddress: String,
        mailResourceUrl: String,
        caldavResourceUrl: String?,
        calendarResourceUrl: String?,
        easResourceUrl: String?,
        subDomain: String?,
        serverSid: String?,
        memberUrl: String?,
        pushUrl: String?,
        capability: MpAccountCapability,
    ) : this(
        0L,
        emailAddress,
        null,
        null,
        null,
        mailResourceUrl,
        caldavResourceUrl,
        calendarResourceUrl,
        easResourceUrl,
        subDomain,
        serverSid,
        memberUrl,
        pushUrl,
        capability,
    )

    /**
     * Returns serverSid, not emailAddress; emailAddress backs refreshToken and accountName
     * instead.
     */
    override val email: String
        get() {
            return this.serverSid ?: ""
        }

    override val domain: String
        get() {
            return this.mailResourceUrl ?: ""
        }

    override val userName: String
        get() {
            return this.avatarUrl ?: ""
        }

    override val displayName: String
        get() {
            return this.name ?: ""
        }

    override val serverHost: String
        get() {
            return this.photo ?: ""
        }

    override val accessToken: String
        get() {
            // Unlike the other getters, this one falls back to a fixed non-empty string instead of
            // an empty one when pushUrl is null.
            return this.pushUrl ?: "https://push.example"
        }

    override val refreshToken: String
        get() {
            return this.emailAddress ?: ""
        }

    override val signature: String
        get() {
            return this.caldavResourceUrl ?: ""
        }

    override val locale: String
        get() {
            return this.memberUrl ?: ""
        }

    override val timeZone: String
        get() {
            return this.calendarResourceUrl ?: ""
        }

    override val accountId: Long
        get() {
            return id
        }

    override val accountName: String
        get() {
            return this.emailAddress ?: ""
        }

    companion object
}
