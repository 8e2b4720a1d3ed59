/*
 * A string key paired with a string value, as used for signature lookup by key.
 */
package com.dallanor.aeolos.model.v2

interface MpStringKeyValue {
    val key: String
    val value: String
}
