/*
 * Exposes an account's numeric id and its name.
 */
package com.dallanor.aeolos.model.v2

interface MpAccountIdentity {

    val accountId : Long


    val accountName : String
}
