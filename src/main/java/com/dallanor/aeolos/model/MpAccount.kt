/*
 * Declares the read-only view of an account: numeric id, optional tokens, address, server and
 * display settings, and a capability object.
 */
package com.dallanor.aeolos.model

import com.dallanor.aeolos.model.v2.account.MpAccountCapability

interface MpAccount {
    companion object {
        /**
         * -1 marks that no account applies.
         */
        const val NO_ACCOUNT_ID = -1L
    }

    val id: Long
    val accessToken: String?
    val refreshToken: String?
    val email: String
    val domain: String
    val displayName: String
    val userName: String
    val serverHost: String
    val signature: String
    val locale: String
    val timeZone: String
    val capability: MpAccountCapability
}
