/*
 * Picks a mail signature text by key from a list of key-value pairs.
 */
package com.dallanor.aeolos.model.v2

interface MpMailSignatureInfo{
    val isEnabled : Boolean
    val signatureKey : String
    val defaultValue: String
    val keyValues :List<MpStringKeyValue>

    /**
     * Returns an empty string when disabled, when the key is blank or when no pair matches; with
     * duplicate keys, the first match wins.
     */
    fun resolveSignature(): String {
        if(isEnabled.not() || signatureKey.isBlank()){
            return ""
        }
        val value = keyValues.firstOrNull { it.key== signatureKey }?.value ?: return ""
        return value
    }
}
