/*
 * Holds the account and the refresh flag that drive one content fetch.
 */
package mail.content

import com.dallanor.aeolos.model.MpAccount

data class ContentFetchParam(val account: MpAccount, val refresh: Boolean)
